package com.badlogic.gdx.scenes.scene2d.ui;

/**
 * 滑动条(音量设置), 样式用 Slider.SliderStyle
 */
public class SSlider extends Slider {

	public SSlider(float min, float max, float stepSize, boolean vertical, SliderStyle style) {
		super(min, max, stepSize, vertical, style);
	}
}
