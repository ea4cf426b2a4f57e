/*
 * Builds one shizizuzhou effect on the source role's mubiao target at half scale, 60 units below
 * it. It calls src.jineng with the horizontal distance at frame 5.
 */
package org.evdevel.xzly.effects;

import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.interfaces.IWorld;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.xzly.datas.EffectData;
import org.evdevel.xzly.roles.Role;

public class JN13 extends EffectData {

	@Override
	public List<Effect> createEffect(final Role src, IWorld world) {
		List<Effect> effects = new ArrayList<Effect>();
		
		Integer mubiao = src.getMubiao();
		
		final Role des = world.findRole(mubiao);
	
		Effect effect = new Effect(ArcticAction.load("arc/shizizuzhou.arc"), LoadFightingAssets.atlas_shizizuzhou.findRegion("shizizuzhou")){
			public void initialize() {
				if(src.getScaleX() > 0)
					setScaleX(-1);
			}

			@Override
			protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
				if(framindex == 5 && changed){
					src.jineng(des, dis(des), data);
				}
			}

			@Override
			public void setPos() {
				// For a target at (300, 200) the effect is placed at (300, 140).
				setPosition(des.getX(), des.getY()-60);
			}
			
			@Override
			public float getOrderY() {
				// The sort key sits one above the target's y, for example 201 for y 200. This is
				// the reverse of the minus-one key most of these effects use.
				return des.getY()+1;
			}
		};
		effect.drawScale = 0.5f;
		effects.add(effect);
		return effects;
	}


	@Override
	public void playSkillSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_shizi);
	}
}
