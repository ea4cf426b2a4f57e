/*
 * Label that colours parts of its text. The constructor strips the font tags with a regex, keeps
 * only their inner text, and records a span for each tag: start and end positions in the stripped
 * text, plus the fontColor of the skin LabelStyle named in the tag. draw tints the whole font
 * cache with the base colour, then recolours each span after turning its character positions into
 * glyph positions. A style name missing from the skin makes skin.get fail in the constructor.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带标签的文字: &lt;font style="orange"&gt;...&lt;/font&gt; 之间的文字用skin中同名 LabelStyle 的颜色
 */
public class TAGLabel extends Label {
	/**
	 * Group 1 is the style name and group 2 the inner text. The reluctant match with DOTALL stops
	 * at the nearest closing tag, even across line breaks.
	 */
	private static final Pattern TAG = Pattern.compile("<font style=\"([^\"]*)\">(.*?)</font>", Pattern.DOTALL);
	/** 每段: 起止字符位置与颜色 */
	private Array<Object[]> spans = new Array<Object[]>();

	public TAGLabel(CharSequence text, Skin skin) {
		this(text, skin, "default");
	}

	public TAGLabel(CharSequence text, Skin skin, String styleName) {
		super(text, skin, styleName);
		StringBuilder plain = new StringBuilder();
		Matcher m = TAG.matcher(text);
		int last = 0;
		while (m.find()) {
			plain.append(text, last, m.start());
			Color color = skin.get(m.group(1), LabelStyle.class).fontColor;
			// Offsets are in the stripped text: for "ab" followed by a tagged "cd", plain is
			// "abcd" and the span runs from 2 to 4.
			spans.add(new Object[] { plain.length(), plain.length() + m.group(2).length(), color });
			plain.append(m.group(2));
			last = m.end();
		}
		plain.append(text, last, text.length());
		setText(plain);
		setSize(getPrefWidth(), getPrefHeight());
	}

	/**
	 * 同 Label.draw(无背景), 另按段着色; 段的字符位置换算为字形序号(字体没有的字不占位)
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Lays the cache out for the current text before its colours are changed.
		validate();
		BitmapFontCache cache = getCache();
		Color color = getColor();
		Color fontColor = getStyle().fontColor;
		cache.setColor(fontColor == null ? color : Color.tmp.set(color).mul(fontColor));
		for (Object[] span : spans)
			cache.setColor(Color.tmp.set(color).mul((Color) span[2]), glyphIndex((Integer) span[0]),
					glyphIndex((Integer) span[1]));
		cache.setPosition(getX(), getY());
		cache.draw(batch, color.a * parentAlpha);
	}

	/**
	 * Counts only the chars before charIndex that the font has a glyph for, because the cache
	 * indexes glyphs, not characters.
	 */
	private int glyphIndex(int charIndex) {
		CharSequence text = getText();
		BitmapFont.BitmapFontData data = getStyle().font.getData();
		int glyphs = 0;
		for (int i = 0; i < charIndex; i++)
			if (data.getGlyph(text.charAt(i)) != null)
				glyphs++;
		return glyphs;
	}

	private BitmapFontCache getCache() {
		try {
			// Reads Label's private cache field by reflection; any failure is rethrown as a
			// RuntimeException.
			Field field = Label.class.getDeclaredField("cache");
			field.setAccessible(true);
			return (BitmapFontCache) field.get(this);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
