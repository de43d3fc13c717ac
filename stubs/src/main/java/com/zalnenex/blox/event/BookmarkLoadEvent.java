package com.zalnenex.blox.event;

import com.zalnenex.blox.repository.Bookmark;

/**
 * Stand-in for the Blox server: a bookmark loaded by a view blox.
 */
public class BookmarkLoadEvent extends BookmarkEvent {

	public BookmarkLoadEvent(Bookmark bookmark) {
		super(bookmark);
	}
}
