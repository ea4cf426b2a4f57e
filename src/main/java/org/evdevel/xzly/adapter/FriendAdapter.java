/*
 * Turns the JSON friend item at a position into a 320x100 row: an unchecked check box, followed by
 * a column with the nickname above the level read from key dj.
 */
package org.evdevel.xzly.adapter;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.CheckedDivision;
import com.evdevel.gdx.core.ui.FrameDivision;

public class FriendAdapter extends Adapter<JSONObject>{

	@Override
	public Actor getView(int position) {
		// position must be a valid index into items.
		JSONObject obj = items.get(position);
		final HorizontalGroup group = new HorizontalGroup();
		final FrameDivision division = new FrameDivision(LoadPubAssets.skin,"gray");
		division.setSize(320, 100);
		
		try {
			// The check box is added first, so it stays in the row even if a later key lookup
			// fails.
			CheckedDivision checkedDivision = new CheckedDivision(LoadPubAssets.skin);
			checkedDivision.setChecked(false);
			division.add(checkedDivision).padRight(10);
			
			Division leftDivision = new Division();
			leftDivision.setSize(200, 100);
			
			FrameDivision upDivision = new FrameDivision(LoadPubAssets.skin,"bar");
			upDivision.setSize(200, 40);
			
			Label nameLabel = new Label(obj.getString("nickname"),LoadPubAssets.skin,"blue");
			upDivision.add(nameLabel);
			
			// row() places the level bar below the name bar.
			leftDivision.add(upDivision, true).expand().padBottom(5).row();
			
			FrameDivision downDivision = new FrameDivision(LoadPubAssets.skin,"bar");
			downDivision.setSize(200, 40);
			
			Label lelLabel = new Label("LV."+obj.getString("dj"), LoadPubAssets.skin, "orange");
			downDivision.add(lelLabel);
			
			leftDivision.add(downDivision,true).expand();
			
			division.add(leftDivision);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		group.addActor(division);
		
		return group;
	}
	
}
