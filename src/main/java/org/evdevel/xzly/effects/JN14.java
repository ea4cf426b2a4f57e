/*
 * Builds one juewangzhisheng effect per role on the side opposing src, each starting 100 units
 * above its role at half scale. Each follows that role's x on every update and calls src.jineng on
 * it at frame 3. An empty opposing side gives an empty list.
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

public class JN14 extends EffectData {

	@Override
	public List<Effect> createEffect(final Role src, IWorld world) {
		List<Effect> effects = new ArrayList<Effect>();
		
		// Sources with role PLAYER hit ENEMY roles; any other role hits PLAYER roles.
		List<Role> roles = world.findRoles(src.getRole() == Role.PLAYER ? Role.ENEMY : Role.PLAYER);
		
		for(int i=0; i<roles.size();i++){
			final Role des = roles.get(i);
			Effect effect = new Effect(ArcticAction.load("arc/juewangzhisheng.arc"), LoadFightingAssets.atlas_juewangzhisheng.findRegion("juewangzhisheng")){
				@Override
				public void initialize() {
					if(src.getScaleX() > 0)
						setScaleX(-1);
				}
				
				@Override
				protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
					// Tracks des horizontally before the frame check, so dis(des) at frame 3 is
					// taken just after this effect's x is set to des's x.
					setX(des.getX());
					if(framindex == 3 && changed){
						src.jineng(des, dis(des), data);
					}
				}
				
				@Override
				public void setPos() {
					setPosition(des.getX(), des.getY()+100);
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
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_juewang);
	}
}
