/*
 * NPC 爱丽丝, built from the ailisi action file and one npc atlas region, placed at (1420, 180) with
 * a fixed conversation line.
 */
package org.evdevel.xzly.npc;

import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.NPC;

public class N202 extends NPC {

	public N202() {
		// The npc atlas must be loaded before this constructor runs.
		super(ArcticAction.load("arc/ailisi.arc"), LoadHomeAssets.atlas_npc.findRegion("ailisi"));
		this.drawScale = .5f;
		this.rolename="爱丽丝";
		this.setPosition(1420, 180f);
	}

	@Override
	public String getDefaultConversation() {
		return "克莱门汀小姐以前最喜欢吃鲍比做的牛排。";
	}

	@Override
	public String getImageName() {
		return "ailisi";
	}

}
