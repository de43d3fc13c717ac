package com.zalnenex.blox;

/**
 * Stand-in for the Blox server: a failure that the server reports.
 */
public class ServerBloxException extends Exception {

	public ServerBloxException(String message) {
		super(message);
	}
}
