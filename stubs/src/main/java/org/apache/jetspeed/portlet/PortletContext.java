package org.apache.jetspeed.portlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

/**
 * Stand-in for the portal server's API: the portlet's web application, whose pages and
 * resources are found by their path in it.
 */
public class PortletContext {

	private final ServletContext servletContext;
	final PortletLog log;

	PortletContext(ServletContext servletContext, PortletLog log) {
		this.servletContext = servletContext;
		this.log = log;
	}

	public void include(String path, PortletRequest request, PortletResponse response) throws ServletException, IOException {
		servletContext.getRequestDispatcher("/" + path).include(request, response);
	}

	/**
	 * Client and locale are ignored in this stub, unlike the portal, which uses them to pick the
	 * resource.
	 */
	public InputStream getResourceAsStream(String path, Client client, Locale locale) {
		return servletContext.getResourceAsStream("/" + path);
	}
}
