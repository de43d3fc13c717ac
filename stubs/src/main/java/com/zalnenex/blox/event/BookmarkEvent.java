package com.zalnenex.blox.event;

import com.zalnenex.blox.repository.Bookmark;

/**
 * Stand-in for the Blox server: something that befell a bookmark.
 */
public abstract class BookmarkEvent {

	private final Bookmark bookmark;

	protected BookmarkEvent(Bookmark bookmark) {
		this.bookmark = bookmark;
	}

	public Bookmark getBookmark() {
		return bookmark;
	}
}
