package com.zalnenex.blox.form;

import java.util.EventListener;

/**
 * Stand-in for the Blox server: told of each value that the user gives a form control.
 */
public interface FormEventListener extends EventListener {

	void valueChanged(FormEvent formEvent) throws Exception;
}
