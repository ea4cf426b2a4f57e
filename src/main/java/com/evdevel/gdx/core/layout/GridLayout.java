/*
 * Arranges actors in a vertically scrolling grid of col columns. Items go into an inner group
 * wrapped in a scroll pane whose horizontal scrolling is disabled. The inner group reruns update
 * after each add or remove while updateimmediately is true; otherwise callers batch their changes
 * and then call notifyDataSetChanged. update sizes the inner group with getGroupSize, places each
 * item row by row from the top, and sets the group as the pane's widget. Resizing the grid reruns
 * update but leaves the pane at its constructed size.
 */
package com.evdevel.gdx.core.layout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.evdevel.gdx.core.ui.ScrollPane;

/**
 * 网格布局,纵向ScrollPane,设置好大小
 * 
 */
public class GridLayout extends Group {
	/**
	 * Extra space per cell, added to every item's width or height; changing it lays nothing out
	 * until the next update.
	 */
	private float marginX, marginY;
	private ScrollPane.ScrollPaneStyle style;

	public ScrollPane getPane() {
		return pane;
	}

	public void setPane(ScrollPane pane) {
		this.pane = pane;
	}

	private Array<Actor> children;
	/**
	 * 每行 显示几个，必填 否则不出现
	 */
	private int col;
	private boolean updateimmediately = true;
	
	private Group group;
	
	private ScrollPane pane;

	/**
	 * col must be above zero, because update divides the child count by it; the pane and this
	 * group both start at width by height.
	 */
	public GridLayout(int col, float width, float height) {
		super();
		
		group = new Group(){

			@Override
			public void addActor(Actor actor) {
				super.addActor(actor);
				if (updateimmediately)
					update();
			}
			@Override
			public boolean removeActor(Actor actor) {
				boolean rs = super.removeActor(actor);
				if(rs&&updateimmediately){
					update();
				}
				return rs;
			}
		};
		pane = new ScrollPane(group);
		
		
		pane.setScrollingDisabled(true, false);
		pane.setFadeScrollBars(false);
		this.col = col;
		addActor(pane);
		pane.setSize(width, height);
		// Uses the parent's setSize rather than this class's override, which would run update.
		super.setSize(width, height);
	}
	/**
	 * 设置数据后通知更新
	 */
	public void notifyDataSetChanged(){
		update();
	}
	/**
	 * 修改时立即更新
	 * @param immediately	默认为true
	 */
	public void setUpdateimmediately(boolean immediately) {
		this.updateimmediately = immediately;
	}

	@Override
	public void setSize(float width, float height) {
		super.setWidth(width);
		super.setHeight(height);
		update();
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		update();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		update();
	}

	public void add(Actor actor) {
		group.addActor(actor);
	}

	public boolean remove(Actor actor){
		return group.removeActor(actor);
	}
	
	public Actor remove(int index){
		children = group.getChildren();
		synchronized(children){
			// Returns null for an out-of-range index or a failed removal; the lookup and the
			// removal both run while holding the children array's lock.
			if(index>-1&&index<children.size){
				Actor actor= children.get(index);
				if(remove(actor)){
					return actor;
				}
			}
			return null;
		}
	}
	
	/**
	 * 获得scrollPanel的group大小
	 */
	public Vector2 getGroupSize(Vector2 size,int row) {

		// Width is the widest row, where each item counts its width plus marginX. Height sums each
		// row's tallest item plus marginY, then is raised to the pane height, or to 0.935 of it
		// when the style has a background. Short content therefore sits at the top of the view.
		float w = 0, h = 0;
		// children is the array last read by update or remove(int).
		synchronized (children) {
			int count = 0;
			for (int i = 0; i < row; i++) {
				float aw = 0;
				float ah = 0;
				int length = Math.min(children.size - col * i, col);// 当前行的个数
				for (int j = 0; j < length; j++) {
					Actor actor = children.get(count);
					ah = Math.max(actor.getHeight() + marginY, ah);
					aw += actor.getWidth() + marginX;
					count++;
				}
				w = Math.max(aw, w);
				h += ah;
			}
		}
		if(style!=null&&style.background!=null){
			return size.set(w, Math.max(h, pane.getHeight()*0.935f));
		}else{
			return size.set(w, Math.max(h, pane.getHeight()));
		}
	}

	private void update() {
		children = group.getChildren();
		int len = children.size;
		// Rows round up: 7 items with col 3 give 3 rows holding 3, 3 and 1.
		int row = len / col;
		if (len % col != 0)
			row++;

		Vector2 size = getGroupSize(new Vector2(),row);

		synchronized (children) {// 获得锁,在同步代码块中,其它函数操作SnapshotArray时,为等待状态
			int count = 0;
			float h = 0;
			for (int i = 0; i < row; i++) {
				float aw = 0;
				float ah = 0;
				int length = Math.min(len - col * i, col);
				for (int j = 0; j < length; j++) {
					Actor actor = children.get(count);
					// Each cell is the item's width plus marginX, and the item is centred in it;
					// with width 50 and marginX 10, a row's x values are 5, 65 and 125.
					float cw = actor.getWidth() + marginX;
					ah = Math.max(actor.getHeight() + marginY, ah);
					float ch = ah;
					// Each item's name becomes its row index as text, for example "0" for the
					// first row.
					actor.setName(i + "");
					float x = aw + (cw - actor.getWidth()) / 2;
					// Rows stack downward from size.y. ah is the tallest item met so far in this
					// row, and ch equals it, so the centring term is (ah - height) / 2.
					float y = size.y - h - ah + (ch - actor.getHeight()) / 2;
					actor.setPosition(x, y);
					aw += cw;
					count++;
				}
				h += ah;
			}
		}
		
		group.setSize(size.x, size.y);
		pane.setWidget(group);
	}
	public void clearLayout(){
		group.clear();
	}
	/**
	 * 所有子组件
	 */
	public Array<Actor> getItems(){
		return group.getChildren();
	}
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
	public void setStyle(ScrollPane.ScrollPaneStyle style) {
		// Storing the style also switches getGroupSize's minimum height to 0.935 of the pane
		// height when the style has a background.
		this.style = style;
		pane.setStyle(style);
	}

}
