/*
 * Column layout that reruns after each add, each successful remove and each size change. Visible
 * children stack downward from the top with margin between them. The group grows to fit but never
 * shrinks below its current size. Invisible children still get positions but take no space.
 */
package com.evdevel.gdx.core.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * 纵向布局: 子组件自上而下排列, 每次添加后重新布局, 大小只增不减<br>
 * gravity 取 HorizontalGroup 的常量: LEFT 左对齐, RIGHT 右对齐, 其余居中
 */
public class VerticalGroup extends Group {
	/**
	 * Flags are tested with a bitwise and, and LEFT wins over RIGHT.
	 */
	protected int gravity = HorizontalGroup.CENTER;
	protected float margin = 5;
	/**
	 * y的初始偏移值(自顶部向下), 计入高度
	 */
	private float offy = 0;

	public VerticalGroup() {
		super();
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		layout();
	}

	@Override
	public boolean removeActor(Actor actor) {
		if (super.removeActor(actor)) {
			layout();
			return true;
		}
		return false;
	}

	public void layout() {
		Array<Actor> children = getChildren();
		if (children.size == 0)
			return;
		// Width starts from the current width and height from offy.
		float w = getWidth(), h = offy;
		// 不可见的组件不占位置
		for (Actor actor : children) {
			if (actor.isVisible()) {
				w = Math.max(w, actor.getWidth());
				h += actor.getHeight() + margin;
			}
		}
		// Drops the trailing margin: offy 0, margin 5 and children 40 and 60 high give 45 + 65 - 5
		// = 105.
		h = Math.max(h - margin, getHeight());
		// Calls super.setSize so this class's setSize does not run layout again.
		super.setSize(w, h);
		// Continuing the example, the first child lands at y 65 and the second at 0.
		float y = h - offy;
		for (Actor actor : children) {
			float x = (w - actor.getWidth()) / 2;
			if ((gravity & HorizontalGroup.LEFT) != 0)
				x = 0;
			else if ((gravity & HorizontalGroup.RIGHT) != 0)
				x = w - actor.getWidth();
			// Invisible children sit at the current y without moving it.
			actor.setPosition(x, y - actor.getHeight());
			if (actor.isVisible())
				y -= actor.getHeight() + margin;
		}
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		layout();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		layout();
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		layout();
	}

	/**
	 * 不重新布局, 之后添加时生效
	 */
	public void setMargin(float margin) {
		this.margin = margin;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setOffy(float offy) {
		this.offy = offy;
	}
}
