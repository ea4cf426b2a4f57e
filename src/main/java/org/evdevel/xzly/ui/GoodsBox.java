/*
 * A selectable item slot that shows an icon and an optional count label, both driven by a JSON
 * item object. setInfo chooses the icon from the item's "type" and "code", passes it to setImage,
 * and lazily builds the count label the first time it gets a non-null item. setImage keeps the
 * first Image it receives as the slot's child actor and afterwards only swaps its drawable, so the
 * box should already have its final size when the first image arrives.
 */
package org.evdevel.xzly.ui;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.ui.CheckedDivision;

import org.evdevel.xzly.utils.XzlyTools;

public class GoodsBox extends CheckedDivision {
	Image fontImage;
	Label num;
	JSONObject info;

	public GoodsBox(CheckedDivisionStyle style) {
		super(style);
	}

	public GoodsBox(Skin skin, String styleName) {
		super(skin, styleName);
	}

	public GoodsBox(Skin skin) {
		super(skin);
	}

	/**
	 * The first non-null image becomes the child actor and takes the box's current size. Later
	 * calls copy only the drawable, so the later Image object is never added and its size is
	 * ignored. A null argument hides the existing icon rather than removing it.
	 */
	public void setImage(Image image) {
		if (image != null) {
			if (fontImage == null) {
				this.fontImage = image;
				fontImage.setSize(this.getWidth(), this.getHeight());
				fontImage.setOrigin(fontImage.getWidth()/2, fontImage.getHeight()/2);
				fontImage.setScale(0.9f);
				// The image is exactly the box's size, so this resolves to (0,0). The 0.9 scale
				// about the centre origin then leaves a 5% margin on each side.
				fontImage.setPosition((getWidth() - fontImage.getWidth()) / 2, (getHeight() - fontImage.getHeight()) / 2);
				this.addActor(fontImage);
			} else {
				fontImage.setVisible(true);
				fontImage.setDrawable(image.getDrawable());
			}
		} else {
			if (fontImage != null)
				fontImage.setVisible(false);
		}
	}
	
	/**
	 * 返回物品图标
	 */
	public TextureRegionDrawable getImageDrawable(){
		// The cast assumes the drawable is a TextureRegionDrawable. This returns null until the
		// first non-null image has been set.
		return fontImage == null ? null : (TextureRegionDrawable) fontImage.getDrawable();
	}

	/**
	 * A null item hides the icon and the count but keeps both actors, so the slot can be reused.
	 */
	public void setInfo(JSONObject info) {
		this.info = info;
		if (info == null) {
			this.setImage(null);
			if (num != null)
				num.setVisible(false);
		} else {
			try {
				//类型小于11 装备图标
				if (info.getInt("type") < 11) {
					setImage(XzlyTools.getEquipImageByCode(info.getString("code")));
				} else {
					setImage(new Image(LoadHomeAssets.atlas_home.findRegion("297")));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (num == null) {
				// Built once per slot. The label is 50 wide and right-aligned, sits 15 to the
				// right of centre and 10 up, and z-index 100 keeps it above the icon.
				num = new Label("", LoadPubAssets.skin, "orange");
				num.setWidth(50);
				num.setAlignment(Align.right);
				num.setVisible(false);
				num.setPosition((getWidth() - num.getWidth()) / 2 + 15, 10);
				num.setZIndex(100);
				addActor(num);
			}
			
			try {
				// A count is shown only for type 8 or above with count above 0. A missing "count"
				// counts as 0, so the label hides.
				if(info.getInt("type") >= 8 && info.optInt("count") > 0){
					num.setText("x"+info.getInt("count"));
					num.setVisible(true);
				} else{
					num.setVisible(false);
				}
			} catch (JSONException e) {}
		}

	}

	public JSONObject getInfo() {
		return info;
	}

}
