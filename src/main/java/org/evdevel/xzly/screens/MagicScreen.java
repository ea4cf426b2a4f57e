/*
 * Shows a skill screen for the player's heroes. A left column lists one checkable row per skill of
 * the selected hero, sorted by key, and a right panel shows the skill held in the shared skill
 * field with its costs and an upgrade button. build creates both panels once, then rolemanger adds
 * a sliding hero picker whose choices rebuild them. The left list must be rebuilt before the right
 * panel, because building the rows is what picks and stores skill, which refreshRight then
 * renders. Upgrades are posted to the server on a worker thread, and on success the local totals
 * and both panels are updated on the render thread.
 */
package org.evdevel.xzly.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.MoveHorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.CheckedDivision;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.TextImageButton;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.utils.Singleton;

//幻魔系统
public class MagicScreen extends UIScreen {
	/**
	 * Hero list from the singleton; index and every hero lookup in this class are positions in it.
	 */
	List<HeroData> heroDatas;
	int index;//标志现在显示技能的人物
	/**
	 * Map key of the selected skill; when the left list is rebuilt, the row whose key equals it is
	 * checked.
	 */
	int skillindex;
	/**
	 * Default skill keys for hero slots 0, 1 and 2, copied into skillindex when that slot is
	 * picked in the hero picker.
	 */
	int role1,role2,role3;
	/**
	 * When true, the next skill row built is checked and stored as skill whatever skillindex
	 * holds; skilldata resets it to false at once, so only the first row, the smallest key, gets
	 * that treatment.
	 */
	boolean change = true;

	/**
	 * roleButton1 opens the hero picker and hides itself; roleButton2 sits inside the picker and
	 * closes it again.
	 */
	ImageButton roleButton1,roleButton2;
	ButtonGroup roleButtonGroup,skillButtonGroup;
	MoveHorizontalGroup roleGroup;
	/**
	 * leftbig is a fixed holder for left, the column of skill rows; right holds the details of
	 * skill.
	 */
	Division left,right,leftbig;
	/**
	 * A single instance reused by every refreshRight call, which sets its visibility and tint from
	 * the shown skill.
	 */
	TextImageButton upLevelButton;
	
	/**
	 * The skill detailed on the right; set while rows are built, by row clicks and by hero
	 * changes.
	 */
	JSONObject skill;
	
	public MagicScreen(boolean ischongzhi) {
		super(ischongzhi);
	}

	@Override
	public TextureAtlas.AtlasRegion setTitle() {
		return LoadHomeAssets.atlas_home.findRegion("57");
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void build() {
		super.build();
		skillindex = index = 0;
		heroDatas = Singleton.getIntance().getHeroDatas();
		roleButton1 = new ImageButton(LoadPubAssets.skin, "manager2");
		roleButton2 = new ImageButton(LoadPubAssets.skin, "manager1");
		// Uses the same x as roleGroup in rolemanger, so the picker opens where the button sat;
		// vertically centred on the background.
		roleButton1.setPosition(roleButton1.getWidth()*2 - 10,(uiBackgroud.getHeight()-roleButton1.getHeight())/2);
		
		upLevelButton = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("103"),LoadPubAssets.skin,"button");
		
		upLevelButton.addListener(upSkill);
		
		FrameDivision div = new FrameDivision(LoadPubAssets.skin, "middle");
		div.size(32, 480);
		
		roleButton1.addListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				roleButton1.setVisible(false);
				roleGroup.toggle();
			}
		});
		
		roleButton2.addListener(new SingleClickListener() {
			
			@Override
			public void onClick(InputEvent event, float x, float y) {

				roleButton1.setVisible(true);
				roleGroup.toggle();
			}
		});
		
		 HorizontalGroup layout = new HorizontalGroup();
		 layout.setTouchable(Touchable.childrenOnly);
		 layout.setMargin(30);
		 layout.setSize(800, 500);
	
		 leftbig = new Division();
		 leftbig.setTouchable(Touchable.childrenOnly);
		 leftbig.size(270, 500);
		 // Builds the rows and, since change starts true, also sets skill to the first row's
		 // object.
		 refreshLeft(true);
		 layout.addActor(leftbig);
		 
		 layout.addActor(div);
		
 
		right = new Division(350,450);
		right.setTouchable(Touchable.childrenOnly);
		
		// Derives the slot defaults from hero 0's smallest skill key; for a smallest key of 3,
		// role1 is 3, role2 is 7 and role3 is 9. Runs only if refreshLeft left skill unset.
		if(skill == null){
			Map<Integer, JSONObject > skillMap = heroDatas.get(0).getSkills();
			Object[] key_arr =skillMap.keySet().toArray(); //获取key集合数组
			Arrays.sort(key_arr); //排序实现，从小到达
			if(key_arr.length > 0 ){
				int index = (Integer) key_arr[0];
				skillindex = index;
				role1 = skillindex;
				role2 = skillindex+4;
				role3 = role2+2;
				skill = skillMap.get(index);
			} 
		}
			
		// refreshRight reads fields of skill directly, so skill has to be set by this point.
		refreshRight();
		layout.addActor(right);		
		layout.setPosition(uiBackgroud.getWidth() - layout.getWidth() - 35, (uiBackgroud.getHeight()-layout.getHeight())/2);
		uiBackgroud.addActor(layout);		
		uiBackgroud.addActor(roleButton1);
 
		// The picker is placed relative to roleButton1, so it is built after the button's size and
		// position are known.
		rolemanger();
	}
	
	public void rolemanger(){
		roleGroup =  new MoveHorizontalGroup();
		roleGroup.setGravity(MoveHorizontalGroup.Dir.LEFT);
	 
		FrameDivision roleDiv = new FrameDivision(LoadPubAssets.skin);
		roleDiv.setSize(450,250);
		
		
		Image image = new Image(LoadHomeAssets.atlas_home.findRegion("211"));
		roleDiv.add(image).colspan(4).center().row().padBottom(30);
		roleDiv.add().row().setWidgetHeight(30);
		
		this.roleButtonGroup = new ButtonGroup();
		// Only one hero portrait can be checked at a time.
		this.roleButtonGroup.setMaxCheckCount(1);
 
 
		// One checkable portrait per hero; its name stores the list position, which the click
		// handler parses back into index.
		for(int i=0;i<Singleton.getIntance().getHeroDatas().size();i++){
			final CheckedDivision checkedDivision = new CheckedDivision(LoadPubAssets.skin);
			final HeroData heroData = Singleton.getIntance().getHeroDatas().get(i);
			
			// The hero class, lower-cased, is the atlas region name of its portrait.
			Image image2 = new Image(LoadHomeAssets.atlas_home.findRegion(heroData.getHero_class().toLowerCase()));
			image2.setOrigin(image2.getWidth()/2, image2.getHeight()/2);
			image2.setScale(0.9f);
			checkedDivision.add(image2);
			checkedDivision.setName(""+i);
			if(i == index)
				checkedDivision.setChecked(true);
			else
				checkedDivision.setChecked(false);
			 
			checkedDivision.addListener(new SingleClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					
					index = Integer.parseInt(checkedDivision.getName());
					// Takes the slot's default skill key; positions beyond 2 keep the previous
					// skillindex.
					if(index == 0)
						skillindex = role1;
					else if(index == 1)
						skillindex = role2;
					else if(index == 2)
						skillindex = role3;
					change = true;
					
					Map<Integer, JSONObject > skillMap = heroDatas.get(index).getSkills();
					Object[] key_arr =skillMap.keySet().toArray(); //获取key集合数组
					Arrays.sort(key_arr); //排序实现，从小到达
					// After the sort, key_arr[0] is the smallest key, so skill starts at that
					// hero's first skill.
					int index = (Integer) key_arr[0];
					skill = skillMap.get(index);
					// refreshLeft(false) clears both panels and rebuilds the rows; refreshRight
					// then redraws the details from the skill those rows left behind.
					refreshLeft(false);
					refreshRight();
					roleGroup.end();
					roleButton1.setVisible(true);
				}
				
			});
			roleDiv.add(checkedDivision).expandX().bottom();
			this.roleButtonGroup.add(checkedDivision);
		}
		
		// Pads the row to three hero slots with placeholder tiles whose click does nothing; with
		// three or more heroes no tile is added.
		for(int i=0;i<(3 - Singleton.getIntance().getHeroDatas().size());i++){
			Division checkedDivision =  new Division(LoadPubAssets.skin.getRegion("144"));
 
			checkedDivision.addListener(new SingleClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					   
				}
				
			});
			roleDiv.add(checkedDivision).expandX().bottom();
		}
		// roleButton2 ends the portrait row, so the name row below lines up under the portraits.
		roleDiv.add(roleButton2).expandX().bottom().row();
		
		
		// Names under the portraits: the first hero shows the user's nickname, the second and
		// third fixed names, any further hero an empty label.
		for(int i=0;i<Singleton.getIntance().getHeroDatas().size();i++){
			Label label = new Label("", LoadPubAssets.skin,"orange");
			if(i == 0)
				label.setText(Singleton.getIntance().getUserData().getUser_nickname());
			else if(i == 1)
				label.setText("亚瑟");
			else if(i == 2)
				label.setText("罗兰");
			roleDiv.add(label).expandX().bottom();
		}
		// Empty cell under roleButton2's column.
		roleDiv.add();
		
		roleGroup.addActor(roleDiv);
		
		roleGroup.setPosition(roleButton1.getWidth()*2 - 10,(uiBackgroud.getHeight()-roleGroup.getHeight())/2);
		
		uiBackgroud.addActor(roleGroup);
	}
	
	/**
	 * Only refreshes the hero list reference from the singleton; no panel is rebuilt.
	 */
	public void LoadSkill(){
		heroDatas = Singleton.getIntance().getHeroDatas();
	}

	//技能列表
	public CheckedDivision skilldata(final int i, final Map<Integer, JSONObject> skillMap) {

		// Builds the left-column row for skill key i and registers it in skillButtonGroup, which
		// refreshLeft recreates before calling this.
		final JSONObject object = skillMap.get(i);
		
		final CheckedDivision division = new CheckedDivision(LoadPubAssets.skin, "default3");
		division.setSize(320, 100);
		skillButtonGroup.add(division);
		// The row's name is the skill key; its click handler and upSkill both parse it back.
		division.setName(""+i);
		try {
			// Example with keys 3, 4, 5, skillindex 4 and change true: row 3 is checked and change
			// turns false, row 4 matches skillindex and is checked too, row 5 is not; skill ends
			// as key 4's object, the last row checked.
			if(i != skillindex && !change){
				division.setChecked(false);
			}else{
				skill = (object);
				division.setChecked(true);
				change = false;
			}
			division.addListener(new SingleClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					// A row click only re-renders the right panel; the left rows keep their state.
					int i = Integer.parseInt(division.getName());
					skillindex = i;
					JSONObject object = skillMap.get(i);
					skill = object;
					// right is cleared first because refreshRight appends to it rather than
					// replacing its content.
					right.clear();
					refreshRight();
				}
			});

		Division checkedDivision = new Division(LoadPubAssets.skin.getRegion("144"));
		
		division.setName(""+i);
		// The first four characters of the skill code, lower-cased, name its icon region in the
		// public atlas.
		String string = (object.getString("code")).substring(0, 4);
		
		Image imageskill = new Image(
				LoadPubAssets.atlas_public
				.findRegion(string.toLowerCase()));
		
		// A teach value of 0 marks a skill not yet learned, drawn in grey here and in the name and
		// level labels below.
		if(object.getInt("teach") == 0)
			imageskill.setColor(Color.GRAY);
		
		imageskill.setOrigin(imageskill.getWidth()/2, imageskill.getHeight()/2);
		imageskill.setScale(0.9f);
		checkedDivision.add(imageskill);
		
		
		division.add(checkedDivision).expand();
			
		Division division2 = new Division();
		division2.setSize(200, 100);
		
		FrameDivision nameDivision = new FrameDivision(LoadPubAssets.skin,"bar");
		nameDivision.setSize(200,40 );
		if (object != null) {
			Label nameLabel = new Label(object.getString("name"), LoadPubAssets.skin,"blue");
			nameDivision.add(nameLabel).center();
			if(object.getInt("teach") == 0)
				nameLabel.setColor(Color.GRAY);
		}
		division2.add(nameDivision, true).row();
		
		FrameDivision levelDivision = new FrameDivision(LoadPubAssets.skin,"bar");
		levelDivision.setSize(200,40 );
		if (object != null) {
			Label levLabel = new Label("当前等级:LV."+object.getString("lev"), LoadPubAssets.skin,"orange");
			levelDivision.add(levLabel).center();
			if(object.getInt("teach") == 0){
				levLabel.setColor(Color.GRAY);
				levLabel.setText("尚未领悟");
			}
		}
		division2.add(levelDivision,true);
		
		division.add(division2).expand();
		
		Image imageskill2 = new Image(LoadPubAssets.atlas_public.findRegion(string.toLowerCase()));
		imageskill2.setColor(new Color(1, 1, 1, 1));
		imageskill2.setScale(0.000001f);
		division.addActor(imageskill2);
		imageskill2.setVisible(true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return division;
	}

	/**
	 * Rebuilds the left column for hero index. The first call creates left; later calls clear
	 * left, right and leftbig, so a caller must follow with refreshRight. Either way a fresh
	 * skillButtonGroup is made, since the old rows are discarded.
	 */
	public void refreshLeft(boolean frist) {
		
		if(!frist){
			left.clear();
			right.clear();
			leftbig.clear();
			skillButtonGroup = new ButtonGroup();
		}else{
			left = new Division(270,450);
			skillButtonGroup = new ButtonGroup();
		}

		skillButtonGroup.setMaxCheckCount(1);
		
		int Height = 0;
		Map<Integer, JSONObject > skillMap = heroDatas.get(index).getSkills();
		Object[] key_arr =skillMap.keySet().toArray(); //获取key集合数组
		Arrays.sort(key_arr); //排序实现，从小到达
		for (Object i : key_arr) {
			// Each skill row adds 110 to the column height.
			Height += 110;
			left.add(skilldata((Integer)i, skillMap), true)
			.row().expand();
		}
		
		// Empty fillers pad the column to four rows; with two skills Height becomes 2*110 + 2*110
		// = 440, and with four or more skills no filler is added.
		for(int i = 0; i< 4-skillMap.size();i++){
			Height += 100+10;
			Division div = new Division(100, 110);
			left.add(div,true).row().expand();
		}
		
		left.setHeight(Height);
		leftbig.add(left, true);
	}

	/**
	 * Appends the sections for skill to right, top to bottom: icon with name and level,
	 * description, upgrade costs with the button, and the user's 月魄 count. right must be empty
	 * first, as refreshLeft(false) or a row click leaves it.
	 */
	public void refreshRight() {
		try {
		Division rightupDivision = new Division();
		rightupDivision.setTouchable(Touchable.childrenOnly);
			Division checkedDivision = new Division(LoadPubAssets.skin.getRegion("144"));
			checkedDivision.setTouchable(Touchable.childrenOnly);
			
			Image image = new Image(
					LoadPubAssets.atlas_public
					.findRegion(skill.getString("code").substring(0, 4).toLowerCase()));
			
			image.setOrigin(image.getWidth()/2, image.getHeight()/2);
			image.setScale(0.9f);
			checkedDivision.add(image);
			
			rightupDivision.add(checkedDivision);
			
			Division rightupDivision2 = new Division();
			rightupDivision2.setTouchable(Touchable.childrenOnly);
			Label skillnameLabel = new Label(skill.getString("name"),LoadPubAssets.skin);
			rightupDivision2.add(skillnameLabel).row();
			
			HorizontalGroup group = new HorizontalGroup();
			
			Division image2 = new Division(LoadHomeAssets.atlas_home.findRegion("93"));
			Label label = new Label("当前等级"+skill.getString("lev"), LoadPubAssets.skin,"orange");
			// The level text is replaced for unlearned skills, and the upgrade button is hidden
			// for them.
			if(skill.getInt("teach") == 0){
				label.setText("尚未领悟");
				upLevelButton.setVisible(false);
			}else upLevelButton.setVisible(true);
			
			image2.add(label).padBottom(10);
			group.addActor(image2);
			
			rightupDivision2.add(group).padTop(5);

			rightupDivision.add(rightupDivision2).padLeft(50);
			
			right.add(rightupDivision).left().expand().row();
		
			// One nine-patch serves as the background of all three lower sections.
			NinePatch nine = new NinePatch(LoadHomeAssets.qsHorBg, 150, 150, 10, 10);
			Division rightmidDivision = new Division(nine);
			rightmidDivision.setSize(400, 120);
			
			Label skillmiaoshu = new Label("技能描述："+skill.getString("desc"),LoadPubAssets.skin,"orange");
			skillmiaoshu.setWidth(320);
			skillmiaoshu.setWrap(true);
			rightmidDivision.add(skillmiaoshu, true);
			right.add(rightmidDivision, true).expand().row();
			
			
			Division rightmidDivision2 = new Division(nine);
			rightmidDivision2.setSize(400, 140);

			Division yuebi = new Division();
			yuebi.setWidth(250);
			VerticalGroup group2 = new VerticalGroup();
			group2.setGravity(HorizontalGroup.LEFT);
			
			Label islevLabel = new Label("",LoadPubAssets.skin,"red");
			// Level 20 is the cap used here and in upSkill.
			if(skill.getInt("lev") >= 20)
			islevLabel.setText("已经达到最高等级");
			group2.addActor(islevLabel);
			// Costs appear only for learned skills below the cap.
			if(skill.getInt("teach") == 1 && skill.getInt("lev") < 20){
				Label yuebiLabel = new Label("月魄:"+skill.getInt("lev_up_hcoin"), LoadPubAssets.skin, "orange");
				group2.addActor(yuebiLabel);
				Label silverLabel = new Label("银币:"+skill.getInt("lev_up_mcoin"), LoadPubAssets.skin, "orange");
				group2.addActor(silverLabel);
				 
			}
			
			group2.setWidth(200);
			rightmidDivision2.add(group2, true);
			
			// At the cap the button is left out of the rebuilt panel.
			if(skill.getInt("lev") < 20)
				rightmidDivision2.add(upLevelButton).padBottom(-80).right();
			// Below the cap, an unlearned skill gets a grey button and the red label switches to
			// the required hero level from levelskill; otherwise the button is reset to white.
			if(skill.getInt("teach") == 0 && skill.getInt("lev") < 20){
				upLevelButton.setColor(Color.GRAY);
				islevLabel.setText("升级需求:需要人物等级"+skill.getInt("levelskill")+"级");
			}else
				upLevelButton.setColor(new Color(1, 1, 1, 1));
			
			right.add(rightmidDivision2, true).expand().row();
			
			Division rightdownDivision = new Division(nine);
			rightdownDivision.setSize(400, 40);
			Image downimage = new Image(LoadHomeAssets.atlas_home.findRegion("134"));
			rightdownDivision.add(downimage).expand().padLeft(-200);
			Image downimage2 = new Image(LoadHomeAssets.atlas_home.findRegion("128"));
			rightdownDivision.add(downimage2,true).expand().padLeft(-80);
			
			Label numLabel = new Label(""+Singleton.getIntance().getUserData().getUser_yuehun(), LoadPubAssets.skin);
			rightdownDivision.add(numLabel, true).expand();

			right.add(rightdownDivision,true).expand();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}			
	}
	
	
	/**
	 * Upgrade handler for upLevelButton; it upgrades the skill of the row checked in
	 * skillButtonGroup, looked up by that row's name, not the skill field.
	 */
	SingleClickListener upSkill = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			 
			final Map<Integer, JSONObject > skillMap = heroDatas.get(index).getSkills();
			int indexskill = Integer.parseInt(skillButtonGroup.getChecked().getName());
			final JSONObject object = skillMap.get(indexskill);
			
			try {
				// Unlearned skills return silently.
				if(object.getInt("teach") == 0){
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			// Checks run in this order and only the first failure is toasted: 月魄, 银币, hero level,
			// then the cap. The level check stops a skill going above its hero's level: a level-5
			// skill on a level-5 hero fails, since 6 > 5.
			try {
			if(object.getInt("lev_up_hcoin") > Singleton.getIntance().getUserData().getUser_yuehun())
				GameManager.getIntance().showToast("抱歉，您的月魄不足，无法升级");
			else if(object.getInt("lev_up_mcoin") > Singleton.getIntance().getUserData().getUser_mcoin())
				GameManager.getIntance().showToast("抱歉，您的银币不足，无法升级");
			else if(object.getInt("lev")+1 > Singleton.getIntance().getHeroDatas().get(index).getHero_lev())
				GameManager.getIntance().showToast("抱歉，您的等级不足，无法升级");
			else if((object.getInt("lev")) >= 20)
				GameManager.getIntance().showToast("抱歉，技能已经到最大等级，无法升级");
			else
				new Thread(){

					@Override
					public void run() {
						// The post runs off the render thread; a reply whose info is not 1 changes
						// nothing and shows no message.
						try {
							JSONObject data = new JSONObject();
							data.put("skill_id", object.getInt("skill_id"));
							data.put("type1", 0);
							data.put("type2", 2);
							// money1 carries the 银币 cost and money2 the 月魄 cost, the same values
							// the affordability checks compared.
							data.put("money1", object.getInt("lev_up_mcoin"));
							data.put("money2", object.getInt("lev_up_hcoin"));

							JSONObject json 
								= (JSONObject) GameManager.getIntance().post("upskill", data);
							
							if(json.getInt("info") ==1){
								// Handed to the rendering thread: it draws the rebuilt panels, and the
								// next tap there sees the new costs and level together.
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										try {
											// Local totals are lowered by the same costs that were
											// sent, not reloaded from the reply.
											Singleton.getIntance().getUserData().setUser_mcoin(
													Singleton.getIntance().getUserData().getUser_mcoin()-object.getInt("lev_up_mcoin"));
											Singleton.getIntance().getUserData().setUser_yuehun(
													Singleton.getIntance().getUserData().getUser_yuehun()-object.getInt("lev_up_hcoin"));
											Singleton.getIntance().getHeroDatas().get(index).upSkill(object.getInt("skill_id"));
								
											GameManager.getIntance().showToast("升级成功!");
											// Set before refreshLeft, so the rebuild re-checks
											// rows and stores skill again from the upgraded data.
											change = true;
											left.clear();
											right.clear();
											refreshLeft(false);
											refreshRight();
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
	
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}.start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
}
