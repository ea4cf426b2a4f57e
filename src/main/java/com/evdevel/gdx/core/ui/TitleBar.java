/*
 * Tab row with all items in one ButtonGroup. Each added item is named by its position and placed
 * in a new cell of the same row. It also gets a listener that reports it to titleBarListener when
 * a change leaves it checked. The table size grows by hand with each item.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.esotericsoftware.tablelayout.Cell;

/**
 * 标签栏: 标签页依次命名为 "0","1",...; 单选, 第一个默认选中;
 * 选中另一页时通知监听者, 添加时不通知
 */
public class TitleBar extends Table {
	private ButtonGroup group = new ButtonGroup();
	private TitleBarListener titleBarListener;

	public TitleBar() {
		super();
	}

	public void addTitleBarItem(TitleBarItem item) {
		addTitleBarItem(item, false, 5, false);
	}

	/**
	 * @param expand 是否占满剩余宽度
	 * @param space 与前一页的间距
	 * @param selected 是否选中
	 */
	public void addTitleBarItem(final TitleBarItem item, boolean expand, int space, boolean selected) {
		// Counts before adding, so the first item is "0" and the second "1".
		item.setName(String.valueOf(group.getButtons().size));
		group.add(item);
		if (selected)
			item.setChecked(true);
		// 监听在选中之后加入, 所以添加不会通知
		item.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Only the checked item reports, so the item losing the check stays silent.
				if (item.isChecked() && titleBarListener != null)
					titleBarListener.changeTitleBarItem(item);
			}
		});
		Cell<?> cell = add(item);
		if (expand)
			cell.expandX();
		// Spacing goes only between items, never before the first one.
		if (getCells().size() > 1)
			cell.spaceLeft(space);
		// 不用 pack: 它会结束当前行, 下一页就排到新的一行
		setSize(getWidth() + (getCells().size() > 1 ? space : 0) + item.getWidth(), Math.max(getHeight(), item.getHeight()));
	}

	public void setTitleBarListener(TitleBarListener titleBarListener) {
		this.titleBarListener = titleBarListener;
	}

	public interface TitleBarListener {
		public void changeTitleBarItem(Actor actor);
	}
}
