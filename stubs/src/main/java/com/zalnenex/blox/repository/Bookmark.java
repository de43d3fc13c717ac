package com.zalnenex.blox.repository;

/**
 * Stand-in for the Blox server: a bookmark, the saved state of a present blox, filed under
 * an application, an owner, a visibility and a name.
 */
public class Bookmark {

	private final String applicationName;
	private final String owner;
	private final String visibility;
	private String name;
	private String description;
	private String dataSourceName;
	private String query;
	private boolean menubarVisible;
	private boolean toolbarVisible;
	private boolean exists = true;

	public Bookmark(String applicationName, String owner, String visibility, String name) {
		this.applicationName = applicationName;
		this.owner = owner;
		this.visibility = visibility;
		this.name = name;
	}

	public void save(String description, String dataSourceName, String query, boolean menubarVisible, boolean toolbarVisible) {
		this.description = description;
		this.dataSourceName = dataSourceName;
		this.query = query;
		this.menubarVisible = menubarVisible;
		this.toolbarVisible = toolbarVisible;
	}

	public void rename(String newName) {
		name = newName;
	}

	public void delete() {
		exists = false;
	}

	public boolean bookmarkExists() {
		return exists;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public String getOwner() {
		return owner;
	}

	public String getVisibility() {
		return visibility;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public String getQuery() {
		return query;
	}

	public boolean isMenubarVisible() {
		return menubarVisible;
	}

	public boolean isToolbarVisible() {
		return toolbarVisible;
	}
}
