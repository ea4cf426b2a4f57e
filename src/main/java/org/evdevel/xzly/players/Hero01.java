/*
 * Base for heroes built directly on Player rather than PlayerFar. It passes the animations and
 * texture regions straight to Player and overrides the attack and death sounds, which play from
 * the shared sound pool.
 */
package org.evdevel.xzly.players;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Player;

//武士
public class Hero01 extends Player{
	public Hero01(ArcticAction.Anim[] anims, TextureRegion... textureRegions) {
		super(anims, textureRegions);
	}

	@Override
	public void playAttSound(){
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_jingongji2);
	}
	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_zhudead1);
	}
	
}
