/*
 * Declares the single hook an EditView uses to ask the platform for typed text.
 */
package com.evdevel.gdx.gui.interfaces;

import com.evdevel.gdx.gui.EditView;

/**
 * 系统输入法: 为EditView取得玩家输入的文字
 */
public interface KeyBoardInterface {

	public void show(EditView editView);
}
