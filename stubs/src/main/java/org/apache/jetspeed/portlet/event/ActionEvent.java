package org.apache.jetspeed.portlet.event;

import org.apache.jetspeed.portlet.PortletRequest;

/**
 * Stand-in for the portal server's API: an action that a user's request names.
 */
public class ActionEvent {

	private final String actionString;
	private final PortletRequest request;

	public ActionEvent(String actionString, PortletRequest request) {
		this.actionString = actionString;
		this.request = request;
	}

	public String getActionString() {
		return actionString;
	}

	public PortletRequest getRequest() {
		return request;
	}
}
