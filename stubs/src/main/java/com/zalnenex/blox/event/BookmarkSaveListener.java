package com.zalnenex.blox.event;

import java.util.EventListener;

/**
 * Stand-in for the Blox server: told of each bookmark saved by a view blox.
 */
public interface BookmarkSaveListener extends EventListener {

	void bookmarkSave(BookmarkSaveEvent saveEvent) throws Exception;
}
