/*
 * Horizontal drawer that reveals its children by clipping. Each act moves shown, the visible
 * width, toward the full width when open and toward 0 when closed. drawChildren and hit use only
 * the strip of that width on the gravity side. For RIGHT gravity, layout keeps the right edge
 * fixed while content changes the width.
 */
package com.evdevel.gdx.core.layout;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 可滑动开合的横向抽屉: 靠 gravity 一侧, start 打开, end 关闭, 用时 speed 秒
 */
public class MoveHorizontalGroup extends HorizontalGroup {
	public enum Dir {
		LEFT, RIGHT
	}

	/**
	 * 最近一次打开的抽屉宽度
	 */
	public static float openWidth;
	/**
	 * 打开或关闭用时(秒)
	 */
	public float speed = 1f;
	private Dir dir = Dir.RIGHT;
	private boolean open;
	/**
	 * 当前露出的宽度
	 */
	private float shown;

	public MoveHorizontalGroup() {
		super();
		setWrapcontent(true);
	}

	/**
	 * 宽度随内容变化; 靠右时右边缘不动
	 */
	@Override
	public void layout() {
		// The right edge is read before layout changes the width, then restored: width going from
		// 200 to 260 with the right edge at 500 moves x from 300 to 240.
		float right = getRight();
		super.layout();
		if (dir == Dir.RIGHT)
			setX(right - getWidth());
	}

	public void setGravity(Dir dir) {
		this.dir = dir;
	}

	/**
	 * 插入到 index 处并重新布局
	 */
	public void add(Actor actor, int index) {
		addActorAt(index, actor);
	}

	@Override
	public void addActorAt(int index, Actor actor) {
		super.addActorAt(index, actor);
		layout();
	}

	public void remove(Actor actor) {
		removeActor(actor);
	}

	public void start() {
		open = true;
		// Static, so every drawer shares it and each start overwrites it.
		openWidth = getWidth();
	}

	public void end() {
		open = false;
	}

	/**
	 * @return 切换后是否为打开
	 */
	public boolean toggle() {
		if (open)
			end();
		else
			start();
		return open;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Opens a full width every speed seconds: width 300, speed 1 and delta 0.5 give a step of
		// 150.
		float step = getWidth() * delta / speed;
		shown = open ? Math.min(getWidth(), shown + step) : Math.max(0, shown - step);
	}

	private float shownX() {
		// RIGHT shows the rightmost shown pixels and LEFT the leftmost.
		return dir == Dir.RIGHT ? getWidth() - shown : 0;
	}

	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		if (shown <= 0)
			return;
		// Flushes first so sprites batched earlier are not clipped, and flushes again before
		// clipEnd so the children are drawn inside the clip.
		batch.flush();
		if (clipBegin(shownX(), 0, shown, getHeight())) {
			super.drawChildren(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Touches outside the visible strip miss.
		if (x < shownX() || x > shownX() + shown)
			return null;
		return super.hit(x, y, touchable);
	}
}
