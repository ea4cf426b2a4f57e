/*
 * Runs the city home screen: it draws the current city's scrolling background, places the player's
 * hero and the city's NPCs in it, and overlays the status, menu and mission HUD. build() creates
 * the actors once, then loadData() and show() refresh the labels through update(). Every role goes
 * through bornth(), which gives it the next id in rolesMap; mission targets such as "N103" are
 * resolved to a role through that id. Taps on the background move the hero and taps on an NPC walk
 * the hero over to talk. The login-reward request runs on a worker thread and network callbacks
 * may arrive off the rendering thread, so both hand their UI changes back through
 * Gdx.app.postRunnable.
 */
package org.evdevel.xzly.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.interfaces.ICity;
import com.evdevel.gdx.core.interfaces.IFix;
import com.evdevel.gdx.core.interfaces.IWorld;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.core.layout.MoveHorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.TextImageButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzly.actor.MissionInfoPan;
import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.dialogs.ChatDialog;
import org.evdevel.xzly.dialogs.EMoBaoZangDialog;
import org.evdevel.xzly.dialogs.SetMenuDialog;
import org.evdevel.xzly.dialogs.WorldMapDialog;
import org.evdevel.xzly.dialogs.XiaoZhuShouDialog;
import org.evdevel.xzly.drawables.CameraArea;
import org.evdevel.xzly.drawables.Levup;
import org.evdevel.xzly.drawables.PlayerHeadUI;
import org.evdevel.xzly.drawables.RoleNameFrame;
import org.evdevel.xzly.enums.SceneType;
import org.evdevel.xzly.roles.NPC;
import org.evdevel.xzly.roles.Player;
import org.evdevel.xzly.roles.Role;
import org.evdevel.xzly.utils.Singleton;
import org.evdevel.xzly.utils.XzlyTools;

/**
 * Acts as the world each role is attached to in bornth, as the city that mission code refreshes
 * through update, kaiqi and shengji, and as the receiver of the settings dialog's fix results.
 * death, removeRole, showSkillName and dropBlood do nothing here, and findRoles and getGameStatus
 * return null.
 */
public class HomeScreen extends GameScreen implements IWorld, ICity,IFix {
	protected Role selectRole;//选中的角色
	/**
	 * Roles keyed by id and filled by bornth. Key 10 also holds the chuansong NPC. Access is
	 * guarded by locking on the map itself.
	 */
	protected Map<Integer, Role> rolesMap;
	/**
	 * Next id that bornth hands out. The hero takes 0 and the city NPCs take 1 to 6 (1 to 7 in
	 * city 2), so each NPC's id equals the last two digits of its code.
	 */
	protected Integer roleid = 0;
	protected CameraArea homeBackgroud;//home背景
	
	protected Image titleImage;
	
	protected Label zhanliLabel;				//顶部显示战力
	protected PlayerHeadUI playerHeadUI;	//头像信息面板
	
	protected MoveHorizontalGroup fight,manage;
	
	protected ImageButton managerButton;
	protected ChatDialog chatDialog;
	
	/**
	 * Read once when the screen is constructed; update and touchUp then use this same reference.
	 */
	protected UserData userData = Singleton.getIntance().getUserData();
	protected boolean isManager = false;
	
	/**
	 * Set by the sendmsg request, cleared by offAction and at the start of build; loadManage reads
	 * it to start the friend-button pulse.
	 */
	protected boolean hasmsg;
	private Image jingjiImage;
	private MissionInfoPan missionInfoPan;
	private Image arrow;
	private Image zidong;
	/**
	 * Order matters here: "maps" must be on gameStage before loadFight looks it up by name, and
	 * manage must exist before MissionInfoPan receives it.
	 */
	@Override
	protected void build() {
		hasmsg = false;
		Singleton.getIntance().setPause(false);
		rolesMap = new HashMap<Integer, Role>();
		backStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, true);
		gameStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, true);
		chatDialog = new ChatDialog();
		
		TextureAtlas atlas = null;
		// The city index (0, 1 or 2) selects which home atlas supplies the two background regions.
		switch (userData.getUser_city()) {
		case 0:
			atlas = LoadHomeAssets.atlas_c0;
			break;
		case 1:
			atlas = LoadHomeAssets.atlas_c1;
			break;
		case 2:
			atlas = LoadHomeAssets.atlas_c2;
			break;
		}
		
		homeBackgroud = new CameraArea(backStage.getWidth(), backStage.getHeight(),
				atlas.findRegion("1"),
				atlas.findRegion("2"));
		
		homeBackgroud.addListener(backgroudClickListener);
		backStage.addActor(homeBackgroud);

		// The first hero entry becomes the player. Because rolesMap is new and roleid starts at 0,
		// the player always gets id 0.
		HeroData heroData = Singleton.getIntance().getHeroDatas().get(0);
		selectRole = Player.create(heroData.getHero_class());
		selectRole.rolename =  userData.getUser_nickname();

		bornth(selectRole, 0.7f);
		selectRole.setPosition(400, 50);
		selectRole.setTouchable(Touchable.disabled);

		int user_city = Singleton.getIntance().getUserData().getUser_city();
		// Each NPC code is built as "N" + city + "0" + index. For example, city 1 with i = 2 gives
		// "N103", which is spawned with id 3.
		int npcCount = user_city==2?7:6;
		for (int i = 0; i < npcCount; i++) {
			Role npc = NPC.create("N"+user_city+"0"+(i+1));
			bornth(npc, 0.7f);
			npc.addListener(npcClickListener);
			homeBackgroud.addActor(npc);
		}
		
		Role chuansong = NPC.create("N010");
		bornth(chuansong,1.0f);
		// The extra key 10 lets a target code "N010" resolve, since 10 % 100 = 10. The id that
		// bornth gave it (7 or 8) also maps to this role.
		rolesMap.put(10, chuansong);
		chuansong.addListener(npcClickListener);
		chuansong.setPosition(homeBackgroud.getWidth()-chuansong.getWidth(), backStage.getHeight()*0.25f);
		homeBackgroud.addActor(chuansong);
		// Hidden along with its name frame when getDaGuan() halved exceeds the city index. For
		// example, a value of 4 gives 2, which hides it in cities 0 and 1 but not in city 2.
		if(XzlyTools.getDaGuan()/2>Singleton.getIntance().getUserData().getUser_city()){
			chuansong.setVisible(false);
			chuansong.rolenameLabel.setVisible(false);
		}	
		playerHeadUI = new PlayerHeadUI();
		playerHeadUI.setPosition(0, gameStage.getHeight() - playerHeadUI.getHeight());
		gameStage.addActor(playerHeadUI);
		
		//city & title
		Division maps = new Division();
		maps.setName("maps");
		Image citynameImage = new Image(LoadHomeAssets.atlas_home.findRegion("13"));
		// The title region is picked by adding the city index to 16.
		titleImage = new Image(LoadHomeAssets.atlas_home.findRegion(String.valueOf(16+userData.getUser_city())));
		titleImage.setPosition((citynameImage.getWidth()-titleImage.getWidth())/2, (citynameImage.getHeight()+titleImage.getHeight())/2);
		//world btn
		TextImageButton worldButton = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("19"), LoadPubAssets.skin, "gamemenu");
		worldButton.addListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				WorldMapDialog dialog = new WorldMapDialog();
				dialog.show(gameStage);
			}
			
		});
		//setting btn
		TextImageButton settingButton = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("20"), LoadPubAssets.skin, "gamemenu");
		settingButton.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				SetMenuDialog setMenuDialog = new SetMenuDialog(HomeScreen.this);
				setMenuDialog.show(gameStage);
			}
		});
		
		// The city name spans both columns of the first row. The title is added as a free actor
		// positioned by hand, and the two buttons share the second row, pulled up by 15.
		maps.add(citynameImage).colspan(2).row();
		maps.addActor(titleImage);
		maps.add(worldButton).right().padTop(-15);
		maps.add(settingButton).left().padTop(-15);
		maps.pack();
		maps.setPosition(gameStage.getWidth() - maps.getWidth(), gameStage.getHeight() - maps.getHeight());
		gameStage.addActor(maps);
		
		//战力值
		zhanliLabel = new Label("900", LoadPubAssets.skin, "zhanlijia");
		zhanliLabel.setFontScale(0.6f);
		
		//战力个图片 垂直组
		VerticalGroup group = new VerticalGroup();
		group.setMargin(-18);
		Division zhanliDivision = new Division(LoadHomeAssets.atlas_home.findRegion("186"));
		ArcticAction mofa = new ArcticAction(ArcticAction.load("arc/mofa.arc"), LoadHomeAssets.atlas_mofa.findRegion("mofa"));
		mofa.setY(16);
		zhanliDivision.addActor(mofa);
		zhanliDivision.add(zhanliLabel).padTop(-20);
		group.addActor(zhanliDivision);
		group.addActor(new Image(LoadHomeAssets.atlas_home.findRegion("197")));
		group.setPosition(playerHeadUI.getWidth(), gameStage.getHeight()-group.getHeight());
		gameStage.addActor(group);
		
		// loadFight must come after maps is added, because it reads that actor's width to place
		// itself.
		loadFight();
		loadManage();
		
		// 小喇叭
		Image chatImage = new Image(LoadHomeAssets.atlas_home.findRegion("270"));
		chatImage.setSize(chatImage.getWidth()*0.5f, chatImage.getHeight()*0.5f);
		chatImage.setPosition(10, 10);
		gameStage.addActor(chatImage);
		chatImage.addListener(new SingleClickListener(true) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				chatDialog.show(gameStage);
			}
		});
		
		verticalGroup = new VerticalGroup();
		verticalGroup.setMargin(20);
		jingjiImage = new Image(LoadHomeAssets.atlas_home.findRegion("280"));
		// Stays hidden until mission id 14; kaiqi(100) reveals it.
		if(Singleton.getIntance().getUserData().getUser_mission_id()<14){
			jingjiImage.setVisible(false);
		}
		jingjiImage.addListener(new SingleClickListener(true){

			@Override
			public void onClick(InputEvent event, float x, float y) {
				arrow.setVisible(false);
				GameManager.getIntance().push(new PaihangScreen(false), false);
			}
		});
		
		Image xiaozhushou = new Image(LoadHomeAssets.xiaozhushouHome);
		xiaozhushou.addListener(new SingleClickListener(true) {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				arrow.setVisible(false);
				XiaoZhuShouDialog xiaozhushou = new XiaoZhuShouDialog();
				xiaozhushou.show(gameStage);
			}
		});
		
		verticalGroup.addActor(jingjiImage);
		verticalGroup.addActor(xiaozhushou);
		verticalGroup.setPosition(20,   (gameStage.getHeight() - verticalGroup.getHeight()) / 2);
		gameStage.addActor(verticalGroup);
		
		
		// Gets the bottom list so the mission panel can work with it.
		missionInfoPan = new MissionInfoPan(selectRole,this,manage);
		missionInfoPan.setPosition(gameStage.getWidth()-missionInfoPan.getWidth()-10, 300);
		gameStage.addActor(missionInfoPan);
		
		// A single shared hint arrow. kaiqi places and animates it, and any menu tap or background
		// touch hides it again.
		arrow = new Image(LoadHomeAssets.atlas_home.findRegion("364"));
		arrow.setVisible(false);
		gameStage.addActor(arrow);
		
		// Centred on screen; render shows it only while auto-walk is on.
		zidong = new Image(LoadHomeAssets.atlas_home.findRegion("365"));
		zidong.setVisible(false);
		zidong.setPosition((gameStage.getWidth()-zidong.getWidth())/2, (gameStage.getHeight()-zidong.getHeight())/2);
		gameStage.addActor(zidong);

		
	}
	
	VerticalGroup verticalGroup;
	@Override
	protected void loadData() {
		// The labels are laid out by the render thread, so they are set there.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				update();
			}
		});
		// Auto-walk resumes the current mission. "N103" → 103 → 103 % 100 = 3 → role id 3; the
		// hero targets it, walks there, and the NPC speaks on arrival.
		if(Singleton.getIntance().isAutoWalk){
			int nextNpc_int = Integer.valueOf(Singleton.getIntance().currentMisson.targetNpc.substring(1));
			final NPC nextNpc = (NPC) findRole(nextNpc_int%100);
			selectRole.setMubiao(nextNpc.getId());
			selectRole.walkTo(nextNpc.getX(), nextNpc.getY(), 5f, new Runnable() {
					@Override
					public void run() {
						nextNpc.say(selectRole, HomeScreen.this);
					}
			});
		}
		// After returning with isFuBen set, the hero is placed far right and the camera centre is
		// set to width - w/2, so the view's right edge meets the background's. The flag is then
		// cleared, so this happens only once.
		if(XzlyTools.isFuBen){
			selectRole.setPosition(1820, 80);
			homeBackgroud.camera.position.x = homeBackgroud.getWidth() - homeBackgroud.w/2;
			XzlyTools.isFuBen = false;
		}
	}

	
	
	
	@Override
	public void render(float delta) {
		// Synced every frame, before drawing, with the shared auto-walk flag.
		if(Singleton.getIntance().isAutoWalk){
			zidong.setVisible(true);
		}else{
			zidong.setVisible(false);
		}
		super.render(delta);
	}
	@Override
	public Role findRole(Integer id) {
		// Uses the same lock as bornth, so a lookup never overlaps an insertion.
		synchronized (rolesMap) {
			return rolesMap.get(id);
		}
	}
	@Override
	public CameraArea getHomeBackgroud() {
		return homeBackgroud;
	}
	@Request("sendmsg")
	public void chat(@SrcParam int x) {
		hasmsg = true;
		// The signal comes on the network thread; the friend button blinks on the rendering
		// thread, and only once it is built (mission 10 on).
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if(friendmsg!=null)
					MsgtoMe();
			}
		});
	}
	 protected Image friendmsg;
	/**
	 * 功能按钮组(带光圈特效)
	 */
	public Group getVeticalGroup(int name,int buttonName,int labelName,boolean isEffect){
		VerticalGroup group = new VerticalGroup();
		group.setMargin(0);
		TextImageButton button = new TextImageButton(LoadHomeAssets.atlas_home.findRegion(String.valueOf(buttonName)), LoadPubAssets.skin);
		ArcticAction arcticAction = new ArcticAction(ArcticAction.load("arc/guangquan.arc"), LoadHomeAssets.atlas_guangquan.findRegion("guangquan"));
		arcticAction.setSpeed(100l);
		button.setArcticAction(arcticAction, 0, 0);
		button.setName(String.valueOf(name));
		button.addListener(menuClickListener);
		button.setEffect(isEffect);
		Image manageimage = new Image(LoadHomeAssets.atlas_home.findRegion(String.valueOf(labelName)));
		button.setIconZIndex(-1);
		group.addActor(button);
		group.addActor(manageimage);
		
		return group;
	}
	/**
	 * 管理菜单按钮组,编号4为好友按钮
	 */
	public Group getVeticalGroup2(int name,int buttonName,int labelName){
		VerticalGroup group = new VerticalGroup();
		group.setMargin(0);
		Image button = new Image(LoadHomeAssets.atlas_home.findRegion(String.valueOf(buttonName)));
		group.setName(String.valueOf(name));
		// The listener sits on the group, so manageClickListener reads the group's name, 0..5, not
		// the image's.
		group.addListener(manageClickListener);
		Image manageimage = new Image(LoadHomeAssets.atlas_home.findRegion(String.valueOf(labelName)));
		group.addActor(button);
		group.addActor(manageimage);
		// Height is the icon plus the caption plus 20 pixels of spacing.
		group.setHeight(button.getHeight()+manageimage.getHeight()+20);
		if(name==4){
			if(friendmsg!=null){
				friendmsg=null;
			}
			friendmsg = button;
			
		}
		return group;
	}
	/*
	 * 顶部滑动列表
	 */
	private void loadFight() {
		fight = new MoveHorizontalGroup();
		fight.setGravity(MoveHorizontalGroup.Dir.RIGHT);
		fight.setMargin(2);
		
		
		// Slot i gets name i+6, icon region i+182 and caption i+193. Slot 0 appears after mission
		// 5, slot 2 after mission 12 and slot 3 after mission 15. Slot 1 appears only while the
		// login reward is unclaimed, and with its halo on.
		for(int i=0;i<4;i++){
			if(i==0&&Singleton.getIntance().getUserData().getUser_mission_id()>5)
			fight.addActor(getVeticalGroup(i+6, i+182, i+193,false));
			else if(i==1&&Singleton.getIntance().getUserData().getLingqu_denglu()==0)
				fight.addActor(getVeticalGroup(i+6, i+182, i+193,true));
			else if(i==2&&Singleton.getIntance().getUserData().getUser_mission_id()>12)
				fight.addActor(getVeticalGroup(i+6, i+182, i+193,false));
			else if(i==3&&Singleton.getIntance().getUserData().getUser_mission_id()>15)
				fight.addActor(getVeticalGroup(i+6, i+182, i+193,false));
		}
		// The list's right edge lines up with the left edge of maps, 96 pixels below the top.
		fight.setPosition(gameStage.getWidth()-gameStage.getRoot().findActor("maps").getWidth() - fight.getWidth(), gameStage.getHeight()-96);
		fight.start();
		gameStage.addActor(fight);
	}
	
	
	
	
	/*
	 * 底部滑动列表
	 */
	
	private void loadManage() {
		manage = new MoveHorizontalGroup();
		manage.setGravity(MoveHorizontalGroup.Dir.RIGHT);
		manage.setMargin(0);
		// A copy of the region is flipped horizontally.
		TextureRegion bartext = new TextureRegion(LoadHomeAssets.atlas_home.findRegion("179"));
		bartext.flip(true, false);
		Image barImage = new Image(bartext);
		Group barGroup = new Group();
		barGroup.addActor(barImage);
		// Fixed at 20 pixels wide and touchable, so the bar takes part in the list's layout and
		// input.
		barGroup.setWidth(20);
		barGroup.setTouchable(Touchable.enabled);
		
		manage.addActor(barGroup);
		// Group names are 0 to 5 (icons i+173, captions i+187). Names 0, 1 and 5 always appear; 3
		// appears after mission 7, 4 after mission 9 and 2 after mission 11.
		for(int i=0;i<6;i++){
			if(i==2&&Singleton.getIntance().getUserData().getUser_mission_id()>11)
				manage.addActor(getVeticalGroup2(i,  i+173, i+187));
			else if(i==3&&Singleton.getIntance().getUserData().getUser_mission_id()>7)
				manage.addActor(getVeticalGroup2(i, i+173, i+187));
			else if(i==4&&Singleton.getIntance().getUserData().getUser_mission_id()>9)
				manage.addActor(getVeticalGroup2(i, i+173, i+187));
			else if(i==0||i==1||i==5)
				manage.addActor(getVeticalGroup2(i, i+173, i+187));
		}
		// Right-aligned, 5 pixels above the bottom.
		manage.setPosition(gameStage.getWidth() - manage.getWidth(), 5);
		gameStage.addActor(manage);
		
		managerButton = new ImageButton(LoadPubAssets.skin, "manager1");
		managerButton.getImage().setOrigin(26, 33);
		managerButton.setPosition(gameStage.getWidth() - managerButton.getWidth() - 2, 10);
		managerButton.addListener(new SingleClickListener(){
			@Override
			public void onClick(InputEvent event, float x, float y) {
				arrow.setVisible(false);
				// When toggle() returns true, the button shifts left by MoveHorizontalGroup.openWidth
				// beside the list and its icon turns to 180. Otherwise it returns to the right
				// edge at 0.
				if(manage.toggle()){
					managerButton.setY(10f);
					managerButton.setX(BaseConstant.BASE_WIDTH-MoveHorizontalGroup.openWidth-managerButton.getWidth());
					managerButton.getImage().addAction(Actions.rotateTo(180, 0.3f, Interpolation.circleOut));
				}else {
					managerButton.setY(10f);
					managerButton.setX(BaseConstant.BASE_WIDTH-managerButton.getWidth());
					managerButton.getImage().addAction(Actions.rotateTo(0, 0.3f, Interpolation.circleOut));
				}
			}
		});
		gameStage.addActor(managerButton);
	
		// A message flagged while build was running starts the pulse now that friendmsg exists.
		if(hasmsg){
			MsgtoMe();
		}
	}
	/**
	 * Each loop sets the icon to white at once and fades it to red over one second, so it pulses
	 * every second until offAction. friendmsg must already be set.
	 */
	public void MsgtoMe(){
		
		friendmsg.addAction(
				 Actions.forever(
				Actions.parallel(
				Actions.color(new Color(1, 1, 1, 1)),
				Actions.color(Color.RED,1f))

		   ));
	}
	/**
	 * Stops the pulse: clears the flag, restores white and drops every action on the friend icon.
	 */
	public void offAction(){
		hasmsg = false;
		friendmsg.setColor(new Color(1, 1, 1, 1));
		friendmsg.getActions().clear();
	}
	/**
	 * The listener sits on the button itself, so the parsed name is 6 to 9. Tapping also turns off
	 * that button's halo.
	 */
	public ClickListener menuClickListener = new SingleClickListener() {
		public void onClick(InputEvent event, float x, float y) {
			arrow.setVisible(false);
			final Actor actor = event.getListenerActor();
			int name = Integer.parseInt(actor.getName());
			if(actor instanceof TextImageButton){
				((TextImageButton)actor).setEffect(false);
			}
			switch (name) {
			
			case 6:		//竞技场
				GameManager.getIntance().change(new JingjichangScreen(false), false);
				break;
			case 7:		//登录奖励
			{
				// The reward is requested only while lingqu_denglu is 0; the network post runs on
				// the thread started by startThread.
				if(Singleton.getIntance().getUserData().getLingqu_denglu()==0){
					GameManager.getIntance().startThread(new Runnable() {
						
						@Override
						public void run() {
							JSONObject sendJson;
							try {
								sendJson = new JSONObject();
								// The row is picked by denglu_tianshu. Its columns 0, 1 and 2 are
								// sent as qian, goods_code and yuehun, and the same JSON is then
								// reused to build the toast.
								sendJson.put("qian", Datas.denglu[Singleton.getIntance().getUserData().getDenglu_tianshu()][0]);
								sendJson.put("goods_code",Datas.denglu[Singleton.getIntance().getUserData().getDenglu_tianshu()][1]);
								sendJson.put("yuehun",Datas.denglu[Singleton.getIntance().getUserData().getDenglu_tianshu()][2]);
								Integer info = (Integer)GameManager.getIntance().post("lingQuDenglu", sendJson);
								// A reply of 0 counts as success; null or any other value shows
								// the failure toast.
								if(info!=null&&info==0){
									
									String str = "恭喜你获得:银币"+sendJson.getString("qian")+"个";
									// The local silver total is raised by the sent amount, so the
									// HUD matches without a reload.
									Singleton.getIntance().getUserData().setUser_mcoin(Singleton.getIntance().getUserData().getUser_mcoin()+Integer.valueOf(sendJson.getString("qian")));
									if(!sendJson.getString("goods_code").equals("")){
										str +=",体力包(小)";
									}
									if(!sendJson.getString("yuehun").equals("")){
										str +=",月魄"+sendJson.getString("yuehun")+"个";
										Singleton.getIntance().getUserData().setUser_yuehun(Singleton.getIntance().getUserData().getUser_yuehun()+Integer.valueOf(sendJson.getString("yuehun")));
									}
									str+=".";
									GameManager.getIntance().showToast(str);
									// Setting this to 1 makes further taps show the
									// already-claimed toast instead of posting again.
									Singleton.getIntance().getUserData().setLingqu_denglu(1);
									// On the rendering thread, removes this button's whole group
									// from the top list, so the claim cannot be repeated from here.
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											fight.remove(actor.getParent());
											update();
										}
									});
								}else{
									GameManager.getIntance().showToast("领取失败!");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}else {
					GameManager.getIntance().showToast("已领取奖励!");
				}
				break;
			}
			case 8:
				GameManager.getIntance().change(new XueYeZhiTaScreen(false), false);
				break;
			case 9:{
				EMoBaoZangDialog emo = new EMoBaoZangDialog();
				emo.show(gameStage);
				emo.setQianInterface(new EMoBaoZangDialog.SetQianInterface() {
					@Override
					public void setQian() {
						playerHeadUI.update();
					}
				});
				break;
			}
			default:
				break;
			}
		};
	};
	
	/**
	 * The parsed names 0 to 5 come from the groups built by getVeticalGroup2.
	 */
	public ClickListener manageClickListener = new SingleClickListener(true) {
		public void onClick(InputEvent event, float x, float y) {
			arrow.setVisible(false);
			Actor actor = event.getListenerActor();
			int name = Integer.parseInt(actor.getName());
			switch (name) {
			
			case 0:
				GameManager.getIntance().push(new PropertyScreen(true),false);//属性
				break;
			case 1:
				GameManager.getIntance().push(new BagScreen(false),false);	//背包
				break;
			case 2:
				GameManager.getIntance().push(new MagicScreen(false),false);//技能
				break;
			case 3:
				GameManager.getIntance().push(new EquipStrengthenScreen(false),false);//强化
				break;
			case 4:
				// Stops the friend pulse before the screen changes, but only if one is running.
				if(friendmsg.getActions().size>0){
						offAction();
				}
				GameManager.getIntance().change(new FriendsScreen(false),false);//好友
				break;
			case 5:
				GameManager.getIntance().push(new ShopScreen(false),false);//商店
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void show() {
		super.show();
		// Refreshes the labels every time the screen is shown again, not only after build.
		update();
	}
	@Override
	public void bornth(Role role,float scale) {
		synchronized (rolesMap) {		
			role.setId(roleid);
			role.setWorld(this);
			rolesMap.put(roleid++, role);
			// The frame reports the role's Y instead of its own as its order value.
			final RoleNameFrame roleNameFrame = new RoleNameFrame(role.rolename, LoadPubAssets.skin,role,scale){
				@Override
				public float getOrderY() {
					return role.getY();
				}
			};
			homeBackgroud.addActor(role);
			homeBackgroud.addActor(roleNameFrame);
			// Multiplies rather than sets the scale, so the role's existing scale is kept.
			role.setScale(role.getScaleX()*scale,role.getScaleY()*scale);
			role.rolenameLabel = roleNameFrame;
		}
	}
	
	ClickListener backgroudClickListener = new SingleClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			manage.end();
			arrow.setVisible(false);
			Singleton.getIntance().isAutoWalk = false;
				managerButton.setY(10f);
				managerButton.setX(BaseConstant.BASE_WIDTH-managerButton.getWidth());
				managerButton.getImage().addAction(Actions.rotateTo(0, 0.3f, Interpolation.circleOut));
				
			return true;
		}
		@Override
		public void onClick(InputEvent event, float x, float y) {}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// Converts screen x to background x by adding the camera's left edge. For example,
			// camera x 1200 with w 800 gives an offset of 800, so a tap at 100 becomes 900.
			x = x + (homeBackgroud.camera.position.x-homeBackgroud.w/2);
			if(XzlyTools.isInPolygon(x, y,userData.getUser_city())
					&&selectRole!=null){
					selectRole.walkTo(x, y, 5, null);
				
					// Clearing the target means arrival triggers no NPC talk.
					selectRole.setMubiao(null);
				
				ArcticAction dianji = new ArcticAction(ArcticAction.load("arc/lujing.arc"),LoadHomeAssets.atlas_npc.findRegion("lujing")){
					@Override
					public float getOrderY() {
						return getY() + getHeight();
					}
				};
				dianji.drawScale = 0.5f;
				dianji.setPosition(x, y);
				homeBackgroud.addActor(dianji);
				// Plays once; the callback then removes the marker from the background.
				dianji.setLoopCount(1);
				dianji.setSpeed(120l);
			
				dianji.setCallback(new ArcticAction.ActionCallback() {
					
					@Override
					public boolean onActionEnd(ArcticAction src,int actionInddex) {
						src.remove();
						return true;
					}
				});
			}
			
		}
	};
	
	
	
	ClickListener npcClickListener = new SingleClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// The touch stops here, so the background does not get it: its touchUp would send the
			// hero to the tapped spot instead of to this NPC's talk.
			event.stop();
			return super.touchDown(event, x, y, pointer, button);
		}
		@Override
		public void onClick(InputEvent event, float x, float y) {
			final NPC npc = (NPC) event.getListenerActor();
			// The NPC's id becomes the hero's target, and say runs only after the walk finishes.
			selectRole.setMubiao(npc.getId());
			selectRole.walkTo(npc.getX(), npc.getY(), 5f, new Runnable() {
					@Override
					public void run() {
						npc.say(selectRole,HomeScreen.this );
					}
			});
		}
	};
	@Override
	public SceneType getSceneType() {
		return SceneType.CITY;
	}
	@Override
	public List<Role> findRoles(int roletype) {
		return null;
	}
	@Override
	public void death(Role role) {
	}
	@Override
	public void removeRole(Role role) {
	}
	@Override
	public void showSkillName(String icon) {
		
	}
	@Override
	public void dropBlood(float offx, float offy, String blood, String style) {
	}
	@Override
	public FightScreen.GameStatus getGameStatus() {
		return null;
	}
	
	/**
	 * Passes each incoming chat line to the dialog, whether or not it is open.
	 */
	@Request("chat")
	public void chat(@Param("user_name") String name, @Param("time") String time, @Param("content") String content) {
		chatDialog.getMessage(name, time, content);
	}
	@Override
	public int getType() {
		return 0;
	}
	/**
	 * Refreshes the head panel, the zhanli label and the mission panel. While mission id is at
	 * most 73, the target NPC is also refreshed if it lives in this city. For example, "N205" →
	 * 205; 205 / 100 = 2 is the city and 205 % 100 = 5 is the role id.
	 */
	@Override
	public void update() {
		playerHeadUI.update();
		zhanliLabel.setText(String.valueOf(userData.getUser_zhanli()));
		
		if(Singleton.getIntance().getUserData().getUser_mission_id()<=73){
			int nextNpc_int = Integer.valueOf(Singleton.getIntance().currentMisson.targetNpc.substring(1));
			if(nextNpc_int/100==userData.getUser_city()){
				final NPC nextNpc = (NPC) findRole(nextNpc_int%100);
				nextNpc.update();
			}
		}
		
		missionInfoPan.update();
	}
	@Override
	public void shengji() {
		// Plays the level-up effect just below the hero's feet on the background.
		Levup le = new Levup();
		le.show(selectRole.getX(), selectRole.getY()-20, homeBackgroud);
		
	}
	@Override
	public void kaiqi(int opening) {
		Image image = new Image(LoadHomeAssets.atlas_home.findRegion("373"));
		image.setOrigin(image.getWidth()/2, image.getHeight());
		image.setPosition((gameStage.getWidth()-image.getWidth())/2, (gameStage.getHeight()-image.getHeight())/2+100);
		gameStage.addActor(image);
		// The banner grows to 1.2× over 0.4 s, then rises by 20 over 1.6 s while fading out in 0.8
		// s, and finally removes itself.
		image.addAction(Actions.sequence(
				Actions.scaleTo(1.2f, 1.2f,0.4f,Interpolation.sineOut),
				Actions.parallel(
					Actions.moveTo(image.getX(), image.getY()+20, 1.6f),
					Actions.alpha(0,0.8f)
				),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						image.remove();
					}
				})
				));
		switch (opening) {
		case 2:
		case 3:
		case 4:
			final Group veticalGroup2 = getVeticalGroup2(opening,  opening+173, opening+187);
			// Index 0 is the bar, so opening/2+2 places 3 at 3, 4 at 4 and 2 at 3. With the unlock
			// order 3, 4, 2, this gives bar, 0, 1, 2, 3, 4, 5.
			manage.addActorAt(opening/2+2, veticalGroup2);
			manage.start();
			managerButton.setY(10f);
			managerButton.setX(BaseConstant.BASE_WIDTH-MoveHorizontalGroup.openWidth-managerButton.getWidth());
			managerButton.getImage().addAction(Actions.rotateTo(180, 0.3f, Interpolation.circleOut));
			
			arrow.setVisible(true);
			// An earlier hint may have turned the arrow and left it bobbing.
			arrow.clearActions();
			arrow.setRotation(0);
			arrow.getColor().a = 0;
			// The arrow stays transparent until manage.speed minus half a second has passed, so
			// the new group's stage position is read only then.
			arrow.addAction(Actions.delay(manage.speed-0.5f, Actions.run(new Runnable() {
				
				@Override
				public void run() {
					arrow.getColor().a = 1;
					arrow.addAction(Actions.forever(Actions.sequence(
							Actions.moveBy(0, -10, 0.5f),
							Actions.moveBy(0, 10, 0.5f))));
					Vector2 vector2 = new Vector2();
					// Converting the local origin gives the group's lower-left corner in stage
					// coordinates; the arrow is centred above it.
					veticalGroup2.localToStageCoordinates(vector2);
					arrow.setPosition(vector2.x+(veticalGroup2.getWidth()-arrow.getWidth())/2
							, vector2.y+veticalGroup2.getHeight());
				}
			})));
			break;
		case 6:
		case 8:
		case 9:
			// opening+176 and opening+187 give the same regions that loadFight uses for names 6 to
			// 9.
			final Group veticalGroup = getVeticalGroup(opening,  opening+176,opening+187,true);
			// Index opening-6 puts 6 at 0, 8 at 2 and 9 at 3.
			fight.add(veticalGroup,opening-6);
		
			arrow.setVisible(true);
			arrow.clearActions();
			arrow.addAction(Actions.forever(Actions.sequence(
					Actions.moveBy(0, -10, 0.5f),
					Actions.moveBy(0, 10, 0.5f))));
			arrow.setOrigin(arrow.getWidth()/2, arrow.getHeight()/2);
			// Turned 180° and placed just below the group.
			arrow.setRotation(180);
			Vector2 vector2 = new Vector2();
			veticalGroup.localToStageCoordinates(vector2);
			arrow.setPosition(vector2.x+(veticalGroup.getWidth()-arrow.getWidth())/2
					, vector2.y-arrow.getHeight());
			break;
		case 100:
			if(opening==100){
				jingjiImage.setVisible(true);
				verticalGroup.layout();	// the shown image takes its place above the helper
				jingjiImage.getColor().a = 0;
				jingjiImage.addAction(Actions.sequence(Actions.fadeIn(0),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						arrow.setVisible(true);
						arrow.clearActions();
						arrow.addAction(Actions.forever(Actions.sequence(
								Actions.moveBy(-10, 0, 0.5f),
								Actions.moveBy(10, 0, 0.5f))));
						arrow.setOrigin(arrow.getWidth()/2, arrow.getHeight()/2);
						arrow.setRotation(-90);
						// Placed 10 pixels to the right of the image and centred on its height,
						// bobbing sideways.
						arrow.setPosition( verticalGroup.getX()+jingjiImage.getX()+jingjiImage.getWidth()+10, 
								verticalGroup.getY()+jingjiImage.getY()+(jingjiImage.getHeight()-arrow.getHeight())/2);
					}
				})));
			}
		default:
			break;
		}
	}
	@Override
	public int getGensuiId() {
		return 0;
	}
	@Override
	public void Fix_Success(JSONObject object) {
		// Only a successful fix gives feedback, as a toast; the fail and cancel results do
		// nothing.
		GameManager.getIntance().showToast("成功修改密码");
	}
	@Override
	public void Fix_Fail(JSONObject object) {
		
	}
	@Override
	public void Fix_Cancle() {
		
	}
}
