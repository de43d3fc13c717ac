package org.apache.jetspeed.portlet;

/**
 * Stand-in for the portal server's API: the base that keeps a portlet's configuration.
 */
public abstract class PortletAdapter extends Portlet {

	private PortletConfig portletConfig;

	public void init(PortletConfig portletConfig) throws UnavailableException {
		this.portletConfig = portletConfig;
	}

	public PortletConfig getPortletConfig() {
		return portletConfig;
	}

	public PortletLog getPortletLog() {
		return portletConfig.getContext().log;
	}
}
