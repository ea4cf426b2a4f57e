/*
 * Checks that EditView asks its KeyBoardInterface for text when tapped and stores what comes back
 * cut to the maximum length. While the text is empty, the view displays the hint; once text is
 * present in password mode, it displays one password character per stored character.
 */
package com.evdevel.gdx.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

import org.junit.Test;

public class EditViewTest {

	/** 触摸按下再抬起(无舞台, 直接交给组件的点击监听) */
	private static void tap(EditView view) {
		InputEvent event = new InputEvent();
		event.setListenerActor(view);
		// The view's first listener is cast to ClickListener; a touchDown followed by a touchUp at
		// the same point counts as one click.
		ClickListener listener = (ClickListener) view.getListeners().first();
		listener.touchDown(event, 5, 5, 0, 0);
		listener.touchUp(event, 5, 5, 0, 0);
	}

	/** 点击时请输入法取字, 传回的文字按最大长度截断, 密码模式下显示为密码字符, 空时显示提示 */
	@Test
	public void takesTypedTextThroughKeyBoardInterface() {
		final EditView[] asked = new EditView[1];
		KeyBoardInterface keyboard = new KeyBoardInterface() {
			public void show(EditView editView) {
				asked[0] = editView;
				editView.setText("abcdefghijkl");
			}
		};
		// The preferred height is fixed at 30 for this instance.
		EditView view = new EditView("", new EditView.EditViewStyle(), keyboard) {
			@Override
			public float getPrefHeight() {
				return 30;
			}
		};
		view.setWidth(100);
		view.setHint("密码");
		view.setMaxLength(10);
		view.setPasswordMode(true);
		view.setPasswordCharacter('#');
		assertEquals("密码", view.getDisplayText());
		tap(view);
		assertSame(view, asked[0]);
		// The keyboard supplies 12 characters and the maximum is 10, so "abcdefghij" is kept and
		// displayed as ten '#'.
		assertEquals("abcdefghij", view.getText());
		assertEquals("##########", view.getDisplayText());
		// A maximum length of 0 lifts the limit, so all 12 characters are kept.
		view.setMaxLength(0);
		view.setText("abcdefghijkl");
		assertEquals(12, view.getText().length());
	}
}
