/*
 * NPC 巴铎, built from the baduo action file and one npc atlas region, with a fixed conversation
 * line.
 */
package org.evdevel.xzly.npc;

import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.NPC;

/*
 * 巴铎
 */
public class N003 extends NPC {

	public N003() {
		// The npc atlas must be loaded first, since the region is looked up here.
		super(ArcticAction.load("arc/baduo.arc"), LoadHomeAssets.atlas_npc.findRegion("baduo"));
		this.drawScale = .5f;
		this.rolename="巴铎";
		this.setPosition(730, 180f);
	}

	@Override
	public String getDefaultConversation() {
		return "每个人都有自己的秘密，但从不会对人说。";
	}

	@Override
	public String getImageName() {
		return "baduo";
	}

}
