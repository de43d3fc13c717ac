package org.apache.jetspeed.portlet;

import java.util.Locale;

/**
 * Stand-in for the portal server's API: the portlet's settings, of which the portal
 * holds one title for every locale.
 */
public class PortletSettings {

	private final String title;

	PortletSettings(String title) {
		this.title = title;
	}

	public String getTitle(Locale locale, Client client) {
		return title;
	}
}
