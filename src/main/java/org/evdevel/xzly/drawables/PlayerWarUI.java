/*
 * Builds the battle portrait frame for one hero: portrait, name on a plate, level badge, blood and
 * rage bars bound to a Role, and a half-scale rage effect shown while the role's nuqi is at least
 * 100. The rage bar overrides initialize and cycle to read nuqi and maxnuqi from its source role
 * and to toggle the effect. draw paints the children, then the portrait and badge on top.
 */
package org.evdevel.xzly.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.core.ui.Progress;

import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.effects.Effect;
import org.evdevel.xzly.roles.Role;
import org.evdevel.xzly.utils.Singleton;

/**
 * 玩家头像框-用于战斗
 * 
 */
public class PlayerWarUI extends Group{
	public Division lev;
	public int roletype;
	public Division levDiv = new Division(LoadPubAssets.atlas_public.findRegion("161"));
	public Label nameLabel,levLabel;
	
	public TextureRegion  headbackgroud;
	public Division backgroud;
	protected Effect effect;
	public Progress blood;
	public Progress power;
	public PlayerWarUI(Role role,HeroData data) {
		// A leader hero shows the logged-in user's nickname; any other hero shows the role's own
		// name.
		if (data.getIsleade() == 1) {
			nameLabel=new Label(Singleton.getIntance().getUserData().getUser_nickname(), LoadPubAssets.skin, "orange");
		} else {
			nameLabel=new Label(role.rolename, LoadPubAssets.skin, "orange");
		}
		levLabel = new Label(String.valueOf(data.getHero_lev()), LoadPubAssets.skin, "black");
		nameLabel.setFontScale(0.8f);
		levLabel.setFontScale(0.8f);
		// Hero classes containing "H" use the region at role plus 162, others role plus 164, so
		// role 1 picks "163" or "165".
		if (data.getHero_class().contains("H")) {
			headbackgroud = LoadPubAssets.atlas_public.findRegion(String.valueOf(data.getHero_role()+162));
		} else {
			headbackgroud = LoadPubAssets.atlas_public.findRegion(String.valueOf(data.getHero_role()+164));
		}
		backgroud = new Division(LoadFightingAssets.atlas_fight.findRegion("250"));
		backgroud.top();
		setSize(backgroud.getWidth()+headbackgroud.getRegionWidth()-16, headbackgroud.getRegionHeight());
		backgroud.setPosition(getX()+headbackgroud.getRegionWidth()-16, getY()+35);
		addActor(backgroud);
		
		// The effect must exist before power is built, because power's overrides read it.
		effect = new Effect(ArcticAction.load("arc/nuqi.arc"), LoadFightingAssets.atlas_nuqi.findRegion("nuqi")) {
			@Override
			protected void onActEnd(int animindex, float delta) {
	
			}
		};
		effect.drawScale = 0.5f;
		effect.setPosition(headbackgroud.getRegionWidth()-55, backgroud.getHeight()/2+70);
		effect.setVisible(false);
		
		blood = new HPSprite(role,"blood2");
		power = new HPSprite(role,"power2"){
			@Override
			public void initialize() {
				// Raising maxnuqi to nuqi keeps the first fill at or under 100 percent: nuqi 120
				// with maxnuqi 100 sets maxnuqi to 120 and shows a full bar.
				last = src.nuqi;
				if (src.maxnuqi < src.nuqi) {
					src.maxnuqi = src.nuqi;
				}
				setPercent(src.nuqi / src.maxnuqi * 100);
				// Visibility is changed only when it differs from the wanted state.
				if (src.nuqi >= 100 && !effect.isVisible())
					effect.setVisible(true);
				else if (src.nuqi < 100 && effect.isVisible())
					effect.setVisible(false);
					
			}
			@Override
			public void cycle() {
				// Only a change in nuqi since the last tick animates the bar with processTo,
				// whereas initialize jumps there with setPercent.
				if(last!=src.nuqi){
					last = src.nuqi;
					processTo(src.nuqi/src.maxnuqi*100);
					if(src.nuqi >=100 && !effect.isVisible())
						effect.setVisible(true);
					else if(src.nuqi < 100 && effect.isVisible())
						effect.setVisible(false);
				}
					
			}
		};
		blood.setPosition(headbackgroud.getRegionWidth(), backgroud.getHeight()/2+29);
		power.setPosition(headbackgroud.getRegionWidth()-12, backgroud.getHeight()/2+4);
		addActor(blood);
		addActor(power);
		addActor(effect);
		// The name goes in a plate table cell, nudged by negative padding.
		backgroud.add(nameLabel).padTop(-3).padLeft(-25);
	
		levDiv.add(levLabel).padTop(-5);
		levDiv.setZIndex(99);
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
			batch.draw(headbackgroud, getX(), getY(), getOriginX(),
					getOriginY(), headbackgroud.getRegionWidth(),
					headbackgroud.getRegionHeight(),
					getScaleX(), getScaleY(),
					getRotation());
		levDiv.setPosition(getX()+5, getY()+headbackgroud.getRegionHeight()-levDiv.getHeight());
		levDiv.draw(batch, parentAlpha);
	}
}
