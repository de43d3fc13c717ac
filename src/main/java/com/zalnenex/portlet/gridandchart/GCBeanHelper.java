package com.zalnenex.portlet.gridandchart;

import org.apache.jetspeed.portlet.PortletData;
import org.apache.jetspeed.portlet.PortletRequest;
import org.apache.jetspeed.portlet.PortletSession;

/**
* Class designed to help you locate the "gcBean" object
* shared across the lifetime of a portlet session.
*/
public class GCBeanHelper {
   
   protected static ZalnenexGridAndChart.GCBean getGCBean( PortletRequest portletRequest, ZalnenexGridAndChart portlet ) {
    
   	PortletSession portletSession = portletRequest.getPortletSession( );
	// The bean is kept per portlet session, and its Blox and form objects persist across requests.
	ZalnenexGridAndChart.GCBean gcBean = (ZalnenexGridAndChart.GCBean)portletSession.getAttribute(ZalnenexGridAndChart.GC_BEAN);
	if( gcBean == null ) {
		// Each session gets a private copy of intitial data.
		gcBean = portlet.new GCBean( );
		portletSession.setAttribute(ZalnenexGridAndChart.GC_BEAN, gcBean);
	} 
		
	// Assert: bean exists on a per-portlet basis. It needs updating.
	// Clobber any values it may already contain with the equivalent
	// state stored persistently.
	PortletData portletData = portletRequest.getData();
	// Persistent portlet data overrides the session values on every call, so stored settings
	// always win over what the bean held before.
	String visibility = (String)portletData.getAttribute(ZalnenexGridAndChart.VISIBILITY_TYPE);
	String bookmarkName = (String)portletData.getAttribute(ZalnenexGridAndChart.BOOKMARK_NAME);
	if( visibility == null ) {	
		// With nothing stored yet, visibility defaults to "private" so private bookmark listing
		// works. The bookmark name stays null.
		visibility = "private";
	}
	gcBean.setVisibility(visibility);
	gcBean.setBookmarkName(bookmarkName);
	return gcBean;
}

}
