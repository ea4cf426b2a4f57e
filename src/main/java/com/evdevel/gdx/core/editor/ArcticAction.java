/*
 * Sprite actor that plays frame animations from integer frame tables, normally read from a text
 * file by load. playAction selects an action and restarts it. Each act moves the actor toward its
 * walk target and advances one frame whenever speed milliseconds have built up. At the end of each
 * pass it calls onActEnd; when a loop count is set and reached, it stops and calls the callback.
 * onUpdate learns on every act whether a new frame began. Width, height, hit testing and drawing
 * all follow the current frame, placed relative to the anchor at getX(), getY().
 */
package com.evdevel.gdx.core.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.gdx.core.interfaces.Orderable;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 帧动画角色: 按 .arc 数据逐帧播放所给纹理区域里的动作, 默认循环.
 * 帧画在锚点(x,y)周围: 每帧的底边中点位于锚点 + 偏移, scaleX 为负时以锚点为轴镜像.
 */
public class ArcticAction extends com.evdevel.gdx.core.layout.Group implements Orderable {

	/** 一个动作: 每帧 {纹理序号, srcX, srcY, srcW, srcH, dx, dy}, srcW/srcH 为 -1 时取整个区域 */
	public static class Anim {
		/**
		 * Each row holds 7 values; value 0 is an index into the regions passed to the constructor.
		 */
		final int[][] frames;

		Anim(int[][] frames) {
			this.frames = frames;
		}
	}

	public interface ActionCallback {
		boolean onActionEnd(ArcticAction src, int actionIndex);
	}

	/** 绘制缩放, 与 Actor 的 scale 分开 */
	public float drawScale = 1;
	protected int frameIndex;
	protected Anim[] anims;
	protected TextureRegion[] regions;
	/**
	 * passes counts completed passes of the current action toward loopCount; a loopCount of 0
	 * never stops.
	 */
	private int animIndex, loopCount, passes;
	private long speed = 100;// 每帧毫秒
	/**
	 * time holds milliseconds gathered toward the next frame; a walkSpeed of 0 means the actor is
	 * not walking.
	 */
	private float time, walkX, walkY, walkSpeed;
	/**
	 * fresh marks an action that has just started, so the next act reports frame 0 as new without
	 * advancing. done stops advancing until playAction is called.
	 */
	private boolean fresh, done;
	private ActionCallback callback;
	private Runnable arrive;

	public ArcticAction(Anim[] anims, TextureRegion... regions) {
		this.anims = anims;
		this.regions = regions;
		fresh = true;
	}

	public static Anim[] load(String path) {
		return load(Gdx.files.internal(path));
	}

	/**
	 * 文本格式: "#" 开头为注释; "action" 行开始下一个动作(按出现顺序编号, 其后的字只是说明);
	 * 其余每行一帧: 纹理序号 srcX srcY srcW srcH dx dy
	 */
	public static Anim[] load(FileHandle file) {
		List<List<int[]>> actions = new ArrayList<List<int[]>>();
		try {
			BufferedReader in = new BufferedReader(file.reader("UTF-8"));
			// Lines are trimmed first, so indentation is allowed; a line starting with "action" is
			// tested before the comment check.
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (line.startsWith("action"))
					actions.add(new ArrayList<int[]>());
				else if (line.length() > 0 && !line.startsWith("#")) {
					// Fields are split on runs of whitespace and the first 7 are parsed; extra
					// fields are ignored, while fewer than 7 or a non-number throws.
					String[] fields = line.split("\\s+");
					int[] frame = new int[7];
					for (int i = 0; i < 7; i++)
						frame[i] = Integer.parseInt(fields[i]);
					// Each frame goes to the most recent action, so every frame line must follow
					// an action line.
					actions.get(actions.size() - 1).add(frame);
				}
			}
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("arc: " + file, e);
		}
		Anim[] anims = new Anim[actions.size()];
		for (int i = 0; i < anims.length; i++)
			anims[i] = new Anim(actions.get(i).toArray(new int[0][]));
		return anims;
	}

	/** 切换到动作 index, 从第0帧重新开始(同一动作也重来) */
	public void playAction(int index) {
		animIndex = index;
		frameIndex = 0;
		time = 0;
		passes = 0;
		// Lets the next act report frame 0 as a new frame without spending time on it.
		fresh = true;
		done = false;
	}

	public int getAnimIndex() {
		return animIndex;
	}

	public void setSpeed(long ms) {
		speed = ms;
	}

	/** 播放 n 遍后停在最后一帧并通知 callback; 0 为一直循环 */
	public void setLoopCount(int n) {
		loopCount = n;
		passes = 0;
	}

	public void setCallback(ActionCallback cb) {
		callback = cb;
	}

	/** 以 speed*100 像素/秒走向目标, 到达后执行 onArrive */
	public void walkTo(float dstX, float dstY, float speed, Runnable onArrive) {
		walkX = dstX;
		walkY = dstY;
		walkSpeed = speed;
		arrive = onArrive;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (walkSpeed > 0) {
			// step is in pixels: walkSpeed 2 with delta 0.016 moves 3.2 px along the straight line
			// to the target.
			float dx = walkX - getX(), dy = walkY - getY(), len = (float) Math.sqrt(dx * dx + dy * dy), step = walkSpeed * delta * 100;
			// When the remaining distance fits within one step, the actor snaps onto the target
			// instead of overshooting it.
			if (len <= step) {
				setPosition(walkX, walkY);
				// Cleared before arrive runs, so the callback can start a new walk.
				walkSpeed = 0;
				if (arrive != null)
					arrive.run();
			} else
				setPosition(getX() + dx / len * step, getY() + dy / len * step);
		}
		boolean changed = fresh;
		fresh = false;
		// Leftover time is kept so the average rate holds. With speed 100 and 16 ms per act, the
		// 7th act reaches 112, advances one frame and carries 12. At most one frame advances per
		// act.
		if (!changed && !done && (time += delta * 1000) >= speed) {
			time -= speed;
			changed = true;
			if (frameIndex < frames().length - 1)
				frameIndex++;
			else {
				// The index is saved before the hook runs, because onActEnd may switch actions.
				int anim = animIndex;
				Group parent = getParent();
				onActEnd(anim, delta);
				// Detects that the hook removed the actor from its parent; in that case nothing
				// more runs, not even onUpdate.
				if (parent != null && getParent() == null) {
					done = true;// 结束时移除了自己
					return;
				}
				// onActEnd called playAction, so frame 0 of the new action counts as changed in
				// this act.
				if (fresh)// onActEnd 换了动作
					fresh = false;
				else if (loopCount > 0 && ++passes >= loopCount) {
					done = true;
					changed = false;
					if (callback != null)
						callback.onActionEnd(this, anim);
				} else
					frameIndex = 0;
			}
		}
		onUpdate(delta, animIndex, frameIndex, frames().length, changed);
	}

	/** 每次 act 调用; frameChanged 在进入新的一帧(包括第0帧)时为 true */
	protected void onUpdate(float delta, int animIndex, int frameIndex, int frameCount, boolean frameChanged) {
	}

	/** 当前动作播完一遍时调用 */
	protected void onActEnd(int animIndex, float delta) {
	}

	private int[][] frames() {
		return anims[animIndex].frames;
	}

	private int pieceW(int[] frame) {
		return frame[3] < 0 ? regions[frame[0]].getRegionWidth() : frame[3];
	}

	private int pieceH(int[] frame) {
		return frame[4] < 0 ? regions[frame[0]].getRegionHeight() : frame[4];
	}

	/** 当前帧相对锚点的左边 */
	private float left() {
		int[] frame = frames()[frameIndex];
		// Centres the piece on dx: a 40 px wide piece with dx 0 starts 20 px left of the anchor.
		return (frame[5] - pieceW(frame) / 2f) * drawScale;
	}

	private float bottom() {
		return frames()[frameIndex][6] * drawScale;
	}

	/**
	 * Width and height follow the current frame times drawScale, so setSize has no effect on them.
	 */
	@Override
	public float getWidth() {
		return pieceW(frames()[frameIndex]) * drawScale;
	}

	@Override
	public float getHeight() {
		return pieceH(frames()[frameIndex]) * drawScale;
	}

	@Override
	public float getOrderY() {
		// Sorts by the anchor, the point under the frames' bottom centre.
		return getY();
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor hit = super.hit(x, y, touchable);
		// Children are tested first. If touchability is required and this actor is not enabled,
		// only a child hit counts.
		if (hit != null || touchable && getTouchable() != Touchable.enabled)
			return hit;
		// Moves the point into the current frame's rectangle before the bounds test.
		x -= left();
		y -= bottom();
		return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		int[] frame = frames()[frameIndex];
		TextureRegion region = regions[frame[0]];
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float l = left(), b = bottom();
		// The origin (-l, -b) is the anchor itself, so scale and rotation pivot on it, and a
		// negative scaleX mirrors around it. The source rectangle is offset inside the region by
		// srcX and srcY.
		batch.draw(region.getTexture(), getX() + l, getY() + b, -l, -b, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(),
				region.getRegionX() + frame[1], region.getRegionY() + frame[2], pieceW(frame), pieceH(frame), false, false);
		if (getChildren().size > 0)
			super.draw(batch, parentAlpha);
	}
}
