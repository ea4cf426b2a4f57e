/*
 * Button that holds an image or a label. The icon constructor uses the named TitleBarItemStyle and
 * the text constructor uses the default one, building its label from the style's font and
 * fontColor. Both constructors size the button to its preferred size after adding the content.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * 标签页按钮: 图标或文字, checked 为选中
 */
public class TitleBarItem extends Button {

	public TitleBarItem(TextureRegion icon, Skin skin) {
		this(icon, skin, "default");
	}

	public TitleBarItem(TextureRegion icon, Skin skin, String styleName) {
		super(skin.get(styleName, TitleBarItemStyle.class));
		add(new Image(icon));
		setSize(getPrefWidth(), getPrefHeight());
	}

	public TitleBarItem(String text, Skin skin) {
		// Uses the skin's "default" TitleBarItemStyle, with no way to choose another.
		super(skin.get(TitleBarItemStyle.class));
		TitleBarItemStyle style = skin.get(TitleBarItemStyle.class);
		add(new Label(text, new Label.LabelStyle(style.font, style.fontColor)));
		setSize(getPrefWidth(), getPrefHeight());
	}

	public void setSelected(boolean selected) {
		// Goes through setChecked, so the button group's check rules apply.
		setChecked(selected);
	}

	static public class TitleBarItemStyle extends ButtonStyle {
		/** 文字标签页用 */
		public BitmapFont font;
		public Color fontColor;

		public TitleBarItemStyle() {
		}
	}
}
