/*
 * Renders one leaderboard row from a JSON list item as fixed-width columns for rank, nickname,
 * level and the shengwang value, inside an 800x40 group with zero margin.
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

public class Paihang2Adapter extends Adapter<JSONObject>{

	@Override
	public Actor getView(int position) {
		HorizontalGroup division = new HorizontalGroup();
		division.setMargin(0);
		division.setSize(800, 40);

		JSONObject obj = items.get(position);

		try {
			// Rank is position plus one, so item 0 shows 1, and the leading spaces shift the text
			// right.
			Label paimeiLabel = new Label("    "+(position + 1), LoadPubAssets.skin,"orange");
			paimeiLabel.setWidth(160);
			division.addActor(paimeiLabel);

			HorizontalGroup namegroup = new HorizontalGroup();
			namegroup.setGravity(HorizontalGroup.LEFT);
			// The name sits in a left-gravity group 260 wide, so it starts at the column's left
			// edge.
			Label nameLabel = new Label("        "+obj.getString("nickname"), LoadPubAssets.skin, "orange");
			namegroup.setWidth(260);
			namegroup.addActor(nameLabel);
			division.addActor(namegroup);

			Label levLabel = new Label("  LV." + obj.getString("dj"),LoadPubAssets.skin,"orange");
			levLabel.setWidth(220);
			division.addActor(levLabel);

			Label shengwangLabel = new Label(obj.getString("shengwang")+"           ",LoadPubAssets.skin,"orange");
			shengwangLabel.setWidth(180);
			shengwangLabel.setAlignment(Align.left);
			division.addActor(shengwangLabel);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return division;
	}

}
