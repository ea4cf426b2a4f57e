/*
 * Renders one leaderboard row from a JSON item, showing rank, nickname, level, win count and a win
 * percentage derived from win and lose. Each value sits in a fixed-width column inside an 800x40
 * group.
 */
package org.evdevel.xzly.adapter;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.ui.Adapter;

import java.text.DecimalFormat;

public class Paihang3Adapter extends Adapter<JSONObject> {

	@Override
	public Actor getView(int position) {
		HorizontalGroup division = new HorizontalGroup();
		division.setMargin(50);
		division.setSize(800, 40);
		division.setOffx(20);
		
		JSONObject obj = items.get(position);
		
		try {
			// An empty label fills the first slot before the rank column.
			Label noneLabel = new Label("",LoadPubAssets.skin);
			division.addActor(noneLabel);
			
			Label paimeiLabel = new Label(position+1+"",LoadPubAssets.skin,"orange");
			paimeiLabel.setWidth(90);
			division.addActor(paimeiLabel);
			
			HorizontalGroup nameGroup = new HorizontalGroup();
			nameGroup.setGravity(HorizontalGroup.LEFT);
			Label nameLabel = new Label(obj.getString("nickname"),LoadPubAssets.skin,"orange");
			nameGroup.setWidth(120);
			nameGroup.addActor(nameLabel);
			division.addActor(nameGroup);
			
			HorizontalGroup levGroup = new HorizontalGroup();
			levGroup.setGravity(HorizontalGroup.LEFT);
			Label levLabel = new Label("LV."+obj.getString("dj"), LoadPubAssets.skin,"orange");
			levGroup.setWidth(130);
			levGroup.addActor(levLabel);
			division.addActor(levGroup);
			
			HorizontalGroup winGroup = new HorizontalGroup();
			// Right gravity plus a trailing spacer label keeps the count off the column's right
			// edge.
			winGroup.setGravity(HorizontalGroup.RIGHT);
			Label winLabel = new Label(obj.getString("win")+"   ",LoadPubAssets.skin,"orange");
			winGroup.setWidth(100);
			winGroup.addActor(winLabel);
			Label none = new Label("  ",LoadPubAssets.skin,"orange");
			winGroup.addActor(none);
			division.addActor(winGroup);
			
			HorizontalGroup rateGroup = new HorizontalGroup();
			rateGroup.setGravity(HorizontalGroup.RIGHT);
			rateGroup.setWidth(90);
			double win = obj.getDouble("win");
			double lose = obj.getDouble("lose");
			double rate = 0;
			// Guarding against a zero total keeps rate at 0 instead of NaN. For example, win 3 and
			// lose 1 give 3/4*100 = 75.
			if(win + lose >0){
				rate =  (win/(win+lose))*100;
			}
			
			
			// Shows at most two decimals with no trailing zeros, so 200/3 prints 66.67 and 75.0
			// prints 75.
			DecimalFormat df=new DecimalFormat("#.##");
			Label rateLabel = new Label(df.format(rate)+"%", LoadPubAssets.skin,"orange");
			rateGroup.addActor(rateLabel);
			Label none2 = new Label("   ",LoadPubAssets.skin,"orange");
			rateGroup.addActor(none2);
			division.addActor(rateGroup);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return division;
	}

}
