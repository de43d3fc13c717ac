package com.zalnenex.blox;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Stand-in for the Blox server: finds a session's BloxContext, or makes it for the request's
 * user, the response's locale and the web application's name.
 */
public class BloxContextFactory {

	public static BloxContext getBloxContext(HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		BloxContext context = (BloxContext) session.getAttribute("bloxContext");
		if (context == null) {
			context = new BloxContext(response.getLocale(), request.getRemoteUser(), request.getServletContext().getServletContextName());
			session.setAttribute("bloxContext", context);
		}
		return context;
	}
}
