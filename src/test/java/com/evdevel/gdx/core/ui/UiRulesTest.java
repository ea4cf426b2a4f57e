/*
 * Checks the notification and animation rules of three widgets. Adapter reports to its listener
 * the index of each item added while the listener is set. TitleBar names its tabs by the order
 * they are added and notifies only when a different tab is checked. Progress jumps on setPercent
 * but moves toward a processTo target only as act passes time.
 */
package com.evdevel.gdx.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UiRulesTest {

	/** ListView 靠 addItem 的通知追加新行, 序号是新数据的位置 */
	@Test
	public void adapterTellsItsListenerTheIndexOfEachAddedItem() {
		Adapter<String> adapter = new Adapter<String>() {
			@Override
			public Actor getView(int position) {
				return new Actor();
			}
		};
		final List<Integer> added = new ArrayList<Integer>();
		adapter.addItem("a");
		// The listener is attached after "a" is stored, so only "b" and "c" are heard, at indices
		// 1 and 2.
		adapter.setAdapterListener(new Adapter.AdapterListener() {
			public void addItem(int index) {
				added.add(index);
			}

			public void removeItem(int index) {
			}
		});
		adapter.addItem("b");
		adapter.addItem("c");
		assertEquals("[1, 2]", added.toString());
		assertEquals("c", adapter.getItem(2));
		// With the listener cleared, addItem still stores the item, so the count reaches 4.
		adapter.setAdapterListener(null);
		adapter.addItem("d");
		assertEquals(4, adapter.getCount());
	}

	/** 标签页按加入顺序命名; 加入(含选中加入)不通知, 选中另一页才通知 */
	@Test
	public void titleBarTellsItsListenerOnChooseButNotOnAdd() {
		Skin skin = new Skin();
		skin.add("default", new TitleBarItem.TitleBarItemStyle());
		TitleBar bar = new TitleBar();
		final List<String> chosen = new ArrayList<String>();
		bar.setTitleBarListener(new TitleBar.TitleBarListener() {
			public void changeTitleBarItem(Actor actor) {
				chosen.add(actor.getName());
			}
		});
		TitleBarItem first = new TitleBarItem(new TextureRegion(), skin);
		TitleBarItem second = new TitleBarItem(new TextureRegion(), skin);
		TitleBarItem third = new TitleBarItem(new TextureRegion(), skin);
		bar.addTitleBarItem(first);
		// This overload adds second as the checked tab, and the listener still hears nothing.
		bar.addTitleBarItem(second, false, 5, true);
		bar.addTitleBarItem(third);
		assertTrue(chosen.isEmpty());
		assertEquals("2", third.getName());
		assertTrue(second.isChecked() && !first.isChecked());
		third.setChecked(true);
		// Checking third reports "2"; checking first reports "0" and unchecks third, so only one
		// tab stays checked.
		first.setChecked(true);
		assertEquals("[2, 0]", chosen.toString());
		assertTrue(!third.isChecked());
	}

	/** setPercent 立即到位; processTo 随 act 按 SPEED 走向目标, 不越过 */
	@Test
	public void progressMovesTowardTheTargetOverTime() {
		Skin skin = new Skin();
		skin.add("blood", new Progress.ProgressStyle());
		Progress progress = new Progress(skin, "blood");
		progress.setPercent(100);
		// The target is set, but the percent does not move before act runs.
		progress.processTo(50);
		assertEquals(100, progress.getPercent(), 0);
		progress.act(0.25f);
		assertEquals(100 - Progress.SPEED * 0.25f, progress.getPercent(), 0.001f);
		// Ten seconds would carry it past 50, so it stops at the target.
		progress.act(10);
		assertEquals(50, progress.getPercent(), 0);
		progress.processTo(80);
		progress.act(10);
		assertEquals(80, progress.getPercent(), 0);
		// SetPercent also drops the earlier target of 80, so act leaves the value at 10.
		progress.setPercent(10);
		progress.act(10);
		assertEquals(10, progress.getPercent(), 0);
	}
}
