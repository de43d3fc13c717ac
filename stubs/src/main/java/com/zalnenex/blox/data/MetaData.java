package com.zalnenex.blox.data;

/**
 * Stand-in for the Blox server: what a data blox knows of the data source it is connected to.
 */
public class MetaData {

	private final String databaseProductName;

	public MetaData(String databaseProductName) {
		this.databaseProductName = databaseProductName;
	}

	public String getDatabaseProductName() {
		return databaseProductName;
	}
}
