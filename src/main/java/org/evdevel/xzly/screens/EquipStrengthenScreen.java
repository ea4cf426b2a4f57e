/*
 * Builds a libGDX scene2d screen for strengthening a hero's equipment. A left column picks the
 * main hero or one of two companions, a top row of five slots shows that hero's gear, and a middle
 * panel shows the selected item's name, level, cost and stat. A bottom bar shows gold and silver
 * balances. build() lays out the widgets and loadData() calls setRole(0), which fills the slots
 * from the singleton hero list and passes slot 0 to setInfo. The strengthen button checks the
 * item, opens EquipStrengDialog and, on confirm, posts "strongEquip", then writes the new item
 * JSON back into the hero data, the slot, the panel and the coin labels; heroType and currEquip
 * are the state these listeners share.
 */
package org.evdevel.xzly.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.TextImageButton;

import java.util.ArrayList;
import java.util.Iterator;

import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.dialogs.EquipStrengDialog;
import org.evdevel.xzly.enums.EquipProperty;
import org.evdevel.xzly.ui.GoodsBox;
import org.evdevel.xzly.utils.Singleton;

public class EquipStrengthenScreen extends UIScreen{
	/**
	 * Holds the five top-row slot boxes in creation order; setRole maps equipment type keys onto
	 * these indexes.
	 */
	public ArrayList<GoodsBox> roleEquips;						//角色身上装备
	public Label friend1Name,friend2Name,zhuJueName,needQian,normalAttack,magicAttack,
			equipLev,equipName;		//好友1，好友2，主角的姓名，本次强化消耗银币,普通攻击,魔法攻击,装备等级,装备名称
	public GoodsBox zhuJue,friend1,friend2,currEquip;			//主角，好友1，好友2，当前装备
	/**
	 * Top-row group allowing one checked slot; the strengthen confirm handler writes the upgraded
	 * item into whichever box is checked here.
	 */
	ButtonGroup buttonGroup;
	TextImageButton qianghua;		//强化按钮
	Label jinbi,yinbi;				//金币和银币
	/**
	 * Index into getHeroDatas(), written by setRole: 0 is the main hero, 1 and 2 the companions.
	 */
	int heroType;
	@Override
	public TextureAtlas.AtlasRegion setTitle() {
		return LoadHomeAssets.qianghuaFont;
	}


	public EquipStrengthenScreen(boolean ischongzhi) {
		super(ischongzhi);
	}

	@Override
	protected void build() {
		super.build();
		roleEquips = new ArrayList<GoodsBox>();
		left();			//左部
		rightTop();		//右上
		HorizontalGroup hor = getHor(false);
		hor.setPosition(245, 370);
		uiBackgroud.addActor(hor);
		rightMiddle();	//右中：当前装备、名称等级、强化信息和强化按钮
		HorizontalGroup hor1 = getHor(true);
		hor1.setPosition(245, 75);
		uiBackgroud.addActor(hor1);
		rightBottom();	//右下	
	}
	/**
	 * Joins the divider image with a horizontally mirrored copy to form one symmetric bar; with
	 * isFlip, scaling by -1 on both axes turns the bar 180 degrees about its centre.
	 */
	public HorizontalGroup getHor(boolean isFlip){
		HorizontalGroup hor = new HorizontalGroup();
		hor.setMargin(0);
		Image xian1 = new Image(LoadHomeAssets.qianghuaXian);
		TextureRegion xian2Region = new TextureRegion(LoadHomeAssets.qianghuaXian);
		xian2Region.flip(true, false);
		Image xian2 = new Image(xian2Region);
		hor.addActor(xian1);
		hor.addActor(xian2);
		if(isFlip){
			hor.setOrigin(hor.getWidth()/2, hor.getHeight()/2);
			hor.setScale(-1.0f);
		}
		return hor;
	}
	private void rightMiddle() {
		currEquip = new GoodsBox(LoadPubAssets.skin);
		currEquip.setTouchable(Touchable.disabled);
		equipName = new Label("嗜血",LoadPubAssets.skin,"brown");
		equipName.setWidth(100);
		equipName.setAlignment(Align.center);
		Group group = new Group();
		Image smallTiao = new Image(LoadHomeAssets.smallTiao);
		group.setSize(smallTiao.getWidth(), smallTiao.getHeight());
		group.addActor(smallTiao);
		equipLev= new Label("白羽1级", LoadPubAssets.skin,"orange");
		equipLev.setWidth(100);
		equipLev.setAlignment(Align.center);
		// Centres the level text on the small bar and raises it 3 pixels.
		equipLev.setPosition((group.getWidth()-equipLev.getWidth())/2, (group.getHeight()-equipLev.getHeight())/2+3);
		group.addActor(equipLev);
		HorizontalGroup hor = new HorizontalGroup();
		hor.setMargin(50);
		VerticalGroup ver = new VerticalGroup();
		ver.setMargin(20);
		ver.addActor(equipName);
		ver.addActor(group);
		hor.addActor(currEquip);
		hor.addActor(ver);
		hor.setPosition(430,275);
		uiBackgroud.addActor(hor);

		// The 150-pixel left and right and 10-pixel top and bottom borders stay fixed, so only the
		// middle of the background stretches to 500 by 90.
		NinePatch nine = new NinePatch(LoadHomeAssets.qsHorBg,150,150,10,10);
		Division div = new Division(nine);
		div.setSize(500,90);
		div.setPosition(350, 175);
		uiBackgroud.addActor(div);

		VerticalGroup ver1 = new VerticalGroup();
		ver1.setMargin(5f);
		ver1.setGravity(HorizontalGroup.LEFT);
		needQian = new Label("本次强化消耗银币:1000",LoadPubAssets.skin,"pale-yellow");
		normalAttack = new Label("普通攻击+1300",LoadPubAssets.skin,"pale-yellow");
		magicAttack = new Label("魔法攻击+1300",LoadPubAssets.skin,"pale-yellow");
		ver1.addActor(needQian);
		ver1.addActor(normalAttack);
		// Centres the text column in the panel, then shifts it 30 pixels left so it clears the
		// button placed at 530.
		ver1.setPosition((div.getWidth()-ver1.getWidth())/2-30, (div.getHeight()-ver1.getHeight())/2);
		div.addActor(ver1);
		// Starts with the "qianghua" style; setInfo switches it to "button" when the item can
		// still be strengthened and back when it cannot.
		qianghua = new TextImageButton(LoadHomeAssets.shengjiFont,LoadPubAssets.skin,"qianghua");
		qianghua.addListener(listener);
		qianghua.setPosition(530, 110);
		uiBackgroud.addActor(qianghua);

	}
	/**
	 * Runs four checks before opening the dialog: an item is shown, strong_lev is below 99,
	 * up_mcoin does not exceed the user's silver, and strong_lev+1 is below twice the user level.
	 * For example, at user level 10 the limit is 20, so level 18 passes (19 < 20) and level 19 is
	 * refused.
	 */
	SingleClickListener listener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			if(currEquip.getInfo()!=null){
				final JSONObject obj = currEquip.getInfo();
				try {
					int lev = obj.getInt("strong_lev");
					if(lev<99){
						int qian = obj.getInt("up_mcoin");
						if(qian<=Singleton.getIntance().getUserData().getUser_mcoin()){
							if(lev+1<Singleton.getIntance().getUserData().getUser_lev()*2){
								final EquipStrengDialog mess = new EquipStrengDialog(obj);
								mess.show(gameStage);
								mess.setLeftClickListener(new SingleClickListener() {
									@Override
									public void onClick(InputEvent event, float x, float y) {
										// Checks again against the dialog's own qian amount,
										// because that is the value sent to the server and later
										// deducted.
										if(mess.qian<=Singleton.getIntance().getUserData().getUser_mcoin()){
											JSONObject sendJson = new JSONObject();
											try {
												sendJson.put("qian", mess.qian);
												sendJson.put("bag_id", obj.getInt("bag_id"));
												// The number of levels to add is parsed from the
												// dialog's counter label text.
												sendJson.put("upLev", Integer.valueOf(mess.numLabel.getText().toString()));
											} catch (JSONException e) {
												e.printStackTrace();
											}
											// The post result is cast to Integer; only 0 counts as
											// success, and null or any other code shows the
											// failure toast.
											Integer info = (Integer) GameManager.getIntance().post("strongEquip", sendJson);
											if(info!=null&&info==0){
												GameManager.getIntance().showToast("恭喜你,强化成功!");
												// The silver balance is reduced on the client by the
												// same amount that was sent.
												Singleton.getIntance().getUserData().setUser_mcoin(Singleton.getIntance().getUserData().getUser_mcoin()-mess.qian);
												try {
													JSONObject newObj = mess.getEquipJson();
													// The hero's equips map is keyed by item type, so
													// putting the new JSON under its "type" replaces the
													// old entry for that type.
													Singleton.getIntance().getHeroDatas().get(heroType).getEquips().put(newObj.getInt("type"), newObj);
													Singleton.getIntance().getHeroDatas().get(heroType).setRoleData(true);
													currEquip.setInfo(newObj);
													((GoodsBox) buttonGroup.getChecked()).setInfo(newObj);
													setInfo(newObj);	
													setQian();
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}else {
												GameManager.getIntance().showToast("强化失败!");
											}
										}else {
											GameManager.getIntance().showToast("银币不足,无法强化!");
										}
									}
								});
							}else {
								GameManager.getIntance().showToast("装备等级不能超过人物等级的两倍!");
							}
						}else {
							GameManager.getIntance().showToast("银币不足,无法强化!");
						}
					}else{
						GameManager.getIntance().showToast("该装备已是最高级别,无需强化!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * The left pair shows hcoin and the right pair shows mcoin; setQian refreshes both labels
	 * after a purchase.
	 */
	private void rightBottom() {
		NinePatch nine = new NinePatch(LoadHomeAssets.qsHorBg,150,150,10,10);
		Division div = new Division(nine);
		div.setSize(680,40);
		div.setPosition(250,35);
		uiBackgroud.addActor(div);

		HorizontalGroup hor = new HorizontalGroup();
		jinbi = new Label(""+Singleton.getIntance().getUserData().getUser_hcoin(),LoadPubAssets.skin, "orange");
		jinbi.setWidth(100);
		Image jinbiImage = new Image(LoadHomeAssets.jinbi);
		hor.addActor(jinbiImage);
		hor.addActor(jinbi);

		HorizontalGroup hor1 = new HorizontalGroup();
		yinbi = new Label(""+Singleton.getIntance().getUserData().getUser_mcoin(),LoadPubAssets.skin, "orange");
		yinbi.setWidth(100);
		Image yinbiImage = new Image(LoadHomeAssets.yinbi);
		hor1.addActor(yinbiImage);
		hor1.addActor(yinbi);

		HorizontalGroup horbottom = new HorizontalGroup();
		horbottom.setMargin(200);
		horbottom.addActor(hor);
		horbottom.addActor(hor1);
		horbottom.setPosition((div.getWidth()-horbottom.getWidth())/2, (div.getHeight()-horbottom.getHeight())/2);
		div.addActor(horbottom);
	}
	/**
	 * Names the slots "0" to "4" and gives each its empty background equipBg[i]; slot 0 starts
	 * checked.
	 */
	private void rightTop() {
		HorizontalGroup hor = new HorizontalGroup();
		hor.setMargin(15);
		buttonGroup = new ButtonGroup();
		buttonGroup.setMaxCheckCount(1);
		GoodsBox check;
		for(int i=0;i<5;++i){
			check = new GoodsBox(LoadPubAssets.skin);
			buttonGroup.add(check);
			check.setName(""+i);
			check.addListener(equipListener);
			check.setImage(new Image(LoadHomeAssets.equipBg[i]));
			if(i==0) check.setChecked(true);
			hor.addActor(check);
			roleEquips.add(check);
		}
		hor.setPosition(330, 410);
		uiBackgroud.addActor(hor);
	}
	/**
	 * Shows the clicked slot's item in the panel; an empty slot passes null, which resets the
	 * panel.
	 */
	SingleClickListener equipListener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			GoodsBox goods = (GoodsBox) event.getListenerActor();
			setInfo(goods.getInfo());
		}
	};
	/**
	 * A null item restores placeholder texts and the "qianghua" button style. Otherwise the hero's
	 * role 0 to 2 selects the JSON key "role_0" to "role_2" that holds the stat value for that
	 * role; any other role leaves the key empty. The level shown is strong_lev+1, so 0 shows level
	 * 1 and 99 shows level 100, which is marked as the maximum.
	 */
	public void setInfo(JSONObject obj) {
		if(obj==null){
			currEquip.setInfo(null);
			equipName.setText("装备名称");
			equipLev.setText("装备等级");
			needQian.setText("");
			normalAttack.setText("");
			magicAttack.setText("");
			qianghua.setStyle(LoadPubAssets.skin.get("qianghua",TextImageButton.TextImageButtonStyle.class));
		}else{
			int role = Singleton.getIntance().getHeroDatas().get(heroType).getHero_role();
			System.out.println(role);
			String roleName = "";
			switch (role) {
			case 0:
				roleName = "role_0";
				break;
			case 1:
				roleName = "role_1";
				break;
			case 2:
				roleName = "role_2";
				break;
	
			}
			currEquip.setInfo(obj);
			try {
				equipName.setText(""+obj.getString("name"));
				equipLev.setText("白羽"+(obj.getInt("strong_lev")+1)+"级");
				if(obj.getInt("strong_lev")==99){
					needQian.setText("已是最高级别!");
					qianghua.setStyle(LoadPubAssets.skin.get("qianghua",TextImageButton.TextImageButtonStyle.class));
				}else{
					needQian.setText("本次强化消耗银币: "+ obj.getInt("up_mcoin"));
					qianghua.setStyle(LoadPubAssets.skin.get("button",TextImageButton.TextImageButtonStyle.class));
				}
				String string_type = obj.getString("strong_type");
				// strong_type is upper-cased and matched to EquipProperty by name; Enum.valueOf
				// throws IllegalArgumentException for an unmatched name, and the JSONException
				// catch below does not handle that.
				switch (EquipProperty.valueOf(string_type.toUpperCase())) {
				case ATTACK:
					normalAttack.setText("攻击+"+obj.getInt(roleName));
					break;
				case HIT:
					normalAttack.setText("命中+"+obj.getInt(roleName));
					break;
				case DEFENSE:
					normalAttack.setText("防御+"+obj.getInt(roleName));
					break;
				case SPEED:
					normalAttack.setText("速度+"+obj.getInt(roleName));
					break;
				case HP:
					normalAttack.setText("生命+"+obj.getInt(roleName));
					break;
				default:
					break;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

	}

	/**
	 * Builds the hero column on a background turned 90 degrees. Names "1" to "3" are read by
	 * roleListener. Both companion boxes are always added, but each gets a portrait and role name
	 * only when hero data exists at that index; otherwise it shows a default label. This
	 * ButtonGroup is local and separate from the slot group field.
	 */
	private void left() {
		Sprite sprite = new Sprite(LoadHomeAssets.qsHorBg);
		sprite.rotate90(true);
		Division leftDiv = new Division(sprite);
		leftDiv.setSize(110,500);
		leftDiv.setPosition(120, 20);
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.setMaxCheckCount(1);
		VerticalGroup ver = new VerticalGroup();
		zhuJue = new GoodsBox(LoadPubAssets.skin);
		zhuJue.setName("1");
		// Reads hero index 0 without a size check, so the hero list must hold the main hero before
		// this screen builds.
		zhuJue.setImage(new Image(LoadHomeAssets.atlas_home.findRegion(Singleton.getIntance().getHeroDatas().get(0).getHero_class().toLowerCase())));
		zhuJue.addListener(roleListener);
		zhuJue.setChecked(true);
		buttonGroup.add(zhuJue);

		friend1 = new GoodsBox(LoadPubAssets.skin);
		friend1.setName("2");
		friend1.addListener(roleListener);
		buttonGroup.add(friend1);
		friend2 = new GoodsBox(LoadPubAssets.skin);
		friend2.setName("3");
		friend2.addListener(roleListener);
		buttonGroup.add(friend2);
		zhuJueName = new Label(""+Singleton.getIntance().getUserData().getUser_nickname(), LoadPubAssets.skin,"blue-gray");
		zhuJueName.setWidth(100);
		zhuJueName.setAlignment(Align.center);
		ver.addActor(zhuJue);
		ver.addActor(zhuJueName);
		if(Singleton.getIntance().getHeroDatas().size()>1 && Singleton.getIntance().getHeroDatas().get(1)!=null ){
			friend1.setImage(new Image(LoadHomeAssets.atlas_home.findRegion(Singleton.getIntance().getHeroDatas().get(1).getHero_class().toLowerCase())));
			friend1Name = new Label(LoadPubAssets.rolename[1], LoadPubAssets.skin,"blue-gray");
			friend1Name.setWidth(100);
			friend1Name.setAlignment(Align.center);
			ver.addActor(friend1);
			ver.addActor(friend1Name);
		}else{
			friend1Name = new Label("伙伴一", LoadPubAssets.skin,"blue-gray");
			friend1Name.setWidth(100);
			friend1Name.setAlignment(Align.center);
			ver.addActor(friend1);
			ver.addActor(friend1Name);
		}

		if(Singleton.getIntance().getHeroDatas().size()>2 && Singleton.getIntance().getHeroDatas().get(2)!=null){
			friend2.setImage(new Image(LoadHomeAssets.atlas_home.findRegion(Singleton.getIntance().getHeroDatas().get(2).getHero_class().toLowerCase())));
			friend2Name= new Label(LoadPubAssets.rolename[2], LoadPubAssets.skin,"blue-gray");
			friend2Name.setWidth(100);
			friend2Name.setAlignment(Align.center);
			ver.addActor(friend2);
			ver.addActor(friend2Name);
		}else{
			friend2Name = new Label("伙伴二", LoadPubAssets.skin,"blue-gray");
			friend2Name.setWidth(100);
			friend2Name.setAlignment(Align.center);
			ver.addActor(friend2);
			ver.addActor(friend2Name);
		}

		ver.setPosition((leftDiv.getWidth()-ver.getWidth())/2, (leftDiv.getHeight()-ver.getHeight())/2);
		leftDiv.addActor(ver);
		uiBackgroud.addActor(leftDiv);
	}

	/**
	 * Converts the box name 1, 2 or 3 to hero index 0, 1 or 2.
	 */
	SingleClickListener roleListener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			int name = Integer.valueOf(event.getListenerActor().getName());
			switch (name) {
			case 1:
				setRole(0);
				break;
			case 2:
				setRole(1);
				break;
			case 3:
				setRole(2);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * First clears all five slots and swaps slot 0's background to the weapon background for the
	 * hero's role, writing into the static equipBg[0] that later calls also read. Equipment keys
	 * below 4 all go to slot 0, so if several are present the last one iterated wins. Keys 4, 5, 6
	 * and 7 go to slots 3, 1, 2 and 4. A key above 7 keeps index -1, which ArrayList.get rejects.
	 */
	public void setRole(int heroType){
		this.heroType = heroType;
		for(int i=0;i<5;i++){
			roleEquips.get(i).setInfo(null);
			if(i==0){
				if(heroType<Singleton.getIntance().getHeroDatas().size()){
					System.err.println("$$$$$$$$$"+Singleton.getIntance().getHeroDatas().get(heroType).getHero_role());
					LoadHomeAssets.equipBg[0] = LoadHomeAssets.weaponsBg[Singleton.getIntance().getHeroDatas().get(heroType).getHero_role()];
				}else{
					System.err.println("不够");
				}
			}
			if(i < roleEquips.size()){
				roleEquips.get(i).setImage(new Image(LoadHomeAssets.equipBg[i]));
			}
		}

		if(heroType<Singleton.getIntance().getHeroDatas().size()){
			HeroData heroData = Singleton.getIntance().getHeroDatas().get(heroType);
			Iterator<Integer> iterator = heroData.getEquips().keySet().iterator();
			while (iterator.hasNext()) {
				int key = iterator.next();
				JSONObject obj = heroData.getEquips().get(key);

				if(key<4){
					if(obj==null){
						roleEquips.get(0).setImage(new Image(LoadHomeAssets.equipBg[0]));
					}else {
						roleEquips.get(0).setInfo(obj);
					}
				}else{
					// 装备类型对应的格子位置
					int index = -1;
					if(key==4){
						index = 3;
					}else if(key == 5){
						index=1;
					}else if(key==6){
						index=2;
					}else if(key==7){
						index=4;
					}

					if(obj==null){
						roleEquips.get(index).setImage(new Image(LoadHomeAssets.equipBg[index]));
					}else {
						roleEquips.get(index).setInfo(obj);
					}
				}
			}
			// Gives any slot left without an item its empty background again.
			for(int i=0;i<5;i++){
				if(roleEquips.get(i).getInfo()==null){
					roleEquips.get(i).setImage(new Image(LoadHomeAssets.equipBg[i]));
					System.out.println("无装备，换底图"+i);
				}
			}
			// When the hero index is out of range, the slots stay cleared and the final setInfo
			// call receives null, so the panel resets.
			roleEquips.get(0).setChecked(true);
		}else{
			GameManager.getIntance().showToast("暂时未获得此好友!");
		}
		setInfo(roleEquips.get(0).getInfo());
	}
	/**
	 * Reloads both balances from the shared user data.
	 */
	public void setQian(){
		jinbi.setText(""+Singleton.getIntance().getUserData().getUser_hcoin());
		yinbi.setText(""+Singleton.getIntance().getUserData().getUser_mcoin());
	}

	/**
	 * setRole(0) already ends by showing slot 0, so the second call shows the same item again;
	 * build() must have created roleEquips first.
	 */
	@Override
	protected void loadData() {
		setRole(0);
		setInfo(roleEquips.get(0).getInfo());
	}
}
