/*
 * Shows an attribute panel for one hero at a time from a hero list. The list is either the local
 * player's, taken from Singleton when isuser is true, or a list and user record passed in.
 * getPlayer or getPlayer2 fills dataMap with display strings for the hero at index, and reRole
 * then builds the panel from it, so they must run in that order. Tapping the portrait advances
 * index cyclically, refills dataMap and rebuilds into the same layout group. Skill icons pop up
 * the shared skillBox, which a first-pointer touch on the stage hides.
 */
package org.evdevel.xzly.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.SkillBox;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.utils.Singleton;

public class PropertyScreen extends UIScreen {
	/**
	 * Position of the shown hero in heroDatas; build resets it to 0 and the portrait click wraps
	 * it back to 0 past the end.
	 */
	int index;
	SkillBox skillBox;
	/**
	 * Display strings keyed 0 to 12: 0 name, 1 title, 2 rank from reputation, 3 level, 4 combat
	 * power, 5 reputation, 6 exp as current/needed, and 7 to 12 role stats. showdata reads
	 * contiguous key ranges from it.
	 */
	Map<Integer, String> dataMap = new HashMap<Integer, String>();
	boolean isuser = true;
	HorizontalGroup layout = new HorizontalGroup();
	UserData userData;
	List<HeroData> heroDatas;


	/**
	 * Leaves userData and heroDatas unset; with isuser true, build takes heroDatas from Singleton
	 * and getPlayer takes userData from it.
	 */
	public PropertyScreen(boolean isuser) {
		super(false);
		this.isuser = isuser;
	}
	/**
	 * Caller-supplied user and hero records, read by getPlayer2 when isuser is false.
	 */
	public PropertyScreen(boolean isuser,UserData userData,List<HeroData> heroDatas) {
		super(false);
		this.isuser = isuser;
		this.userData=userData;
		this.heroDatas=heroDatas;
	}

	@Override
	public TextureAtlas.AtlasRegion setTitle() {
		return LoadHomeAssets.atlas_home.findRegion("55");
	}

	@Override
	protected void loadData() {}

	@Override
	protected void build() {
		super.build();
		index = 0;
		// dataMap must be filled before reRole, because showdata reads it while building the
		// labels.
		if(isuser){
			heroDatas=Singleton.getIntance().getHeroDatas();
			getPlayer(0);
		}else{
			getPlayer2(0);
		}
		uiBackgroud.addActor(reRole());

		skillBox = new SkillBox(50, 50);
		skillBox.setVisible(false);
		gameStage.addActor(skillBox);
		// Hides the skill box on any first-pointer touch that reaches this listener, then returns
		// the default result so normal click handling goes on.
		gameStage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer == 0 && skillBox.isVisible()) {
					skillBox.hidden();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});

	}

	/**
	 * Builds the panel into the shared layout field and returns it. A rebuild after layout.clear
	 * reuses the same instance, already attached to uiBackgroud, so the click handler can ignore
	 * the return value.
	 */
	public HorizontalGroup reRole() {
		layout.setSize(830, 200);
		VerticalGroup leftGroup = new VerticalGroup();
		leftGroup.setMargin(70);
		HorizontalGroup upgroup = new HorizontalGroup();
		//人物头像
		FrameDivision headDivision = new FrameDivision(LoadPubAssets.skin);
		HeroData heroData = heroDatas.get(index);
		TextureRegion portrait = new TextureRegion(LoadPubAssets.atlas_public.findRegion("b" + heroData.getHero_class().toLowerCase()));
		// Crops a 190×220 window centred horizontally on the portrait; for example, a 250 px wide
		// region gives x = (250 - 190) / 2 = 30.
		TextureRegion region = new TextureRegion(portrait, (portrait.getRegionWidth() - 190) / 2, 0, 190, 220);
		Image image = new Image(region);
		FrameDivision divides = new FrameDivision(LoadPubAssets.skin, "default2");
		divides.setSize(190, 220);// 设置头像框大小
		image.addListener(new SingleClickListener(Color.RED) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				index++;
				if (index >= heroDatas.size())
					index = 0;
				
				// Removes the old groups first; reRole only adds, so without this the new panel
				// would stack on the old one.
				layout.clear();
				
				if(isuser){
					getPlayer(index);
				}else{
					getPlayer2(index);
				}
				reRole();
			}

		});
		headDivision.addActor(image);
		headDivision.setSize(190, 220);
		headDivision.addActor(divides);
		upgroup.addActor(headDivision);
		upgroup.setHeight(headDivision.getHeight());
		Label label =new Label("点击人物头像切换角色",LoadPubAssets.skin,"red");
		label.setPosition(headDivision.getX()+headDivision.getWidth()+20, headDivision.getY());
		headDivision.addActor(label);
		//基础属性
		VerticalGroup upGroup2 = showdata(86, "93", 3, 20, 0);
		upgroup.addActor(upGroup2);
		leftGroup.addActor(upgroup);
		HorizontalGroup downGroup = new HorizontalGroup();
		//战斗属性
		VerticalGroup downGroup2 = showdata(89, "94", 4, 20, 3);
		downGroup.addActor(downGroup2);
		VerticalGroup noneGroup=new VerticalGroup();
		noneGroup.setWidth(100);
		downGroup.addActor(noneGroup);
		leftGroup.addActor(downGroup);
		FrameDivision div = new FrameDivision(LoadPubAssets.skin, "middle");
		div.size(32, 480);
		VerticalGroup rightGroup = new VerticalGroup();
		rightGroup.setTouchable(Touchable.childrenOnly);
		rightGroup.setOffy(70);
		rightGroup.setMargin(30);
		//培养属性
		VerticalGroup rightupGroup = showdata(80, "94", 6, 15, 7);
		rightGroup.addActor(rightupGroup);
		Image imge = new Image(LoadHomeAssets.atlas_home.findRegion("95"));
		rightGroup.addActor(imge);
		HorizontalGroup rightdownGroup = new HorizontalGroup();
		rightdownGroup.setMargin(0);
		rightdownGroup.addActor(showSkill());
		rightGroup.addActor(rightdownGroup);
		
		
		
		layout.addActor(leftGroup);
		layout.addActor(div);
		layout.addActor(rightGroup);
		// Right-aligns the panel 30 px from the background's edge and centres it vertically.
		layout.setPosition(uiBackgroud.getWidth() - layout.getWidth() - 30, (uiBackgroud.getHeight() - layout.getHeight()) / 2);
		layout.setTouchable(Touchable.childrenOnly);
		return layout;
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		Table.drawDebug(getGameStage());
	}

	

	/**
	 * Lays out one icon per skill of the current hero, in ascending key order after sorting the
	 * key array. A skill whose JSON lacks a field is printed and skipped, while the rest are still
	 * shown. Untaught skills, those with teach 0, are tinted gray.
	 */
	public HorizontalGroup showSkill() {
		HorizontalGroup rightdownGroup = new HorizontalGroup();
		rightdownGroup.setWidth(352);
		rightdownGroup.setMargin(0);
		final Map<Integer, JSONObject> skillMap = heroDatas.get(index).getSkills();
		Object[] key_arr = skillMap.keySet().toArray();
		Arrays.sort(key_arr);
		for (final Object key : key_arr) {
			try {
				final JSONObject skillJson = skillMap.get(key);
				// The icon region is the first four characters of the skill code in lower case, so
				// the code must have at least four characters.
				String imgString = skillJson.getString("code").substring(0,4);
				final Image image = new Image(LoadPubAssets.atlas_public.findRegion(imgString.toLowerCase()));
				image.setOrigin(image.getWidth() / 2, image.getHeight());
				image.setScale(0.7f);//设置图片尺寸
				
				image.addListener(new SingleClickListener() {
					
					@Override
					public void onClick(InputEvent event, float x, float y) {
						skillBox.setZIndex(99);
						skillBox.show(skillJson);
						// Places the box to the icon's left by converting (-box width, 0) from
						// icon to stage coordinates. If that falls off the left edge, it moves
						// right by icon width plus box width; for example, box 200 and icon at x
						// 100 give -100, then 100 + icon width.
						Vector2 v2 = new Vector2(-skillBox.getWidth(), 0);
						image.localToStageCoordinates(v2);
						if (v2.x < 0) {
							v2.x = v2.x + image.getWidth() + skillBox.getWidth();
						}
						skillBox.setPosition(v2.x -10, v2.y + image.getHeight() - 10);
					}
				});
				rightdownGroup.addActor(image);
				if(skillJson.getInt("teach")==0){
					image.setColor(Color.GRAY);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rightdownGroup;
	}

	/**
	 * 属性列表
	 */
	public VerticalGroup showdata(int num, String name, int count, int margin, int start) {
		// num is the first icon region number, raised by one per row; name is the background
		// region used for every row; start is the first dataMap key, so row i shows key start + i.
		VerticalGroup bigGroup = new VerticalGroup();
		bigGroup.setMargin(margin);
		bigGroup.setOffy(-40);
		for (int i = 0; i < count; i++) {
			HorizontalGroup group = new HorizontalGroup();
			Image image = new Image(LoadHomeAssets.atlas_home.findRegion(String.valueOf(num + i)));// 图标
			group.addActor(image);
			Division divs = new Division(LoadHomeAssets.atlas_home.findRegion(name));// 背景框
			Label label = new Label(dataMap.get(start + i), LoadPubAssets.skin, "orange");
			divs.add(label).padBottom(10);
			group.addActor(divs);
			bigGroup.addActor(group);
			
		}
		return bigGroup;
	}

	/**
	 * Fills dataMap for the hero at index from Singleton's list, first loading userData and
	 * heroDatas from Singleton if unset. The name is the user nickname for index 0 and a fixed
	 * name for 1 and for every higher index. The title depends on isleade and hero_role, and a
	 * role value with no branch leaves key 1 unset. Exp reads Datas.exp at level minus one, so
	 * level 1 reads exp[0].
	 */
	public void getPlayer(int index) {
		if(dataMap.size()>0)
			dataMap.clear();
		if(userData==null){
			userData = Singleton.getIntance().getUserData();
		}
		if(heroDatas.size()<=0){
			heroDatas=Singleton.getIntance().getHeroDatas();
		}
		HeroData heroData =Singleton.getIntance().getHeroDatas().get(index);


		if (index == 0) {
			dataMap.put(0, userData.getUser_nickname());
		}else if(index==1){
			dataMap.put(0, "亚瑟");
		}else{
			dataMap.put(0, "罗兰");
		}
		if(heroData.getIsleade()==1){
			if(heroData.getHero_role()==0){
				dataMap.put(1, "吸血鬼伯爵");
			}else if(heroData.getHero_role()==1){
				dataMap.put(1, "混血少女");
			}else if(heroData.getHero_role()==2){
				dataMap.put(1, "吸血鬼猎人");
			}
			
		}else{
			if(heroData.getHero_role()==1)
				dataMap.put(1, "巫师");
			else if(heroData.getHero_role()==2)
				dataMap.put(1, "人类");
		}
		dataMap.put(2, Datas.mychengwei(Singleton.getIntance().getUserData().getUser_shengwang()));
		dataMap.put(3, String.valueOf(heroData.getHero_lev()));// 等级
		dataMap.put(4, String.valueOf(heroData.getZhanli()));// 战力
		dataMap.put(5, String.valueOf(userData.getUser_shengwang()));// 声望
		dataMap.put(6, String.valueOf(heroData.getHero_exp())+"/"+
				Datas.exp[heroData.getHero_lev() - 1]);// 经验
		dataMap.put(7, String.valueOf(heroData.getRoleData().getHp()));// 生命值
		dataMap.put(8, String.valueOf(heroData.getRoleData().getAtt()));// 攻击
		dataMap.put(9, String.valueOf(heroData.getRoleData().getDef()));// 防御
		dataMap.put(10, String.valueOf(heroData.getRoleData().getSpd()));// 速度
		dataMap.put(11, String.valueOf(heroData.getRoleData().getHit()));// 命中
		dataMap.put(12, String.valueOf(heroData.getRoleData().getHit()));// 命中
	}

	/**
	 * Uses the same keys as getPlayer but reads the supplied userData and heroDatas. The title
	 * comes from the user's role for every hero, and the two fixed names are swapped.
	 */
	public void getPlayer2(int index) {
		HeroData heroData =heroDatas.get(index);
		if(dataMap.size()>0)
			dataMap.clear();

		if (index == 0) {
			dataMap.put(0, userData.getUser_nickname());
		}else if(index==1){
			dataMap.put(0, "罗兰");
		}else{
			dataMap.put(0, "亚瑟");
		}
		if(userData.getUser_role()==0){
			dataMap.put(1, "吸血鬼伯爵");
		}else if(userData.getUser_role()==1){
			dataMap.put(1, "混血少女");
		}else if(userData.getUser_role()==2){
			dataMap.put(1, "吸血鬼猎人");
		}
		dataMap.put(2, Datas.mychengwei(userData.getUser_shengwang()));	
		dataMap.put(3, String.valueOf(heroData.getHero_lev()));// 等级
		dataMap.put(4, String.valueOf(heroData.getZhanli()));// 战力
		dataMap.put(5, String.valueOf(userData.getUser_shengwang()));// 声望
		// At level 50 the exp row shows the level's requirement on both sides, exp[49]/exp[49],
		// instead of the current exp.
		if(heroData.getHero_lev()==50){
			dataMap.put(6, String.valueOf(Datas.exp[heroData.getHero_lev() - 1])+"/"+Datas.exp[heroData.getHero_lev() - 1]);// 经验	
			
		}else{
			dataMap.put(6, String.valueOf(heroData.getHero_exp())+"/"+
					Datas.exp[heroData.getHero_lev() - 1]);// 经验
		}
		dataMap.put(7, String.valueOf(heroData.getRoleData().getHp()));// 生命值
		dataMap.put(8, String.valueOf(heroData.getRoleData().getAtt()));// 攻击
		dataMap.put(9, String.valueOf(heroData.getRoleData().getDef()));// 防御
		dataMap.put(10, String.valueOf(heroData.getRoleData().getSpd()));// 速度
		dataMap.put(11, String.valueOf(heroData.getRoleData().getHit()));// 命中
		dataMap.put(12, String.valueOf(heroData.getRoleData().getHit()));// 命中
	}
}
