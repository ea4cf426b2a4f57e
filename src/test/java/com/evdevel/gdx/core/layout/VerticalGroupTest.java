/*
 * Checks VerticalGroup layout: visible children stack from the top with the margin between them,
 * the group sizes itself to the widest child and the summed heights, and children are centred
 * horizontally unless a gravity is set.
 */
package com.evdevel.gdx.core.layout;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

public class VerticalGroupTest {

	private static Actor actor(float w, float h) {
		Actor actor = new Actor();
		actor.setSize(w, h);
		return actor;
	}

	/** 自上而下排列, 间隔 margin, 高度与宽度随子组件增长, 默认水平居中 */
	@Test
	public void stacksChildrenTopDownAndSizesItself() {
		VerticalGroup group = new VerticalGroup();
		group.setMargin(10);
		Actor top = actor(100, 40), hidden = actor(50, 50), bottom = actor(60, 20);
		hidden.setVisible(false);
		group.addActor(top);
		group.addActor(hidden);
		group.addActor(bottom);
		assertEquals(100, group.getWidth(), 0);
		// The hidden child is skipped, so 40 + 10 + 20 = 70; top then sits at 70 - 40 = 30 and
		// bottom is centred at (100 - 60) / 2 = 20.
		assertEquals(70, group.getHeight(), 0);
		assertEquals(30, top.getY(), 0);
		assertEquals(0, top.getX(), 0);
		assertEquals(0, bottom.getY(), 0);
		assertEquals(20, bottom.getX(), 0);
		group.removeActor(top);
		assertEquals(0, bottom.getY() - (group.getHeight() - 20), 0);
	}

	/** LEFT 左对齐; offy 在顶部留出空白并计入高度; 设定更高时内容贴顶 */
	@Test
	public void gravityLeftOffsetAndPresetHeight() {
		VerticalGroup group = new VerticalGroup();
		group.setGravity(HorizontalGroup.LEFT);
		group.setMargin(0);
		group.setOffy(30);
		Actor a = actor(100, 40), b = actor(60, 20);
		group.addActor(a);
		group.addActor(b);
		// Offy 30 is counted above the content: 30 + 40 + 20 = 90, which puts a at 90 - 30 - 40 =
		// 20.
		assertEquals(90, group.getHeight(), 0);
		assertEquals(20, a.getY(), 0);
		assertEquals(0, b.getX(), 0);
		group.setHeight(200);
		// With the height raised to 200, the content stays under the top offset: 200 - 30 - 40 =
		// 130 for a, and 130 - 20 = 110 for b.
		assertEquals(130, a.getY(), 0);
		assertEquals(110, b.getY(), 0);
	}
}
