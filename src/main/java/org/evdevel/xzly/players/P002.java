/*
 * Defines a ranged hero on Hero02 from the p1 animation data and a single atlas region. It sets
 * drawScale to 0.5, mirrors the sprite, and calls onFight on attack frame 7.
 */
package org.evdevel.xzly.players;

import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Role;

/**
 * 辅助
 * 
 */
public class P002 extends Hero02{

	public P002() {
		super(ArcticAction.load("arc/p1.arc"), LoadPubAssets.atlas_p1.findRegion("1"));
		this.drawScale=0.5f;
		this.setScaleX(-1);
		rolename="罗兰";
	}

	@Override
	protected void fight(Role role, int framindex, int framsize) {//第7帧时攻击
		switch (framindex) {
		case 7:
			onFight(role);
			break;
		}
	}
}
