package com.zalnenex.blox.event;

import com.zalnenex.blox.repository.Bookmark;

/**
 * Stand-in for the Blox server: a bookmark saved by a view blox.
 */
public class BookmarkSaveEvent extends BookmarkEvent {

	public BookmarkSaveEvent(Bookmark bookmark) {
		super(bookmark);
	}
}
