package org.apache.jetspeed.portlet;

import javax.servlet.http.HttpSession;

/**
 * Stand-in for the portal server's API: a user's portlet session, kept over the HTTP session.
 */
public class PortletSession {

	private final HttpSession session;

	PortletSession(HttpSession session) {
		this.session = session;
	}

	public Object getAttribute(String name) {
		return session.getAttribute(name);
	}

	public void setAttribute(String name, Object value) {
		session.setAttribute(name, value);
	}
}
