/*
 * Male vampire body: gives Enemy its arc action and one atlas region, sets attdis to 150 and plays
 * sound_guaidead1 on death.
 */
package org.evdevel.xzly.enemys;

import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Enemy;

/**
 * 纯种吸血鬼男
 * 
 */
public class ChunZhongXiXueGuiNan extends Enemy {

	public ChunZhongXiXueGuiNan() {
		super(ArcticAction.load("arc/chunzhongnanxixuegui.arc"),
				LoadFightingAssets.atlas_chunzhongnanxixuegui
						.findRegion("chunzhongnanxixuegui"));
		// 150, half again the 100 that BianFu uses.
		this.attdis = 150;
	}

	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_guaidead1);
	}
}
