package org.apache.jetspeed.portlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Stand-in for the portal server's API: the data that a portlet keeps for a user,
 * stored in a properties file of its own.
 */
public class PortletData {

	private final Properties values = new Properties();
	private final File file;

	PortletData(File file) throws IOException {
		this.file = file;
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				values.load(in);
			}
		}
	}

	public Object getAttribute(String name) {
		return values.getProperty(name);
	}

	public void setAttribute(String name, Object value) {
		if (value == null) {
			values.remove(name);
		} else {
			values.setProperty(name, value.toString());
		}
	}

	public void store() throws IOException {
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			values.store(out, null);
		}
	}
}
