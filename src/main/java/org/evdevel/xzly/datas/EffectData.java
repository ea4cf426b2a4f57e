/*
 * Base for skill effects: create builds a subclass by reflection, setData stores its one float,
 * and subclasses turn a role and world into effects.
 */
package org.evdevel.xzly.datas;

import com.evdevel.gdx.core.interfaces.IWorld;

import java.util.List;

import org.evdevel.xzly.effects.Effect;
import org.evdevel.xzly.roles.Role;

public abstract class EffectData {
	protected float data;
	
	public static EffectData create(String code){
		Class<?> clz = null ;
		EffectData effectData=null;
		try {
			// The code must be a simple class name in the effects package with a public
			// no-argument constructor.
			clz = Class.forName("org.evdevel.xzly.effects."+code);
			effectData = (EffectData) clz.newInstance();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return effectData;
	}
	
	

	public void setData(float data) {
		this.data = data;
	}



	public void playSkillSound(){
		
	}
	
	public abstract List<Effect> createEffect(Role role,IWorld iWord);
}
