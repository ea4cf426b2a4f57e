/*
 * Builds one jianghua effect on the source role's mubiao target, at half scale and 20 units above
 * it, sorted one unit below the target's y.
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
 * 石化
 * 
 */
public class JN04 extends EffectData {

	@Override
	public List<Effect> createEffect(final Role src, IWorld world) {
		List<Effect> effects = new ArrayList<Effect>();
		
		Integer mubiao = src.getMubiao();
		
		final Role des = world.findRole(mubiao);
	
		Effect effect = new Effect(ArcticAction.load("arc/jianghua.arc"), LoadFightingAssets.atlas_jianghua.findRegion("jianghua")){
			public void initialize() {
				if(src.getScaleX() > 0)
					setScaleX(-1);
			}

			@Override
			protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
				// src.shihua runs only on an update where framindex is 2 and changed is set. It
				// receives dis(des), the absolute x gap between this effect and des at that
				// moment.
				if(framindex == 2 && changed){
					src.shihua(des, dis(des), data);
				}
			}

			@Override
			public void setPos() {
				// For a target at (300, 200) the effect sits at (300, 220).
				setPosition(des.getX(), des.getY()+20);
			}
			
			@Override
			public float getOrderY() {
				return des.getY()-1;
			}
		};
		effect.drawScale = 0.5f;
		effects.add(effect);
		return effects;
	}


	@Override
	public void playSkillSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_jianghua);
	}

}
