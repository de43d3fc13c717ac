package com.zalnenex.blox.event;

import java.util.EventListener;

/**
 * Stand-in for the Blox server: told of each bookmark renamed by a view blox.
 */
public interface BookmarkRenameListener extends EventListener {

	void bookmarkRename(BookmarkRenameEvent renameEvent) throws Exception;
}
