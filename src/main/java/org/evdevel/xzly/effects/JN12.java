/*
 * Builds one baisexiezouqu effect per role on the side opposing src, each using regions 1 and 2.
 * Each is placed 20 units below its own role at half scale and calls src.jineng on that role at
 * frame 3. The returned list has one entry per opposing role and is empty when there are none.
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
 * 白色协奏曲
 * 
 */
public class JN12 extends EffectData {

	@Override
	public List<Effect> createEffect(final Role src, IWorld world) {
		List<Effect> effects = new ArrayList<Effect>();
		
		// PLAYER sources target ENEMY roles; every other source role targets PLAYER roles.
		List<Role> roles = world.findRoles(src.getRole() == Role.PLAYER ? Role.ENEMY : Role.PLAYER);
		
		for(int i=0; i<roles.size();i++){
			// A fresh final variable per iteration binds each effect to its own role.
			final Role des = roles.get(i);
			Effect effect = new Effect(ArcticAction.load("arc/baisexiezouqu.arc"), LoadFightingAssets.atlas_baisexiezouqu.findRegion("1"), LoadFightingAssets.atlas_baisexiezouqu.findRegion("2")){
			
				@Override
				public void initialize() {
					if(src.getScaleX() > 0)
						setScaleX(-1);
				}
	
				@Override
				protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
					if(framindex == 3 && changed){
						src.jineng(des, dis(des), data);
					}
				}
	
				@Override
				public void setPos() {
					setPosition(des.getX(), des.getY()- 20);
				}
				
				@Override
				public float getOrderY() {
					return des.getY()-1;
				}
			};
			effect.drawScale = 0.5f;
			effects.add(effect);
		}
		
		
		return effects;
	}

	@Override
	public void playSkillSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_baiye);
	}
}
