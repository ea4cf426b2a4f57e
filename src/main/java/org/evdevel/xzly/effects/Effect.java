/*
 * Base actor for skill animations: it ignores touch input, runs the overridable initialize hook
 * from its constructor, and removes itself from its parent when an animation ends.
 */
package org.evdevel.xzly.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.gdx.core.editor.ArcticAction;

import org.evdevel.xzly.roles.Role;

public class Effect extends ArcticAction {
	public Effect(Anim[] anims, TextureRegion... frams) {
		super(anims, frams);
		setTouchable(Touchable.disabled);
		initialize();
	}
	
	public void initialize(){
		
	}
	
	@Override
	protected void onActEnd(int animindex, float delta) {
		this.remove();
	}
	
	
	
	public void playSound(){
		
	}
	
	public void setPos(){
		
	}
	
	/**
	 * Horizontal gap only: x 120 against x 80 gives 40.
	 */
	public float dis(Role role){
		return Math.abs(getX() - role.getX());
	}
}
