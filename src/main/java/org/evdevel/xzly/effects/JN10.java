/*
 * Builds one langhao effect on the source role's mubiao target at half scale, sorted one unit
 * below the target's y. It calls src.xuanyun with the horizontal distance at frame 4.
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
 * 狼嚎
 * 
 */
public class JN10 extends EffectData {

	@Override
	public List<Effect> createEffect(final Role src, IWorld world) {
		List<Effect> effects = new ArrayList<Effect>();
		
		Integer mubiao = src.getMubiao();
		
		final Role des = world.findRole(mubiao);
	
		Effect effect = new Effect(ArcticAction.load("arc/langhao.arc"), LoadFightingAssets.atlas_langhao.findRegion("langhao")){
			public void initialize() {
				if(src.getScaleX() > 0)
					setScaleX(-1);
			}

			@Override
			protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
				// Needs both framindex 4 and changed; other updates do nothing here.
				if(framindex == 4 && changed){
					src.xuanyun(des, dis(des), data);
				}
			}

			@Override
			public void setPos() {
				// Offset left and down from the target: for a target at (300, 200) the effect sits
				// at (250, 180).
				setPosition(des.getX()-50, des.getY()-20);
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
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_langhao);
	}
}
