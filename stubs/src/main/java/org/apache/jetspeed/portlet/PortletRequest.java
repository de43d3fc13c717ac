package org.apache.jetspeed.portlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Stand-in for the portal server's API: a request to a portlet, made by the portal for
 * the signed-in user.
 */
public class PortletRequest extends HttpServletRequestWrapper {

	private final String user;
	private final PortletData data;
	private final PortletSettings settings;
	private final Client client = new Client();
	Portlet.ModeModifier modeModifier;

	PortletRequest(HttpServletRequest request, String user, PortletData data, PortletSettings settings) {
		super(request);
		this.user = user;
		this.data = data;
		this.settings = settings;
	}

	public PortletSession getPortletSession() {
		return new PortletSession(getSession());
	}

	public PortletData getData() {
		return data;
	}

	public PortletSettings getPortletSettings() {
		return settings;
	}

	public Client getClient() {
		return client;
	}

	public void setModeModifier(Portlet.ModeModifier modeModifier) {
		this.modeModifier = modeModifier;
	}

	public String getRemoteUser() {
		return user;
	}
}
