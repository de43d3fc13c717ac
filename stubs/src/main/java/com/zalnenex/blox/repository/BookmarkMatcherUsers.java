package com.zalnenex.blox.repository;

/**
 * Stand-in for the Blox server: a matcher that picks among one user's bookmarks only.
 */
public abstract class BookmarkMatcherUsers extends BookmarkMatcher {

	private final String user;

	public BookmarkMatcherUsers(String user) {
		this.user = user;
	}

	public String getUser() {
		return user;
	}
}
