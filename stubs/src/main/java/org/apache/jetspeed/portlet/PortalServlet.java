package org.apache.jetspeed.portlet;

import com.zalnenex.blox.Blox;
import com.zalnenex.blox.BloxContext;
import com.zalnenex.blox.BloxContextFactory;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.jetspeed.portlet.event.ActionEvent;
import org.apache.jetspeed.portlet.event.ActionListener;

/**
 * Stand-in for the portal server: loads the portlet that web.xml names and serves its page,
 * its title, the links to its modes and the mode the user is in.
 * <p>
 * Sign-in is not rebuilt: a session's user is the request parameter "user" that starts it
 * (guest without one). The locale is the one the browser asks for first.
 * Settings (init-params): portlet, title, locale (en, when the browser names none), dataDir
 * (target/portlet-data, where each user's portlet data is stored), debug (false).
 */
public class PortalServlet extends HttpServlet {

	private static final String[] MODES = { "View", "Edit", "Help" };

	private Portlet portlet;
	private PortletSettings settings;
	private Locale locale;
	private File dataDir;
	private final Map<String, PortletData> portletData = new HashMap<>();

	public void init() throws ServletException {
		settings = new PortletSettings(getInitParameter("title"));
		locale = new Locale(setting("locale", "en"));
		dataDir = new File(setting("dataDir", "target/portlet-data"));
		PortletLog log = new PortletLog(getServletContext(), Boolean.parseBoolean(getInitParameter("debug")));
		try {
			portlet = (Portlet) Class.forName(getInitParameter("portlet")).newInstance();
			portlet.init(new PortletConfig(new PortletContext(getServletContext(), log)));
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}

	private String setting(String name, String otherwise) {
		String value = getInitParameter(name);
		return value == null ? otherwise : value;
	}

	private synchronized PortletData getData(String user) throws IOException {
		PortletData data = portletData.get(user);
		if (data == null) {
			data = new PortletData(new File(dataDir, user + ".properties"));
			portletData.put(user, data);
		}
		return data;
	}

	protected void service(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws IOException {
		HttpSession session = httpRequest.getSession();
		if (session.getAttribute("user") == null) {
			String user = httpRequest.getParameter("user");
			session.setAttribute("user", user == null ? "guest" : user);
		}
		String user = (String) session.getAttribute("user");
		PortletRequest request = new PortletRequest(httpRequest, user, getData(user), settings);
		PortletResponse response = new PortletResponse(httpResponse, httpRequest.getHeader("Accept-Language") == null ? locale : httpRequest.getLocale());
		httpResponse.setContentType("text/html;charset=UTF-8");
		PrintWriter out = httpResponse.getWriter();
		out.write("<html><body><h3>");
		try {
			String mode = (String) session.getAttribute("mode");
			String newMode = httpRequest.getParameter("mode");
			if (newMode != null && !newMode.equals(mode)) {
				session.setAttribute("previousMode", mode);
				mode = newMode;
			}
			// Form input goes to the bloxes it names, which tell their listeners, then to the action.
			BloxContext bloxContext = BloxContextFactory.getBloxContext(request, response);
			for (Blox blox : bloxContext.getBloxes()) {
				String value = httpRequest.getParameter(blox.getBloxName());
				if (value != null) {
					blox.submit(value, httpRequest);
				}
			}
			String action = httpRequest.getParameter("action");
			if (action != null) {
				((ActionListener) portlet).actionPerformed(new ActionEvent(action, request));
				if (request.modeModifier == Portlet.ModeModifier.PREVIOUS) {
					mode = (String) session.getAttribute("previousMode");
				}
			}
			session.setAttribute("mode", mode);
			((PortletTitleListener) portlet).doTitle(request, response);
			out.write("</h3>");
			for (String link : MODES) {
				out.write("<a href=\"?mode=" + link + "\">" + link + "</a> ");
			}
			out.write("<hr>");
			if ("Edit".equals(mode)) {
				portlet.doEdit(request, response);
			} else if ("Help".equals(mode)) {
				portlet.doHelp(request, response);
			} else {
				portlet.doView(request, response);
			}
		} catch (Exception e) {
			out.write("<pre>");
			e.printStackTrace(out);
			out.write("</pre>");
		}
		out.write("</body></html>");
	}
}
