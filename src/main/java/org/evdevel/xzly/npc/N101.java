/*
 * NPC 亚瑟, built from the p2 action file and three p2 atlas regions, with one fixed conversation
 * line and image name.
 */
package org.evdevel.xzly.npc;

import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.NPC;

public class N101 extends NPC {
	public N101(){
		// The p2 atlas must be loaded beforehand, because its three regions are looked up here.
		super(ArcticAction.load("arc/p2.arc"), LoadPubAssets.atlas_p2.findRegion("1"),LoadPubAssets.atlas_p2.findRegion("2"),LoadPubAssets.atlas_p2.findRegion("3"));
		this.drawScale = .5f;
		this.rolename="亚瑟";
		this.setPosition(270f, 190f);
	}
	@Override
	public String getDefaultConversation() {
		return "希望你能拯救这个小镇，勿使其永堕黑暗。";
	}

	@Override
	public String getImageName() {
		return "bp003";
	}

}
