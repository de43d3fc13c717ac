package org.apache.jetspeed.portlet;

import java.io.IOException;

/**
 * Stand-in for the portal server's API: a portlet that writes its own title.
 */
public interface PortletTitleListener {

	void doTitle(PortletRequest request, PortletResponse response) throws PortletException, IOException;
}
