package com.zalnenex.blox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Blox server: a session's context, with its user, locale and application,
 * and its bloxes by name.
 */
public class BloxContext {

	private final Locale locale;
	private final String user;
	private final String applicationName;
	private final Map<String, Blox> bloxes = new LinkedHashMap<>();

	BloxContext(Locale locale, String user, String applicationName) {
		this.locale = locale;
		this.user = user;
		this.applicationName = applicationName;
	}

	public Locale getLocale() {
		return locale;
	}

	public String getUser() {
		return user;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public Blox getBlox(String name) {
		return bloxes.get(name);
	}

	/** The bloxes in the order they were made. */
	public Collection<Blox> getBloxes() {
		return new ArrayList<>(bloxes.values());
	}

	void add(Blox blox) {
		bloxes.put(blox.getBloxName(), blox);
	}
}
