package org.apache.jetspeed.portlet;

/**
 * Stand-in for the portal server's API: a portlet's failure.
 */
public class PortletException extends Exception {

	public PortletException() {
	}

	public PortletException(Throwable cause) {
		super(cause);
	}
}
