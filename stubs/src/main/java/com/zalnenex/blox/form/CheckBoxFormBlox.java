package com.zalnenex.blox.form;

/**
 * Stand-in for the Blox server: a check box, whose form value is "true" or "false".
 */
public class CheckBoxFormBlox extends FormBlox {

	private boolean checked;

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getFormValue() {
		return String.valueOf(checked);
	}

	protected void setFormValue(String value) {
		checked = "true".equals(value);
	}

	/** The box and a hidden field that carries its state, which a click turns over. */
	public String render() {
		return "<input type=\"checkbox\" onclick=\"this.nextSibling.value=this.checked;this.form.submit()\"" + (checked ? " checked>" : ">")
			+ "<input type=\"hidden\" name=\"" + getBloxName() + "\" value=\"" + checked + "\">";
	}
}
