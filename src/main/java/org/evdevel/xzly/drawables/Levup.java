/*
 * Plays the level-up animation at half scale. When its frame index 4 comes up, it spawns a
 * floating level-up image above itself in the same group. show must be called first, because it
 * stores the group that the image is added to. Both the animation and the image remove themselves
 * when they finish.
 */
package org.evdevel.xzly.drawables;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.interfaces.Orderable;
import com.evdevel.gdx.core.layout.Group;

public class Levup extends ArcticAction{

	private Group group;

	public Levup() {
		super(load("arc/shengji.arc"), LoadPubAssets.atlas_public.findRegion("shengji"));
		drawScale = 0.5f;
	}

	public void show(float x, float y, Group group) {
		this.setPosition(x, y);
		group.addActor(this);
		this.group = group;
	}

	@Override
	protected void onActEnd(int animindex, float delta) {
		remove();
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,int framsize, boolean changed) {
		// The changed flag limits this to the update where frame 4 is first reached, giving one
		// image per pass.
		if(changed &&framindex == 4){
			final LevUpImage image = new LevUpImage(LoadPubAssets.atlas_public.findRegion("uplev"));
			// Centres the image on the animation's x and puts it 180 above. The image then shrinks
			// from scale 2 to 1.5 in 0.2 s, rises 100 while fading out over 0.8 s, and removes
			// itself.
			float offx = this.getX()-image.getWidth()/2;
			float offy = this.getY()+180;
			image.setOrigin(image.getWidth()/2,image.getHeight()/2);
			image.setScale(2);
			image.setPosition(offx, offy);
			group.addActor(image);
			image.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.2f,Interpolation.sineOut), Actions.parallel(Actions.moveTo(offx, offy+100, 0.8f),Actions.alpha(0f, 0.8f)),Actions.run(new Runnable() {
				@Override
				public void run() {
					image.remove();
				}
			})));
		}
	}
	class LevUpImage extends Image implements Orderable{

		public LevUpImage(TextureAtlas.AtlasRegion region) {
			super(region);
		}

		@Override
		public float getOrderY() {
			return 0;
		}
		
	}
}
