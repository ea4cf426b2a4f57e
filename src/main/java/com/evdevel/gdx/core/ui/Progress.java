/*
 * Widget that draws a background and a bar whose width is the clamped percent of its own width.
 * setPercent jumps straight to a value. processTo only sets a target, which act approaches at
 * SPEED points per second without overshooting. Preferred size comes from the background, or from
 * the bar when there is no background.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 进度条(血条, 怒气): 百分比 0..100, processTo 以每秒 SPEED 个百分点走向目标
 */
public class Progress extends Widget {
	public static final float SPEED = 100;
	private ProgressStyle style;
	private float percent, target;

	public Progress(Skin skin) {
		this(skin, "default");
	}

	public Progress(Skin skin, String styleName) {
		style = skin.get(styleName, ProgressStyle.class);
		setSize(getPrefWidth(), getPrefHeight());
	}

	public void setPercent(float percent) {
		this.percent = target = percent;
	}

	public void processTo(float percent) {
		target = percent;
	}

	public float getPercent() {
		return percent;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (percent < target)
			percent = Math.min(target, percent + SPEED * delta);
		else if (percent > target)
			percent = Math.max(target, percent - SPEED * delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (style.background != null)
			style.background.draw(batch, getX(), getY(), getWidth(), getHeight());
		// Values outside 0..100 are clamped: 150 on a 200 wide widget fills all 200.
		float width = getWidth() * MathUtils.clamp(percent, 0, 100) / 100;
		if (style.bar != null && width > 0)
			style.bar.draw(batch, getX(), getY(), width, getHeight());
	}

	@Override
	public float getPrefWidth() {
		// The background decides the size when present, otherwise the bar; with neither, the size
		// is 0.
		Drawable d = style.background != null ? style.background : style.bar;
		return d == null ? 0 : d.getMinWidth();
	}

	@Override
	public float getPrefHeight() {
		Drawable d = style.background != null ? style.background : style.bar;
		return d == null ? 0 : d.getMinHeight();
	}

	static public class ProgressStyle {
		public Drawable background;
		public Drawable bar;

		public ProgressStyle() {
		}
	}
}
