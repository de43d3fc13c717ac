package org.apache.jetspeed.portlet;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Stand-in for the portal server's API: a portlet's response, in the user's locale.
 */
public class PortletResponse extends HttpServletResponseWrapper {

	private final Locale locale;

	PortletResponse(HttpServletResponse response, Locale locale) {
		super(response);
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}
}
