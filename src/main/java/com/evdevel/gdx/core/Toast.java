/*
 * A floating text bubble that pops in at 110% scale and settles to normal size. It pauses, then
 * rises 60 px while fading out over 1.5 s, and removes itself. show first removes any actor named
 * "toast" from the stage root, so a new default-named toast replaces the previous one.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.layout.Group;

/**
 * 气泡
 **/
public class Toast extends Group {
	private Stage stage;

	private Toast(Stage stage, CharSequence text, boolean isbg, String skinName) {
		this.stage = stage;

		Label content = new Label(text, LoadPubAssets.skin, skinName);
		if (isbg) {
			NinePatch ninePatch = new NinePatch(LoadPubAssets.skin.getPatch("126"));
			Image backgroud = new Image(ninePatch);
			// The background is 10 px wider and 5 px taller than the label, and the group takes
			// its size; without a background the group keeps zero size.
			backgroud.setSize(content.getWidth() + 10, content.getHeight() + 5);
			setSize(backgroud.getWidth(), backgroud.getHeight());
			addActor(backgroud);
		}

		// Centres the label, raised by 4 px, e.g. a 100x20 label on a 110x25 background lands at
		// (5, 6.5); with zero size it lands at (-50, -6), centred on the group origin.
		content.setPosition((getWidth() - content.getWidth()) / 2, (getHeight() - content.getHeight()) / 2 + 4);
		addActor(content);
		setName("toast");
	}

	public static Toast makeText(Stage stage, CharSequence text, boolean isbg, String skinName) {
		return new Toast(stage, text, isbg, skinName);
	}

	public static Toast makeText(Stage stage, CharSequence text) {
		return new Toast(stage, text, true, "default");
	}

	public void show(float offx, float offy) {
		Actor actor = stage.getRoot().findActor("toast");
		if (actor != null) {
			actor.clearActions();
			actor.remove();
		}
		setPosition(offx, offy);
		setOrigin(getWidth() / 2, getHeight() / 2);
		setScale(1.1f);

		addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.sineOut), Actions.delay(.2f), Actions.parallel(Actions.moveTo(offx, offy + 60, 1.5f), Actions.alpha(0f, 1.5f)),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						remove();
					}
				})));
		stage.addActor(this);
	}

	public void show() {

		// Centred horizontally, and placed 130 px above the vertical centre of the stage.
		show((stage.getWidth() - getWidth()) / 2, (stage.getHeight() - getHeight()) / 2 + 130);
	}

	public void show(float offy, String name) {
		// A toast renamed here is not found by the later lookup for "toast", so later default
		// toasts leave it running.
		setName(name);
		show((stage.getWidth() - getWidth()) / 2, (stage.getHeight() - getHeight()) / 2 + offy);
	}
}
