/*
 * Builds one duhua effect on the source role's mubiao target, at half scale and 20 units below it,
 * sorted one unit below the target's y. It calls src.duhua with the horizontal distance at frame
 * 3.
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
 * 毒化
 * 
 */
public class JN05 extends EffectData {

	@Override
	public List<Effect> createEffect(final Role src, IWorld world) {
		List<Effect> effects = new ArrayList<Effect>();
		
		Integer mubiao = src.getMubiao();
		
		final Role des = world.findRole(mubiao);
	
		Effect effect = new Effect(ArcticAction.load("arc/duhua.arc"), LoadFightingAssets.atlas_duhua.findRegion("duhua")){
			public void initialize() {
				if(src.getScaleX() > 0)
					setScaleX(-1);
			}

			@Override
			protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
				if(framindex == 3 && changed){
					src.duhua(des, dis(des), data);
				}
			}

			@Override
			public void setPos() {
				// For a target at (300, 200) the effect is placed at (300, 180).
				setPosition(des.getX(), des.getY()-20);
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
		// Shares sound_jianghua with JN04.
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_jianghua);
	}
}
