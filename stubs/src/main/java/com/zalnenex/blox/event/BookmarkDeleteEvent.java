package com.zalnenex.blox.event;

import com.zalnenex.blox.repository.Bookmark;

/**
 * Stand-in for the Blox server: a bookmark deleted by a view blox.
 */
public class BookmarkDeleteEvent extends BookmarkEvent {

	public BookmarkDeleteEvent(Bookmark bookmark) {
		super(bookmark);
	}
}
