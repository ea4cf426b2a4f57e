/*
 * Builds one zhiliao effect on the source role itself, 50 units above it at half scale and sorted
 * one unit below src's y. It calls src.zhiliao with data at frame 4 and follows src's x.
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
 * 治疗
 * 
 */
public class JN08 extends EffectData {

	@Override
	public List<Effect> createEffect(final Role src, IWorld world) {
		List<Effect> effects = new ArrayList<Effect>();
	
		Effect effect = new Effect(ArcticAction.load("arc/zhiliao.arc"), LoadFightingAssets.atlas_zhiliao.findRegion("zhiliao")){
			public void initialize() {
				if(src.getScaleX() > 0)
					setScaleX(-1);
			}

			@Override
			protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
				if(framindex == 4 && changed){
					src.zhiliao(data);
				}
				// Applied after the frame check on each update, so src's x is tracked for the
				// whole animation while y stays where setPos put it.
				setX(src.getX());
			}

			@Override
			public void setPos() {
				setPosition(src.getX(), src.getY()+50);	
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
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_zhiliao);
	}
}
