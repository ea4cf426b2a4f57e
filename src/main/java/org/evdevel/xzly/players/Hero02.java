/*
 * Base for ranged heroes on PlayerFar, which sets far fighting with attack distance 400. It passes
 * the constructor arguments through and only swaps in its own attack and death sounds.
 */
package org.evdevel.xzly.players;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.PlayerFar;

//辅助
public class Hero02 extends PlayerFar{

	public Hero02(ArcticAction.Anim[] anims, TextureRegion... textureRegions) {
		super(anims, textureRegions);
	}

	@Override
	public void playAttSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_yuangongji1);
	}
	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_zhudead2);
	}

}
