/*
 * Bat-king body: gives Enemy its arc action and atlas regions 1 and 2, sets attdis to 150, and
 * leaves playDeadSound to Enemy.
 */
package org.evdevel.xzly.enemys;

import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Enemy;

/**
 * 毒蝠王
 * 
 */
public class DuFuWang extends Enemy {

	public DuFuWang() {
		super(ArcticAction.load("arc/dufuwang.arc"), LoadFightingAssets.atlas_dufuwang
				.findRegion("1"), LoadFightingAssets.atlas_dufuwang.findRegion("2"));
		this.attdis = 150;
	}

}
