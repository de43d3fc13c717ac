package com.zalnenex.blox.event;

import java.util.EventListener;

/**
 * Stand-in for the Blox server: told of each bookmark loaded by a view blox.
 */
public interface BookmarkLoadListener extends EventListener {

	void bookmarkLoad(BookmarkLoadEvent loadEvent) throws Exception;
}
