/*
 * Elite vampire body: gives Enemy its arc action plus four atlas regions named 1 to 4, sets attdis
 * to 100 and plays sound_guaidead1 on death.
 */
package org.evdevel.xzly.enemys;

import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Enemy;

/**
 * 纯种精英吸血鬼
 * 
 */
public class ChunZhongJingYingXiXueGui extends Enemy {

	public ChunZhongJingYingXiXueGui() {
		// The regions go in name order 1 to 4, and findRegion runs again for every new instance.
		super(
				ArcticAction.load("arc/chunzhongjingyingxixuegui.arc"),
				LoadFightingAssets.atlas_chunzhongjingyingxixuegui.findRegion("1"),
				LoadFightingAssets.atlas_chunzhongjingyingxixuegui.findRegion("2"),
				LoadFightingAssets.atlas_chunzhongjingyingxixuegui.findRegion("3"),
				LoadFightingAssets.atlas_chunzhongjingyingxixuegui.findRegion("4")
				);
		this.attdis = 100;
	}

	@Override
	public void playDeadSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_guaidead1);
	}

	
}
