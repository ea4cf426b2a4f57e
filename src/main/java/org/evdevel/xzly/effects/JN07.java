/*
 * Builds one shouhuzhidun effect on the source role itself rather than on a target, so no world
 * lookup is made. The effect starts 100 units above src and follows src's x on every update. It
 * calls src.tigaofangyuli once frame 0 is reached with changed set.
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
 * 守护之盾
 * 
 */
public class JN07 extends EffectData {

	@Override
	public List<Effect> createEffect(final Role src, IWorld world) {
		List<Effect> effects = new ArrayList<Effect>();
		
		Effect effect = new Effect(ArcticAction.load("arc/shouhuzhidun.arc"), LoadFightingAssets.atlas_shouhuzhidun.findRegion("shouhuzhidun")){
			public void initialize() {
				if(src.getScaleX() > 0)
					setScaleX(-1);
			}

			@Override
			protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
				// Runs before the frame check on each update, so the effect tracks src
				// horizontally while its y stays where setPos put it.
				setX(src.getX());
				if(framindex == 0  && changed){
					src.tigaofangyuli(data);
				}
			}

			@Override
			public void setPos() {
				setPosition(src.getX(), src.getY()+100);	
			}
			
			@Override
			public float getOrderY() {
				return src.getY()-1;
			}
		};
		effect.drawScale = 0.5f;
		effects.add(effect);
		return effects;
	}


	@Override
	public void playSkillSound() {
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_shouhu);
	}
}
