/*
 * Base for hunter heroes built on Player. It forwards the constructor arguments unchanged and
 * overrides only the sounds, using the same attack and death sounds as Hero01.
 */
package org.evdevel.xzly.players;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Player;

//猎人
public class Hero03 extends Player{

	public Hero03(ArcticAction.Anim[] anims, TextureRegion... textureRegions) {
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
