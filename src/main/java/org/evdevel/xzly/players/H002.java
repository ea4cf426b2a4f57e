/*
 * Defines a hero on the ranged Hero02 base, built from the r1 animation data and three atlas
 * regions and mirrored horizontally. It keeps the attack distance of 400 that PlayerFar sets.
 */
package org.evdevel.xzly.players;

import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Role;

//默认角色一
public class H002 extends Hero02{

	public H002() {
		super(ArcticAction.load("arc/r1.arc"), LoadPubAssets.atlas_r1.findRegion("1"),LoadPubAssets.atlas_r1.findRegion("2"),LoadPubAssets.atlas_r1.findRegion("3"));
		this.setScaleX(-1);
		rolename="混血少女";
	}

	@Override
	protected void fight(Role role, int framindex, int framsize) {//第6帧时攻击
		// Frames other than 6 do nothing, so each attack animation lands one hit.
		switch (framindex) {
		case 6:
			onFight(role);
			break;
		}
	}
}
