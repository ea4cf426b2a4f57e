/*
 * A name label that tracks a Role, redrawn each frame at fixed offsets from the role's position.
 */
package org.evdevel.xzly.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.interfaces.Orderable;

import org.evdevel.xzly.roles.Role;

public class RoleNameFrame extends Label implements Orderable {

	private Role src;
	private float dy;
	private float dx;

	public RoleNameFrame(CharSequence text, Skin skin, Role src,float scale) {
		super(text, skin);
		this.src = src;
		setFontScale(0.8f);
		// Offsets are fixed here: role height 100 at scale 1 gives dy 95, and draw sets the label
		// 10 lower, at role y plus 85.
		dy = src.getHeight()*scale-5;
		dx = -getWidth() / 2 + 20;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		setPosition(src.getX() + dx, src.getY() + dy-10);
		super.draw(batch, parentAlpha);

	}


	@Override
	public float getOrderY() {
		return 0;
	}

}
