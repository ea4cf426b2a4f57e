/*
 * Button whose alpha fades to 0.4 over half a second and back to 1 over half a second, repeating
 * forever.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * 闪烁的按钮: 透明度在 1 与 0.4 之间往复
 */
public class FlashButton extends TextImageButton {

	public FlashButton(TextureRegion region, Skin skin) {
		super(region, skin);
		addAction(Actions.forever(Actions.sequence(Actions.alpha(0.4f, 0.5f), Actions.alpha(1, 0.5f))));
	}
}
