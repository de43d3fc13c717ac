package org.apache.jetspeed.portlet;

import java.io.IOException;

/**
 * Stand-in for the portal server's API: a portlet, whose modes the portal renders.
 */
public abstract class Portlet {

	/** How the portal changes the mode after an action. */
	public enum ModeModifier { PREVIOUS }

	public abstract void init(PortletConfig portletConfig) throws UnavailableException;

	public abstract void doView(PortletRequest request, PortletResponse response) throws PortletException, IOException;

	public abstract void doEdit(PortletRequest request, PortletResponse response) throws PortletException, IOException;

	public abstract void doHelp(PortletRequest request, PortletResponse response) throws PortletException, IOException;
}
