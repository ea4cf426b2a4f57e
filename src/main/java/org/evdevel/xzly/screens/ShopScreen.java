/*
 * Runs a shop screen with a category title bar, a four-column grid of goods slots on the left and
 * a detail panel on the right for the selected item. loadData reads three item lists through SQL
 * queries sent to the game listener, caches them in static fields of XzlyTools, and passes one
 * list to set(), which fills the grid. Clicking a slot copies its JSON into checkedDiv and
 * refreshes the labels through setInfo. The buy button opens a quantity dialog and calls
 * Shop.buyItem; the recharge button posts the goods code on a background thread and then starts
 * billing. set and setInfo use widgets created in right() and left(), so those must have run
 * first.
 */
package org.evdevel.xzly.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.interfaces.Shop;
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
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;

import java.util.ArrayList;

import org.evdevel.xzly.dialogs.ShopBuyDialog;
import org.evdevel.xzly.ui.GoodsBox;
import org.evdevel.xzly.utils.XzlyTools;

public class ShopScreen extends UIScreen implements TitleBar.TitleBarListener, Shop.ShopInterface{
	Adapter<GoodsBox>adapter;
	ArrayList<GoodsBox> array;
	/**
	 * Preview box in the detail panel; it ignores touches, and its info holds the JSON of the
	 * selected goods, which the buy and recharge handlers read.
	 */
	GoodsBox checkedDiv;
	Label ename, ejianJie, eyinbi, ejinbi;
	ButtonGroup goods;
	ListView goodsList;
	Label jinELabel;
	Image jinEImage;
	TextImageButton buy;
	TextImageButton chongZhi;

	JSONArray equipArray;
	JSONArray daoJUArray;
	JSONArray chongzhiArray;
	JSONArray liBaoArray;
	Label edefLabel;
	/**
	 * Goods code of the item being recharged, written on click and read later by the background
	 * thread.
	 */
	String current_goodid = "";
	// prefix of the billing consume code; the last two digits come from the goods code
	String jiFeicodeIndex = "YOUR_BILLING_APP_ID";
	private int goodid =1;
	
	/**
	 * The flag goes to the superclass and is also kept here; loadData and left() use it to open on
	 * the recharge list instead of the equipment list.
	 */
	public ShopScreen(boolean isChongZhi) {
		super(isChongZhi);
		this.isChongZhi = isChongZhi;
	}

	
	
	/**
	 * Attached to every grid slot: it copies the clicked slot's image and JSON into the preview
	 * and redraws the detail labels.
	 */
	SingleClickListener shopListener = new SingleClickListener() {

		@Override
		public void onClick(InputEvent event, float x, float y) {
			GoodsBox check = (GoodsBox) event.getListenerActor();
			checkedDiv.setImage(new Image(check.getImageDrawable()));
			checkedDiv.setInfo(check.getInfo());
			setInfo(check.getInfo());
		}
	};
	/**
	 * Shared by the buy and recharge buttons, which are told apart by the actor names set in
	 * right().
	 */
	SingleClickListener listener = new SingleClickListener() {

		@Override
		public void onClick(InputEvent event, float x, float y) {
			String name =  event.getListenerActor().getName();
			if(name.equals("buy")){
				if(checkedDiv.getInfo() != null){
					try {
						final String mcoin = checkedDiv.getInfo().getString("buy_mcoin");
						final String hcoin = checkedDiv.getInfo().getString("buy_hcoin");
						boolean isJinBi = true;
						int danjia = 0;
						// gold price is used only when there is no silver price
						if(mcoin.equals("") && !hcoin.equals("")){
							danjia = Integer.valueOf(hcoin);
						}else{
							danjia =  Integer.valueOf(mcoin);
							isJinBi = false;
						}
						// Final copies so the confirm listener below can capture the unit price
						// and currency.
						final int i = danjia;
						final boolean z = isJinBi;
						final ShopBuyDialog buy = ShopBuyDialog.make(LoadPubAssets.sure, LoadPubAssets.cancel, danjia,isJinBi);
						buy.show(gameStage);
						// The confirm button computes the total from the quantity chosen in the
						// dialog at the moment it is pressed.
						buy.setLeftClickListener(new SingleClickListener() {

							@Override
							public void onClick(InputEvent event, float x, float y) {
								String code = "";
								int  equipType = 0;
								try {
									 // Only the first five characters of the goods code are sent
									 // as the item code; if the JSON lookup fails, code stays ""
									 // and type stays 0.
									 code =  checkedDiv.getInfo().getString("code").substring(0,5);
									 equipType =  checkedDiv.getInfo().getInt("type");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
								// Example: quantity 3 at unit price 50 gives money 150; the fifth
								// argument is 1 for gold and 0 for silver, and this screen is
								// passed as the callback.
								int count = Integer.valueOf(buy.numLabel.getText().toString());
								int money = count*i;
								Shop.buyItem(code,equipType,money,count,z?1:0, ShopScreen.this);
							}
						});
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if(name.equals("chongzhi")){
				// An empty slot has no info, so there is nothing to recharge.
				if(checkedDiv.getInfo() == null){
					return;
				}
				try {
					
					current_goodid = checkedDiv.getInfo().getString("code");
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				System.out.println("current_goodid:" + current_goodid);
				// The network post and billing call run through startThread rather than inside the
				// click handler.
				GameManager.getIntance().startThread(new Runnable() {
					@Override
					public void run() {
						 try {
							JSONObject object = new JSONObject();
							 object.put("goods_id", current_goodid);
							 // The consume code is the prefix plus characters 5 and 6 of the goods
							 // code, so that code needs at least seven characters; for example
							 // "ABCDE12" contributes "12".
							 String jifei = jiFeicodeIndex+current_goodid.substring(5, 7);
							 object.put("consumecode", jifei);
							 System.out.println("canbuy" + jifei);
							 // The server reply from createCpp is passed with the consume code to
							 // doBilling.
							 String CPParam = (String) GameManager.getIntance().post("createCpp", object);
							 GameManager.getIntance().getListener().doBilling(jifei, CPParam);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				});
			}
		}
	};
	public boolean isChongZhi;

	@Override
	public TextureAtlas.AtlasRegion setTitle() {
		return LoadHomeAssets.shopFont;
	}

	@Override
	protected void build() {
		super.build();
		array = new ArrayList<GoodsBox>();
		
		FrameDivision div = new FrameDivision(LoadPubAssets.skin,"middle");
		div.setSize(32, 480);//division
		div.setPosition(545, 25);
		uiBackgroud.addActor(div);
		
		//right//////////////////////////////////////////////////////////////////
		right();
		//left//////////////////////////////////////////////////////////////////
		left();
	}
	 
	/**
	 * Builds three tabs; isChongZhi decides whether the item from region 242 or the one from
	 * region 244 gets true as the last argument. The 450×425 list view is filled later by set().
	 */
	private void left() {
		TitleBar bar = new TitleBar();
		TitleBarItem titleBarItem = new TitleBarItem(LoadHomeAssets.atlas_home.findRegion(String
				.valueOf(243)), LoadPubAssets.skin, "shop");
		TitleBarItem titleBarItem1 = new TitleBarItem(LoadHomeAssets.atlas_home.findRegion(String
				.valueOf(242)), LoadPubAssets.skin, "shop");
		TitleBarItem titleBarItem3 = new TitleBarItem(LoadHomeAssets.atlas_home.findRegion(String
				.valueOf(244)), LoadPubAssets.skin, "shop");
		if(isChongZhi){
			bar.addTitleBarItem(titleBarItem1, false, 5, false);
		}else{
			bar.addTitleBarItem(titleBarItem1, false, 5,true);
		}
		bar.addTitleBarItem(titleBarItem, false, 5,false);
		if(isChongZhi){
			bar.addTitleBarItem(titleBarItem3, false, 5,true);
		}else{
			bar.addTitleBarItem(titleBarItem3, false, 5,false);
		}
		
		
		bar.setTitleBarListener(this);
		bar.setPosition(270, 472);//titlebar
		uiBackgroud.addActor(bar);
		
		
		
		goodsList = new ListView(450, 425);
		// Each slot is its own view, so the adapter returns the stored GoodsBox for the position.
		adapter = new Adapter<GoodsBox>() {
			
			@Override
			public Actor getView(int position) {
				return items.get(position);
			}
		};
		// Allows exactly one checked slot at a time; set() replaces this group with a new one each
		// time the grid is rebuilt.
		goods = new ButtonGroup();
		goods.setMaxCheckCount(1);
		goods.setMinCheckCount(1);
		goodsList.setPosition(105, 25);//listbox
		goodsList.setMargin(5, 5);
		uiBackgroud.addActor(goodsList);
	}
	/**
	 * Builds the detail panel: preview and name, description box, a stats and prices block, a
	 * hidden recharge amount, and the two stacked action buttons. The initial label texts are
	 * placeholders that setInfo overwrites.
	 */
	private void right() {
		HorizontalGroup topLeftHor = new HorizontalGroup();
		topLeftHor.setMargin(30);
		checkedDiv = new GoodsBox(LoadPubAssets.skin);
		checkedDiv.setTouchable(Touchable.disabled);
		ename = new Label("装备名字", LoadPubAssets.skin, "black");
		topLeftHor.addActor(checkedDiv);
		topLeftHor.addActor(ename);
		topLeftHor.setPosition(630, 370);//top box
		uiBackgroud.addActor(topLeftHor);//right

		NinePatch region = new NinePatch(LoadHomeAssets.qsHorBg, 100, 100, 10, 10);
		Division jianjieDiv = new Division(region);
		jianjieDiv.setSize(400, 100);
		ejianJie = new Label("简介:加上的房间发阿多覅安德森法布里病阿打发打发阿的说法道法阿的法师打发", LoadPubAssets.skin,
				"pale-yellow");
		ejianJie.setWidth(350);
		ejianJie.setAlignment(Align.top | Align.left);
		ejianJie.setWrap(true);

		ejianJie.setPosition(25, 65);

		jianjieDiv.addActor(ejianJie);
		jianjieDiv.setPosition(550, 250);//jianjie
		uiBackgroud.addActor(jianjieDiv);

		NinePatch region1 = new NinePatch(LoadHomeAssets.atlas_home.findRegion("140"), 100, 100, 10, 10);
		Division shuxing = new Division(region1);
		shuxing.setSize(400, 130);
		shuxing.setPosition(550, 100);//shuxing
		
		VerticalGroup ver = new VerticalGroup();
		ver.setGravity(HorizontalGroup.LEFT);
		
		edefLabel = new Label("普通防御+500", LoadPubAssets.skin, "pale-yellow");
		edefLabel.setWidth(350);
		edefLabel.setAlignment(Align.top | Align.left);
		edefLabel.setWrap(true);
		eyinbi = new Label("银币价格:100", LoadPubAssets.skin, "pale-yellow");
		ejinbi = new Label("金币价格:100", LoadPubAssets.skin, "pale-yellow");
		ver.addActor(edefLabel);
		ver.addActor(ejinbi);
		ver.addActor(eyinbi);
		// Centres the stats column inside the 400×130 box.
		ver.setPosition((shuxing.getWidth()-ver.getWidth())/2,(shuxing.getHeight()-ver.getHeight())/2);
		shuxing.addActor(ver);
		uiBackgroud.addActor(shuxing);
		//金额
		HorizontalGroup jinehor = new HorizontalGroup();
		jinehor.setMargin(5);
		jinEImage = new Image(LoadHomeAssets.atlas_home.findRegion("296"));
		jinELabel = new Label("1元\n(即1元等于100点)", LoadPubAssets.skin, "pale-yellow");
		jinehor.addActor(jinEImage);
		jinehor.addActor(jinELabel);
		jinELabel.setFontScale(1f);
		jinehor.setPosition(30, (shuxing.getHeight() - jinehor.getHeight()) / 2);
		shuxing.addActor(jinehor);
		// The recharge amount stays hidden until layout(true) shows it.
		jinELabel.setVisible(false);
		jinEImage.setVisible(false);
		Group bottomLeftHor = new Group();
		buy = new TextImageButton(LoadHomeAssets.shopBuyFont, LoadPubAssets.skin, "button");
		buy.setName("buy");
		buy.addListener(listener);
		chongZhi = new TextImageButton(LoadHomeAssets.sureChongZhiFont, LoadPubAssets.skin, "button2");
		chongZhi.setName("chongzhi");
		chongZhi.addListener(listener);
		chongZhi.setVisible(false);
		// The holder takes the recharge button's size and the buy button is centred in it; both
		// share the spot, and layout() shows one of them.
		bottomLeftHor.setSize(chongZhi.getWidth(),chongZhi.getHeight());
		buy.setPosition((chongZhi.getWidth()-buy.getWidth())/2,0);
		
		bottomLeftHor.addActor(buy);
		bottomLeftHor.addActor(chongZhi);
		bottomLeftHor.setPosition(680, 30);//buy
		uiBackgroud.addActor(bottomLeftHor);
	}
	/**
	 * Rebuilds the grid from a JSON list, selecting the first slot and showing it in the detail
	 * panel.
	 */
	public void set(JSONArray jsnList){
		goods = new ButtonGroup();
		goods.setMaxCheckCount(1);
		goods.setMinCheckCount(1);
		JSONObject info;
		array.clear();
		adapter.clear();
		// at least 5 rows of 4 slots; unused slots stay empty
		int row = jsnList.size() / 4;
		if (jsnList.size() % 4 != 0)
			row++;
		if (row < 5){
			row = 5;
		}
		for (int i = 0; i < row * 4; i++) {
			if(i<jsnList.size()){
				try {
					info = jsnList.getJSONObject(i);
					GoodsBox checkedDivision = new GoodsBox(LoadPubAssets.skin);
					// Real slots are named by their list index.
					checkedDivision.setName(i+"");
					checkedDivision.addListener(shopListener);
					checkedDivision.setInfo(info);
					// The first entry starts checked and fills the preview and labels.
					if (i == 0) {
						checkedDivision.setChecked(true);
						checkedDiv.setImage(new Image(checkedDivision.getImageDrawable()));
						setInfo(info);
					}
					goods.add(checkedDivision);
					array.add(checkedDivision);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				// Filler slots carry no info; clicking one resets the detail panel through
				// setInfo(null).
				GoodsBox checkedDivision = new GoodsBox(LoadPubAssets.skin);
				checkedDivision.addListener(shopListener);
				// Reached only when the list is empty, so the panel shows the default background
				// and texts.
				if (i == 0) {
					checkedDiv.setImage(new Image(LoadHomeAssets.equipBg[0]));
					checkedDivision.setChecked(true);
					checkedDivision.setInfo(null);
					setInfo(null);
				}
				goods.add(checkedDivision);
				array.add(checkedDivision);
			}
		}
		adapter.setItems(array);
		goodsList.clear();
		// Lays the slots out four per row.
		goodsList.setAdapter(adapter, 4);
		goodsList.getGridLayout().getPane().setStyle(LoadPubAssets.skin.get(ScrollPane.ScrollPaneStyle.class));
	}
	
	@Override
	protected void loadData() {
		if(XzlyTools.equipArray == null){
			equipArray = GameManager.getIntance().getListener().getJson("select * from equip where strong_lev=0");
			XzlyTools.equipArray = equipArray;
		}else{
			equipArray = XzlyTools.equipArray;
		}
		if(XzlyTools.daoJUArray == null){
			daoJUArray = GameManager.getIntance().getListener().getJson("select * from equip where type>7 and type<11");
			XzlyTools.daoJUArray = daoJUArray;
		}else{
			daoJUArray = XzlyTools.daoJUArray;
		}
		liBaoArray = new JSONArray();
		if(XzlyTools.chongzhiArray == null){
			chongzhiArray = GameManager.getIntance().getListener().getJson("select * from equip where type=11");
			XzlyTools.chongzhiArray = chongzhiArray;
		}else{
			chongzhiArray = XzlyTools.chongzhiArray;
		}
		
		// Opens on equipment, or on the recharge list with the recharge controls shown.
		if(!isChongZhi){
			set(equipArray);
		}else{
			layout(true);
			set(chongzhiArray);
		}
	}
	
	@Override
	public void changeTitleBarItem(Actor actor) {
		int name = Integer.valueOf(actor.getName());
		switch (name) {
		case 0:
			layout(false);
			set(equipArray);
			break;
		case 1:
			layout(true);
			set(daoJUArray);
			break;
		case 2:
			layout(true);
			set(chongzhiArray);
			break;
		default:
			break;
		}
	}

	/**
	 * true shows the recharge button and amount and hides the buy button, stats and price lines;
	 * false does the opposite.
	 */
	public void layout(boolean ischongzhi){
		buy.setVisible(!ischongzhi);
		edefLabel.setVisible(!ischongzhi);
		ejinbi.setVisible(!ischongzhi);
		eyinbi.setVisible(!ischongzhi);
		chongZhi.setVisible(ischongzhi);
		jinEImage.setVisible(ischongzhi);
		jinELabel.setVisible(ischongzhi);
	}
	
	/**
	 * Shows one item's JSON in the detail panel, or default texts when obj is null.
	 */
	public void setInfo(JSONObject obj){
		checkedDiv.setInfo(obj);
		if (obj != null) {
			try {
				goodid = obj.getInt("base_data");
				ename.setText(obj.getString("name"));
				int type = obj.getInt("type");
				// Types below 8 take their description from XzlyTools by code; other types use the
				// item's own desc field.
				if(type<8){
					ejianJie.setText("简介:"+XzlyTools.getEquipDesc(obj.getString("code")));
				}else{
					ejianJie.setText("简介:"+obj.getString("desc"));
				}
				
				if (type < 8) {
					String string_type = obj.getString("strong_type");
					if (string_type.equals("attack")) {
						edefLabel.setText("攻击等级: " + obj.getInt("base_data"));
					} else if (string_type.equals("hit")) {
						edefLabel.setText("命中等级: " + obj.getInt("base_data"));
					} else if (string_type.equals("defense")) {	
						edefLabel.setText("防御等级: " + obj.getInt("base_data"));
					} else if (string_type.equals("hp")) {
						edefLabel.setText("生命等级: " + obj.getInt("base_data"));
					} else if (string_type.equals("speed")) {
						edefLabel.setText("速度等级: " + obj.getInt("base_data"));
					} else if (string_type.equals("tili")) {
						edefLabel.setText("体力+" + obj.getInt("base_data"));
					} else if (string_type.equals("yuepo")) {
						edefLabel.setText("月魄+" + obj.getInt("base_data"));
					}else if (string_type.equals("chongzhi")) {
						edefLabel.setText("金币+" + obj.getInt("base_data"));
					}
					// A non-blank price is shown in white; a blank one shows a cannot-buy message
					// in red.
					if(obj.getString("buy_hcoin") != null && !obj.getString("buy_hcoin").trim().equals("")){
						ejinbi.setColor(Color.WHITE);
						ejinbi.setVisible(true);
						ejinbi.setText("金币价格: "+obj.getString("buy_hcoin"));
					}else{
						ejinbi.setText("无法用金币购买");
						ejinbi.setColor(Color.RED);
					}
					if(obj.getString("buy_mcoin") != null && !obj.getString("buy_mcoin").trim().equals("")){
						eyinbi.setColor(Color.WHITE);
						eyinbi.setVisible(true);
						eyinbi.setText("银币价格: "+obj.getString("buy_mcoin"));
					}else{
						eyinbi.setText("无法用银币购买");
						eyinbi.setColor(Color.RED);
					}
				} else {
					// For types 8 to 11, buy_hcoin divided by 100 is shown in yuan, so 600 becomes
					// "6.0元"; other types keep the previous text.
					if(type == 10 || type==9 || type==8 || type==11){
						jinELabel.setText(obj.getDouble("buy_hcoin")/100+"元");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Restores the placeholder texts and resets both price colours to white.
			ename.setText("物品名称");
			ejianJie.setText("简介:");
			edefLabel.setText("普通攻击或防御");
			ejinbi.setText("金币价格");
			eyinbi.setText("银币价格");
			eyinbi.setColor(Color.WHITE);
			ejinbi.setColor(Color.WHITE);
		}
	}
	@Override
	public void buySuccess() {
		
		
	}


	@Request("requestSMS")
	public void requestSMS(@Param("code") Integer code,@Param("consumeCode") String consumeCode,@Param("ccparam") String ccparam) {
	if(code==0){
		//可以购买
		System.err.println("可以申请购买");
		GameManager.getIntance().showToast("可以申请购买");
	}else{
		GameManager.getIntance().showToast("请重新尝试");
	}
 }
}
