/*
 * Draws a role's hit points as a progress bar, reading hp and maxhp straight from the role. Each
 * draw calls cycle, which animates the bar toward the new percentage only when hp differs from the
 * last value seen.
 */
package org.evdevel.xzly.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.ui.Progress;

import org.evdevel.xzly.roles.Role;

public class HPSprite extends Progress {
	protected Role src;
	protected float last;
	

	public HPSprite(Role role,String style){
		super(LoadPubAssets.skin,style);
		this.src = role;
		initialize();
	}
	public void initialize(){
		last = src.hp;
		// This raises maxhp on the role itself: hp 150 with maxhp 120 makes maxhp 150, so the bar
		// starts at 100.
		if(src.maxhp<src.hp)
			src.maxhp = src.hp;
		this.setPercent(src.hp / src.maxhp * 100);
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		cycle();
		super.draw(batch, parentAlpha);
	}
	public void cycle(){
		if(last!=src.hp){
			last = src.hp;
			processTo(src.hp / src.maxhp * 100);
		}
	}
}
