/*
 * Builds one effect on the source role's mubiao target. The poxiao animation sits 20 units above
 * the target at half scale and calls src.kuangluan with their horizontal distance when frame 2 is
 * reached.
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
 * 狂乱
 * 
 */
public class JN02 extends EffectData {

	@Override
	public List<Effect> createEffect(final Role src, IWorld world) {
		List<Effect> effects = new ArrayList<Effect>();
		
		Integer mubiao = src.getMubiao();
		
		final Role des = world.findRole(mubiao);
	
		Effect effect = new Effect(ArcticAction.load("arc/poxiao.arc"), LoadFightingAssets.atlas_poxiao.findRegion("poxiao")){
			public void initialize() {
				if(src.getScaleX() > 0)
					setScaleX(-1);
			}

			@Override
			protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
				if(framindex == 2 && changed){
					src.kuangluan(des, dis(des), data);
				}
			}

			@Override
			public void setPos() {
				setPosition(des.getX(), des.getY()+20);
			}
			
			@Override
			public float getOrderY() {
				// The sort key moves with the animation. For a target at y 200, frames 0 to 2 give
				// 199 and frame 3 onward gives 201, so the key crosses the target's own y after
				// frame 2.
				return frameIndex < 3 ?des.getY()-1 : des.getY()+1;
			}
		};
		effect.drawScale = 0.5f;
		effects.add(effect);
		return effects;
	}


	@Override
	public void playSkillSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_poxiao);
	}
}
