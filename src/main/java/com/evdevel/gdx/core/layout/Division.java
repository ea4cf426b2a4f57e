/*
 * Table with its own background, kept apart from Table's, drawn across the full bounds before the
 * cells. The constructors taking a texture region, nine-patch or sprite wrap it as a Drawable and
 * size the table to it. Preferred size is never smaller than the background's minimum size.
 */
package com.evdevel.gdx.core.layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.esotericsoftware.tablelayout.Cell;

/**
 * 容器: 带背景的Table, 由图片构造时大小取图片大小
 */
public class Division extends Table {
	/**
	 * Null for the constructors without an image; then only the table itself is drawn.
	 */
	private Drawable background;

	public Division() {
		super();
	}

	public Division(Skin skin) {
		super(skin);
	}

	public Division(float width, float height) {
		super();
		setSize(width, height);
	}

	public Division(TextureRegion region) {
		// A 200 by 100 region gives a table of 200 by 100.
		this(new TextureRegionDrawable(region), region.getRegionWidth(), region.getRegionHeight());
	}

	public Division(NinePatch ninePatch) {
		this(new NinePatchDrawable(ninePatch), ninePatch.getTotalWidth(), ninePatch.getTotalHeight());
	}

	public Division(Sprite sprite) {
		this(new SpriteDrawable(sprite), sprite.getWidth(), sprite.getHeight());
	}

	private Division(Drawable background, float width, float height) {
		super();
		this.background = background;
		setSize(width, height);
	}

	/**
	 * 背景不改变内边距, 铺满整个区域
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (background != null) {
			Color color = getColor();
			// The background is tinted by the actor colour and faded by parentAlpha.
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public float getPrefWidth() {
		float width = super.getPrefWidth();
		// Cells needing 80 wide with a background minimum width of 120 give a preferred width of
		// 120.
		return background == null ? width : Math.max(width, background.getMinWidth());
	}

	@Override
	public float getPrefHeight() {
		float height = super.getPrefHeight();
		return background == null ? height : Math.max(height, background.getMinHeight());
	}

	/**
	 * isFill: 单元格固定为组件当前大小
	 */
	public Cell<?> add(Actor actor, boolean isFill) {
		if (isFill)
			return super.add(actor).width(actor.getWidth()).height(actor.getHeight());
		return super.add(actor);
	}
}
