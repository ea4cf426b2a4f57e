package com.badlogic.gdx.utils;

/**
 * The alignment values of scene2d.utils.Align under the name that later libGDX uses.
 */
public class Align {
	public static final int center = com.badlogic.gdx.scenes.scene2d.utils.Align.center;
	public static final int top = com.badlogic.gdx.scenes.scene2d.utils.Align.top;
	public static final int bottom = com.badlogic.gdx.scenes.scene2d.utils.Align.bottom;
	public static final int left = com.badlogic.gdx.scenes.scene2d.utils.Align.left;
	public static final int right = com.badlogic.gdx.scenes.scene2d.utils.Align.right;
}
