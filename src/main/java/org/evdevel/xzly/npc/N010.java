/*
 * NPC 传送门, built from the chuansong action file and the chuan npc region; the constructor sets no
 * position.
 */
package org.evdevel.xzly.npc;

import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.NPC;

public class N010 extends NPC {

	public N010() {
		super(ArcticAction.load("arc/chuansong.arc"),LoadHomeAssets.atlas_npc.findRegion("chuan"));
		this.drawScale = .5f;
		this.rolename = "传送门";
	}

	@Override
	public String getDefaultConversation() {
		
		// Returns null instead of text, so callers must handle a missing conversation line.
		return null;
	}

	@Override
	public String getImageName() {
		return "aerwa";
	}

}
