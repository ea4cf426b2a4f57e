/*
 * NPC 阿尔瓦, built from the aerwa action file and one npc atlas region, placed at (500, 180) with a
 * fixed conversation line.
 */
package org.evdevel.xzly.npc;

import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.NPC;

/*
 * 阿尔瓦
 */
public class N206 extends NPC {

	public N206() {
		// The npc atlas must already be loaded, because the aerwa region is fetched during
		// construction.
		super(ArcticAction.load("arc/aerwa.arc"), LoadHomeAssets.atlas_npc.findRegion("aerwa"));
		this.drawScale = .5f;
		this.rolename="阿尔瓦";
		this.setPosition(500, 180f);
	}

	@Override
	public String getDefaultConversation() {
		return "我能看到死亡的颜色......可是你们相信么......";
	}

	@Override
	public String getImageName() {
		return "aerwa";
	}

}
