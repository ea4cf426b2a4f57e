/*
 * Checked exception that carries only a message, for a request that timed out.
 */
package com.evdevel.Exception;

/**
 * 请求超时
 */
public class TimeroutException extends Exception {

	private static final long serialVersionUID = 1L;

	public TimeroutException(String message) {
		super(message);
	}
}
