/*
 * Female vampire body: gives Enemy its arc action and one atlas region, sets attdis to 150, and on
 * death plays sound_guaidead2.
 */
package org.evdevel.xzly.enemys;

import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Enemy;

/**
 * 纯种吸血鬼女
 */
public class ChunZhongXiXueGuiNv extends Enemy {

	public ChunZhongXiXueGuiNv() {
		super(ArcticAction.load("arc/chunzhongnvxixuegui.arc"),
				LoadFightingAssets.atlas_chunzhongnvxixuegui
						.findRegion("chunzhongnvxixuegui"));
		this.attdis = 150;
	}

	@Override
	public void playDeadSound() {
		// The BianFu and ChunZhong bodies above play sound_guaidead1 instead.
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_guaidead2);
	}
}
