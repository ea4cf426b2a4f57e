/*
 * Typewriter label: the constructors and setText keep the full text in all and show nothing at
 * first. Each act then reveals one more character from the start of all once delay is reached.
 * When the last character appears, onEnd runs once. Empty text shows nothing and never calls
 * onEnd.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * 打字效果的标签: 每隔 delay 帧多显示一个字, 全部显示后执行 onEnd
 */
public class LLabel extends Label {
	private CharSequence all;
	private int shown;
	private float delay = 1;
	private int frames;
	private Runnable onEnd;

	public LLabel(CharSequence text, Skin skin) {
		this(text, skin, "default");
	}

	public LLabel(CharSequence text, Skin skin, String styleName) {
		super("", skin, styleName);
		all = text;
	}

	/**
	 * 重新开始逐字显示
	 */
	@Override
	public void setText(CharSequence text) {
		all = text;
		shown = 0;
		super.setText("");
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public void setOnEnd(Runnable onEnd) {
		this.onEnd = onEnd;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Counts acts since the last reveal, so with delay 3 a character appears on every third
		// act. Nothing more happens once all is fully shown.
		if (shown >= all.length() || ++frames < delay)
			return;
		frames = 0;
		shown++;
		super.setText(all.subSequence(0, shown));
		if (shown == all.length() && onEnd != null)
			onEnd.run();
	}
}
