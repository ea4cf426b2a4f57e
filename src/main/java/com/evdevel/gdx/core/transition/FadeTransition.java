/*
 * Fades the transition actor held by GameManager. hidden animates its alpha to 1 and show animates
 * it to 0, each over the stored duration, and the given callback runs only after the fade ends.
 * hiddenAction and showAction build these sequences so they can be attached elsewhere too.
 */
package com.evdevel.gdx.core.transition;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.interfaces.BaseTransition;

/**
 * 淡入淡出过渡效果
 */
public class FadeTransition implements BaseTransition {
	/**
	 * Seconds each fade takes, in either direction.
	 */
	private float duration;

	public FadeTransition(float duration) {
		this.duration = duration;
	}

	@Override
	public void hidden(final Runnable runnable) {
		Actor image = GameManager.getIntance().getTransitionImage();
		image.addAction(hiddenAction(runnable));
	}

	/* 
	 * 显示屏幕
	 */
	@Override
	public void show(final Runnable runnable) {
		Actor image = GameManager.getIntance().getTransitionImage();
		image.addAction(showAction(runnable));
	}

	public Action hiddenAction(final Runnable runnable) {
		return Actions.sequence(Actions.alpha(1, duration), Actions.run(runnable));
	}

	public Action showAction(final Runnable runnable) {
		return Actions.sequence(Actions.alpha(0, duration), Actions.run(runnable));
	}

}
