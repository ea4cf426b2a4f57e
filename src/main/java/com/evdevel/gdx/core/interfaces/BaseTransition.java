/*
 * Transition contract in which each method receives a Runnable to continue with.
 */
package com.evdevel.gdx.core.interfaces;

/**
 * 界面切换效果
 */
public interface BaseTransition {

	public void hidden(Runnable runnable);

	public void show(Runnable runnable);
}
