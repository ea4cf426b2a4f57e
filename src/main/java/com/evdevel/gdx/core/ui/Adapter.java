/*
 * Holds the list items and builds views through getView. Only addItem notifies the listener,
 * passing the new item's index. setItems and clear change the list without notice.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据适配器, 新增数据时通知监听者(ListView)
 */
public abstract class Adapter<T> {
	protected List<T> items = new ArrayList<T>();
	protected AdapterListener listener;

	public abstract Actor getView(int position);

	public int getCount() {
		return items.size();
	}

	public T getItem(int position) {
		return items.get(position);
	}

	public void addItem(T item) {
		items.add(item);
		if (listener != null)
			listener.addItem(items.size() - 1);
	}

	public void setItems(List<T> items) {
		// Keeps the given list itself, so later changes made to that list show here.
		this.items = items;
	}

	public void clear() {
		items.clear();
	}

	public void setAdapterListener(AdapterListener listener) {
		this.listener = listener;
	}

	public interface AdapterListener {
		public void addItem(int index);

		public void removeItem(int index);
	}
}
