package com.zalnenex.blox;

/**
 * Stand-in for the Blox server: the toolbar of a present blox.
 */
public class ToolbarBlox {

	private boolean visible = true;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
