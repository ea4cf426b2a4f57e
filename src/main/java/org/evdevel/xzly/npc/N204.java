/*
 * NPC 罗兰, built from the p1 action file and a single p1 atlas region, with a fixed conversation
 * line.
 */
package org.evdevel.xzly.npc;

import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.NPC;

public class N204 extends NPC {
	
	public N204(){
		// The p1 atlas must be loaded before construction, as region 1 is looked up here.
		super(ArcticAction.load("arc/p1.arc"), LoadPubAssets.atlas_p1.findRegion("1"));
		this.drawScale = .5f;
		this.rolename="罗兰";
		this.setPosition(960, 180f);
	}
	
	@Override
	public String getDefaultConversation() {
		return "当红目睁开的刹那，即是觉醒之时。";
	}

	@Override
	public String getImageName() {
		return "bp002";
	}
	
}
