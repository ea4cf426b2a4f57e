/*
 * Runs one battle. Heroes from the shared hero list walk in from the left, the background camera
 * pans right, enemies built from enemyLists walk in, and the camera pans back before the fight
 * starts, sometimes after a scripted dialogue. The walk-in callbacks and render pass control to
 * each other through loadcount, screenMove and screenDir, and status gates combat because
 * findRoles returns no one outside FIGHT. Roles report deaths through death, which ends the fight
 * when one side's count reaches zero and calls win or lost. Those send a "fightOver" message,
 * update the local user and hero data and show FightOverDialog.
 */
package org.evdevel.xzly.screens;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.LLabel;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.assets.Assets;
import com.evdevel.gdx.core.assets.LoadFightingAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.IWorld;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.ui.TextImageButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.datas.RoleData;
import org.evdevel.xzly.dialogs.FightOverDialog;
import org.evdevel.xzly.drawables.CameraArea;
import org.evdevel.xzly.drawables.DropBlood;
import org.evdevel.xzly.drawables.GamePause;
import org.evdevel.xzly.drawables.HPSprite;
import org.evdevel.xzly.drawables.PlayerWarUI;
import org.evdevel.xzly.enums.SceneType;
import org.evdevel.xzly.roles.Enemy;
import org.evdevel.xzly.roles.Player;
import org.evdevel.xzly.roles.Role;
import org.evdevel.xzly.utils.Singleton;
import org.evdevel.xzly.utils.XzlyTools;

public class FightScreen extends GameScreen implements IWorld {

	protected CameraArea fightBackgroud;
	/**
	 * Heroes still alive; set in loadPlayer, lowered in death, and compared with loadcount while
	 * the heroes walk in.
	 */
	protected int playercount;
	/**
	 * Same as playercount for enemies; the skip button overwrites it with a nonzero value so the
	 * zero checks in death and win cannot fire.
	 */
	protected int enemycount;
	/**
	 * Read by render: 1 pans right toward the enemy side, 0 pans back left, and -1 or any other
	 * value leaves the camera still.
	 */
	protected int screenDir;
	protected boolean screenMove;
	protected int skillIndex;

	/**
	 * Every role born here, keyed by the id bornth assigns; access is synchronized on the map
	 * itself.
	 */
	protected Map<Integer, Role> rolesMap = new HashMap<Integer, Role>();
	/**
	 * Next id to hand out; heroes take 0 to n-1 and enemies continue from n.
	 */
	protected Integer roleid = 0;
	protected Role selectRole;
	/**
	 * Arrival counter shared by both walk-in callbacks; reset to 0 after each group so the enemies
	 * count from zero.
	 */
	protected int loadcount = 0;
	/**
	 * READY until the camera has panned back and any dialogue has ended, FIGHT while roles may
	 * find targets, OVER once a side is gone or the skip button is used.
	 */
	protected GameStatus status = GameStatus.READY;

	TextImageButton pause;

	/**
	 * Next conversation entry to show; never reset, so the dialogue plays once per screen.
	 */
	int conversationIndex = 0;

	public boolean isscriptConversationa;

	protected String rewards;

	public enum GameStatus {
		READY, FIGHT, OVER
	}

	/**
	 * Battle kind: it picks the toast, the skip-button rule, the bookkeeping in sendWin and
	 * sendLost, and the screen the quit button opens (0, 1, 2, 3; any other value goes home).
	 */
	int type;
	List<String[]> enemyLists;

	public FightScreen(List<String[]> enemyLists, String rewards, int type) {
		super();

		this.type = type;
		this.enemyLists = enemyLists;
		this.rewards = rewards;
		// The dialogue is armed only when the player is at their own latest progress,
		// XzlyTools.getXiaoGuan() equals the top of the mission's motion stack, and the mission
		// has conversation entries.
		if (Singleton.getIntance().getProgress() == Singleton.getIntance().getUserData().getUser_progress() && XzlyTools.getXiaoGuan() == Singleton.getIntance().currentMisson.motion.peek() && Singleton.getIntance().currentMisson.scriptConversationaArray.size() != 0) {
			isscriptConversationa = true;
		} else {
			isscriptConversationa = false;
		}
		Singleton.getIntance().setPause(false);

		// For type 0, sendWin and sendLost both take 5 off user_tili, which matches this toast.
		if (type == 0) {
			GameManager.getIntance().showToast("进入副本,减少五点体力!");
		}
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void build() {
		backStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, true);// 背景
		gameStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, true);

		fightBackgroud = new CameraArea(backStage.getWidth(), backStage.getHeight(), LoadFightingAssets.atlas_b.findRegion("1"), LoadFightingAssets.atlas_b.findRegion("2"));
		backStage.addActor(fightBackgroud);

		loadPlayer();

		addButtons();
	}

	// 主角们出现
	private void loadPlayer() {
		// Heroes line up right to left from index 0, so the last one always starts at -360. With
		// three heroes x is 0, -180 and -360; with two it is -180 and -360. Each hero walks 470
		// right, so three heroes end at 470, 290 and 110.
		float gap = 180;
		List<HeroData> heroDatas = Singleton.getIntance().getHeroDatas();
		playercount = heroDatas.size();
		for (int i = 0; i < playercount; i++) {
			HeroData heroData=heroDatas.get(i);
			Role role = Player.create(heroData.getHero_class());
			role.setPosition(-(i + 3 - playercount) * gap, fightBackgroud.getHeight() * 0.15f);
			// The walk-in callbacks schedule their delay on selectRole, so the hero list needs a
			// leader before the camera can pan.
			if(heroData.getIsleade()==1)
				selectRole=role;
			
			role.setRoleData(heroData.getRoleData());
			role.setSkills(heroData);
			role.setLev(heroData.getHero_lev());
			bornth(role, 1f);
			PlayerWarUI playerWarUI = new PlayerWarUI(role, heroData);
			// sendWin finds this panel by "h"+i to update the leader's level, so panel names must
			// follow the order of getHeroDatas.
			playerWarUI.setName("h"+i);
			playerWarUI.setPosition(i*playerWarUI.getWidth(), gameStage.getHeight() - playerWarUI.getHeight());
			gameStage.addActor(playerWarUI);

			role.setOldPosition(role.getX() + 470, role.getY());
			// With an empty hero list no callback fires and the camera never pans.
			role.walkTo(role.getX() + 470, role.getY(), 5, playerMoveCallback);
		}
	}

	/**
	 * Runs once for each hero that arrives. After the last one arrives, it starts the rightward
	 * pan one second later, and render ends that pan by calling loadEnemy.
	 */
	private Runnable playerMoveCallback = new Runnable() {

		@Override
		public void run() {
			loadcount++;
			if (loadcount == playercount) {
				selectRole.addAction(Actions.delay(1f, Actions.run(new Runnable() {

					@Override
					public void run() {
						screenMove = true;
						screenDir = 1;
						loadcount = 0;
					}
				})));

			}
		}
	};

	/**
	 * 敌人出现
	 */
	protected void loadEnemy() {
		// Enemies line up left to right past the background's right edge, so the last one always
		// starts at width+540. Three enemies start at width+180, +360 and +540, then walk 610 left
		// to width-430, -250 and -70. Each enemyLists entry holds a code and a level that starts
		// at 1.
		float gap = 180;
		enemycount = enemyLists.size();
		for (int i = 0; i < enemycount; i++) {
			String[] enemyData=enemyLists.get(i);
			String code=enemyData[0];
			int lev=Integer.parseInt(enemyData[1]);
			Role enemy = Enemy.create(code);
			enemy.setPosition(fightBackgroud.getWidth()+ (i + 4 - enemycount) * gap, fightBackgroud.getHeight() * 0.15f);
			
			RoleData roleData = new RoleData();
			// The level selects a row of the enemy's stat table, whose columns are hp, att, def,
			// spd and hit; level 0 or a level past the table throws.
			int[] data = enemy.getData()[lev-1];
			roleData.setHp(data[0]);
			roleData.setAtt(data[1]);
			roleData.setDef(data[2]);
			roleData.setSpd(data[3]);
			roleData.setHit(data[4]);
			enemy.setRoleData(roleData);
			enemy.setSkills(null);
			enemy.setLev(lev);
			bornth(enemy, 1f);
			
			HPSprite hpSprite=new HPSprite(enemy, "blood3");
			// Health bars run along the bottom of the HUD in enemy order, 10 units apart, each
			// with the name centred 5 units above it.
			hpSprite.setPosition(15+i*(hpSprite.getWidth()+10), hpSprite.getHeight());
			gameStage.addActor(hpSprite);
			
			Label name=new Label(enemy.rolename, LoadPubAssets.skin, "orange");
			name.setPosition(hpSprite.getX()+(hpSprite.getWidth()-name.getWidth())/2f, hpSprite.getY()+hpSprite.getHeight()+5);
			gameStage.addActor(name);

			enemy.setOldPosition(enemy.getX() - 610, enemy.getY());
			enemy.walkTo(enemy.getX() - 610, enemy.getY(), 5, enemyMoveCallback);
		}
	}

	/**
	 * Mirrors playerMoveCallback; after the last enemy arrives it starts the leftward pan, which
	 * ends in the fight or the dialogue. An empty enemy list never triggers it.
	 */
	protected Runnable enemyMoveCallback = new Runnable() {

		@Override
		public void run() {
			loadcount++;
			if (loadcount == enemycount) {
				selectRole.addAction(Actions.delay(1f, Actions.run(new Runnable() {

					@Override
					public void run() {
						screenMove = true;
						screenDir = 0;
						loadcount = 0;
					}
				})));

			}
		}
	};

	@Override
	public void render(float delta) {
		super.render(delta);

		if (screenMove && !Singleton.getIntance().isPause()) {
			OrthographicCamera camera = fightBackgroud.getCamera();
			float endx = 0f;
			switch (screenDir) {
			case 0:
				endx = fightBackgroud.w * 0.5f;
				if (camera.position.x > endx) {
					// Moves left at most 1000 units per second without passing endx: at delta
					// 0.016 the step is -16, but with only 5 units left it is -5.
					float offx = Math.max(-1000f * delta, endx - camera.position.x);
					camera.translate(offx, 0);
					break;
				} else {
					// Setting -1 sends later frames to the default branch, so each arrival is
					// handled once.
					screenMove = false;
					screenDir = -1;
					if (isscriptConversationa && type == 0) {
						scriptConversation();
					} else {
						status = GameStatus.FIGHT;
					}
				}
				break;

			case 1:
				endx = fightBackgroud.getWidth() - fightBackgroud.w * 0.5f;
				if (camera.position.x < endx) {
					// The same clamp moving right; reaching the end brings in the enemies, once.
					float offx = Math.min(1000f * delta, endx - camera.position.x);
					camera.translate(offx, 0);
					break;
				} else {
					screenMove = false;
					screenDir = -1;
					loadEnemy();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Lays a half-transparent black strip 200 high over a full-screen table, then plays the
	 * conversation in it; the fight starts when the entries run out.
	 */
	private void scriptConversation() {
		final Table backTable = new Table();
		NinePatch ninePatch = new NinePatch(Assets.transition, new Color(0, 0, 0, 0.5f));
		Image backImage = new Image(ninePatch);
		backImage.setSize(BaseConstant.BASE_WIDTH, 200);

		backTable.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);

		backTable.addActor(backImage);
		gameStage.addActor(backTable);

		loadConversation(backTable, new Runnable() {

			@Override
			public void run() {
				status = GameStatus.FIGHT;
			}
		});
	}

	/**
	 * Shows one entry at a time: a portrait from "name" and the "content" text typed out by
	 * LLabel. When the text ends, it waits 0.7 seconds, loads the next entry, then removes the
	 * current pair, recursing until the index passes the end. On a JSONException the chain stops
	 * and runnable is not called.
	 */
	private void loadConversation(final Table backTable, final Runnable runnable) {
		try {
			if (conversationIndex < Singleton.getIntance().currentMisson.scriptConversationaArray.size()) {
				final JSONObject object = Singleton.getIntance().currentMisson.scriptConversationaArray.getJSONObject(conversationIndex);
				conversationIndex++;
				final Image image = new Image(LoadPubAssets.atlas_public.findRegion(object.getString("name")));
				backTable.addActor(image);
				final LLabel label = new LLabel(object.getString("content"), LoadPubAssets.skin);
				label.setOnEnd(new Runnable() {

					@Override
					public void run() {
						label.addAction(Actions.delay(0.7f, Actions.run(new Runnable() {

							@Override
							public void run() {
								loadConversation(backTable, runnable);
								image.remove();
								label.remove();
							}
						})));
					}
				});
				label.setDelay(1);
				label.setSize(500, 200);
				label.setWrap(true);
				backTable.addActor(label);
				// For "player" entries the portrait is flipped about its centre and the text sits
				// at x 400; for any other value the portrait is pinned to the right edge and the
				// text sits at x 100.
				if (object.getString("dir").equals("player")) {
					image.setOrigin(image.getWidth()/2f, image.getHeight()/2f);
					image.setScaleX(-1.0f);
					label.setPosition(400, 20);
				} else {
					image.setX(backTable.getWidth() - image.getWidth());
					label.setPosition(100, 20);
					backTable.addActor(label);
				}
			} else {
				isscriptConversationa = false;
				backTable.remove();
				runnable.run();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 所有按钮等
	 */
	public void addButtons() {
		// Every type gets a pause button; types 0 and 2 also get a skip button once the player has
		// passed this stage.
		pause = new TextImageButton(LoadFightingAssets.atlas_fight.findRegion("240"), LoadPubAssets.skin, "button");
		pause.addListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				final GamePause gamePause = new GamePause();
				gamePause.setClickListener(new SingleClickListener() {

					@Override
					public void onClick(InputEvent event, float x, float y) {
						// GamePause buttons carry numeric names that select the action; names
						// other than 2 and 3 do nothing, and a non-numeric name throws.
						switch (Integer.parseInt(event.getListenerActor().getName())) {
						case 2:// 取消
							gamePause.hide();
							break;

						case 3:// 退出
							// Quitting records a loss without a result dialog before leaving.
							sendLost(false);
							switch (type) {
							case 0:
								XzlyTools.isFuBen = true;
								GameManager.getIntance().change(new HomeScreen(), LoadType.DISS_LOAD, 3, true);
								break;
							case 1:
								GameManager.getIntance().change(new FriendsScreen(false), LoadType.DISS_LOAD, 3, true);
								break;
							case 2:
								GameManager.getIntance().change(new XueYeZhiTaScreen(false), LoadType.DISS_LOAD, 3, true);
								break;
							case 3:
								GameManager.getIntance().change(new JingjichangScreen(false), LoadType.DISS_LOAD, 3, true);
								break;
							default:
								GameManager.getIntance().change(new HomeScreen(), LoadType.DISS_LOAD, 3, true);
								break;
							}
							break;

						}

					}
				});
				gamePause.show(gameStage);

			}
		});
		HorizontalGroup hor=new HorizontalGroup();
		hor.setWidth(200);
		hor.setMargin(20);
		hor.setGravity(HorizontalGroup.RIGHT | HorizontalGroup.CENTER);
		hor.setPosition(gameStage.getWidth() - pause.getWidth() * 2 - 50, 10);
		hor.addActor(pause);
		
		if (type == 1 || type == 3) {
			gameStage.addActor(hor);
			return;
		}
		final TextImageButton tiaoguo = new TextImageButton(LoadFightingAssets.atlas_fight.findRegion("238"), LoadPubAssets.skin, "button");
		tiaoguo.setPosition(gameStage.getWidth() - pause.getWidth() - 10, 10);
		tiaoguo.setTouchable(Touchable.disabled);
		// A zero-delay action runs on the stage's next act, so the skip button only becomes
		// clickable and gets its listener from the first frame.
		tiaoguo.addAction(Actions.delay(0f, Actions.run(new Runnable() {

			@Override
			public void run() {
				tiaoguo.setTouchable(Touchable.enabled);
				tiaoguo.addListener(new SingleClickListener() {

					int clickCount = 0;

					@Override
					public void onClick(InputEvent event, float x, float y) {
						// Skipping removes every role and ends the fight; clickCount lets only the
						// first click record the win, and that result is shown at once instead of
						// after the usual delay.
						for (Role r : rolesMap.values()) {
							r.remove();
						}
						status = GameStatus.OVER;
						enemycount = 10;

						if (clickCount == 0) {
							sendWin(true);
						}
						clickCount++;
					}
				});
			}
		})));

		// For type 0, skip appears when XzlyTools.layer is below user_progress; for type 2, when
		// XzlyTools.layer is at most user_layer1.
		if (type == 0) {
			// 判断是否显示跳过按钮
			if (XzlyTools.layer < Singleton.getIntance().getUserData().getUser_progress()) {
				hor.addActor(tiaoguo);
			}

		} else if (type == 2) {
			// 判断是否显示跳过按钮
			if (XzlyTools.layer <= Singleton.getIntance().getUserData().getUser_layer1()) {
				hor.addActor(tiaoguo);
			}

		}
		
		gameStage.addActor(hor);
	}

	@Override
	public Role findRole(Integer id) {
		synchronized (rolesMap) {
			return rolesMap.get(id);
		}
	}

	@Override
	public CameraArea getHomeBackgroud() {
		return fightBackgroud;
	}

	/**
	 * Gives the role the next id, links it to this screen, multiplies its scale by scale,
	 * registers it and adds it to the background area.
	 */
	@Override
	public void bornth(Role role, float scale) {
		synchronized (this.rolesMap) {
			role.setId(this.roleid);
			role.setWorld(this);
			role.setScale(role.getScaleX() * scale, role.getScaleY() * scale);
			this.rolesMap.put(this.roleid++, role);
			this.fightBackgroud.addActor(role);
		}
	}

	@Override
	public List<Role> findRoles(int roletype) {
		List<Role> roles = new ArrayList<Role>();
		synchronized (rolesMap) {
			if (status == GameStatus.FIGHT) {
				for (Role r : rolesMap.values()) {
					if (r.getRole() == roletype) {
						roles.add(r);
					}
				}
				return roles;
			} else {
				return roles;
			}
		}
	}

	@Override
	public void update() {

	}

	@Override
	public void kaiqi(int opening) {

	}

	@Override
	public SceneType getSceneType() {
		return SceneType.BATTLEFIELD;
	}

	@Override
	public GameStatus getGameStatus() {
		return status;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void shengji() {

	}

	@Override
	public int getGensuiId() {
		// Returns -1 when no player role is found, including at any time outside FIGHT.
		List<Role> roles = findRoles(Role.PLAYER);
		return roles.size() > 0 ? roles.get(0).getId() : -1;
	}

	@Override
	public void death(Role role) {
		// The first side to reach zero sets OVER before win or lost runs, so the other outcome can
		// no longer trigger.
		synchronized (rolesMap) {
			role.remove();
			if (role.getRole() == Role.PLAYER) {
				playercount--;
				if (playercount == 0 && status != GameStatus.OVER) {
					status = GameStatus.OVER;
					lost();
				}
			} else {
				enemycount--;
				if (enemycount == 0 && status != GameStatus.OVER) {
					status = GameStatus.OVER;
					win();
				}
			}
		}
	}

	/**
	 * Clears the state effects on roles of type 0, disables pause, and records the win with a
	 * delayed dialog.
	 */
	protected void win() {
		System.out.println("胜利");
		setRoleDefault(0);
		pause.setTouchable(Touchable.disabled);
		if (enemycount == 0)
			sendWin(false);

	}

	/**
	 * Builds the "fightOver" message and applies the same rewards locally. getJiangli's list holds
	 * experience at index 0, coins at 1 and a code at 2, and type 2 also adds the code to
	 * user_yuehun; these entries must parse as integers. isNowShow shows the dialog at once
	 * instead of after 1.5 seconds.
	 */
	protected void sendWin(boolean isNowShow) {
		ArrayList<String> jiangliList = XzlyTools.getJiangli(type, rewards);
		JSONObject sendJson = new JSONObject();
		try {
			if (type == 0) {

				Singleton.getIntance().getUserData().setUser_tili(Singleton.getIntance().getUserData().getUser_tili() - 5);

				int user_progress = Singleton.getIntance().getUserData().getUser_progress();
				int nextProgress = XzlyTools.getNextProgress(Singleton.getIntance().getProgress());
				// Progress advances only on the player's latest stage; replaying an earlier stage
				// still sends nextProgress but leaves user_progress unchanged.
				if (Singleton.getIntance().getProgress() == user_progress) {
					if (Singleton.getIntance().currentMisson.motion.size != 0 && XzlyTools.getXiaoGuan() == Singleton.getIntance().currentMisson.motion.peek()) {
						sendJson.put("user_mission_status", 2);
						Singleton.getIntance().getUserData().setUser_mission_status(2);
						Singleton.getIntance().currentMisson.setTargetNpc();// 执行完成 等待交谈 改变寻找npc
					}
					Singleton.getIntance().getUserData().setUser_progress(nextProgress);
				}
				sendJson.put("user_progress", nextProgress);
			} else if(type==3) {
				if(XzlyTools.myrank>XzlyTools.rank){
					sendJson.put("change", true);
				}else{
					sendJson.put("change", false);
				}
				
				sendJson.put("enemyID", XzlyTools.enemyID);
				sendJson.put("status", XzlyTools.status);
				sendJson.put("mystatus", XzlyTools.mystatus);
				
				Singleton.getIntance().getUserData().setUser_win(Singleton.getIntance().getUserData().getUser_win() + 1);
				Singleton.getIntance().getUserData().setLscount(Singleton.getIntance().getUserData().getLscount() + 1);
			}else if(type==2){
				// user_layer and user_layer1 each grow by exactly one, and only while below
				// XzlyTools.layer.
				if(Singleton.getIntance().getUserData().getUser_layer()<XzlyTools.layer){
					sendJson.put("layer", true);
					Singleton.getIntance().getUserData().setUser_layer(Singleton.getIntance().getUserData().getUser_layer() + 1);
				}
				if(Singleton.getIntance().getUserData().getUser_layer1()<XzlyTools.layer){
					sendJson.put("layer1", true);
					Singleton.getIntance().getUserData().setUser_layer1(Singleton.getIntance().getUserData().getUser_layer1() + 1);
				}
				Singleton.getIntance().getUserData().setUser_yuehun(Singleton.getIntance().getUserData().getUser_yuehun()+Integer.valueOf(jiangliList.get(2)));
				Singleton.getIntance().getUserData().setLscount(Singleton.getIntance().getUserData().getLscount() + 1);
				
			}

			sendJson.put("type", type);
			sendJson.put("isSuccess", true);
			sendJson.put("jingyan", Integer.valueOf(jiangliList.get(0)));
			sendJson.put("mcoin", Integer.valueOf(jiangliList.get(1)));
			Singleton.getIntance().getUserData().setUser_mcoin(Singleton.getIntance().getUserData().getUser_mcoin() + sendJson.getInt("mcoin"));
			sendJson.put("code", jiangliList.get(2));

			JSONObject heroLevels = new JSONObject();
			boolean isLev = false;
			// obj records only whether the leader levelled, which drives the sound and toast,
			// while isLev and heroLevels cover every hero; it is final so the delayed runnable can
			// read it.
			final JSONObject obj = new JSONObject();
			obj.put("isLev", false);
			for (int i = 0; i < Singleton.getIntance().getHeroDatas().size(); i++) {
				// The level is computed from stored experience plus the reward before that
				// experience is saved; heroLevels maps the id of each hero that levelled to its
				// new level.
				int newLevel = XzlyTools.getLevNum(Singleton.getIntance().getHeroDatas().get(i).getHero_exp() + sendJson.getInt("jingyan"));
				Singleton.getIntance().getHeroDatas().get(i).setIsLev(newLevel > Singleton.getIntance().getHeroDatas().get(i).getHero_lev());
				if (newLevel > Singleton.getIntance().getHeroDatas().get(i).getHero_lev()) {
					heroLevels.put(Singleton.getIntance().getHeroDatas().get(i).getHero_id()+"", newLevel);
					
					
					if(Singleton.getIntance().getHeroDatas().get(i).getIsleade()==1){
						LoadPubAssets.soundPool.play(LoadPubAssets.sound_shengji);
						obj.put("isLev", true);
						((PlayerWarUI)gameStage.getRoot().findActor("h"+i)).levLabel.setText(""+newLevel);
					}
						
					isLev = true;
					System.out.println("oldLevel"+Singleton.getIntance().getHeroDatas().get(i).getHero_lev());
					System.out.println("newLevel"+newLevel);
					Singleton.getIntance().getHeroDatas().get(i).setHero_lev(newLevel);
					Singleton.getIntance().getHeroDatas().get(i).setRoleData(true);
				}
				int newExp=Singleton.getIntance().getHeroDatas().get(i).getHero_exp()+sendJson.getInt("jingyan");
				Singleton.getIntance().getHeroDatas().get(i).setHero_exp(newExp);
				if(Singleton.getIntance().getHeroDatas().get(i).getIsleade()==1){
					// The user's experience and level follow the leader's, and the experience also
					// gets the mission's rewardExp.
					Singleton.getIntance().getUserData().setUser_exp(Singleton.getIntance().getHeroDatas().get(i).getHero_exp()+ Singleton.getIntance().currentMisson.rewardExp);
					Singleton.getIntance().getUserData().setUser_lev(Singleton.getIntance().getHeroDatas().get(i).getHero_lev());
				}
			}
			sendJson.put("isLev", isLev);
			sendJson.put("lev_hero", heroLevels);

			GameManager.getIntance().controller.send("fightOver", sendJson, false);
			final FightOverDialog over = new FightOverDialog(true, type, sendJson);

			if (isNowShow) {
				over.show(gameStage);
				try {
					if (obj.getBoolean("isLev")) {
						GameManager.getIntance().showToast("恭喜升级!");

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return;
			}

			backStage.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {

				@Override
				public void run() {
					over.show(gameStage);
					try {
						if (obj.getBoolean("isLev")) {
							GameManager.getIntance().showToast("恭喜升级!");

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			})));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the state effects on roles of type 1 and records the loss with its dialog.
	 */
	protected void lost() {
		System.out.println("失败");
		setRoleDefault(1);
		sendLost(true);
	}

	/**
	 * The message carries only type and isSuccess false. Type 3 adds a loss and zeroes lscount;
	 * type 0 takes 5 off user_tili. isShowOver adds the dialog and the loss sound 1.5 seconds
	 * later.
	 */
	protected void sendLost(boolean isShowOver) {
		final JSONObject sendJson = new JSONObject();
		try {
			sendJson.put("type", type);
			sendJson.put("isSuccess", false);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (type == 3) {
			Singleton.getIntance().getUserData().setUser_lose(Singleton.getIntance().getUserData().getUser_lose() + 1);
			Singleton.getIntance().getUserData().setLscount(0);
		} else if (type == 0) {
			Singleton.getIntance().getUserData().setUser_tili(Singleton.getIntance().getUserData().getUser_tili() - 5);
		}
		GameManager.getIntance().controller.send("fightOver", sendJson, false);

		if (isShowOver) {
			final FightOverDialog over = new FightOverDialog(false, type, sendJson);
			backStage.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {

				@Override
				public void run() {
					over.show(gameStage);
					LoadPubAssets.soundPool.play(LoadPubAssets.sound_lost);
				}
			})));
		}
	}

	protected void setRoleDefault(int role) {
		// win and lost run inside death, which holds rolesMap and has already ended the fight,
		// so findRoles would find no one.
		for (Role r : rolesMap.values()) {
			if (r.getRole() != role)
				continue;
			// Drops each matching role's target, clears its four state flags and removes any tint.
			r.setMubiao(null);
			r.kuangluan = false;
			r.duhua = false;
			r.shihua = false;
			r.xuanyun = false;
			r.setColor(255, 255, 255, 255);
		}
	}

	@Override
	public void showSkillName(String icon) {
		// The overridden act freezes the banner's actions while the game is paused.
		final Image image = new Image(LoadFightingAssets.atlas_fight.findRegion(icon)) {

			@Override
			public void act(float delta) {
				if (!Singleton.getIntance().isPause()) {
					super.act(delta);
				}
			}
		};

		if (image != null) {
			image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
			image.setScale(1.5f);
			image.setPosition((gameStage.getWidth() - image.getWidth()) / 2f, (gameStage.getHeight() - image.getHeight()) / 2f + 100);
			// The banner shrinks from 1.5 to 1 in 0.2 seconds, slides off in 1.5 seconds (left
			// when skillIndex is even, right when odd), then removes itself.
			image.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut), Actions.moveTo(skillIndex % 2 == 0 ? -image.getWidth() : gameStage.getWidth(), image.getY(), 1.5f), Actions.run(new Runnable() {

				@Override
				public void run() {
					image.remove();
				}
			})));
			gameStage.addActor(image);
		}
		skillIndex++;
	}

	@Override
	public void dropBlood(float offx, float offy, String blood, String style) {
		// The number starts at scale 2 and eases to 1.5 in 0.2 seconds. It then rises 100 units
		// while fading over 0.8 seconds and is removed. Its offsets use the background area's
		// coordinates, like the roles.
		final DropBlood label = new DropBlood(blood, LoadPubAssets.skin, style);
		label.setScale(2f);
		label.setPosition(offx, offy);
		fightBackgroud.addActor(label);

		label.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.2f, Interpolation.sineOut),Actions.parallel(Actions.moveTo(offx, 100f + offy,0.8f), Actions.alpha(0, 0.8f)), Actions.run(new Runnable() {
			@Override
			public void run() {
				label.remove();
			}
		})));
	}

	@Override
	public void removeRole(Role role) {
		// This only drops the role from rolesMap; the alive counts stay the same, so it never ends
		// the fight.
		rolesMap.remove(role.getId());

	}
	@Override
	public void dispose() {
		super.dispose();
	}

}
