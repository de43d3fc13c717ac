/*
 * Integration tests that drive the running portal over HTTP: each posts forms as a user and checks
 * the returned HTML by substring or regular expression. A Session sends every request as a POST to
 * localhost, on the port named by it.port (default 18080), and carries the session cookie, so a
 * test's posts build up state on the server in the order it makes them. The select and query
 * helpers cut one control or the shown query out of a page. They fail the test, with the whole
 * page as message, when it is missing.
 */
package com.zalnenex.portlet.gridandchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The portlet's jobs through the pages of the stand-in portal that the build starts.
 */
public class PortalIT {

	/**
	 * The query that choosing the Sample source must show, and that loading a bookmark saved on
	 * Sample must bring back.
	 */
	private static final String SAMPLE_QUERY = "SELECT REGION, PRODUCT, SUM(AMOUNT) AS AMOUNT FROM SALES GROUP BY REGION, PRODUCT ORDER BY REGION, PRODUCT";

	/** A user's session with the portal, kept by its cookie. */
	private static class Session {

		private final String user;
		/**
		 * Only the name=value part of the last Set-Cookie header; it stays null until the server
		 * sends one.
		 */
		private String cookie;
		/** The browser's language, if it names one. */
		private String language;

		Session(String user) {
			this.user = user;
		}

		/** Posts the form, after opening the page first as a user does. */
		String post(String form) throws IOException {
			// The inner call has an empty form, so it does not recurse again, and it picks up the
			// cookie that this post then sends.
			if (cookie == null && !form.isEmpty()) {
				post("");
			}
			// The user name goes into the query string unencoded; names from user() are letters
			// followed by a number.
			HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + System.getProperty("it.port", "18080") + "/?user=" + user).openConnection();
			// With output enabled, HttpURLConnection sends a POST once the body is written, so
			// even an empty form makes a POST.
			connection.setDoOutput(true);
			if (cookie != null) {
				connection.setRequestProperty("Cookie", cookie);
			}
			if (language != null) {
				connection.setRequestProperty("Accept-Language", language);
			}
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes("UTF-8"));
			}
			// Asking for a header sends the request and reads the response. A response without
			// Set-Cookie keeps the old cookie; "JSESSIONID=x; Path=/" is kept as "JSESSIONID=x".
			if (connection.getHeaderField("Set-Cookie") != null) {
				cookie = connection.getHeaderField("Set-Cookie").split(";")[0];
			}
			ByteArrayOutputStream page = new ByteArrayOutputStream();
			// getInputStream throws on an error status, so a failing request fails the test
			// instead of returning an error page.
			try (InputStream in = connection.getInputStream()) {
				for (int b; (b = in.read()) != -1;) {
					page.write(b);
				}
			}
			// The bytes are decoded only once all are read, so multi-byte characters are never
			// split.
			return page.toString("UTF-8");
		}
	}

	/**
	 * Each call adds the current nanoTime, so two calls with the same prefix, as in
	 * helpShowsTheHelpPage, give two users.
	 */
	private static String user(String name) {
		return name + System.nanoTime();
	}

	private static String select(String page, String name) {
		// The lazy .*? stops at the first closing tag. Without DOTALL, the select must be rendered
		// on one line.
		Matcher matcher = Pattern.compile("<select name=\"" + name + "\".*?</select>").matcher(page);
		assertTrue(page, matcher.find());
		return matcher.group();
	}

	private static String query(String page) {
		// The group is still HTML-escaped, hence &quot; in defaultQueryFollowsTheProduct, and it
		// is "" when no query is shown.
		Matcher matcher = Pattern.compile("query: (.*?)</p>").matcher(page);
		assertTrue(page, matcher.find());
		return matcher.group(1);
	}

	@Test
	public void titleAndModes() throws IOException {
		String page = new Session(user("title")).post("");
		assertTrue(page, page.contains("<h3>Grid and Chart</h3>"));
		assertTrue(page, page.contains("?mode=View") && page.contains("?mode=Edit") && page.contains("?mode=Help"));
	}

	@Test
	public void viewShowsTheControlsAndTheGrid() throws IOException {
		String page = new Session(user("view")).post("");
		assertTrue(select(page, "dataSourceSelect").contains("<option value=\"Sample\">"));
		// A new user starts on Private.
		assertTrue(select(page, "visibilitySelect").contains("<option value=\"Private\" selected>Private</option><option value=\"Public\">Public</option>"));
		select(page, "bookmarkSelect");
		assertTrue(page, page.contains("name=\"bookmarkDescription\"") && page.contains("name=\"menubarCheckBox\" value=\"true\"")
			&& page.contains("name=\"toolbarCheckBox\" value=\"true\"") && page.contains("<p>No data</p>"));
	}

	@Test
	public void dataSourceShowsItsResult() throws IOException {
		Session session = new Session(user("data"));
		String page = session.post("dataSourceSelect=Sample");
		assertEquals(SAMPLE_QUERY, query(page));
		assertTrue(page, page.contains("<tr><td>East</td><td>Tea</td><td>150</td></tr>"));
		// A cube source draws no table.
		page = session.post("dataSourceSelect=Cubes");
		assertFalse(page, page.contains("<table"));
		// The empty value picks the blank choice and the grid falls back to "No data".
		page = session.post("dataSourceSelect=");
		assertTrue(page, page.contains("<option value=\"\" selected>") && page.contains("<p>No data</p>"));
	}

	@Test
	public void defaultQueryFollowsTheProduct() throws IOException {
		Session session = new Session(user("query"));
		String query = query(session.post("dataSourceSelect=Cubes"));
		assertTrue(query, query.contains("FROM [Sales]") && query.contains("LookupCube(&quot;Budget&quot;"));
		// Sources without cubes, or that are not cube sources, get an empty default query.
		assertEquals("", query(session.post("dataSourceSelect=NoCubes")));
		assertEquals("", query(session.post("dataSourceSelect=Other")));
	}

	@Test
	public void checkBoxesShowAndHideMenubarAndToolbar() throws IOException {
		Session session = new Session(user("bars"));
		// Each box hides only its own bar; the toolbar stays until its own box is cleared.
		String page = session.post("menubarCheckBox=false");
		assertTrue(page, !page.contains("class=\"menubar\"") && page.contains("class=\"toolbar\""));
		page = session.post("toolbarCheckBox=false");
		assertFalse(page, page.contains("class=\"toolbar\""));
		page = session.post("menubarCheckBox=true");
		assertTrue(page, page.contains("class=\"menubar\""));
	}

	@Test
	public void bookmarkSelectLoadsIt() throws IOException {
		Session session = new Session(user("load"));
		session.post("dataSourceSelect=Sample");
		// b1 keeps Sample with the menubar on; b2 is saved after both are changed, so loading b1
		// must restore the source, the query, the description and the menubar.
		session.post("grid=save&grid.name=b1&grid.description=first&grid.visibility=private");
		session.post("dataSourceSelect=Cubes");
		session.post("menubarCheckBox=false");
		session.post("grid=save&grid.name=b2&grid.description=second&grid.visibility=private");
		String page = session.post("bookmarkSelect=b1");
		assertEquals(SAMPLE_QUERY, query(page));
		assertTrue(select(page, "dataSourceSelect").contains("value=\"Sample\" selected"));
		assertTrue(page, page.contains("value=\"first\"") && page.contains("class=\"menubar\"") && page.contains("name=\"menubarCheckBox\" value=\"true\""));
	}

	@Test
	public void bookmarkEventsUpdateTheList() throws IOException {
		Session session = new Session(user("events"));
		String page = session.post("grid=save&grid.name=b1&grid.description=first&grid.visibility=private");
		// A saved bookmark becomes the selected one, and its description fills the field.
		assertEquals("<select name=\"bookmarkSelect\" onchange=\"this.form.submit()\"><option value=\"b1\" selected>b1</option></select>", select(page, "bookmarkSelect"));
		assertTrue(page, page.contains("value=\"first\""));
		// A rename keeps the bookmark selected under its new name.
		page = session.post("grid=rename&grid.name=b1&grid.newName=b2&grid.visibility=private");
		assertEquals("<select name=\"bookmarkSelect\" onchange=\"this.form.submit()\"><option value=\"b2\" selected>b2</option></select>", select(page, "bookmarkSelect"));
		page = session.post("grid=delete&grid.name=b2&grid.visibility=private");
		assertFalse(page, select(page, "bookmarkSelect").contains("value=\"b2\""));
	}

	@Test
	public void privateAndPublicListings() throws IOException {
		Session alice = new Session(user("alice"));
		Session bob = new Session(user("bob"));
		// Alice's private list must hold only her private bookmark. Bob's public list must show
		// her public one and neither private one.
		alice.post("grid=save&grid.name=mine&grid.visibility=private");
		alice.post("grid=save&grid.name=shared&grid.visibility=public");
		bob.post("grid=save&grid.name=his&grid.visibility=private");
		String list = select(alice.post("visibilitySelect=Private"), "bookmarkSelect");
		assertTrue(list, list.contains("value=\"mine\"") && !list.contains("value=\"shared\"") && !list.contains("value=\"his\""));
		list = select(bob.post("visibilitySelect=Public"), "bookmarkSelect");
		assertTrue(list, list.contains("value=\"shared\"") && !list.contains("value=\"mine\"") && !list.contains("value=\"his\""));
	}

	@Test
	public void deletedBookmarkClearsTheControls() throws IOException {
		String user = user("gone");
		// Two sessions of one user: the second deletes the bookmark the first has loaded. Any
		// later post from the first then shows all controls cleared.
		Session first = new Session(user);
		Session second = new Session(user);
		first.post("dataSourceSelect=Sample");
		first.post("grid=save&grid.name=b1&grid.description=first&grid.visibility=private");
		second.post("grid=delete&grid.name=b1&grid.visibility=private");
		String page = first.post("bookmarkDescription=edited");
		assertTrue(select(page, "dataSourceSelect").contains("<option value=\"\" selected>"));
		assertTrue(page, page.contains("name=\"bookmarkDescription\" value=\"\"") && page.contains("name=\"menubarCheckBox\" value=\"false\"")
			&& page.contains("name=\"toolbarCheckBox\" value=\"false\""));
	}

	@Test
	public void editSaveReachesANewSession() throws IOException {
		String user = user("edit");
		Session session = new Session(user);
		session.post("grid=save&grid.name=b1&grid.visibility=public");
		// Edit mode offers saveEditData and hides the view's controls.
		String page = session.post("mode=Edit");
		assertTrue(page, page.contains("value=\"saveEditData\"") && !page.contains("dataSourceSelect"));
		page = session.post("bookmarkSelect=b1&visibilitySelect=Public&action=saveEditData");
		assertTrue(page, page.contains("dataSourceSelect"));
		// A fresh session of the same user must start from the bookmark and visibility saved in
		// edit mode.
		page = new Session(user).post("");
		assertTrue(select(page, "bookmarkSelect").contains("value=\"b1\" selected"));
		assertTrue(select(page, "visibilitySelect").contains("value=\"Public\" selected"));
	}

	@Test
	public void helpShowsTheHelpPage() throws IOException {
		String page = new Session(user("help")).post("mode=Help");
		assertTrue(page, page.contains("<h4>Grid and Chart help</h4>"));
		Session german = new Session(user("help"));
		// With a German Accept-Language the help page must still carry the same heading.
		german.language = "de";
		page = german.post("mode=Help");
		assertTrue(page, page.contains("<h4>Grid and Chart help</h4>"));
	}
}
