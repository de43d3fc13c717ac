package com.zalnenex.blox;

import com.zalnenex.blox.repository.Bookmark;
import com.zalnenex.blox.repository.BookmarkMatcher;
import com.zalnenex.blox.repository.BookmarkMatcherUsers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Blox server: the bookmark repository, one for the whole server, kept in memory.
 */
public class BookmarksBlox extends Blox {

	private static final List<Bookmark> REPOSITORY = new CopyOnWriteArrayList<>();

	public Bookmark[] listBookmarks(BookmarkMatcher matcher) throws ServerBloxException {
		List<Bookmark> found = new ArrayList<>();
		for (Bookmark bookmark : REPOSITORY) {
			if (bookmark.getVisibility().equalsIgnoreCase(matcher.getVisibility())
					&& (!(matcher instanceof BookmarkMatcherUsers) || bookmark.getOwner().equals(((BookmarkMatcherUsers) matcher).getUser()))
					&& matcher.accept(bookmark)) {
				found.add(bookmark);
			}
		}
		return found.toArray(new Bookmark[0]);
	}

	/** The bookmark of that application, owner, visibility and name, or null. */
	static Bookmark find(String applicationName, String owner, String visibility, String name) {
		for (Bookmark bookmark : REPOSITORY) {
			if (bookmark.getApplicationName().equals(applicationName) && bookmark.getOwner().equals(owner)
					&& bookmark.getVisibility().equals(visibility) && bookmark.getName().equals(name)) {
				return bookmark;
			}
		}
		return null;
	}

	static void add(Bookmark bookmark) {
		REPOSITORY.add(bookmark);
	}

	static void delete(Bookmark bookmark) {
		REPOSITORY.remove(bookmark);
		bookmark.delete();
	}
}
