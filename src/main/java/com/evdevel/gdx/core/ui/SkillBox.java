/*
 * A hidden, non-touchable popup that shows a skill's name, learned level and description in a gray
 * FrameDivision. show fills the three labels from a JSON skill, refits the group to the panel and
 * centres it on the point given at construction. hidden only makes it invisible.
 */
package com.evdevel.gdx.core.ui;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.layout.Group;

/**
 * 悬浮框
 * 
 */

public class SkillBox extends Group{
	public Label property;
	public Label lev;
	public Label desc;
	public float x, y ;
	public FrameDivision division;
	public SkillBox(){
		
	}
	public SkillBox(float x, float y) {
		this.x = x;
		this.y = y;
		division = new FrameDivision(LoadPubAssets.skin, "gray");
		division.pad(10);

		property = new Label("", LoadPubAssets.skin, "blue");
		lev = new Label("", LoadPubAssets.skin, "orange");
		desc = new Label("", LoadPubAssets.skin, "orange");
		// Name and level share the first row; the description takes the next row across both
		// columns, left-aligned.
		division.add(property).center();
		division.add(lev).row();
		division.add(desc).left().colspan(2);
		addActor(division);
		setVisible(false);
		setTouchable(Touchable.disabled);
	}
	
	public void show(JSONObject item) {
		try {
			property.setText(item.getString("name")+"  ");
			StringBuffer levBuffer=new StringBuffer();
			
			// teach 0 shows the not-learned text in red; any other value shows LV and the level in
			// white.
			if (item.getInt("teach")==0) {
				levBuffer.append( "未习得\n");
			}else {
				levBuffer.append( "LV."+ item.getInt("lev") + "\n");
			}
			lev.setText(levBuffer.toString());
			if (item.getInt("teach")==0) {
				lev.setColor(Color.RED);
			}else {
				lev.setColor(new Color(1, 1, 1, 1));
			}
			// 描述超过15个字符时换行
			String description = item.getString("desc");
			StringBuffer descBuffer=new StringBuffer();
			// The text is split only once, so a 40-character description becomes lines of 15 and
			// 25.
			if (description.length()>15) {
				descBuffer.append( description.substring(0, 15)+"\n");
				descBuffer.append(description.substring(15));	
			}else {
				descBuffer.append(description);	
			}
			desc.setText(descBuffer);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		division.layout();
		division.pack();
		setSize(division.getWidth(), division.getHeight());
		setPosition(x-getWidth()/2, y-getHeight()/2);
		setVisible(true);
	}
	public void hidden(){
		setVisible(false);
	}
}
