/*
 * A Button that draws a border region centred on itself at the region's own size, above or below
 * the button depending on z. It can also carry a spinning ray image taken from the style and an
 * ArcticAction child, and setEffect shows or hides both together. Preferred size grows to the ray
 * region's size, and the constructor sizes the button to that before centring the ray on it.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.core.editor.ArcticAction;

/**
 * 
 * 按钮
 * 
 */
public class TextImageButton extends Button {
	protected TextImageButtonStyle style;

	protected TextureRegion border;
	/**
	 * Starts true, so the first setEffect(false) hides the decorations; a call with the current
	 * value does nothing.
	 */
	private boolean effect = true;
	protected ArcticAction arcticAction;
	protected Image light;
	
	public TextImageButton(TextureRegion region, Skin skin) {
		this(region, skin.get(TextImageButtonStyle.class));
		setSkin(skin);
	}

	public TextImageButton(TextureRegion region, Skin skin, String styleName) {
		this(region, skin.get(styleName, TextImageButtonStyle.class));
		setSkin(skin);
	}

	public TextImageButton(TextureRegion region, TextImageButtonStyle style) {
		super(style);
		this.style = style;
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		border=region;
		if (style.ray != null) {
			light = new Image(style.ray);
			// With the origin at the image centre, the rotation spins in place, turning 360
			// degrees every 1.5 seconds without end.
			light.setOrigin(light.getWidth() / 2, light.getHeight() / 2);
			light.setPosition((getWidth() - light.getWidth()) / 2, (getHeight() - light.getHeight()) / 2);
			light.addAction(Actions.forever(Actions.rotateBy(360, 1.5f)));
			add(light);
		}
	}

	/**
	 * offx and offy are local to the button, because the action is added as its child.
	 */
	public void setArcticAction(ArcticAction arcticAction, float offx, float offy) {
		this.arcticAction = arcticAction;
		arcticAction.setPosition(offx, offy);
		addActor(arcticAction);
	}

	public void setEffect(boolean effect) {
	
		
		if (this.effect != effect) {
			this.effect = effect;
			if (arcticAction != null)
				arcticAction.setVisible(effect);
			if (light != null)
				light.setVisible(effect);
		}
	}

	public Image getLight() {
		return light;
	}

	@Override
	public float getPrefWidth() {
		float width = super.getPrefWidth();
		if (style.ray != null)
			width = Math.max(width, style.ray.getRegionWidth());
		return width;
	}

	@Override
	public float getPrefHeight() {
		float height = super.getPrefHeight();
		if (style.ray != null)
			height = Math.max(height, style.ray.getRegionHeight());
		return height;
	}

	/**
	 * The default of 0 draws the border over the button; any negative value draws it underneath.
	 */
	public void setIconZIndex(int z) {
		this.z = z;
	}

	protected int z;

	@Override
	public void setStyle(ButtonStyle style) {
		if (!(style instanceof TextImageButtonStyle))
			throw new IllegalArgumentException(
					"style must be a TextButtonStyle.");
		// Any other ButtonStyle is rejected so that style.ray can be read as a
		// TextImageButtonStyle field.
		this.style = (TextImageButtonStyle) style;
		super.setStyle(style);
	}

	public void setStyle(TextImageButtonStyle style) {
		super.setStyle(style);
		this.style = style;
	}

	public void setBorder(TextureRegion border) {
		this.border = border;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// z >= 0 时边框绘制在按钮之上，否则在按钮之下
		if (z >= 0)
			super.draw(batch, parentAlpha);
		
		Color color = getColor();
		// The border is tinted with the actor's colour, its alpha times parentAlpha.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// For example, a 120-wide border on a 100-wide button starts 10 to the left. It is drawn
		// at scale 1 with no rotation.
		if (border != null)
			batch.draw(border, getX() + (getWidth() - border.getRegionWidth()) / 2, getY() + (getHeight() - border.getRegionHeight()) / 2, getOriginX(), getOriginY(), border.getRegionWidth(), border.getRegionHeight(), 1f, 1f, 0);
		if (z < 0)
			super.draw(batch, parentAlpha);
	}

	public static class TextImageButtonStyle extends ButtonStyle {

		public TextureRegion ray;

		public TextImageButtonStyle() {
		}

		public TextImageButtonStyle(Drawable up, Drawable down, Drawable checked) {
			super(up, down, checked);
		}

		public TextImageButtonStyle(Drawable up, Drawable down,
				Drawable checked, TextureRegion ray) {
			this(up, down, checked);
			this.ray = ray;
		}

		/**
		 * The copy refers to the same ray region object as the source style.
		 */
		public TextImageButtonStyle(TextImageButtonStyle style) {
			super(style);
			this.ray = style.ray;
		}
	}

	/**
	 * This writes the same border field as setBorder, so whichever is called last is drawn.
	 */
	public void setFont(TextureRegion font) {
		this.border = font;
	}
}
