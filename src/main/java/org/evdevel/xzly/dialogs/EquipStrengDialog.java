/*
 * Lets the player pick how many strength levels to add to one equipment item and shows the total
 * silver coin cost. equipMap holds the item's equip rows from its current strong_lev up. The two
 * arrows walk equipInfo through those rows one at a time, while numLabel counts the levels and
 * qian sums each row's up_mcoin. getEquipJson then gives the row one step past the last counted
 * one, and the confirm and cancel buttons hide the dialog before calling any listener set from
 * outside.
 */
package org.evdevel.xzly.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.TextImageButton;

import java.util.HashMap;

import org.evdevel.xzly.utils.Singleton;

/**
 * 装备强化弹出面板
 */
public class EquipStrengDialog extends Dialog {
	public Label numLabel;
	public int lev;// 装备当前等级(goods_lev)
	public int qian;// 升级所需的银币总数
	public Label needLabel;
	/**
	 * The row the selection stands on; it is replaced by an equipMap row after each accepted arrow
	 * step.
	 */
	public JSONObject equipInfo;
	/**
	 * Rows keyed by their code column; a neighbour is reached by rebuilding a code, so only rows
	 * loaded by loadDate can be stepped to.
	 */
	HashMap<String, JSONObject> equipMap;
	
	/**
	 * build() runs first and equipMap is filled on the GL thread at the start of the next frame,
	 * before that frame's touches; the arrow handlers and getNextJson read equipMap there too.
	 */
	public EquipStrengDialog(JSONObject eInfo){
		super("", LoadPubAssets.skin);
		this.equipInfo = eInfo;
		equipMap = new HashMap<String, JSONObject>();
		build();
		
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				loadDate();
			}
		});
		
	}
	/**
	 * Loads rows whose code begins with goods_code and whose strong_lev is at least the current
	 * one. A JSONException is printed, and the rows added before it stay in the map.
	 */
	private void loadDate() {
		try {
			JSONArray array = GameManager.getIntance().getListener().getJson("select * from equip where code like '"+equipInfo.getString("goods_code")+"%' and strong_lev>="+ equipInfo.getInt("strong_lev"));
			for(int i = 0; i< array.size(); i++){
				JSONObject obj = array.getJSONObject(i);
				equipMap.put(obj.getString("code"), obj);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	private void build() {
		FrameDivision layout = new FrameDivision(LoadPubAssets.skin);
		layout.setSize(418, 256);
		add(layout).width(layout.getWidth()).height(layout.getHeight() + 20).padTop(20);
		
		try {
			// goods_lev counts from 0 here, so goods_lev 4 is shown as Lv5.
			lev = equipInfo.getInt("goods_lev");
			Label equipNowLev = new Label("装备当前等级:Lv" + (equipInfo.getInt("goods_lev") + 1), LoadPubAssets.skin, "orange");
			// qian starts at the current row's up_mcoin, the price of the single level that
			// numLabel starts with.
			qian = equipInfo.getInt("up_mcoin");
			equipNowLev.setPosition(30,  220);
			layout.addActor(equipNowLev);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
				HorizontalGroup hor = new HorizontalGroup();
				hor.setMargin(10);
				// Both arrows share listener and are told apart by name: "1" lowers the count and
				// "2" raises it.
				ImageButton jiantou1 = new ImageButton(LoadPubAssets.skin,"manager1");
				jiantou1.setName("1");
				jiantou1.addListener(listener);
				FrameDivision middleDiv = new FrameDivision(LoadPubAssets.skin,"gray");
				numLabel = new Label("1", LoadPubAssets.skin);
				numLabel.setFontScale(1.3f);
				middleDiv.setSize(100,40);
				numLabel.setAlignment(Align.center);
				numLabel.setWidth(50);
				numLabel.setPosition((middleDiv.getWidth() - numLabel.getWidth()) / 2,(middleDiv.getHeight() - numLabel.getHeight()) / 2  + 3);
				middleDiv.addActor(numLabel);
				Group group = new Group();
				ImageButton jiantou2 = new ImageButton(LoadPubAssets.skin,"manager1");
				jiantou2.setName("2");
				jiantou2.addListener(listener);
				// The raise arrow reuses the same style; the group scaled by -1 around its center
				// turns it 180 degrees.
				group.setSize(jiantou2.getWidth(), jiantou2.getHeight());
				group.addActor(jiantou2);
				group.setOrigin(jiantou2.getWidth() / 2, jiantou2.getHeight() / 2 + 2);
				group.setScale(-1);
				Label select = new Label("提升等级:", LoadPubAssets.skin, "orange");
				
				hor.addActor(select);
				hor.addActor(jiantou1);
				hor.addActor(middleDiv);
				hor.addActor(group);
				hor.setPosition(30,  130);
				layout.addActor(hor);
		
		
				needLabel = new Label("需要" + qian + "个银币", LoadPubAssets.skin,"red");
				needLabel.setWidth(400);
				needLabel.setAlignment(Align.center);
				needLabel.setPosition((layout.getWidth() - needLabel.getWidth()) / 2,  80);
				layout.addActor(needLabel);
				
				HorizontalGroup buttomHor = new HorizontalGroup();
				buttomHor.setMargin(100);
				TextImageButton left = new TextImageButton(LoadPubAssets.sure, LoadPubAssets.skin, "button");
				// Hides first, then runs the outside listener, if one is set, with the same event.
				left.addListener(new SingleClickListener() {
					
					@Override
					public void onClick(InputEvent event, float x, float y) {
						hide();
						if(leftClickListener != null)
							leftClickListener.clicked(event, x, y);
					}
				});
				TextImageButton right = new TextImageButton(LoadPubAssets.cancel, LoadPubAssets.skin, "button");
				right.addListener(new SingleClickListener() {
					
					@Override
					public void onClick(InputEvent event, float x, float y) {
						hide();
						if(rightClickListener != null)
							rightClickListener.clicked(event, x, y);
					}
				});
				buttomHor.addActor(left);
				buttomHor.addActor(right);
				buttomHor.setPosition((layout.getWidth() - buttomHor.getWidth()) / 2,  20);
				layout.addActor(buttomHor);

	}
	/**
	 * Lowering needs a count above 1. Raising needs lev + count under 99 (lev 10 stops at count
	 * 89), qian within the user's coins and isLev set; the count goes up only if jiaSetInfo leaves
	 * isLev set.
	 */
	SingleClickListener listener = new SingleClickListener(){
        @Override
        public void onClick(InputEvent event, float x, float y) {
        	int name = Integer.valueOf(event.getListenerActor().getName());
        	int num  = Integer.valueOf(numLabel.getText().toString());
        	switch (name) {
			case 1:// 减
				if(num > 1){
					jianSetInfo(equipInfo);
					numLabel.setText((num - 1) + "");
					isLev = true;
				}
				break;
			case 2:// 加
				
				if(lev + num  < 99 ){
					
					if(qian <= Singleton.getIntance().getUserData().getUser_mcoin()){
						if(isLev){
							jiaSetInfo(equipInfo);
							if(isLev)
								numLabel.setText((num + 1 )+"");
						}
					}else{
						GameManager.getIntance().showToast("银币余额不足,请少升一级!");
					}
				}
				break;
			}
        }
	};
	/**
	 * Cleared when jiaSetInfo refuses a step; while it is false the raise arrow does nothing, and
	 * only a lowering step sets it again.
	 */
	boolean isLev  = true;
	
	private SingleClickListener leftClickListener;
	private SingleClickListener rightClickListener;
	public void setLeftClickListener(SingleClickListener leftClickListener) {
		this.leftClickListener = leftClickListener;
	}
	public void setRightClickListener(SingleClickListener rightClickListener) {
		this.rightClickListener = rightClickListener;
	}
	
	//equip lev - 
	private void jianSetInfo(JSONObject obj){
			// Leaves the current row: its up_mcoin comes off qian, then the row whose code number
			// is one lower is taken. For example, "ZB01006" (characters 3 to 6 read 1006) leads to
			// "ZB01005". Bag, goods code, count and hero are copied over, and goods_lev goes down
			// by 1.
			try {
				qian -= obj.getInt("up_mcoin");
				
				int index = Integer.valueOf((obj.getString("code").substring(3, 7))) -1;
				String code = "ZB0"+ index;
				JSONObject newObj = equipMap.get(code);
				newObj.put("bag_id", obj.getInt("bag_id"));
				newObj.put("goods_code", obj.getString("goods_code"));
				newObj.put("goods_lev", obj.getInt("goods_lev") -1);
				newObj.put("count", obj.getInt("count"));
				newObj.put("hero_id", obj.getInt("hero_id"));
				System.out.println("减" + obj.getInt("goods_lev"));
				needLabel.setText("需要" + qian + "个银币");
				equipInfo = newObj;
				
				
			} catch (JSONException e) {

				e.printStackTrace();
			}
		
	}
	/**
	 * Same step, upwards. Rows with strong_lev 99 are entered without checks. Otherwise the step
	 * is refused, with a toast, isLev cleared and equipInfo kept, when qian plus the new up_mcoin
	 * exceeds the user's coins or the new strong_lev + 1 reaches twice the user level (user level
	 * 15 allows up to 28).
	 */
	private void jiaSetInfo(JSONObject obj){
		
			try {
				int index = Integer.valueOf((obj.getString("code").substring(3, 7))) +1;
				String code = "ZB0"+ index;
				JSONObject newObj = equipMap.get(code);
				newObj.put("bag_id", obj.getInt("bag_id"));
				newObj.put("goods_code", obj.getString("goods_code"));
				newObj.put("goods_lev", obj.getInt("goods_lev") +1);
				newObj.put("count", obj.getInt("count"));
				newObj.put("hero_id", obj.getString("hero_id"));
				if(newObj.getInt("strong_lev") != 99){
					if(newObj.getInt("up_mcoin") + qian > Singleton.getIntance().getUserData().getUser_mcoin()){
						GameManager.getIntance().showToast("银币不足了,无法往上升级!");
						isLev = false;
						
						return ;
					}
					else if(newObj.getInt("strong_lev") +1 >= Singleton.getIntance().getUserData().getUser_lev() * 2){
						GameManager.getIntance().showToast("装备等级不能超过人物等级的两倍!");
						isLev = false;
						
						return ;
					}else{
						qian = newObj.getInt("up_mcoin") + qian;
						needLabel.setText("需要" + qian + "个银币");
					}
						
				}
				equipInfo = newObj;
				isLev = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		
	
	}
	/**
	 * Advances equipInfo one more row, unless it is at strong_lev 99, and returns it; each call
	 * moves it again. With the count left at 1 this is the row after the opening one, with
	 * goods_lev raised by 1.
	 */
	public JSONObject getEquipJson() {
		try {
			if(equipInfo.getInt("strong_lev") != 99)
				equipInfo = getNextJson(equipInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return equipInfo;
	}
	/**
	 * The lookup and copy from jiaSetInfo without any cost, limit or label changes; on a
	 * JSONException the given row comes back.
	 */
	public JSONObject getNextJson(JSONObject obj){
		try {
			int index = Integer.valueOf((obj.getString("code").substring(3, 7))) +1;
			String code = "ZB0"+ index;
			JSONObject newObj = equipMap.get(code);
			newObj.put("bag_id", obj.getInt("bag_id"));
			newObj.put("goods_code", obj.getString("goods_code"));
			newObj.put("goods_lev", obj.getInt("goods_lev") +1);
			newObj.put("count", obj.getInt("count"));
			newObj.put("hero_id", obj.getString("hero_id"));
			obj = newObj;
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
}
