/*
 * A Table that paints a required background drawable, inset by an offset, and an optional border
 * over its full bounds before drawing its cells. The style comes from a skin, either the default
 * one or one looked up by name. It is set before the size queries, because preferred width and
 * height take the border's minimum size into account.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.esotericsoftware.tablelayout.Cell;

/**
 * 容器
 * 
 */
public class FrameDivision extends Table {
	private FrameDivisionStyle style;
	/**
	 * Total horizontal inset of the background, split evenly between left and right; offy does the
	 * same vertically.
	 */
	private float offx;

	public void setOffx(float offx) {
		this.offx = offx;
	}

	public void setOffy(float offy) {
		this.offy = offy;
	}

	public void setOff(float x, float y) {
		setOffx(x);
		setOffy(y);
	}

	private float offy;

	public FrameDivision(Skin skin) {
		super(skin);
		setStyle(skin.get(FrameDivisionStyle.class));
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
	}

	public FrameDivision(Skin skin, String styleName) {
		super(skin);
		setStyle(skin.get(styleName, FrameDivisionStyle.class));
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// For example, offx 20 on a 200-wide frame draws the background from x+10 with width 180.
		// The border is drawn after it and so sits on top.
		style.backgroud.draw(batch, getX() + offx / 2, getY() + offy / 2,
				getWidth() - offx, getHeight() - offy);
		if (style.border != null)
			style.border.draw(batch, getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
	}

	public void setStyle(FrameDivisionStyle style) {
		if (style == null)
			throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
	}

	@Override
	public float getPrefWidth() {
		float width = super.getPrefWidth();
		if (style.border != null)
			width = Math.max(width, style.border.getMinWidth());
		return width;
	}

	@Override
	public float getPrefHeight() {
		float height = super.getPrefHeight();
		if (style.border != null)
			height = Math.max(height, style.border.getMinHeight());
		return height;
	}

	public FrameDivisionStyle getStyle() {
		return style;
	}

	static public class FrameDivisionStyle {
		
		public Drawable border;
		public Drawable backgroud;

		public FrameDivisionStyle() {
		}

		public FrameDivisionStyle(Drawable backgroud) {
			super();
			this.backgroud = backgroud;
		}

		public FrameDivisionStyle(Drawable border, Drawable backgroud) {
			this.border = border;
			this.backgroud = backgroud;
		}

	}

	/**
	 * With isFill the cell is fixed to the actor's current width and height; otherwise the cell
	 * uses the table's default sizing.
	 */
	public Cell<?> add(Actor actor, boolean isFill) {
		if (isFill) {
			return super.add(actor).width(actor.getWidth())
					.height(actor.getHeight());
		} else {
			return super.add(actor);
		}
	}
}
