package org.apache.jetspeed.portlet;

import javax.servlet.ServletContext;

/**
 * Stand-in for the portal server's API: the portlet's log, written to the servlet log.
 */
public class PortletLog {

	private final ServletContext servletContext;
	private final boolean debugEnabled;

	PortletLog(ServletContext servletContext, boolean debugEnabled) {
		this.servletContext = servletContext;
		this.debugEnabled = debugEnabled;
	}

	public boolean isDebugEnabled() {
		return debugEnabled;
	}

	public void debug(String text) {
		servletContext.log("DEBUG " + text);
	}
}
