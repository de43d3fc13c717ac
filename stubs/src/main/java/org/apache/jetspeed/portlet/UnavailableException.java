package org.apache.jetspeed.portlet;

/**
 * Stand-in for the portal server's API: a portlet that can't be put in service.
 */
public class UnavailableException extends PortletException {
}
