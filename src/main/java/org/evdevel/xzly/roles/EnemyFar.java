/*
 * Ranged monster base. After Enemy's setup it switches the fight mode to Fight.Far, raises the
 * attack distance to 400, and plays the second set of enemy attack and death sounds.
 */
package org.evdevel.xzly.roles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

/**
 * 远程攻击类怪物
 * 
 */
public class EnemyFar extends Enemy{

	public EnemyFar(ArcticAction.Anim[] anims, TextureRegion... textureRegions) {
		super(anims, textureRegions);
		fight=Fight.Far;
		attdis=400;
	}
	@Override
	public void playAttSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_direngongji2);
	}
	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_guaidead2);
	}

}
