package com.zalnenex.blox.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Blox server: a select of labelled items, each with an object of its own;
 * its form value is the selected label.
 */
public class SelectFormBlox extends FormBlox {

	private final List<String> items = new ArrayList<>();
	private final List<Object> objects = new ArrayList<>();
	private String selectedItem;

	public void addItem(String item, Object object) {
		items.add(item);
		objects.add(object);
	}

	public void clearItems() {
		items.clear();
		objects.clear();
	}

	public String getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(String item) {
		selectedItem = item;
	}

	public Object getSelectedObject() {
		int index = items.indexOf(selectedItem);
		return index < 0 ? null : objects.get(index);
	}

	/** Selects the first item whose object is among these. */
	public void setSelectedData(Object[] data) {
		selectedItem = null;
		for (int i = 0; i < items.size() && selectedItem == null; i++) {
			if (Arrays.asList(data).contains(objects.get(i))) {
				selectedItem = items.get(i);
			}
		}
	}

	public String getFormValue() {
		return selectedItem;
	}

	/** The blank choice selects nothing. */
	protected void setFormValue(String value) {
		selectedItem = value.isEmpty() ? null : value;
	}

	/** Whether the blank choice is offered: while nothing in the list is selected. */
	protected boolean offersBlank() {
		return !items.contains(selectedItem);
	}

	public String render() {
		StringBuilder html = new StringBuilder("<select name=\"").append(getBloxName()).append("\" onchange=\"this.form.submit()\">");
		if (offersBlank()) {
			html.append(items.contains(selectedItem) ? "<option value=\"\"></option>" : "<option value=\"\" selected></option>");
		}
		for (String item : items) {
			html.append("<option value=\"").append(html(item)).append(item.equals(selectedItem) ? "\" selected>" : "\">").append(html(item)).append("</option>");
		}
		return html.append("</select>").toString();
	}
}
