/*
 * Scene2D group drawn through its own orthographic camera. draw switches the batch to the camera's
 * projection, lays the background regions side by side from the group's x, draws the sorted
 * children, then restores the projection it found. Scrolling means moving camera.position; the
 * view size is fixed at construction.
 */
package org.evdevel.xzly.drawables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.interfaces.Orderable;
import com.evdevel.gdx.core.layout.Group;

import java.util.Comparator;

/**
 * 可滚动的场景层: 背景图左右相接(按视图高度缩放), 子角色通过 camera 绘制,
 * 每帧按 Orderable.getOrderY() 从大到小排序(y 小的在前面). 触摸坐标不做相机换算.
 */
public class CameraArea extends Group {

	private static final Comparator<Actor> ORDER = new Comparator<Actor>() {
		@Override
		public int compare(Actor a, Actor b) {
			// The arguments are reversed for descending order, so the actor with the largest order
			// Y is drawn first and lower actors end up on top.
			return Float.compare(orderY(b), orderY(a));
		}
	};

	public OrthographicCamera camera = new OrthographicCamera();
	/** 视图宽度 */
	public float w;
	private TextureRegion[] backgrounds;
	private final Matrix4 projection = new Matrix4();

	public CameraArea(float w, float h, TextureRegion... backgrounds) {
		this.w = w;
		this.backgrounds = backgrounds;
		float width = 0;
		for (TextureRegion r : backgrounds)
			width += r.getRegionWidth() * h / r.getRegionHeight();
		// The group is never narrower than the view, even with no backgrounds.
		setSize(Math.max(width, w), h);
		setTransform(false);
		// 视图从左边开始; 矩阵在 draw 里 update
		camera.viewportWidth = w;
		camera.viewportHeight = h;
		camera.position.set(w / 2, h / 2, 0);
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	private static float orderY(Actor a) {
		return a instanceof Orderable ? ((Orderable) a).getOrderY() : a.getY();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		camera.update();
		// The caller's projection is saved so whatever draws after this group uses it again.
		projection.set(batch.getProjectionMatrix());
		batch.setProjectionMatrix(camera.combined);
		Color c = getColor();
		// Tints the backgrounds with the group's color times the parent's alpha.
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float x = getX();
		for (TextureRegion r : backgrounds) {
			float rw = r.getRegionWidth() * getHeight() / r.getRegionHeight();
			batch.draw(r, x, getY(), rw, getHeight());
			x += rw;
		}
		drawChildren(batch, parentAlpha);
		batch.setProjectionMatrix(projection);
	}

	/** 每帧重新排序: getOrderY 大的先画 */
	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		getChildren().sort(ORDER);
		super.drawChildren(batch, parentAlpha);
	}
}
