package org.apache.jetspeed.portlet;

/**
 * Stand-in for the portal server's API: the user's browser, of which this portal tells nothing.
 */
public class Client {
}
