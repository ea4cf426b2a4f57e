/*
 * NPC 路易, built from the luyi action file and three regions of the luyi atlas, placed at (1690,
 * 170) with a fixed conversation line.
 */
package org.evdevel.xzly.npc;

import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.NPC;

/*
 * 路易
 */
public class N207 extends NPC {

	public N207() {
		// The luyi atlas must already be loaded, because regions 1, 2 and 3 are looked up during
		// construction.
		super(ArcticAction.load("arc/luyi.arc"), LoadHomeAssets.atlas_luyi.findRegion("1"),LoadHomeAssets.atlas_luyi.findRegion("2"),LoadHomeAssets.atlas_luyi.findRegion("3"));
		this.drawScale = .5f;
		this.rolename="路易";
		this.setPosition(1690, 170f);
	}


	@Override
	public String getDefaultConversation() {
		return "我想上帝已经放弃了整个世界，再也没有谁能救赎我们！";
	}

	@Override
	public String getImageName() {
		return "luyi";
	}
}
