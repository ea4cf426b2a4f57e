/*
 * Lays its children out in one row, left to right, with margin pixels after each visible child. It
 * places that row inside its own box according to a gravity made of OR-ed flags. Adding or
 * removing a child, or setting width or height, reruns layout. Changing margin, gravity, offx or
 * wrapcontent does not, so call layout() afterwards. An optional background is drawn beneath the
 * children.
 */
package com.evdevel.gdx.core.layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

/**
 * 横向布局<br>
 * 使用 layout();方法后布局<br>
 * wrapcontent 与gravity可同时使用<br>
 */
public class HorizontalGroup extends Group {
	/**
	 * Gravity bit flags matched only as exact combinations: LEFT alone or BOTTOM alone falls to
	 * the default bottom-left case, and RIGHT alone behaves like RIGHT | BOTTOM.
	 */
	public static final int CENTER = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 4;
	public static final int TOP = 8;
	public static final int BOTTOM = 16;


	protected int gravity = CENTER;
	protected float margin = 5;
	private Drawable background;
	/**
	 * x的初始偏移值，默认为0
	 */
	private float offx=0;

	
	/**
	 * 是否自适应长度， 不剪切
	 */
	private boolean wrapcontent=false;

	public HorizontalGroup() {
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
	
	/**
	 * Removes the actor without running layout, so the remaining children keep their positions
	 * until layout is called.
	 */
	public void superRemoveActor(Actor actor){
		super.removeActor(actor);
	}

	/**
	 * 使用 HorizontalGroup 必须调用 这个方法才好使
	 */
	public void layout() {
		Array<Actor> children = getChildren();
		if (children.size == 0)
			return;// 没有子组件
		// w is offx plus the visible widths with a margin after each, minus one final margin. h is
		// the tallest visible child but never less than the current height, even with wrapcontent.
		float width = getWidth();
		float height = getHeight();
		float w = offx,h=height;

		for (Actor actor : children) {
			if (actor.isVisible()) {
				if (actor.getHeight() > h) {
					h = actor.getHeight();
				}
				w += actor.getWidth() + margin;
			}
		}
		w -= margin;

		// Without wrapcontent the box only grows: children 40 and 60 wide with margin 5 give w =
		// 105, so a 200-wide group stays 200. With wrapcontent the width becomes exactly 105.
		if (!wrapcontent) {// 不自适应长度
			 width = Math.max(w, width);
			 height = Math.max(h, height);
		}else{
			width =w;
			height =h;
		}
		// The parent's setters are used so this class's setWidth and setHeight, which call layout,
		// are not re-entered.
		super.setWidth(width);
		super.setHeight(height);
		float x = offx;
		switch (gravity) {
		case CENTER:// 中心
			// Centred both ways: x starts at (width - w) / 2, so offx widens the row but does not
			// move its start. With the numbers above, the children sit at 47.5 and 92.5.
			x =(width-w)/2;
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY((height - actor.getHeight()) / 2);
				// Invisible children are still positioned but do not advance x, so each shares the
				// x of the next visible child.
				if (actor.isVisible()) {
					x += actor.getWidth() + margin;
				}
			}
			break;
		// Starts at offx, as the top-left and default cases also do, and centres each child
		// vertically.
		case LEFT | CENTER:// 中左
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY((height - actor.getHeight()) / 2);
				if (actor.isVisible()) {
					x += actor.getWidth() + margin;
				}
			}
			break;
		case RIGHT:
		case RIGHT | BOTTOM:// 底右
			// The start is width - w, so the last visible child ends offx before the right edge.
			x = width - w;
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY(0);
				if (actor.isVisible()) {
					x += actor.getWidth() + margin;
				}
			}
			break;
		case RIGHT | CENTER:// 中右
			x = width - w;
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY((height - actor.getHeight()) / 2);
				if (actor.isVisible()) {
					x += actor.getWidth() + margin;
				}
			}
			break;
		case TOP:
		case LEFT | TOP:// 顶左
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY(height - actor.getHeight());
				if (actor.isVisible()) {
					x += actor.getWidth() + margin;
				}
			}
			break;
		case CENTER | TOP:// 顶中
			x = (width - w) / 2;
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY(height - actor.getHeight());
				if (actor.isVisible()) {
					x += actor.getWidth() + margin;
				}
			}
			break;
		case RIGHT | TOP:// 顶右
			x = width - w;
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY(height - actor.getHeight());
				if (actor.isVisible()) {
					x += actor.getWidth() + margin;
				}
			}
			break;
		case BOTTOM|CENTER:// 底中
			x = (width - w) / 2;
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY(0);
				if (actor.isVisible()) {
					x += actor.getWidth() + margin;
				}
			}
			
			break;
		// Any other combination, including LEFT, BOTTOM and LEFT | BOTTOM, lays out bottom-left
		// starting from offx.
		default:
			for (Actor actor : children) {
				actor.setX(x);
				actor.setY(0);
				if (actor.isVisible()) {
					x += actor.getWidth() + margin;
				}
			}
			break;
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
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The background fills the group's bounds in the parent's coordinates, tinted by the group
		// colour with alpha scaled by parentAlpha, before the children draw over it.
		if (background != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}

	public void setMargin(float margin) {
		this.margin = margin;
	}

	public float getMargin() {
		return margin;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public int getGravity() {
		return gravity;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}
	/**
	 * offx is read only by layout, so call layout() for it to take effect.
	 */
	public void setOffx(float offx) {
		this.offx = offx;
	}

	public void setWrapcontent(boolean wrapcontent) {
		this.wrapcontent = wrapcontent;
	}

}
