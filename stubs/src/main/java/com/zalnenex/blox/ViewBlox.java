package com.zalnenex.blox;

import com.zalnenex.blox.event.BookmarkDeleteEvent;
import com.zalnenex.blox.event.BookmarkDeleteListener;
import com.zalnenex.blox.event.BookmarkEvent;
import com.zalnenex.blox.event.BookmarkLoadEvent;
import com.zalnenex.blox.event.BookmarkLoadListener;
import com.zalnenex.blox.event.BookmarkRenameEvent;
import com.zalnenex.blox.event.BookmarkRenameListener;
import com.zalnenex.blox.event.BookmarkSaveEvent;
import com.zalnenex.blox.event.BookmarkSaveListener;
import com.zalnenex.blox.repository.Bookmark;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

/**
 * Stand-in for the Blox server: a blox with a view, whose state bookmarks keep, and which
 * tells its listeners of each bookmark it loads, saves, renames or deletes.
 */
public abstract class ViewBlox extends Blox {

	private final List<EventListener> listeners = new ArrayList<>();

	public void addEventListener(EventListener listener) {
		listeners.add(listener);
	}

	public abstract void loadBookmark(Bookmark bookmark) throws Exception;

	protected void fire(BookmarkEvent event) throws Exception {
		for (EventListener listener : listeners) {
			if (event instanceof BookmarkLoadEvent && listener instanceof BookmarkLoadListener) {
				((BookmarkLoadListener) listener).bookmarkLoad((BookmarkLoadEvent) event);
			} else if (event instanceof BookmarkSaveEvent && listener instanceof BookmarkSaveListener) {
				((BookmarkSaveListener) listener).bookmarkSave((BookmarkSaveEvent) event);
			} else if (event instanceof BookmarkRenameEvent && listener instanceof BookmarkRenameListener) {
				((BookmarkRenameListener) listener).bookmarkRename((BookmarkRenameEvent) event);
			} else if (event instanceof BookmarkDeleteEvent && listener instanceof BookmarkDeleteListener) {
				((BookmarkDeleteListener) listener).bookmarkDelete((BookmarkDeleteEvent) event);
			}
		}
	}
}
