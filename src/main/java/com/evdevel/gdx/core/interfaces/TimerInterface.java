/*
 * Two callbacks: one when a wait expires and one when it is cancelled.
 */
package com.evdevel.gdx.core.interfaces;

/**
 * 等待超时
 */
public interface TimerInterface {

	public void onTimerout();

	public void onCancel();
}
