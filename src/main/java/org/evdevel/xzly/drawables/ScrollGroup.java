/*
 * Stacks children top-down, clips their drawing to its bounds and scrolls them with one-second
 * move actions. setNum sets the size and clip area, layout stacks the children and slides them in,
 * and up and down shift them.
 */
package org.evdevel.xzly.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.evdevel.gdx.core.layout.Group;

/**
 * 滚动Group
 * 
 */
public class ScrollGroup extends Group {
	private float layoutHeight, maxWidth;// 总高度
	public int margin = 2;

	private final Rectangle widgetAreaBounds = new Rectangle();
	private final Rectangle scissorBounds = new Rectangle();
	int stepsUp = 0;

	public ScrollGroup() {
	}

	public void layout() {
		// Stacking starts at height plus margin/2 (int division, 1 for margin 2); e.g. height 100
		// and two 30-high children land at 69 and 37, the total becomes 64, so they start at 133
		// and 101 and slide down to 69 and 37.
		layoutHeight = getHeight() + margin / 2;
		for (Actor a : getChildren()) {
			if (a.getWidth()>maxWidth) {
				maxWidth = a.getWidth();
			}
			layoutHeight -= a.getHeight() + margin;
			a.setY(layoutHeight);
		}
		layoutHeight = getHeight() - layoutHeight + margin / 2;
		setWidth(maxWidth);

		for (Actor a : getChildren()) {
			a.setY(a.getY() + layoutHeight);
			a.addAction(Actions.moveBy(0, -layoutHeight, 1, Interpolation.circleOut));
		}
	}

	public void up() {
		// stepsUp counts steps scrolled up. At most 3 up steps are allowed, and down returns to 0.
		if (stepsUp <= 2) {
			stepsUp += 1;
			for (Actor a : getChildren()) {
				a.addAction(Actions.moveBy(0, a.getHeight() + margin, 1, Interpolation.circle));
			}
		}
	}

	public void down() {
		if (stepsUp >= 1) {
			stepsUp -= 1;
			for (Actor a : getChildren()) {
				a.addAction(Actions.moveBy(0, -a.getHeight() - margin, 1, Interpolation.circle));
			}
		}
	}

	@Override
	public boolean addListener(EventListener listener) {
		return super.addListener(listener);
	}

	public void setNum(int num) {
		float height = 0;
		float width = 0;
		// num must not exceed the child count, or get fails.
		for (int j = 0; j < num; j++) {
			height += getChildren().get(j).getHeight()+margin;
			width = Math.max(width, getChildren().get(j).getWidth());
		}
		setSize(width, height);
		widgetAreaBounds.set(0, 0, getWidth(), getHeight());
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Points outside the group are refused, so children scrolled out of view cannot be
		// touched.
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())
			return null;
		return super.hit(x, y, touchable);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		getStage().calculateScissors(widgetAreaBounds, scissorBounds);
		// Children draw only if the screen-space scissor is pushed, which fails for an empty area,
		// and it is popped afterwards to restore clipping.
		if (ScissorStack.pushScissors(scissorBounds)) {
			super.drawChildren(batch, parentAlpha);
			ScissorStack.popScissors();
		}
	}

}
