package com.zalnenex.blox.data.mdb;

import com.zalnenex.blox.data.MetaData;

/**
 * Stand-in for the Blox server: the metadata of a multidimensional data source, with its cubes.
 */
public class MDBMetaData extends MetaData {

	private final Cube[] cubes;

	public MDBMetaData(String databaseProductName, String[] cubeNames) {
		super(databaseProductName);
		cubes = new Cube[cubeNames.length];
		for (int i = 0; i < cubeNames.length; i++) {
			cubes[i] = new Cube(cubeNames[i]);
		}
	}

	public Cube[] getCubes() {
		return cubes.clone();
	}

	public Cube getCube(int index) {
		return cubes[index];
	}
}
