package com.zalnenex.blox.form;

import com.zalnenex.blox.DataBlox;

/**
 * Stand-in for the Blox server: a select of the defined data sources; its form value is the
 * chosen name, or null for the blank choice of none.
 */
public class DataSourceSelectFormBlox extends SelectFormBlox {

	public DataSourceSelectFormBlox() {
		for (String name : DataBlox.getDataSourceNames()) {
			addItem(name, name);
		}
	}

	public void setSelectedDataSourceName(String name) {
		setSelectedItem(name);
	}

	protected boolean offersBlank() {
		return true;
	}
}
