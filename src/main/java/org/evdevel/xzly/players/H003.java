/*
 * Defines a hero on the Hero03 base that has its own skill handling. On skill frames 0, 14 and 23,
 * onSkill searches the world's enemies and strikes the first one within 200, or shows a blue miss
 * label. Normal attacks call onFight on frames 5, 9 and 15.
 */
package org.evdevel.xzly.players;

import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import java.util.List;

import org.evdevel.xzly.roles.Role;

/**
 * 默认角色二
 */
public class H003 extends Hero03 {

	public H003() {
		super(ArcticAction.load("arc/r2.arc"), LoadPubAssets.atlas_r2.findRegion("1"),
				LoadPubAssets.atlas_r2.findRegion("2"),LoadPubAssets.atlas_r2.findRegion("3")
				,LoadPubAssets.atlas_r2.findRegion("4"));
		this.setScaleX(-1);
		rolename="吸血鬼猎人";
		attdis=200;
	}

	@Override
	public void onSkill(int framindex, int framsize) {
		switch (framindex) {
		case 14:
		case 0:
		case 23:
			List<Role> roles = world.findRoles(Role.ENEMY);
			Role r = null;
			for (Role ro : roles) {
				if (dis(ro) <= 200) {// 攻击距离 200
					r = ro;
					break;// 只攻击距离内的一个怪物
				}
			}
			if (r != null) {
				onFight(r);
			}else{
				// One miss label when no role is in range.
				world.dropBlood(getX(), getY()+this.getHeight()-20, "未命中", "blue");
			}
			break;
		default:
			break;
		}
		// This runs on every skill frame, including the three hit frames, so the parent's skill
		// behaviour is kept.
		super.onSkill(framindex, framsize);
	}

	@Override
	protected void fight(Role role, int framindex, int framsize) {// 第5、9、15帧时攻击
		switch (framindex) {
		case 9:
		case 15:
		case 5:
			onFight(role);
		}
	}
}
