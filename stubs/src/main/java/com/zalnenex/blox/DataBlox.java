package com.zalnenex.blox;

import com.zalnenex.blox.data.MetaData;
import com.zalnenex.blox.data.mdb.MDBMetaData;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the Blox server: the data blox of a present blox. It connects to a data source
 * that datasources.properties defines, runs its query and keeps the result. A source with a JDBC
 * url is relational; one with a product and cubes stands in for an OLAP server, and as nothing
 * stands behind it, its result is empty.
 */
public class DataBlox {

	private static final Properties DATA_SOURCES = new Properties();

	static {
		try {
			for (URL url : Collections.list(DataBlox.class.getClassLoader().getResources("datasources.properties"))) {
				try (InputStream in = url.openStream()) {
					DATA_SOURCES.load(in);
				}
			}
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private String dataSourceName;
	private String query;
	private Connection connection;
	private MetaData metaData;
	/** The result: the column names, then the rows; null while there is none. */
	List<String[]> result;

	public static Set<String> getDataSourceNames() {
		Set<String> names = new TreeSet<>();
		for (String key : DATA_SOURCES.stringPropertyNames()) {
			names.add(key.substring(0, key.indexOf('.')));
		}
		return names;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public boolean isConnected() {
		return metaData != null;
	}

	public MetaData getMetaData() {
		return metaData;
	}

	public void connect() throws Exception {
		String url = DATA_SOURCES.getProperty(dataSourceName + ".url");
		String product = DATA_SOURCES.getProperty(dataSourceName + ".product");
		if (url != null) {
			connection = DriverManager.getConnection(url);
			String script = DATA_SOURCES.getProperty(dataSourceName + ".script");
			// Connecting to a database that is there already gives a warning: a new one gets its data first.
			if (script != null && connection.getWarnings() == null) {
				try (Scanner statements = new Scanner(DataBlox.class.getResourceAsStream("/" + script), "UTF-8").useDelimiter(";");
						Statement statement = connection.createStatement()) {
					while (statements.hasNext()) {
						String sql = statements.next().trim();
						if (!sql.isEmpty()) {
							statement.execute(sql);
						}
					}
				}
			}
			metaData = new MetaData(connection.getMetaData().getDatabaseProductName());
		} else if (product != null) {
			String cubes = DATA_SOURCES.getProperty(dataSourceName + ".cubes", "");
			metaData = new MDBMetaData(product, cubes.isEmpty() ? new String[0] : cubes.split(","));
		} else {
			throw new ServerBloxException("Unknown data source: " + dataSourceName);
		}
	}

	public void disconnect(boolean discardResult) throws SQLException {
		if (connection != null) {
			connection.close();
		}
		connection = null;
		metaData = null;
		if (discardResult) {
			result = null;
		}
	}

	public void updateResultSet() throws SQLException {
		List<String[]> rows = new ArrayList<>();
		if (connection != null) {
			try (Statement statement = connection.createStatement(); ResultSet resultSet = statement.executeQuery(query)) {
				int columns = resultSet.getMetaData().getColumnCount();
				String[] names = new String[columns];
				for (int i = 0; i < columns; i++) {
					names[i] = resultSet.getMetaData().getColumnLabel(i + 1);
				}
				rows.add(names);
				while (resultSet.next()) {
					String[] row = new String[columns];
					for (int i = 0; i < columns; i++) {
						row[i] = resultSet.getString(i + 1);
					}
					rows.add(row);
				}
			}
		}
		result = rows;
	}
}
