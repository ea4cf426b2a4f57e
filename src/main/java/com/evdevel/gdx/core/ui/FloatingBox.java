/*
 * A hidden, non-touchable tooltip that shows an equipment item's name, level and one stat line
 * inside a translucent panel. show builds the text from a JSON item, sizes the group to the
 * laid-out panel and centres it on the x, y given at construction. hidden only makes it invisible
 * again. The no-argument constructor creates neither the label nor the panel, so show needs the
 * two-argument one.
 */
package com.evdevel.gdx.core.ui;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.assets.Assets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.Group;

import org.evdevel.xzly.enums.EquipProperty;

/**
 * 悬浮框
 * 
 */

public class FloatingBox extends Group{
	public Label property;
	public Label desc;
	public Division division;
	/**
	 * Centre point the box is placed around each time it is shown.
	 */
	public float x,y;
	public FloatingBox(){
		
	}
	public FloatingBox(float x, float y) {
		this.x = x;
		this.y = y;
		// The panel background is Assets.transition tinted black at 0.8 alpha.
		NinePatch ninePatch = new NinePatch(Assets.transition, new Color(0, 0, 0, 0.8f));
		division = new Division(ninePatch);
		division.pad(10);
		property = new Label("",LoadPubAssets.skin, "orange");
		property.setAlignment(Align.bottom | Align.left);
		division.add(property);
		addActor(division);
		// Starts invisible, and it does not take touches from actors beneath it.
		setVisible(false);
		setTouchable(Touchable.disabled);
	}
	
	public void show(JSONObject item, int role) {
		StringBuffer propertyBuffer = new StringBuffer();
		try {
			String string_role="";
			// Maps role 0, 1 or 2 to the JSON key that holds that role's stat value; any other
			// role keeps the initial key.
			switch (role) {
			case 0:
				string_role="role_0";
				break;
			case 1:
				string_role="role_1";
				break;
			case 2:
				string_role="role_2";
				break;
			default:
				break;
			}
			String name = item.getString("name");
			propertyBuffer.append("名称:"+name   + "\n");
			// strong_lev is zero-based, so a stored 0 is shown as Lv 1.
			propertyBuffer.append( "等级:Lv " + (item.getInt("strong_lev") + 1) + "\n");
			String string_type = item.getString("strong_type");
			// strong_type is upper-cased to match the enum, so speed becomes SPEED. An unknown
			// name makes valueOf throw IllegalArgumentException, which the JSONException handler
			// does not catch.
			switch (EquipProperty.valueOf(string_type.toUpperCase())) {
			case SPEED:
				// When hero_id is empty or 0, base_data is shown after the level label; otherwise
				// the role-specific value is shown after the plain stat label. The other stat
				// cases follow the same pattern.
				if (item.getString("hero_id").equals("")||item.getInt("hero_id")==0) {
					propertyBuffer.append("速度等级+"	+ item.getInt("base_data"));
				}else {
					propertyBuffer.append("速度+" + item.getInt(string_role));
				}
				break;
			case DEFENSE:
				if (item.getString("hero_id").equals("")||item.getInt("hero_id")==0) {
					propertyBuffer.append("防御等级+"	+ item.getInt("base_data"));
				}else {
					propertyBuffer.append("防御+" + item.getInt(string_role));
				}
				break;
			case ATTACK:
				if (item.getString("hero_id").equals("")||item.getInt("hero_id")==0) {
					propertyBuffer.append("攻击等级+"	+ item.getInt("base_data"));
				}else {
					propertyBuffer.append("攻击+" + item.getInt(string_role));
				}
				break;
			case HP:
				if (item.getString("hero_id").equals("")||item.getInt("hero_id")==0) {
					propertyBuffer.append("生命等级+"	+ item.getInt("base_data"));
				}else {
					propertyBuffer.append("生命+" + item.getInt(string_role));
				}
				break;
			case HIT:
				if (item.getString("hero_id").equals("")||item.getInt("hero_id")==0) {
					propertyBuffer.append("命中等级+"	+ item.getInt("base_data"));
				}else {
					propertyBuffer.append("命中+" + item.getInt(string_role));
				}
				break;

			default:
				break;
			}
			property.setText(propertyBuffer.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			// An item it cannot describe is not shown, rather than under the previous item's text.
			hidden();
			return;
		}
		// The panel is laid out and packed before the group copies its size, so the centring below
		// uses the new text's size. For example, a 120-wide box around x 300 starts at 240.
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
