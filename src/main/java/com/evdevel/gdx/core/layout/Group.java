/*
 * Plain subclass of the scene2d Group that adds no behaviour of its own.
 */
package com.evdevel.gdx.core.layout;

/**
 * 框架的组: scene2d的Group, 布局类与自定义控件都从它派生
 */
public class Group extends com.badlogic.gdx.scenes.scene2d.Group {

	public Group() {
		super();
	}
}
