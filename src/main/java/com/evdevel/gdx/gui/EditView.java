/*
 * Tap-to-edit field that stores the text itself and leaves input to a keyboard interface. A click
 * hands this view to the interface, which sends the result back through setText. setText trims to
 * maxLength. getDisplayText chooses the hint, masked text or plain text. draw paints the
 * background and that text, centred vertically. Preferred size is 150 wide and one line high plus
 * the background padding.
 */
package com.evdevel.gdx.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

/**
 * 输入框: 点击后由 KeyBoardInterface 打开系统输入法, 输入结果经 setText 传回;
 * 空时显示提示文字, 密码模式显示密码字符
 */
public class EditView extends Widget {
	private EditViewStyle style;
	private String text = "";
	private String hint = "";
	/** 0 为不限 */
	private int maxLength;
	private boolean passwordMode;
	private char passwordCharacter = '*';
	private KeyBoardInterface keyBoardInterface;

	public EditView(String text, Skin skin, KeyBoardInterface keyBoardInterface) {
		this(text, skin.get(EditViewStyle.class), keyBoardInterface);
	}

	public EditView(String text, Skin skin, String styleName, KeyBoardInterface keyBoardInterface) {
		this(text, skin.get(styleName, EditViewStyle.class), keyBoardInterface);
	}

	public EditView(String text, EditViewStyle style, KeyBoardInterface keyBoardInterface) {
		this.style = style;
		this.keyBoardInterface = keyBoardInterface;
		// maxLength is still 0 at this point, so the initial text is never trimmed.
		setText(text);
		// 宽度从0开始, 由调用者设定(size(w,h)是在当前大小上增加); 高度取一行文字
		setHeight(getPrefHeight());
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Without a keyboard interface a click does nothing.
				if (EditView.this.keyBoardInterface != null)
					EditView.this.keyBoardInterface.show(EditView.this);
			}
		});
	}

	public String getText() {
		return text;
	}

	/**
	 * 超出最大长度的部分被截去
	 */
	public void setText(String text) {
		if (text == null)
			text = "";
		// With maxLength 4, "abcdef" is stored as "abcd".
		if (maxLength > 0 && text.length() > maxLength)
			text = text.substring(0, maxLength);
		this.text = text;
	}

	public void setHint(String hint) {
		this.hint = hint == null ? "" : hint;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		// Does not trim the current text; the limit applies from the next setText.
		this.maxLength = maxLength;
	}

	public void setPasswordCharacter(char passwordCharacter) {
		this.passwordCharacter = passwordCharacter;
	}

	public boolean isPasswordMode() {
		return passwordMode;
	}

	public void setPasswordMode(boolean passwordMode) {
		this.passwordMode = passwordMode;
	}

	/**
	 * 本输入框之后(up 为之前)是否还有输入框, 供输入法显示"下一项"; 子类按所在界面给出
	 */
	public boolean hasNext(boolean up) {
		return false;
	}

	/**
	 * 显示的文字: 空时为提示, 密码模式为密码字符
	 */
	String getDisplayText() {
		// The hint is shown as is, even in password mode.
		if (text.length() == 0)
			return hint;
		if (!passwordMode)
			return text;
		char[] chars = new char[text.length()];
		// One mask character per char, so "abc" shows "***".
		java.util.Arrays.fill(chars, passwordCharacter);
		return new String(chars);
	}

	/**
	 * 背景随组件颜色, 文字只用样式的颜色(组件颜色设为透明时仍显示文字); 提示文字半透明
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		float left = 0;
		if (style.background != null) {
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			style.background.draw(batch, getX(), getY(), getWidth(), getHeight());
			// Text starts after the background's left padding.
			left = style.background.getLeftWidth();
		}
		boolean isHint = text.length() == 0;
		// Uses the hint colour when set, else fontColor, else white.
		Color fontColor = isHint && style.hintFontColor != null ? style.hintFontColor
				: style.fontColor != null ? style.fontColor : Color.WHITE;
		BitmapFont font = style.font;
		font.setColor(fontColor.r, fontColor.g, fontColor.b,
				fontColor.a * parentAlpha * (isHint && style.hintFontColor == null ? 0.5f : 1));
		// BitmapFont draws downward from the given top of the capitals, so half the cap height
		// above the centre centres them. Height 40 and cap height 20 put the top at y + 30.
		font.draw(batch, getDisplayText(), getX() + left, getY() + (getHeight() + font.getCapHeight()) / 2);
	}

	@Override
	public float getPrefWidth() {
		// Fixed at 150 regardless of the text.
		return 150;
	}

	@Override
	public float getPrefHeight() {
		float height = style.font.getLineHeight();
		if (style.background != null)
			height += style.background.getTopHeight() + style.background.getBottomHeight();
		return height;
	}

	static public class EditViewStyle {
		public BitmapFont font;
		public Color fontColor;
		public Drawable cursor;
		public Drawable selection;
		public Drawable background;
		/** 提示文字颜色, 为空时用半透明的 fontColor */
		public Color hintFontColor;

		public EditViewStyle() {
		}

		public EditViewStyle(BitmapFont font, Color fontColor, Drawable cursor, Drawable selection,
				Drawable background, Color hintFontColor) {
			this.font = font;
			this.fontColor = fontColor;
			this.cursor = cursor;
			this.selection = selection;
			this.background = background;
			this.hintFontColor = hintFontColor;
		}
	}
}
