/*
 * One method that gives the sort key for y-ordered drawing.
 */
package com.evdevel.gdx.core.interfaces;

/**
 * 按y值排序绘制: 值小的在前面
 */
public interface Orderable {

	public float getOrderY();
}
