/*
 * Ranged hero base. After Player's setup it switches the fight mode to Fight.Far and sets the
 * attack distance to 400.
 */
package org.evdevel.xzly.roles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evdevel.gdx.core.editor.ArcticAction;

/**
 * 远程攻击类玩家
 * 
 */
public class PlayerFar extends Player{

	public PlayerFar(ArcticAction.Anim[] anims, TextureRegion... textureRegions) {
		super(anims, textureRegions);
		fight=Fight.Far;
		attdis=400;
	}

}
