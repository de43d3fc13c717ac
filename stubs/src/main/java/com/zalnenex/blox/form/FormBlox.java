package com.zalnenex.blox.form;

import com.zalnenex.blox.Blox;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletRequest;

/**
 * Stand-in for the Blox server: the base of the form controls. A value that the user submits
 * and that differs from the present one is taken and told to the listeners in order.
 */
public abstract class FormBlox extends Blox {

	private final List<FormEventListener> listeners = new ArrayList<>();

	public void addFormEventListener(FormEventListener listener) {
		listeners.add(listener);
	}

	public abstract String getFormValue();

	protected abstract void setFormValue(String value);

	/** Marks the control as changed; as it is drawn anew from its state on each page, nothing is kept. */
	public void changed() {
	}

	public void submit(String value, ServletRequest request) throws Exception {
		String formValue = getFormValue();
		if (value.equals(formValue == null ? "" : formValue)) {
			return;
		}
		setFormValue(value);
		for (FormEventListener listener : listeners) {
			listener.valueChanged(new FormEvent(this));
		}
	}
}
