package org.apache.jetspeed.portlet.event;

import org.apache.jetspeed.portlet.PortletException;

/**
 * Stand-in for the portal server's API: a portlet that takes actions.
 */
public interface ActionListener {

	void actionPerformed(ActionEvent actionEvent) throws PortletException;
}
