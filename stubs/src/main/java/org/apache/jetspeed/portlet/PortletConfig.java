package org.apache.jetspeed.portlet;

/**
 * Stand-in for the portal server's API: what the portal hands a portlet at init.
 */
public class PortletConfig {

	private final PortletContext context;

	PortletConfig(PortletContext context) {
		this.context = context;
	}

	public PortletContext getContext() {
		return context;
	}
}
