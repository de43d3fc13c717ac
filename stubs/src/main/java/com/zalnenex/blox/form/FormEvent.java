package com.zalnenex.blox.form;

/**
 * Stand-in for the Blox server: a value that the user gave a form control.
 */
public class FormEvent {

	private final FormBlox formBlox;

	FormEvent(FormBlox formBlox) {
		this.formBlox = formBlox;
	}

	public FormBlox getFormBlox() {
		return formBlox;
	}
}
