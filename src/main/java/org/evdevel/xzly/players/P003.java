/*
 * Defines a hero on Hero03 from the p2 animation data and three atlas regions. It sets drawScale
 * to 0.5, mirrors the sprite, and lowers attack distance to 200. onFight fires on attack frames 5,
 * 11 and 17.
 */
package org.evdevel.xzly.players;

import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Role;

/**
 * 猎人
 */
public class P003 extends Hero03{

	public P003() {
		super(ArcticAction.load("arc/p2.arc"), LoadPubAssets.atlas_p2.findRegion("1"),LoadPubAssets.atlas_p2.findRegion("2"),LoadPubAssets.atlas_p2.findRegion("3"));
		this.drawScale=0.5f;
		this.setScaleX(-1);
		rolename="亚瑟";
		attdis=200;
	}
	@Override
	protected void fight(Role role, int framindex, int framsize) {
		switch (framindex) {
		case 5:
		case 11:
		case 17:
			onFight(role);
			break;
		}
	}

}
