/*
 * Builds one effect for a single target. The source role's mubiao is resolved through the world,
 * and the jiyue animation is placed on that target at half draw scale. Partway through the
 * animation it applies src.jineng with the horizontal distance between them. playSkillSound is a
 * separate call for the matching sound.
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

/**
 * 技能1
 * 
 */
public class JN01 extends EffectData {

	@Override
	public List<Effect> createEffect(final Role src, IWorld world) {
		List<Effect> effects = new ArrayList<Effect>();
		
		Integer mubiao = src.getMubiao();
		
		final Role des = world.findRole(mubiao);
	
		Effect effect = new Effect(ArcticAction.load("arc/jiyue.arc"), LoadFightingAssets.atlas_jiyue.findRegion("jiyue")){
			public void initialize() {
				// Mirrors the effect with scaleX -1 whenever src has positive scaleX.
				if(src.getScaleX() > 0)
					setScaleX(-1);
			}

			@Override
			protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
				if(framindex == 6 && changed){
					src.jineng(des, dis(des), data);
				}
			}

			@Override
			public void setPos() {
				setPosition(des.getX(), des.getY());
			}
		};
		effect.drawScale = 0.5f;
		effects.add(effect);
		return effects;
	}


	@Override
	public void playSkillSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_jiyue);
	}
}
