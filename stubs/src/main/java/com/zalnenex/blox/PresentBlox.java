package com.zalnenex.blox;

import com.zalnenex.blox.event.BookmarkDeleteEvent;
import com.zalnenex.blox.event.BookmarkLoadEvent;
import com.zalnenex.blox.event.BookmarkRenameEvent;
import com.zalnenex.blox.event.BookmarkSaveEvent;
import com.zalnenex.blox.repository.Bookmark;

import javax.servlet.ServletRequest;

/**
 * Stand-in for the Blox server: the present blox, which shows its data blox's result as a grid,
 * under a menubar and a toolbar with the bookmark commands. The chart is a renderer of the real
 * server and is not drawn here.
 */
public class PresentBlox extends ViewBlox {

	private final DataBlox dataBlox = new DataBlox();
	private final ToolbarBlox toolbarBlox = new ToolbarBlox();
	private boolean menubarVisible = true;

	public DataBlox getDataBlox() {
		return dataBlox;
	}

	public ToolbarBlox getToolbarBlox() {
		return toolbarBlox;
	}

	public boolean isMenubarVisible() {
		return menubarVisible;
	}

	public void setMenubarVisible(boolean menubarVisible) {
		this.menubarVisible = menubarVisible;
	}

	public void loadBookmark(Bookmark bookmark) throws Exception {
		if (dataBlox.isConnected()) {
			dataBlox.disconnect(true);
		}
		dataBlox.setDataSourceName(bookmark.getDataSourceName());
		dataBlox.setQuery(bookmark.getQuery());
		if (bookmark.getDataSourceName() != null) {
			dataBlox.connect();
			dataBlox.updateResultSet();
		}
		menubarVisible = bookmark.isMenubarVisible();
		toolbarBlox.setVisible(bookmark.isToolbarVisible());
		fire(new BookmarkLoadEvent(bookmark));
	}

	/** Carries out a toolbar command on one of the user's bookmarks: save, rename or delete. */
	public void submit(String command, ServletRequest request) throws Exception {
		String name = request.getParameter(getBloxName() + ".name");
		String visibility = request.getParameter(getBloxName() + ".visibility");
		Bookmark bookmark = BookmarksBlox.find(context.getApplicationName(), context.getUser(), visibility, name);
		if ("save".equals(command)) {
			if (bookmark == null) {
				bookmark = new Bookmark(context.getApplicationName(), context.getUser(), visibility, name);
				BookmarksBlox.add(bookmark);
			}
			bookmark.save(request.getParameter(getBloxName() + ".description"), dataBlox.getDataSourceName(), dataBlox.getQuery(), menubarVisible, toolbarBlox.isVisible());
			fire(new BookmarkSaveEvent(bookmark));
		} else if (bookmark == null) {
			throw new ServerBloxException("No " + visibility + " bookmark " + name);
		} else if ("rename".equals(command)) {
			bookmark.rename(request.getParameter(getBloxName() + ".newName"));
			fire(new BookmarkRenameEvent(bookmark));
		} else if ("delete".equals(command)) {
			BookmarksBlox.delete(bookmark);
			fire(new BookmarkDeleteEvent(bookmark));
		}
	}

	public String render() {
		StringBuilder html = new StringBuilder();
		if (menubarVisible) {
			html.append("<div class=\"menubar\">File | Data | View | Bookmarks | Help</div>");
		}
		if (toolbarBlox.isVisible()) {
			String name = getBloxName();
			html.append("<form method=\"post\" class=\"toolbar\">Bookmark <input name=\"").append(name).append(".name\"> description <input name=\"")
				.append(name).append(".description\"> <select name=\"").append(name).append(".visibility\"><option>private</option><option>public</option></select>")
				.append(" new name <input name=\"").append(name).append(".newName\">");
			for (String command : new String[] { "save", "rename", "delete" }) {
				html.append(" <button name=\"").append(name).append("\" value=\"").append(command).append("\">").append(command).append("</button>");
			}
			html.append("</form>");
		}
		html.append("<p>Data source: ").append(html(dataBlox.getDataSourceName())).append("; query: ").append(html(dataBlox.getQuery())).append("</p>");
		if (dataBlox.result == null || dataBlox.result.size() < 2) {
			return html.append("<p>No data</p>").toString();
		}
		html.append("<table border=\"1\">");
		for (String[] row : dataBlox.result) {
			html.append("<tr>");
			for (String cell : row) {
				html.append("<td>").append(html(cell)).append("</td>");
			}
			html.append("</tr>");
		}
		return html.append("</table>").toString();
	}
}
