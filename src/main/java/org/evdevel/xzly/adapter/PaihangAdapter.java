/*
 * Renders one leaderboard row from a JSON item as fixed-width labels for rank, nickname, level,
 * gold and silver, inside an 800x40 group with margin 50 and x offset 20.
 */
package org.evdevel.xzly.adapter;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.ui.Adapter;

public class PaihangAdapter extends Adapter<JSONObject>{

	@Override
	public Actor getView(int position) {
		HorizontalGroup division = new HorizontalGroup();
		division.setMargin(50);
		division.setSize(800, 40);
		division.setOffx(20);
		
		JSONObject obj = items.get(position);
		
		try {
			// An empty label holds the first slot ahead of the rank.
			Label noneLabel = new Label("",LoadPubAssets.skin);
			division.addActor(noneLabel);
			
			// position+1 is added before the string concatenation, so position 0 shows 1.
			Label paimeiLabel = new Label(position+1+"",LoadPubAssets.skin,"orange");
			paimeiLabel.setWidth(90);
			division.addActor(paimeiLabel);
			
			Label nameLabel = new Label(obj.getString("nickname"),LoadPubAssets.skin,"orange");
			nameLabel.setWidth(120);
			// Left-aligned, so each column's text starts at its fixed-width label's left edge.
			nameLabel.setAlignment(Align.left);
			division.addActor(nameLabel);
			
			Label levLabel = new Label("LV."+obj.getString("dj"), LoadPubAssets.skin,"orange");
			levLabel.setWidth(105);
			levLabel.setAlignment(Align.left);
			division.addActor(levLabel);
			
			// Trailing spaces pad the text inside the left-aligned label, which is 110 wide.
			Label goldLabel = new Label(obj.getString("gold")+"      ",LoadPubAssets.skin,"orange");
			goldLabel.setWidth(110);
			goldLabel.setAlignment(Align.left);
			division.addActor(goldLabel);
			
			Label silverLabel = new Label(obj.getString("silver")+"       ", LoadPubAssets.skin,"orange");
			silverLabel.setWidth(150);
			silverLabel.setAlignment(Align.left);
			division.addActor(silverLabel);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return division;
	}

}
