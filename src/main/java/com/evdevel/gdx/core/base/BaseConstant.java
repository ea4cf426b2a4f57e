/*
 * Stage size is fixed at 960 by 540. The screen size fields hold 0 until some code assigns them.
 */
package com.evdevel.gdx.core.base;

/**
 * 基础常量
 */
public class BaseConstant {

	/** 舞台宽高 */
	public static final int BASE_WIDTH = 960;
	public static final int BASE_HEIGHT = 540;

	/** 设备屏幕宽高 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
}
