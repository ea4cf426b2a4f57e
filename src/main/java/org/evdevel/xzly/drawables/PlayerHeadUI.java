/*
 * Shows the player's header from the user data held by Singleton: a portrait, a plate with name
 * and two coin labels, blood and power bars, and a level badge. The constructor fills the labels
 * once, and update re-reads the data to refresh them, the portrait and the power bar. draw paints
 * the children first, then the portrait and badge above them.
 */
package org.evdevel.xzly.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.core.ui.Progress;

import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.utils.Singleton;
import org.evdevel.xzly.utils.XzlyTools;

public class PlayerHeadUI extends Group{
	Division lev;
	int roletype;
	Division levDiv = new Division(LoadPubAssets.atlas_public.findRegion("161"));
	Label nameLabel = new Label("戴维", LoadPubAssets.skin, "orange"),
			goldLabel,silverLabel,
			levLabel;
	
	TextureRegion head;
	TextureRegion headbackgroud;
	Division backgroud;
	Progress blood, power;
	
	public PlayerHeadUI() {
		nameLabel.setWidth(150);
		
		nameLabel.setAlignment(Align.center);
		nameLabel.setPosition(19, 56);
		
		goldLabel = new Label("9999", LoadPubAssets.skin, "yellow");
		goldLabel.setPosition(44, 0);
		// Left-aligned, so the number grows rightward from x = 44.
		goldLabel.setAlignment(Align.left);
		
		silverLabel = new Label("9999", LoadPubAssets.skin, "yellow");
		silverLabel.setPosition(129, 0);
		silverLabel.setAlignment(Align.left);
		
		levLabel = new Label("1", LoadPubAssets.skin, "black");
		nameLabel.setText(Singleton.getIntance().getUserData().getUser_nickname());
		goldLabel.setText(XzlyTools.getQian(Singleton.getIntance().getUserData().getUser_hcoin()));
		silverLabel.setText(XzlyTools.getQian(Singleton.getIntance().getUserData().getUser_mcoin()));
		levLabel.setText(String.valueOf(Singleton.getIntance().getUserData().getUser_lev()));
		nameLabel.setFontScale(0.8f);
		goldLabel.setFontScale(0.8f);
		silverLabel.setFontScale(0.8f);
		levLabel.setFontScale(0.8f);
		head  = new TextureRegion();
		headbackgroud = new  TextureRegion(LoadPubAssets.atlas_public.findRegion("163"));
		backgroud = new Division(LoadHomeAssets.atlas_home.findRegion("162"));
		// Width is the plate plus the portrait minus a 20-pixel overlap: a 100-wide portrait and a
		// 300-wide plate give 380.
		setSize(backgroud.getWidth()+headbackgroud.getRegionWidth()-20, headbackgroud.getRegionHeight());
		backgroud.setPosition(getX()+headbackgroud.getRegionWidth()-20, getY()+13);
		addActor(backgroud);
		
		blood = new Progress(LoadPubAssets.skin, "blood");
		power = new Progress(LoadPubAssets.skin, "power");
		
		blood.setPosition(headbackgroud.getRegionWidth()-3, backgroud.getHeight()/2+13);
		blood.setPercent(100);
		power.setPosition(headbackgroud.getRegionWidth()-9, backgroud.getHeight()/2);
		power.setPercent(100);
		addActor(blood);
		addActor(power);
		
		// These labels are children of the plate, so positions like (19, 56) are relative to the
		// plate.
		backgroud.addActor(nameLabel);
		backgroud.addActor(goldLabel);
		backgroud.addActor(silverLabel);
		
		// The badge is not a child; draw places and paints it by hand.
		levDiv.add(levLabel).padTop(-5);
		levDiv.setZIndex(99);
		
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
			// Drawn after the children so it covers the plate's overlapping left edge, and it
			// follows the group's origin, scale and rotation.
			batch.draw(headbackgroud, getX(), getY(), getOriginX(),
					getOriginY(), headbackgroud.getRegionWidth(),
					headbackgroud.getRegionHeight(),
					getScaleX(), getScaleY(),
					getRotation());
		// Pins the badge 5 pixels in from the portrait's top-left corner, recomputed each frame so
		// it follows the group.
		levDiv.setPosition(getX()+5, getY()+headbackgroud.getRegionHeight()-levDiv.getHeight());
		levDiv.draw(batch, parentAlpha);
	}
	
	public void update(){
		UserData userData = Singleton.getIntance().getUserData();
		
		// Picks the portrait region named by the role plus 162, so role 1 selects region "163",
		// the same one the constructor starts with.
		headbackgroud.setRegion(LoadPubAssets.atlas_public.findRegion(String.valueOf(userData.getUser_role()+162)));
		nameLabel.setText(userData.getUser_nickname());
		
		goldLabel.setText(XzlyTools.getQian(userData.getUser_hcoin()));
		silverLabel.setText(XzlyTools.getQian(userData.getUser_mcoin()));
		levLabel.setText(String.valueOf(userData.getUser_lev()));
		// Power animates toward a third of tili, e.g. 150 gives 50.
		power.processTo(Singleton.getIntance().getUserData().getUser_tili()/3);
	}
}
