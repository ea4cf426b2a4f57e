/*
 * Subclass whose ScrollPaneStyle gives skins a type to register styles under. The constructor sets
 * only the widget.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 滚动面板, 样式在skin中以本类的 ScrollPaneStyle 登记
 */
public class ScrollPane extends com.badlogic.gdx.scenes.scene2d.ui.ScrollPane {

	public ScrollPane(Actor widget) {
		super(widget);
	}

	static public class ScrollPaneStyle extends com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle {
		public ScrollPaneStyle() {
		}
	}
}
