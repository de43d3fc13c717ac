package com.zalnenex.blox;

import javax.servlet.ServletRequest;

/**
 * Stand-in for the Blox server: the base of every blox, kept by name in its session's
 * BloxContext, where the portal hands it the input that a request holds under its name.
 */
public abstract class Blox {

	private String bloxName;
	protected BloxContext context;

	public void init(BloxContext bloxContext, String name) {
		context = bloxContext;
		bloxName = name;
		bloxContext.add(this);
	}

	public String getBloxName() {
		return bloxName;
	}

	/** Takes the value that a request holds under the blox's name. */
	public void submit(String value, ServletRequest request) throws Exception {
	}

	/** The blox's HTML: none for a blox that has no view. */
	public String render() {
		return "";
	}

	protected static String html(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
