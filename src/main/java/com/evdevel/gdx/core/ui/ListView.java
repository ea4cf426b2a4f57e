/*
 * A list that shows views from an Adapter in a GridLayout of the given width and height, and
 * reports clicks by index. setAdapter builds the grid from the adapter's current views and
 * registers an AdapterListener, so later additions and removals update the grid in place. Every
 * view gets the shared click listener, which parses the index from the actor's name, so adapter
 * views must be named with their integer index.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.GridLayout;
import com.evdevel.gdx.core.layout.Group;

/**
 * 滚动列表
 * 
 * 
 */
public class ListView extends Group {
	protected Adapter<?> adapter;
	protected GridLayout gridLayout;
	protected float w, h;

	protected ClickListener clickListener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			// With no callback set, clicks are ignored.
			if (listViewSelectedIndex != null)
				listViewSelectedIndex.click(Integer.parseInt(event.getListenerActor().getName()));
		}
	};
	protected Adapter.AdapterListener adapterListener = new Adapter.AdapterListener() {
		@Override
		public void removeItem(int index) {
			// Grid positions must match adapter indices for this to remove the right view.
			gridLayout.remove(index);
		}

		@Override
		public void addItem(int index) {
			Actor actor = adapter.getView(index);
			actor.addListener(clickListener);
			gridLayout.add(actor);
			// The pane is laid out first so that its maximum scroll includes the new item before
			// scrolling to it.
			ScrollPane pane = gridLayout.getPane();
			pane.layout();
			pane.setScrollY(pane.getMaxY());
		}
	};
	protected ListViewSelectedIndex listViewSelectedIndex;

	public ListView(float w, float h) {
		this.w = w;
		this.h = h;
	}

	public void setAdapter(Adapter<?> adapter) {
		setAdapter(adapter, 1);
	}

	public void setAdapter(Adapter<?> adapter, int col) {
		// Detaching the old adapter stops its change events from reaching this list.
		if (this.adapter != null)
			this.adapter.setAdapterListener(null);
		if (adapter != null) {
			this.adapter = adapter;
			this.adapter.setAdapterListener(adapterListener);
			int length = adapter.getCount();
			// A new grid is built for each adapter using the margins set so far, in place of the
			// old one. setMargin calls made after this do not affect it.
			if (gridLayout != null)
				gridLayout.remove();
			gridLayout = new GridLayout(col, w, h);
			gridLayout.setMargin(marginX, marginY);
			for (int i = 0; i < length; i++) {
				Actor actor = adapter.getView(i);
				actor.addListener(clickListener);
				gridLayout.add(actor);
			}
		} else {
			gridLayout.clear();
		}
		
		// The group is resized to the grid so its bounds match the list.
		addActor(gridLayout);
		setSize(gridLayout.getWidth(), gridLayout.getHeight());
	}

	public Adapter<?> getAdapter() {
		return adapter;
	}

	public void setListViewSelectedIndex(ListViewSelectedIndex listViewSelectedIndex) {
		this.listViewSelectedIndex = listViewSelectedIndex;
	}

	public static interface ListViewSelectedIndex {
		public void click(int index);
	}

	public GridLayout getGridLayout() {
		return gridLayout;
	}

	private float marginX;
	private float marginY;

	public void setMargin(float marginX, float marginY) {
		setMarginX(marginX);
		setMarginY(marginY);
	}

	public void setMarginY(float marginY) {
		this.marginY = marginY;
	}

	public void setMarginX(float marginX) {
		this.marginX = marginX;
	}

}
