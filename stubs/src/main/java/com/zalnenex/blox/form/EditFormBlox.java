package com.zalnenex.blox.form;

/**
 * Stand-in for the Blox server: a text field.
 */
public class EditFormBlox extends FormBlox {

	private String value;

	public void setValue(String value) {
		this.value = value;
	}

	public String getFormValue() {
		return value;
	}

	protected void setFormValue(String value) {
		this.value = value;
	}

	public String render() {
		return "<input name=\"" + getBloxName() + "\" value=\"" + html(value) + "\" onchange=\"this.form.submit()\">";
	}
}
