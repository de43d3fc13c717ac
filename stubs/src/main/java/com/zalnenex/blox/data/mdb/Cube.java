package com.zalnenex.blox.data.mdb;

/**
 * Stand-in for the Blox server: a cube of a multidimensional data source.
 */
public class Cube {

	private final String name;

	Cube(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
