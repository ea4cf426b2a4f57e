package com.badlogic.gdx.utils;

/**
 * The alignment value of scene2d.utils.Align that the game uses, under the name that later libGDX uses.
 */
public class Align {
	public static final int left = com.badlogic.gdx.scenes.scene2d.utils.Align.left;
}
