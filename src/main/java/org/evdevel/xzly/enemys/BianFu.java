/*
 * Bat body: gives Enemy its arc action and a single atlas region; on death it plays
 * sound_guaidead1.
 */
package org.evdevel.xzly.enemys;

import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Enemy;

/**
 * 蝙蝠
 * 
 */
public class BianFu extends Enemy {

	public BianFu() {
		super(ArcticAction.load("arc/bianfu.arc"), LoadFightingAssets.atlas_bianfu
				.findRegion("bianfu"));
		// Set after super() returns, so subclasses keep 100 unless they assign attdis themselves.
		this.attdis = 100;
	}

	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_guaidead1);
		
	}
}
