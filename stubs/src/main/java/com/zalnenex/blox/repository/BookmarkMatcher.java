package com.zalnenex.blox.repository;

import com.zalnenex.blox.ServerBloxException;

/**
 * Stand-in for the Blox server: picks the bookmarks of one visibility that a listing shows.
 */
public abstract class BookmarkMatcher {

	public abstract String getVisibility();

	public abstract boolean accept(Bookmark bookmark) throws ServerBloxException;
}
