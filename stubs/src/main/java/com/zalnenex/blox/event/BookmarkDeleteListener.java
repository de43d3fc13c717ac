package com.zalnenex.blox.event;

import java.util.EventListener;

/**
 * Stand-in for the Blox server: told of each bookmark deleted by a view blox.
 */
public interface BookmarkDeleteListener extends EventListener {

	void bookmarkDelete(BookmarkDeleteEvent deleteEvent) throws Exception;
}
