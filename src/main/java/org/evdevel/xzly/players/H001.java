/*
 * Defines a hero on the Hero01 base. It is built from the r0 animation data and four atlas
 * regions, is mirrored horizontally, and uses attack distance 200.
 */
package org.evdevel.xzly.players;

import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Role;

//默认角色1
public class H001 extends Hero01{

	public H001() {
		super(ArcticAction.load("arc/r0.arc"), LoadPubAssets.atlas_r0.findRegion("1"),LoadPubAssets.atlas_r0.findRegion("2"),LoadPubAssets.atlas_r0.findRegion("3"),LoadPubAssets.atlas_r0.findRegion("4"));
		this.setScaleX(-1);
		rolename="吸血鬼伯爵";
		attdis=200;
	}

	@Override
	protected void fight(Role role, int framindex, int framsize) {//第4、11、20帧时攻击
		// Only frames 4, 11 and 20 call onFight, so one attack animation can land three hits; any
		// other frame does nothing.
		switch (framindex) {
		case 4:
		case 11:
		case 20:
			onFight(role);
			break;
		}
	}
}
