/*
 * NPC 鲍比, built from the baobi action file and one npc atlas region, placed at (1190, 180) with a
 * fixed conversation line.
 */
package org.evdevel.xzly.npc;

import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.NPC;

/*
 * 鲍比
 */
public class N005 extends NPC {

	public N005() {
		// The npc atlas must already be loaded when this runs, since the region is fetched here.
		super(ArcticAction.load("arc/baobi.arc"), LoadHomeAssets.atlas_npc.findRegion("baobi"));
		this.drawScale = .5f;
		this.rolename="鲍比";
		this.setPosition(1190, 180f);
	}

	@Override
	public String getDefaultConversation() {
		return "我现在没有心情做什么美食，除非可以毒死那些该死的吸血鬼！";
	}

	@Override
	public String getImageName() {
		return "baobi";
	}

}
