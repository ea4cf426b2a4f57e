package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.assets.LoadPubAssets;

/**
 * 文字标签，第6至9个字符显示为蓝色
 */
public class HTMLLabel extends Actor {
	CharSequence text;
	BitmapFontCache cache;
	boolean wrap;

	public HTMLLabel(CharSequence str) {
		this.text = str;
		cache = new BitmapFontCache(LoadPubAssets.skin.getFont("default-font"), true);
		BitmapFont.TextBounds bounds = cache.setMultiLineText(str, 0, 0);
		// Setting text resets the glyph colours, so the blue range is applied again after every
		// set*Text call.
		cache.setColor(Color.BLUE, 6, 9);
		setSize(bounds.width,bounds.height);
	}

	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
			cache.setPosition(getX(), getY());
			cache.draw(spriteBatch, parentAlpha);
		
	}

	public void setWrap(boolean wrap) {

		this.wrap = wrap;
		// Wraps to the current width, so set the width before calling this; false lays the text
		// out unwrapped again. The actor then takes the new bounds as its size.
		BitmapFont.TextBounds bounds = wrap ? cache.setWrappedText(text, 0, 0, getWidth()) : cache.setMultiLineText(text, 0, 0);
		cache.setColor(Color.BLUE, 6, 9);
		setSize(bounds.width,bounds.height);
	}
}
