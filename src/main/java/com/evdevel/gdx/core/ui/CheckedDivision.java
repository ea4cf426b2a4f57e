/*
 * A Button that paints a full-size check-state image under its normal button content: checkboxOn
 * when checked and checkboxOff otherwise. The style's drawables also drive sizing, since preferred
 * width and height grow to checkboxOn's minimum size, and the constructors size the widget to that
 * preference once.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class CheckedDivision extends Button {
	private CheckedDivisionStyle style;
	private Drawable image;

	public CheckedDivision(Skin skin) {
		this(skin.get(CheckedDivisionStyle.class));
		setSkin(skin);
	}

	public CheckedDivision(Skin skin, String styleName) {
		this(skin.get(styleName, CheckedDivisionStyle.class));
		setSkin(skin);
	}

	public CheckedDivision(CheckedDivisionStyle style) {
		super(style);
		this.style = style;
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// checkboxOn is used only when the button is checked and the drawable is set; a checked
		// widget with no checkboxOn falls back to checkboxOff.
		if (isChecked() && (style.checkboxOn != null))
			image = style.checkboxOn;
		else
			image = style.checkboxOff;

		Color color = getColor();
		// The image is tinted with the actor colour, its alpha multiplied by parentAlpha, and
		// drawn over the whole bounds before the button's own drawing.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		image.draw(batch, getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
	}

	@Override
	public float getPrefWidth() {
		float width = super.getPrefWidth();
		// Only checkboxOn is considered, so the size of checkboxOff does not affect the
		// preference.
		if (style.checkboxOn != null)
			width = Math.max(width, style.checkboxOn.getMinWidth());
		return width;
	}

	@Override
	public float getPrefHeight() {
		float height = super.getPrefHeight();
		if (style.checkboxOn != null)
			height = Math.max(height, style.checkboxOn.getMinHeight());
		return height;
	}

	@Override
	public void setStyle(ButtonStyle style) {
		if (!(style instanceof CheckedDivisionStyle))
			throw new IllegalArgumentException("style must be a TextButtonStyle.");
		// Any other ButtonStyle is rejected so that the cast below and the checkbox fields read in
		// draw stay valid.
		super.setStyle(style);
		this.style = (CheckedDivisionStyle) style;
	}

	static public class CheckedDivisionStyle extends ButtonStyle {
		Drawable checkboxOn, checkboxOff;

		public CheckedDivisionStyle() {
		}

		public CheckedDivisionStyle(Drawable checkboxOn, Drawable checkboxOff) {
			this.checkboxOn = checkboxOn;
			this.checkboxOff = checkboxOff;
		}
	}

}
