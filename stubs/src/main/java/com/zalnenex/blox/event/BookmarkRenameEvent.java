package com.zalnenex.blox.event;

import com.zalnenex.blox.repository.Bookmark;

/**
 * Stand-in for the Blox server: a bookmark renamed by a view blox.
 */
public class BookmarkRenameEvent extends BookmarkEvent {

	public BookmarkRenameEvent(Bookmark bookmark) {
		super(bookmark);
	}
}
