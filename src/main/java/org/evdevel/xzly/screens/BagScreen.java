/*
 * Shows the player's bag beside the selected hero's five equipment slots, and lets the player
 * equip, unequip, use or discard the checked item and switch between heroes. build lays out the
 * left bag list and info panel, then the right side: combat power, slots with an animated figure,
 * hero name with arrows, and coins. loadData shows hero 0, then asks Bag for the bag contents, and
 * getBagAfter fills the grid. Slot boxes and bag boxes share one ButtonGroup that keeps one box
 * checked at a time, and the action buttons, arrows and Bag callbacks all work on that checked
 * box. Equipping and unequipping post through GameManager and, when the result is 0, move JSON
 * info between a bag box and a slot and update the hero's equips map and combat power; using and
 * discarding go through Bag with this screen as the BagInterface that gets the result.
 */
package org.evdevel.xzly.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.MessageDialog;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.Bag;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.ScrollPane;
import com.evdevel.gdx.core.ui.TextImageButton;

import java.util.ArrayList;

import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.enums.EquipProperty;
import org.evdevel.xzly.ui.GoodsBox;
import org.evdevel.xzly.utils.Singleton;
import org.evdevel.xzly.utils.XzlyTools;

/**
 * 游戏的背包界面
 * 
 *
 */
public class BagScreen extends UIScreen implements Bag.BagInterface{

	/**
	 * Holds the bag grid's boxes in display order; getView returns the stored box itself, so the
	 * list view shows these same actors.
	 */
	Adapter<GoodsBox> adapter;
	ArrayList<GoodsBox>	wuPin;

	Image					roleImage;				//人物形象
	Label					jianJie;				//装备、物品的简介
	Label					name;					//装备、物品的名字或者类型
	TextButton				roleName;				//人物的名字
	/**
	 * One check group for the five slot boxes and every bag box; left limits it to exactly one
	 * checked, and listener, updateBagSuccess and useEquip all read its checked box.
	 */
	ButtonGroup				goods;

	/**
	 * Index into Singleton's hero list of the hero on show; the arrow buttons keep it between 0
	 * and the list size minus one, and equipping, unequipping and setInfo read that hero.
	 */
	int					heroType;				//英雄的类型

	Label jinbi;//金币
	Label yinbi;//银币
	Label wuLiLabel;

	/**
	 * 装备得位置和图片
	 */
	ArrayList<GoodsBox> roleEquips;
	/**
	 * Looping frames drawn over the figure; backAnimation is drawn behind it.
	 */
	private Animation frontAnimation;
	private Animation backAnimation;
	TextImageButton zhuangbei;
	ListView goodsList;

	public BagScreen(boolean isOut) {
		super(isOut);
	}

	@Override
	public TextureAtlas.AtlasRegion setTitle() {
		return LoadHomeAssets.beibaoFont;
	}

	
	@Override
	protected void build() {
		super.build();
		// The animations are built before rightEquips creates the actors that draw them.
		setAnim();
		left();
		// Thin frame at x 545 that separates the bag half from the hero half.
		FrameDivision div = new FrameDivision(LoadPubAssets.skin, "middle");
		div.setSize(32, 480);
		div.setPosition(545, 25);
		uiBackgroud.addActor(div);
		right();
		
	}

	
	@Override
	protected void loadData() {
		// Fills slots, name, portrait and combat power for hero 0 before any bag data exists,
		// which needs the actors made in build.
		setRole(0);
		// Bag.getBag runs in a later frame on the rendering thread with this screen as the
		// callback target; getBagAfter then builds the grid.
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				Bag.getBag(BagScreen.this);		
			}
		});
	
	}
	 /**
	  * Shared by every slot and bag box: a click shows that box's JSON in the info panel, and a
	  * box without info passes null, which setInfo turns into blank labels.
	  */
	 SingleClickListener bagListener = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			GoodsBox goods = (GoodsBox) event.getListenerActor();
			setInfo(goods.getInfo());
		}
	};
	/**
	 * Cuts each atlas region into 129 by 203 tiles and keeps only the first row as frames, 0.1 s
	 * each; a region 516 pixels wide, for example, gives 4 frames that loop every 0.4 s.
	 */
	public void setAnim(){
		  TextureRegion[][] frontTiles = LoadHomeAssets.atlas_home.findRegion("262").split(129, 203);
			Array<TextureRegion> frontFrames = new Array<TextureRegion>();
			for(int i = 0; i < frontTiles[0].length; i++){
				frontFrames.add(frontTiles[0][i]);
			}
			frontAnimation = new Animation(0.1f, frontFrames, Animation.LOOP);
			
			// Same cutting for the animation drawn behind the figure.
			TextureRegion[][] backTiles = LoadHomeAssets.atlas_home.findRegion("2622").split(129, 203);
			Array<TextureRegion> backFrames = new Array<TextureRegion>();
			for(int i = 0; i < backTiles[0].length; i++){
				backFrames.add(backTiles[0][i]);
			}
			backAnimation = new Animation(0.1f, backFrames, Animation.LOOP);
	}
	 /**
	  * 背包右半部分的构造
	  */
	private void right(){
		// rightZhanli creates wuLiLabel, which setZhanli writes, and rightEquips creates
		// roleEquips and roleImage, which setRole fills; both must run before loadData calls
		// setRole.
		rightZhanli();
		rightEquips();
		rightRoleName();
		rightCoins();
		
	}
	/**
	 * 右下的金币银币
	 */
	private void rightCoins(){
		NinePatch nine = new NinePatch(LoadHomeAssets.qsHorBg, 150, 150, 10, 10);
		Division div = new Division(nine);
		div.setSize(400, 40);
		div.setPosition(550, 30);
		uiBackgroud.addActor(div);
		HorizontalGroup hor = new HorizontalGroup();
		// Coin amounts are read once here from the user data; nothing in this screen writes jinbi
		// or yinbi again.
		jinbi = new Label(Singleton.getIntance().getUserData().getUser_hcoin()+"", LoadPubAssets.skin,"orange");
		jinbi.setWidth(100);
		Image jinbiImage = new Image(LoadHomeAssets.jinbi);
		hor.addActor(jinbiImage);
		hor.addActor(jinbi);
		HorizontalGroup hor1 = new HorizontalGroup();
		yinbi = new Label(Singleton.getIntance().getUserData().getUser_mcoin()+"", LoadPubAssets.skin,"orange");
		yinbi.setWidth(100);
		Image yinbiImage = new Image(LoadHomeAssets.yinbi);
		hor1.addActor(yinbiImage);
		hor1.addActor(yinbi);
		HorizontalGroup horbottom = new HorizontalGroup();
		horbottom.setMargin(10);
		horbottom.addActor(hor);
		horbottom.addActor(hor1);
		// Centres the two coin groups inside the 400 by 40 strip.
		horbottom.setPosition((div.getWidth()-horbottom.getWidth())/2, (div.getHeight()-horbottom.getHeight())/2);
		div.addActor(horbottom);
	
		
	}
	
	private void rightRoleName(){
		HorizontalGroup hor = new HorizontalGroup();
		ImageButton jiantou1 = new ImageButton(LoadPubAssets.skin,"manager1");
		// Names 3 and 4 are parsed by listener as previous and next hero.
		jiantou1.setName("3");
		jiantou1.addListener(listener);
		// setRole overwrites this text with the nickname for hero 0 or the rolename entry for
		// other heroes.
		roleName = new TextButton("利维尔", LoadPubAssets.skin,"beibao");
		roleName.getLabel().setFontScale(1.5f);
		roleName.getLabelCell().padBottom(10);
		Group group = new Group();
		ImageButton jiantou2 = new ImageButton(LoadPubAssets.skin,"manager1");
		jiantou2.setName("4");
		jiantou2.addListener(listener);
		group.setSize(jiantou2.getWidth(), jiantou2.getHeight());
		group.addActor(jiantou2);
		group.setOrigin(jiantou2.getWidth()/2, jiantou2.getHeight()/2+2);
		// Scale -1 on both axes about the button's centre, 2 px higher, turns the same arrow style
		// half a turn so it points the other way.
		group.setScale(-1);
		hor.addActor(jiantou1);
		hor.addActor(roleName);
		hor.addActor(group);
		hor.setPosition(570, 80);
		uiBackgroud.addActor(hor);
	}

	private void rightEquips(){
		roleEquips = new ArrayList<GoodsBox>();
		FrameDivision div = new FrameDivision(LoadPubAssets.skin, "gray");
		div.setSize(350, 320);
		div.setPosition(570, 150);
		uiBackgroud.addActor(div);
		VerticalGroup leftVer = new VerticalGroup();
		leftVer.setMargin(15);
		VerticalGroup rightVer = new VerticalGroup();
		rightVer.setMargin(15);
		// Slots are named 0 to 4 by index; boxes 0 to 2 stack in the left column and 3 and 4 in
		// the right, each showing its empty background from equipBg until setRole fills it.
		for(int i = 0;i < 5;i++){
			GoodsBox check = new GoodsBox(LoadPubAssets.skin);
			check.setName(i+"");
			check.addListener(bagListener);
			Image img = new Image(LoadHomeAssets.equipBg[i]);
			img.setScaling(Scaling.fit);
			check.setImage(img);
			roleEquips.add(check);
			if(i < 3){
				leftVer.addActor(check);
			}else{
				rightVer.addActor(check);
			}
		}
		leftVer.setPosition(5, 10);
		rightVer.setPosition(250, 115);
		//中间人物身后和身前各一个动画
		Group rightGroup = new Group();
		// Each animated actor keeps its own stateTime, grown by the frame delta on every draw, so
		// the loop advances only while the actor is drawn; frames are drawn at full region size
		// and scaled 1.6 about the actor's origin.
		Actor backActor = new Actor(){
			float stateTime = 0.0f;
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				stateTime += Gdx.graphics.getDeltaTime();
				TextureRegion currentFrame = backAnimation.getKeyFrame(stateTime, true);
				batch.draw(currentFrame, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), currentFrame.getRegionWidth(), currentFrame.getRegionHeight(), this.getScaleX(), this.getScaleY(),this.getRotation());
			}
		};
		backActor.setScale(1.6f);
		// Hero 0's role image gives the portrait its size for layout; setRole later swaps the
		// drawable for the hero class region.
		roleImage = new Image(LoadPubAssets.roleImage[Singleton.getIntance().getHeroDatas().get(0).getHero_role()]);
		// Centres the portrait in the 350 by 320 frame, moved 12 right and 10 down; both
		// animations use this corner and the portrait sits 3 right and 10 up from it.
		float x = (div.getWidth()-roleImage.getWidth())/2+12;
		float y = (div.getHeight()-roleImage.getHeight())/2-10;
		roleImage.setPosition(x+3, y+10);
		backActor.setPosition(x, y);
		rightGroup.addActor(backActor);
		// Adding back animation, portrait and front animation in this order draws the figure
		// between the two effects.
		rightGroup.addActor(roleImage);
		
		Actor frontActor = new Actor(){
			float stateTime = 0.0f;
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				stateTime += Gdx.graphics.getDeltaTime();
				TextureRegion currentFrame = frontAnimation.getKeyFrame(stateTime, true);
				batch.draw(currentFrame, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), currentFrame.getRegionWidth(), currentFrame.getRegionHeight(), this.getScaleX(), this.getScaleY(),this.getRotation());
			}
		};
		frontActor.setScale(1.6f);
		frontActor.setPosition(x, y);
		rightGroup.addActor(frontActor);
		
		div.addActor(rightGroup);
		
		div.addActor(leftVer);
		div.addActor(rightVer);
	}
	private void rightZhanli(){
		NinePatch region = new NinePatch(LoadHomeAssets.qsHorBg, 100, 100, 10, 10);
		Division div = new Division(region);
		div.setSize(370, 40);
		div.setPosition(555, 480);
		uiBackgroud.addActor(div);
		HorizontalGroup hor = new HorizontalGroup();
		hor.setMargin(15);
		Image baozhu = new Image(LoadHomeAssets.baozu);
		Image wuli = new Image(LoadHomeAssets.zhanliFont);
	// Starts with hero 0's combat power; setZhanli replaces it for the shown hero.
	wuLiLabel = new Label(Singleton.getIntance().getHeroDatas().get(0).getZhanli()+"", LoadPubAssets.skin,"pale-yellow");
		wuLiLabel.setWidth(100);
		wuLiLabel.setHeight(100);
		
		wuLiLabel.setAlignment(Align.center | Align.left);
		wuLiLabel.setFontScale(1.5f);
		
		hor.addActor(baozhu);
		hor.addActor(wuli);
		hor.addActor(wuLiLabel);
		hor.setPosition(10, (div.getHeight()-hor.getHeight())/2);
		div.addActor(hor);
		
	}
	/**
	 * 背包左半部分的构造
	 */
	private void left(){
		wuPin  = new ArrayList<GoodsBox>();

		goods = new ButtonGroup();
		// Max and min of 1 keep exactly one box checked, so goods.getChecked() in listener and the
		// Bag callbacks has a box once the grid is built.
		goods.setMaxCheckCount(1);
		goods.setMinCheckCount(1);
		
		goodsList = new ListView(450,320);
		adapter = new Adapter<GoodsBox>() {
			@Override
			public Actor getView(int position) {
				return items.get(position);
			}	
		};
		goodsList.setPosition(100, 190);
		goodsList.setMargin(5, 5);
		// The 4 here matches the groups of four boxes that getBagAfter and the unequip path add to
		// the adapter.
		goodsList.setAdapter(adapter,4);
		// getBagAfter and the unequip path apply this pane style again after each setAdapter.
		goodsList.getGridLayout().getPane().setStyle(LoadPubAssets.skin.get(ScrollPane.ScrollPaneStyle.class));
		uiBackgroud.addActor(goodsList);
		NinePatch region = new NinePatch(LoadHomeAssets.qsHorBg, 100, 100, 10, 10);
		Division jianjieDiv = new Division(region);
		jianjieDiv.setSize(480f, 100f);
		jianJie = new Label("简介:加上的房间发阿多覅安德森法布里病阿打发打发阿的说法道法阿的法师打发",LoadPubAssets.skin,"pale-yellow");
		jianJie.setWidth(430);
		jianJie.setAlignment(Align.top | Align.left);
		jianJie.setWrap(true);
		jianJie.setPosition(25, 35);
		name = new Label("名称:",LoadPubAssets.skin,"orange");
		name.setWidth(430);
		name.setAlignment(Align.left);
		name.setPosition(25, 65);
		jianjieDiv.addActor(name);
		jianjieDiv.addActor(jianJie);
		jianjieDiv.setPosition(80, 80);
		uiBackgroud.addActor(jianjieDiv);
		zhuangbei = new TextImageButton(LoadHomeAssets.zhuangbeiFont, LoadPubAssets.skin, "button");
		// Names 1 and 2 send the equip/unequip/use button and the discard button to listener;
		// setInfo changes this button's label to match the checked box.
		zhuangbei.setName("1");
		zhuangbei.addListener(listener);
		TextImageButton diuqi = new TextImageButton(LoadHomeAssets.diuqiFont, LoadPubAssets.skin, "button");
		diuqi.setName("2");
		diuqi.addListener(listener);
		HorizontalGroup bottom = new HorizontalGroup();
		bottom.setMargin(100);
		bottom.addActor(zhuangbei);
		bottom.addActor(diuqi);
		bottom.setPosition(150, 20);
		uiBackgroud.addActor(bottom);
	}
	/**
	 * Dispatches on the clicked actor's name: 1 equips, unequips or uses the checked box, 2
	 * discards it, 3 and 4 step to the previous or next hero.
	 */
	SingleClickListener listener = new SingleClickListener() {
		
		@Override
		public void onClick(InputEvent event, float x, float y) {
			int name = Integer.valueOf(event.getListenerActor().getName());
			switch (name) {
			case 1:{
				try {
					// A checked box without info gives null, which leaves equipIndex at 100 so
					// none of the three branches below runs.
					JSONObject obj = ((GoodsBox)BagScreen.this.goods.getChecked()).getInfo();
						int equipIndex = 100;//用来存放查出的装备类型
						// Results below 5 are used as slot indexes and 5 as a usable item; any
						// other result matches no branch.
						if(obj != null)equipIndex = XzlyTools.getEquipTypeByCode(obj.getInt("type"));		
						System.out.println("装备"+equipIndex);
					// An unworn item has hero_id empty or 0; a worn item below slot 5 goes to the
					// unequip branch instead.
					if(obj!= null&&(obj.getString("hero_id").equals("")||obj.getInt("hero_id")== 0)&&equipIndex<5){
						//利用职业是否可以装备
						if(equipIndex == 0){
							// Weapon slot only: type 1 fits role 0, type 2 fits role 2 and type 3
							// fits role 1; any other pair shows a toast and break leaves the
							// switch without posting.
							int roletype = obj.getInt("type");
						int role = Singleton.getIntance().getHeroDatas().get(heroType).getHero_role();//获取职业
							if(roletype == 1 &&role == 0 || roletype == 2 && role == 2 || roletype ==3&&role == 1 ){
								//可以装备不做处理
							}else{
								GameManager.getIntance().showToast("职业不符,无法装备!");
								break;
							}
						}

						JSONObject sendJson = new JSONObject();
						int hero_id = Singleton.getIntance().getHeroDatas().get(heroType).getHero_id();	
						System.out.println("hero_id"+hero_id);
						// new_bag_id is the picked item; old_bag_id is the bag_id the hero holds
						// under the same type key, or 0 when that key has nothing.
						int new_bag_id = obj.getInt("bag_id");
						int old_bag_id = 0;
						//旧的装备id
						if( Singleton.getIntance().getHeroDatas().get(heroType).getEquips().get(obj.getInt("type")) != null)
						old_bag_id =Singleton.getIntance().getHeroDatas().get(heroType).getEquips().get(obj.getInt("type")).getInt("bag_id");
						
						sendJson.put("hero_id", hero_id);
						sendJson.put("new_bag_id", new_bag_id);
						sendJson.put("old_bag_id", old_bag_id);
						// The result of post is cast to Integer; only 0 counts as success, and
						// null or any other code shows the failure toast.
						Integer info = (Integer)GameManager.getIntance().post("equip", sendJson);
						if(info != null && info == 0){
							// Swap: the checked bag box takes the info the slot held before, null
							// if empty, with its hero_id set to 0; the slot takes obj, and the
							// panel then shows what came back into the bag.
							obj.put("hero_id", hero_id);
				((GoodsBox)goods.getChecked()).setInfo(roleEquips.get(XzlyTools.getEquipTypeByCode(obj.getInt("type"))).getInfo());//获取到原来装备在背包的信息
							if(((GoodsBox)goods.getChecked()).getInfo() != null)((GoodsBox)goods.getChecked()).getInfo().put("hero_id", 0);//背包的数据要清除
							roleEquips.get(equipIndex).setInfo(obj);
							setInfo(((GoodsBox)goods.getChecked()).getInfo());
							// The equips map is keyed by item type, so obj replaces any earlier
							// entry of that type before the combat power label is rewritten.
							Singleton.getIntance().getHeroDatas().get(heroType).getEquips().put(obj.getInt("type"), obj);//更新herodata
							Singleton.getIntance().getHeroDatas().get(heroType).setRoleData(true);
							setZhanli(heroType);
						}else{
							GameManager.getIntance().showToast("装备失败");
						}
					}else if(equipIndex == 5){//使用的物品
						//发送服务器作相应处理
						JSONObject sendJson = new JSONObject();
						// The request carries bag_id, type, num from base_data and isDelete.
						sendJson.put("bag_id", obj.getInt("bag_id"));
						sendJson.put("type", obj.getInt("type"));
						int num = obj.getInt("base_data");	
						//如果是体力的增加先判断满没满
						if(obj.getInt("type") == 8){
							
							// Stamina at exactly 300 refuses the item with a toast; below that the
							// request still goes out, and useEquip caps the result at 300.
							if(Singleton.getIntance().getUserData().getUser_tili() == 300){
								GameManager.getIntance().showToast("体力值为满,不需要增加体力!");
								break;
							}
							if(Singleton.getIntance().getUserData().getUser_tili()+num <= 300){
								int newTili = num +Singleton.getIntance().getUserData().getUser_tili(); 
								
							}
						}
						sendJson.put("num", obj.getInt("base_data"));
						boolean isDelete;
						// isDelete is true only when this is the last one (count 1), so the box is
						// emptied after use.
						int count = obj.getInt("count");
						if(count == 1)
							isDelete = true;
						else
							isDelete = false;
						sendJson.put("isDelete", isDelete);
						// This screen is passed as the interface for the result, which acts on the
						// box that is still checked.
						Bag.useEquip(sendJson, BagScreen.this);
					}else if(obj!= null&&equipIndex<5){//如果装备已经被装备了，那么现在要对其进行脱卸
						// A worn item is unequipped only after the dialog's left (sure) button is
						// pressed.
						MessageDialog mess = MessageDialog.make(LoadPubAssets.sure, LoadPubAssets.cancel, "是否脱卸<font style=\"red\">"+ obj.getString("name") +"</font>?");
						mess.setLeftClickListener(new SingleClickListener() {
					
							@Override
							public void onClick(InputEvent event, float x, float y) {
								// The xieXiaEquip post is made through startThread, and a failure
								// shows its toast from that thread.
								GameManager.getIntance().startThread(new Runnable() {
									
									@Override
									public void run() {
										try {
											Integer info = (Integer)GameManager.getIntance().post("xieXiaEquip", obj.getInt("bag_id"));
											if(info != null && info == 0){
												// The boxes, slots and list view change on the rendering thread,
												// which draws them.
												Gdx.app.postRunnable(new Runnable() {
													@Override
													public void run() {
														try {
															// Bag boxes follow the five slot boxes that
															// getBagAfter adds to goods first, hence i > 4; the
															// first empty one takes the slot's info with hero_id
															// 0, and isAdd stops later empty boxes from taking
															// it too.
															int isAdd = 0;//标记是否已经放进了空格子
															for(int i = 0;i < goods.getButtons().size;i++){
																if(i > 4&&((GoodsBox)goods.getButtons().get(i)).getInfo() == null){
																	if(isAdd == 0){
																		System.out.println("添加空格子");
																		((GoodsBox)goods.getButtons().get(i)).setInfo(roleEquips.get(XzlyTools.getEquipTypeByCode(obj.getInt("type"))).getInfo());
																		((GoodsBox)goods.getButtons().get(i)).getInfo().put("hero_id", 0);
																		isAdd ++ ;
																	}
																}
															}
															// With no empty bag box, a new group of four boxes
															// is appended, the first holding the item, and the
															// list view is rebuilt from the adapter so the new
															// boxes show.
															if(isAdd == 0){
																for(int j = 0; j < 4; j ++){
																	GoodsBox checkedDivision = new GoodsBox(LoadPubAssets.skin);
																	checkedDivision.addListener(bagListener);
																	if(j == 0){
																		checkedDivision.setInfo(roleEquips.get(XzlyTools.getEquipTypeByCode(obj.getInt("type"))).getInfo());
																		checkedDivision.getInfo().put("hero_id", 0);
																	}
																	goods.add(checkedDivision);
																	adapter.addItem(checkedDivision);
																}
																goodsList.clear();
																goodsList.setAdapter(adapter, 4);
																goodsList.getGridLayout().getPane().setStyle(LoadPubAssets.skin.get(ScrollPane.ScrollPaneStyle.class));
															}																											
															// The slot is cleared only after the bag box has
															// read its info; then its background comes back and
															// the hero's entry for this type is removed.
															roleEquips.get(XzlyTools.getEquipTypeByCode(obj.getInt("type"))).setInfo(null);
															roleEquips.get(XzlyTools.getEquipTypeByCode(obj.getInt("type"))).setImage(new Image(LoadHomeAssets.equipBg[XzlyTools.getEquipTypeByCode(obj.getInt("type"))]));
															System.out.println(Singleton.getIntance().getHeroDatas().get(heroType).getEquips().get(obj.getInt("type")));
															Singleton.getIntance().getHeroDatas().get(heroType).getEquips().remove(obj.getInt("type"));
															System.out.println(Singleton.getIntance().getHeroDatas().get(heroType).getEquips().get(obj.getInt("type")));
															Singleton.getIntance().getHeroDatas().get(heroType).setRoleData(true);
															setZhanli(heroType);
												
														} catch (JSONException e) {
															e.printStackTrace();
														}
													}
												});
											}else{
												GameManager.getIntance().showToast("脱卸装备失败!");
											}
									
										} catch (JSONException e) {
											e.printStackTrace();
										}
										
									}
								});
								
								}
							
						});
						mess.show(gameStage);	
					}
				} catch (JSONException e) {
				
					e.printStackTrace();
				}
				break;
			}
			case 2:
				// Discard needs a checked box with info and an unworn item; a worn item does
				// nothing here.
				if(((GoodsBox)goods.getChecked()).getInfo() != null){
					JSONObject obj = ((GoodsBox)goods.getChecked()).getInfo();
					try {
						if(obj.getString("hero_id").equals("")||obj.getInt("hero_id")== 0){
						final JSONObject bagInfo = ((GoodsBox)goods.getChecked()).getInfo();
							MessageDialog mess = MessageDialog.make(LoadPubAssets.sure, LoadPubAssets.cancel, "是否丢弃<font style=\"red\">"+ bagInfo.getString("name") +"</font>?");
							mess.show(gameStage);		
							mess.setLeftClickListener(new SingleClickListener() {

								@Override
								public void onClick(InputEvent event, float x, float y) {
									try {
										System.out.println(bagInfo);
										int bag_id = bagInfo.getInt("bag_id");
										boolean isDelete = false;
										// The last one (count 1) is deleted, so updateBagSuccess
										// empties the box; otherwise the box keeps its info.
										if(obj.getInt("count") == 1)
											isDelete = true;
										Bag.updateBag(bag_id,isDelete,BagScreen.this);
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
				break;
			case 3: {
				// Stops at the first hero; setInfo runs again because the bonus of a worn item is
				// read under the key for the current hero's role.
				if (heroType > 0) {
					heroType--;
					setRole(heroType);
					setInfo(((GoodsBox)goods.getChecked()).getInfo());	
					}
				}
				break;
			case 4: {
				// Stops at the last hero in the list.
				if (heroType < Singleton.getIntance().getHeroDatas().size()-1) {
					heroType ++;
					setRole(heroType);
					setInfo(((GoodsBox)goods.getChecked()).getInfo());
				}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 根据英雄数据去设置
	 */
	public void setRole(int type) {
			int i ;
			// Clears all five slots first; slot 0's shared background in LoadHomeAssets.equipBg
			// becomes the weapon background of the hero at heroType, not at type.
			for(i = 0;i < 5 ;i ++){
				roleEquips.get(i).setInfo(null);
				if(i == 0)
				LoadHomeAssets.equipBg[0] =LoadHomeAssets.weaponsBg[Singleton.getIntance().getHeroDatas().get(heroType).getHero_role()];
				roleEquips.get(i).setImage(new Image(LoadHomeAssets.equipBg[i]));
			}
			HeroData heroData = Singleton.getIntance().getHeroDatas().get(type);
			// Hero 0 shows the user's nickname; other heroes show rolename at their index.
			if(type == 0){
				roleName.setText(Singleton.getIntance().getUserData().getUser_nickname()+"");
			}else{
				roleName.setText(LoadPubAssets.rolename[type]);
			}
			roleImage.setDrawable(new TextureRegionDrawable(LoadPubAssets.atlas_public.findRegion(heroData.getHero_class().toLowerCase())));
			// Equips are keyed by item type: keys 0 to 3 all go to slot 0, 4 to slot 3, 5 to slot
			// 1, 6 to slot 2 and 7 to slot 4; a null entry keeps the slot's background.
			for(int key : heroData.getEquips().keySet()){
				JSONObject obj = heroData.getEquips().get(key);
				int index;
				if(key < 4){//前四种类型都放在第一个格子
					index = 0;
					if(obj == null) {
						roleEquips.get(index).setImage(new Image(LoadHomeAssets.equipBg[0]));
						continue;
					}
					else
					roleEquips.get(index).setInfo(obj);
				}else{
					if(key  == 4){
						index = 3;
					}else if(key == 5){
						index = 1;
					}else if(key == 6){
						index = 2;
					}else if(key == 7){
						index = 4;
					}else{
						index = -1;
					}
					if(obj == null) {
						roleEquips.get(index).setImage(new Image(LoadHomeAssets.equipBg[index]));
						continue;
					}
					else
					roleEquips.get(index).setInfo(obj);
				}
			}
			
		// Any slot still without info gets its empty background back.
		for(int j = 0;j < 5 ;j++){
			if(roleEquips.get(j).getInfo() == null)
			roleEquips.get(j).setImage(new Image(LoadHomeAssets.equipBg[j]));
		}
		setZhanli(type);
	}
	/**
	 * Fills the info panel from one item's JSON and relabels the equip button: null blanks both
	 * labels, a type below 8 is equipment and 8 or more is a usable item.
	 */
	public void setInfo(JSONObject obj){
		if(obj == null){//如果传入的对象是空的清除旧信息
			jianJie.setText("简介:");
			name.setText("名称:");
		}else{
			try {
				//如果小于八表明是装备，否则就是物品
				if (obj.getInt("type") < 8) {
					// The equipment line gives the name, the level as strong_lev + 1 (strong_lev 2
					// shows 3), then one stat chosen by strong_type: unworn items show base_data
					// as a level, worn ones the bonus stored under role_0, role_1 or role_2 for
					// the current hero's role.
					StringBuffer sb = new StringBuffer();
					//获取对应的英雄职业名称
					String roleName = "";
					switch (Singleton.getIntance().getHeroDatas().get(heroType)
							.getHero_role()) {
					case 0:
						roleName = "role_0";
						break;
					case 1:
						roleName = "role_1";
						break;
					case 2:
						roleName = "role_2";
						break;

					default:
						break;
					}
					sb.append("名称:" + obj.getString("name") + "  ");
					sb.append("等级: " + ((obj.getInt("strong_lev") + 1)) + "  ");

					String string_type = obj.getString("strong_type");
					switch (EquipProperty.valueOf(string_type.toUpperCase())) {
					case ATTACK:
						if (obj.getString("hero_id").equals("") || obj.getInt("hero_id") == 0) {
							sb.append("攻击等级:" + obj.getInt("base_data"));
						} else {
							sb.append("攻击+" + obj.getInt(roleName));
						}
						break;
					case HIT:
						if (obj.getString("hero_id").equals("") || obj.getInt("hero_id") == 0) {
							sb.append("命中等级:" + obj.getInt("base_data"));
						} else {
							sb.append("命中+" + obj.getInt(roleName));
						}
						break;
					case DEFENSE:
						if (obj.getString("hero_id").equals("") || obj.getInt("hero_id") == 0) {
							sb.append("防御等级:" + obj.getInt("base_data"));
						} else {
							sb.append("防御+" + obj.getInt(roleName));
						}
						break;
					case SPEED:
						if (obj.getString("hero_id").equals("") || obj.getInt("hero_id") == 0) {
							sb.append("速度等级:" + obj.getInt("base_data"));
						} else {
							sb.append("速度+" + obj.getInt(roleName));
						}
						break;
					case HP:
						if (obj.getString("hero_id").equals("") || obj.getInt("hero_id") == 0) {
							sb.append("生命等级:" + obj.getInt("base_data"));
						} else {
							sb.append("生命+" + obj.getInt(roleName));
						}
						break;
					}

					name.setText(sb);
					jianJie.setText("简介:" + XzlyTools.getEquipDesc(obj.getString("code")));
					// The button shows the equip label for unworn equipment, the unequip label for
					// worn equipment and the use label for items, matching the three branches of
					// listener case 1.
					if (obj.getString("hero_id").equals("") || obj.getInt("hero_id") == 0) {
						zhuangbei.setFont(LoadHomeAssets.zhuangbeiFont);
					} else {
						zhuangbei.setFont(LoadHomeAssets.xiexiaFont);
					}
				}else{
					name.setText("名称:"+obj.getString("name"));
					jianJie.setText("简介:"+obj.getString("desc"));
					zhuangbei.setFont(LoadHomeAssets.shiyongFonr);//如果选中的是物品那么应该把装备按钮改成使用
				}
		} catch (JSONException e) {	
		
			e.printStackTrace();
		}
		}
		
	}
/**
 * Shows the combat power stored on the hero at the given list index.
 */
public void setZhanli(int heroType){
		wuLiLabel.setText(Singleton.getIntance().getHeroDatas().get(heroType).getZhanli()+"");
	}

	/**
	 * Result of a discard or use on the checked box: true blanks its image, drops its info and
	 * clears the panel; false sets the box's own info on it again.
	 */
	@Override
	public void updateBagSuccess(boolean isDelete) {
		GoodsBox check = (GoodsBox)goods.getChecked();
		if(isDelete){
			check.setImage(new Image());
			check.setInfo(null);
			this.setInfo(null);
		}else{
			JSONObject obj = check.getInfo(); 
			check.setInfo(obj);
		}
	}

	@Override
	public void useEquip(JSONObject sendJson) {
			try {
				// Type 8 adds num to stamina, at most 300, and type 9 adds num to the moon soul.
				// Both then update the checked box through updateBagSuccess.
				switch (sendJson.getInt("type")) {
					case 8: //体力
							 GameManager.getIntance().showToast("恭喜你获得"+ ((GoodsBox)goods.getChecked()).getInfo().getInt("base_data")+"体力!");
							 // Math.min caps stamina at 300: 280 plus 50 gives 300, while 200 plus
							 // 50 gives 250.
							 Singleton.getIntance().getUserData().setUser_tili(Math.min(300, Singleton.getIntance().getUserData().getUser_tili()+sendJson.getInt("num")));
						break;
					case 9://魂
						GameManager.getIntance().showToast("恭喜你获得"+ sendJson.getInt("num")+"月魄!");
						Singleton.getIntance().getUserData().setUser_yuehun(Singleton.getIntance().getUserData().getUser_yuehun()+sendJson.getInt("num"));
						break;
					default:
						break;
				}
				this.updateBagSuccess( sendJson.getBoolean("isDelete"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Builds the grid from the entries of Singleton's bag map; the slot boxes join goods first, so
	 * bag boxes follow from button index 5, and each entry becomes a box with its goods_code image
	 * and the shared click listener.
	 */
	@Override
	public void getBagAfter(JSONArray dataArray) {
		// Empties the adapter so the boxes from an earlier load are not listed again.
		adapter.clear();
		//人物身上的装备格子也加入同一个按钮组
		int i ;
		for(i = 0; i < roleEquips.size() ;i++){
			goods.add(roleEquips.get(i));
		}
		goodsList.clear();
		GoodsBox checkedDivision;
		
		    ArrayList<GoodsBox> array = new ArrayList<GoodsBox>();
			for (int key : Singleton.getIntance().getBagMaps().keySet()) {
				JSONObject obj = Singleton.getIntance().getBagMaps().get(key);
				GoodsBox goodsBox = new GoodsBox(LoadPubAssets.skin);
				goodsBox.setInfo(obj);
				try {
					goodsBox.setImage(XzlyTools.getEquipImageByCode(obj.getString("goods_code")));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				goodsBox.addListener(bagListener);
				array.add(goodsBox);
			}
		// Rows are the item count divided by 4, rounded up, with at least 4: 6 items give 2 and
		// then 4 rows of 16 boxes, 18 items give 5 rows of 20; cells after the last item get empty
		// boxes.
		int row = array.size() / 4;
		if(array.size() % 4 != 0) row++;
		if(row < 5)row=4;
		for(i = 0; i < row; i ++){
			for(int j = 0; j < 4; j ++){
				if(i*4+j < array.size()){
					checkedDivision = array.get(i*4+j);
				}else{
					checkedDivision = new GoodsBox(LoadPubAssets.skin);
					checkedDivision.addListener(bagListener);
				}
				// The first cell is checked and shown, so after every load the panel and equip
				// button match the top-left box.
				if(i*4+j == 0){
					checkedDivision.setChecked(true);
					setInfo(checkedDivision.getInfo());
				}
				goods.add(checkedDivision);
				adapter.addItem(checkedDivision);
			}
		}
		// The list is cleared and given the adapter again so it lays out the new boxes, and the
		// pane style from left is set again.
		goodsList.clear();
		goodsList.setAdapter(adapter, 4);
		goodsList.getGridLayout().getPane().setStyle(LoadPubAssets.skin.get(ScrollPane.ScrollPaneStyle.class));
	
		
	}
}
