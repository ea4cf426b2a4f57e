/*
 * Shows the player's progress through a tower of numbered floors and starts the fight for the next
 * floor. build fills a code-to-name map and reads the cleared floor count into layer. left() then
 * renders the next floor's details and buttons, while right() draws four pedestals for the current
 * block of four floors with the hero on the next one. refrashLabel stores the next floor's id,
 * which the challenge listener uses to load that floor's enemy design and pass it to FightScreen.
 * The refresh listener asks the server to reset progress and, on success, rebuilds the screen from
 * floor one.
 */
package org.evdevel.xzly.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.MessageDialog;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.IWorld;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.TextImageButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.drawables.CameraArea;
import org.evdevel.xzly.enums.SceneType;
import org.evdevel.xzly.roles.Player;
import org.evdevel.xzly.roles.Role;
import org.evdevel.xzly.utils.Singleton;
import org.evdevel.xzly.utils.XzlyTools;

/**
 * 血夜之塔
 * 
 */
public class XueYeZhiTaScreen extends UIScreen implements IWorld {
	/**
	 * Taken from the user's data in setPlayer. layer % 4 picks the hero's pedestal, and the
	 * details shown are for floor layer + 1.
	 */
	private int layer = 0;// 当前层数
	/**
	 * Floor id of the next floor, set by refrashLabel. It keeps its previous value (initially 0)
	 * when the map has no entry for layer + 1.
	 */
	private int id = 0;
	/**
	 * Parallel to name: build pairs code[i] with name[i] for every i below code.length. A code
	 * that appears more than once keeps the name from its last position.
	 */
	private String[] code = new String[] { "GW0430", "GW0430", "GW0430",
			"GW0430", "GW0430", "GW0430", "GW0430", "GW0430", "GW0430",
			"GW0430", "GW0433", "GW0433", "GW0433", "GW0433", "GW0433",
			"GW0434", "GW0434", "GW0434", "GW0434", "GW0434", "GW0435",
			"GW0435", "GW0435", "GW0435", "GW0435", "GW0436", "GW0436",
			"GW0436", "GW0436", "GW0543", "GW0545", "GW0545", "GW0545",
			"GW0545", "GW0545", "GW0544", "GW0544", "GW0544", "GW0544",
			"GW0544", "GW0538", "GW0538", "GW0538", "GW0538", "GW0538",
			"GW0543", "GW0543", "GW0543", "GW0543", "GW0543", "GW0542",
			"GW0542", "GW0542", "GW0542", "GW0542", "GW0541", "GW0541",
			"GW0541", "GW0541", "GW0541", "GW0546", "GW0546", "GW0546",
			"GW0546", "GW0546", "GW0545", "GW0545", "GW0545", "GW0545",
			"GW0545", "GW0547", "GW0547", "GW0547", "GW0547", "GW0547",
			"GW0548", "GW0548", "GW0548", "GW0548", "GW0547", "GW0543",
			"GW0543", "GW0543", "GW0543", "GW0543", "GW0657", "GW0657",
			"GW0657", "GW0657", "GW0543", "GW0549", "GW0549", "GW0549",
			"GW0549", "GW0549", "GW0550", "GW0550", "GW0550", "GW0550",
			"GW0550", "GW0543", "GW0544", "GW0545", "GW0546", "GW0547",
			"GW0548", "GW0549", "GW0550" };
	private String[] name = { "蝙蝠", "蝙蝠", "蝙蝠", "蝙蝠", "蝙蝠", "蝙蝠", "蝙蝠", "蝙蝠",
			"蝙蝠", "蝙蝠", "吸血幼童", "吸血幼童", "吸血幼童", "吸血幼童", "吸血幼童", "吸血萝莉",
			"吸血萝莉", "吸血萝莉", "吸血萝莉", "吸血萝莉", "吸血奴仆", "吸血奴仆", "吸血奴仆", "吸血奴仆",
			"吸血奴仆", "哥特奴隶", "哥特奴隶", "哥特奴隶", "哥特奴隶", "狂化战士", "狂化公爵", "狂化公爵",
			"狂化公爵", "狂化公爵", "狂化公爵", "噬灵鬼", "噬灵鬼", "噬灵鬼", "噬灵鬼", "噬灵鬼",
			"狂暴蝙蝠", "狂暴蝙蝠", "狂暴蝙蝠", "狂暴蝙蝠", "狂暴蝙蝠", "狂化战士", "狂化战士",
			"狂化战士", "狂化战士", "狂化战士", "魔人萝莉", "魔人萝莉", "魔人萝莉", "魔人萝莉",
			"魔人萝莉", "魔化幼童", "魔化幼童", "魔化幼童", "魔化幼童", "魔化幼童", "毒蝠王", "毒蝠王",
			"毒蝠王", "毒蝠王", "毒蝠王", "狂化公爵", "狂化公爵", "狂化公爵", "狂化公爵", "狂化公爵",
			"Mr.Q幽魂", "Mr.Q幽魂", "Mr.Q幽魂", "Mr.Q幽魂", "Mr.Q幽魂", "路易", "路易", "路易",
			"路易", "Mr.Q幽魂", "狂化战士", "狂化战士", "狂化战士", "狂化战士", "狂化战士", "克莱门汀",
			"克莱门汀", "克莱门汀", "克莱门汀", "狂化战士", "鬼导师", "鬼导师", "鬼导师", "鬼导师",
			"鬼导师", "血鬼王分身", "血鬼王分身", "血鬼王分身", "血鬼王分身", "血鬼王分身", "狂化战士",
			"噬灵鬼", "狂化公爵", "毒蝠王", "Mr.Q幽魂", "路易", "鬼导师", "血鬼王分身" };
	/**
	 * Challenge button handler that loads the enemy design for floor id and switches to
	 * FightScreen. An empty query result does nothing, and a JSONException anywhere aborts the
	 * switch after printing the trace.
	 */
	SingleClickListener tiaozhan = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {

			XzlyTools.layer = id;
			JSONArray dataJsonArray = GameManager.getIntance().getListener()
					.getJson("select * from jingying_cp where id = " + id);
			int length = dataJsonArray.length();
			try {
				if (length > 0) {
					JSONObject obj = dataJsonArray.getJSONObject(0);
					String design = obj.getString("design");
					String rewards = obj.getString("reward");

					// Entries are separated by ';' and fields within an entry by '*'. For example,
					// "GW0430*a;GW0433*b" gives two enemy arrays, and the load lists start with
					// GW0430 and GW0433.
					String[] enemyDatas = design.split(";");
					List<String> loadEnemyPath = new ArrayList<String>();
					List<String> loadSkillPath = new ArrayList<String>();

					List<String[]> enemyLists = new ArrayList<String[]>();
					for (int i = 0; i < enemyDatas.length; i++) {
						// The asterisk is escaped because String.split takes a regular expression.
						String[] enemyData = enemyDatas[i].split("\\*");
						loadEnemyPath.add(enemyData[0]);
						loadSkillPath.add(enemyData[0]);
						enemyLists.add(enemyData);
					}

					// Appended once, after all enemy keys, so it is loaded no matter which enemies
					// the floor has.
					loadEnemyPath.add("b1");
					List<HeroData> heroDatas = Singleton.getIntance()
							.getHeroDatas();
					// Skill images of every hero are queued together with the enemy keys before
					// the fight screen starts.
					for (HeroData heroData : heroDatas) {
						for (Integer key : heroData.getSkills().keySet()) {
							JSONObject json = heroData.getSkills().get(key);
							loadSkillPath.add(json.getString("skill_image"));
						}
					}

					// The load lists are stored in the singleton before the screen change, so they
					// are in place when the fight screen is created.
					Singleton.getIntance().setLoadEnemyPath(loadEnemyPath);
					Singleton.getIntance().setLoadSkillPath(loadSkillPath);

					GameManager.getIntance().change(
							new FightScreen(enemyLists, rewards, 2),
							LoadType.DISS_LOAD, 2, true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	private VerticalGroup leftGroup;
	CameraArea rightArea;

	/**
	 * The flag is only forwarded to UIScreen.
	 */
	public XueYeZhiTaScreen(boolean ischongzhi) {
		super(ischongzhi);

	}

	@Override
	protected void loadData() {
		super.loadData();

	}

	@Override
	public TextureAtlas.AtlasRegion setTitle() {
		return LoadHomeAssets.xueyezhitaFont;
	}

	@Override
	public TextureRegionDrawable setBackgroudDrawable() {
		return new TextureRegionDrawable(
				LoadHomeAssets.atlas_home.findRegion("1"));
	}

	@Override
	public boolean shut() {
		return true;
	}

	/**
	 * Leaving this screen always returns to HomeScreen.
	 */
	@Override
	public void close() {
		GameManager.getIntance().change(new HomeScreen(), false);
	}

	/**
	 * Created in build and filled by refrashLabel. They must exist before left() runs, because
	 * left() calls refrashLabel.
	 */
	private Label weizhiLabel;
	private Label monsterLabel;
	private Label yeuhunLabel;
	private Label moneyLabel;
	private Label expLabel;

	@Override
	protected void build() {
		super.build();

		// The map has to be filled before left() runs, because refrashLabel looks up monster names
		// in it.
		for (int i = 0; i < code.length; i++) {
			moster.put(code[i], name[i]);
		}
		// setPlayer sets layer, which refrashLabel and right() both read, and it creates the
		// player that right() adds.
		setPlayer();

		weizhiLabel = new Label("", LoadPubAssets.skin, "orange");
		monsterLabel = new Label("", LoadPubAssets.skin, "orange");

		yeuhunLabel = new Label("", LoadPubAssets.skin, "orange");
		yeuhunLabel.setAlignment(Align.center);
		yeuhunLabel.setWidth(150);
		moneyLabel = new Label("", LoadPubAssets.skin, "orange");
		moneyLabel.setAlignment(Align.center);
		moneyLabel.setWidth(150);

		expLabel = new Label("", LoadPubAssets.skin, "orange");
		expLabel.setWidth(200);
		expLabel.setAlignment(Align.left);

		left();
		right();
	}

	/**
	 * Builds the hero from the first hero's class and places it 60 units above and to the right of
	 * pedestal layer % 4. For example, layer 5 selects xy[1] = (280, 70), so the hero stands at
	 * (340, 130).
	 */
	private void setPlayer() {
		UserData userData = Singleton.getIntance().getUserData();
		layer = userData.getUser_layer();
		HeroData heroData = Singleton.getIntance().getHeroDatas().get(0);
		player = Player.create(heroData.getHero_class());
		// Sized to match the 500x400 rightGroup; getHomeBackgroud returns this area.
		rightArea = new CameraArea(500, 400);
		player.setWorld(this);
		player.setId(0);
		player.setScale(0.6f);
		player.setPosition(xy[layer % 4][0] + 60, xy[layer % 4][1] + 60);
	}

	Group rightGroup;

	/**
	 * Pedestal positions inside rightGroup, indexed 0 to 3. setRole, setPlayer and move all index
	 * into this array.
	 */
	private static int[][] xy = { { 30, 0 }, { 280, 70 }, { 150, 250 },
			{ 390, 310 } };
	private Role player;

	/**
	 * Pedestals 0 and 1 put their floor labels on the right and pedestals 2 and 3 on the left. The
	 * dots are added after the pedestals and the player last, so each is drawn above what came
	 * before.
	 */
	private void right() {
		rightGroup = new Group();
		rightGroup.setSize(500, 400);
		rightGroup.setPosition(430, 20);

		uiBackgroud.addActor(rightGroup);

		setRole(0, false);
		setRole(1, false);
		setRole(2, true);
		setRole(3, true);

		setPoint(180, 10);
		setPoint(230, 12);
		setPoint(280, 28);
		setPoint(320, 55);
		setPoint(250, 120);
		setPoint(210, 155);
		setPoint(180, 190);
		setPoint(195, 225);

		setPoint(265, 290);
		setPoint(295, 310);
		setPoint(330, 320);
		setPoint(365, 325);
		rightGroup.addActor(player);
	}

	TextImageButton lingquButton;
	TextImageButton refreshButton;

	/**
	 * Adds five info rows followed by the challenge and refresh buttons. The refresh button is
	 * greyed when no refreshes remain, matching the check in its listener.
	 */
	private void left() {
		// 根据当前层数刷新信息
		refrashLabel();
		leftGroup = new VerticalGroup();
		leftGroup.setHeight(480);
		leftGroup.setMargin(30);
		uiBackgroud.addActor(leftGroup);
		leftGroup.setPosition(100, 20);

		// The first argument is an atlas region name for the row icon. The values "1" and "2" get
		// no left icon; setGroup gives them a trailing icon instead.
		leftGroup.addActor(setGroup("288", weizhiLabel));
		leftGroup.addActor(setGroup("290", monsterLabel));
		leftGroup.addActor(setGroup("289", expLabel));
		leftGroup.addActor(setGroup("1", moneyLabel));
		leftGroup.addActor(setGroup("2", yeuhunLabel));

		HorizontalGroup horizontalGroup = new HorizontalGroup();
		horizontalGroup.setMargin(20);

		lingquButton = new TextImageButton(LoadHomeAssets.atlas_home
				.findRegion("292"), LoadPubAssets.skin, "button");
		lingquButton.addListener(tiaozhan);

		refreshButton = new TextImageButton(LoadHomeAssets.atlas_home
				.findRegion("354"), LoadPubAssets.skin, "button");
		if (Singleton.getIntance().getUserData().getUser_jyrefrash() == 0)
			refreshButton.setColor(Color.GRAY);
		refreshButton.addListener(refresh);
		horizontalGroup.addActor(lingquButton);
		horizontalGroup.addActor(refreshButton);

		leftGroup.addActor(horizontalGroup);
	}

	/**
	 * Does nothing when no refreshes remain. On floor one it shows a toast; otherwise it asks for
	 * confirmation first.
	 */
	SingleClickListener refresh = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			if (Singleton.getIntance().getUserData().getUser_jyrefrash() != 0) {
				if (layer != 0) {
					StringBuffer sbBuffer = new StringBuffer();
					sbBuffer.append("刷新后将从第一层重新开始,\n是否刷新?");
					final MessageDialog messageDialog = MessageDialog.make(
							LoadPubAssets.atlas_public.findRegion("48"),
							LoadPubAssets.atlas_public.findRegion("49"),
							sbBuffer.toString());
					messageDialog
							.setLeftClickListener(new SingleClickListener() {
								@Override
								public void onClick(InputEvent event, float x,
										float y) {
									// The server post runs off the rendering thread, and the UI
									// changes are posted back to it.
									new Thread() {
										@Override
										public void run() {
											// The value sent to "refrashLayer" is always 0;
											// the screen keeps its floor until the server agrees.
											Boolean refreshed = (Boolean) GameManager
													.getIntance().post(
															"refrashLayer",
															0);
											// Only on server success, and on the rendering thread:
											// the user's layer is reset, the refresh is used up,
											// and the right side is rebuilt from floor one.
											if (refreshed != null && refreshed) {
												Gdx.app.postRunnable(new Runnable() {
													@Override
													public void run() {
														// The user's data is updated before setPlayer runs,
														// because setPlayer re-reads layer from it. Without
														// this, the hero would return to its old pedestal.
														layer = 0;

														Singleton
																.getIntance()
																.getUserData()
																.setUser_layer(layer);
														Singleton
																.getIntance()
																.getUserData()
																.setUser_jyrefrash(0);
														// Removes the old pedestals, dots and player before
														// right() rebuilds them for floor one.
														rightGroup.clear();
														refrashLabel();
														setPlayer();
														right();

														refreshButton
																.setColor(Color.GRAY);
													}
												});
											}
										};
									}.start();
								}
							});
					messageDialog
							.setRightClickListener(new SingleClickListener() {
								@Override
								public void onClick(InputEvent event, float x,
										float y) {
									messageDialog.hide();
								}
							});
					messageDialog.show(gameStage);
				} else {
					GameManager.getIntance().showToast("您已经在第一层了");
				}
			}
		}
	};

	/**
	 * Reads the next floor's entry (key layer + 1) and fills the labels from it. If there is no
	 * entry, the labels and id stay unchanged.
	 */
	public void refrashLabel() {
		JSONObject obj = Singleton.getIntance().jingying.jingyingMap
				.get(layer + 1);
		if (obj != null) {
			try {
				weizhiLabel.setText("第" + obj.getString("id") + "层");
				id = obj.getInt("id");
				// The fields are ordered experience, silver, then 月魄. For example, "100,200,3"
				// shows "100经验", "200银币" and "3月魄". At least three comma-separated parts are
				// needed.
				String[] reward1 = obj.getString("reward").split(",");
				// The first six characters are the first enemy's code, matching the six-character
				// keys in the map. An unknown code shows "null...".
				String monster = obj.getString("design").substring(0, 6);
				monsterLabel.setText(moster.get(monster) + "...");
				yeuhunLabel.setText(reward1[2] + "月魄");
				moneyLabel.setText(reward1[1] + "银币");
				expLabel.setText(reward1[0] + "经验");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps enemy code to display name, filled once in build.
	 */
	private Map<String, String> moster = new HashMap<String, String>();

	/**
	 * Builds one info row: an optional icon, then the label on a background image, with a trailing
	 * icon at (120, -10) for "289", "1" and "2".
	 */
	public Group setGroup(String name, Label label) {
		HorizontalGroup group = new HorizontalGroup();
		group.setGravity(HorizontalGroup.RIGHT);
		if (name != null && !name.equals("1") && !name.equals("2"))
			group.addActor(new Image(LoadHomeAssets.atlas_home
					.findRegion(name)));
		Division labelDivision = new Division(LoadHomeAssets.atlas_home
				.findRegion("93"));
		labelDivision.add(label).center();
		if (name.equals("289")) {
			Image image = new Image(
					LoadHomeAssets.atlas_home.findRegion("202"));
			image.setPosition(120, -10);
			labelDivision.addActor(image);
		} else if (name.equals("1")) {
			Image image = new Image(
					LoadHomeAssets.atlas_home.findRegion("201"));
			image.setPosition(120, -10);
			labelDivision.addActor(image);
		} else if (name.equals("2")) {
			Image image = new Image(
					LoadHomeAssets.atlas_home.findRegion("203"));
			image.setPosition(120, -10);
			labelDivision.addActor(image);
		}
		group.addActor(labelDivision);

		// The width is fixed at 300 after the children are added.
		group.setWidth(300);
		return group;
	}

	/**
	 * Pedestal i shows floor (layer / 4) * 4 + i + 1, and floors above layer are greyed. For
	 * example, layer 5 labels the pedestals 5 to 8, greys 6, 7 and 8, and the hero stands on floor
	 * 6.
	 */
	public void setRole(int i, boolean fanzhuan) {
		Image role1Image = new Image(
				LoadHomeAssets.atlas_home.findRegion("287"));
		role1Image.setPosition(xy[i][0], xy[i][1]);
		rightGroup.addActor(role1Image);

		Division labelDivision = new Division();
		Division paimingDivision = new Division();
		Label paimingLabel = new Label("第" + ((layer / 4) * 4 + i + 1) + "层",
				LoadPubAssets.skin, "orange");
		paimingLabel.setFontScale(0.8f);
		paimingDivision.add(paimingLabel).top().padBottom(6);
		labelDivision.add(paimingDivision, true).colspan(2);

		if ((layer / 4) * 4 + i + 1 > layer) {
			role1Image.setColor(Color.GRAY);
		}

		// Flipped pedestals put the label 50 units to their left; the others put it 180 units to
		// the right.
		if (fanzhuan) {
			labelDivision.setPosition(role1Image.getX() - 50,
					role1Image.getY() + 60);
		} else {
			labelDivision.setPosition(role1Image.getX() + 180,
					role1Image.getY() + 60);
		}
		rightGroup.addActor(labelDivision);
	}

	/**
	 * One dot of the path drawn between pedestals.
	 */
	public void setPoint(int x, int y) {
		Image image = new Image(LoadHomeAssets.atlas_home.findRegion("269"));
		image.setPosition(x, y);
		rightGroup.addActor(image);
	}

	/**
	 * index must be 0 to 3 and uses the same 60-unit offset as setPlayer.
	 */
	public void move(int index) {
		player.walkTo(xy[index][0] + 60, xy[index][1] + 60, 0, null);
	}

	/**
	 * This screen only needs the hero to move, so role lookups return null and the combat
	 * callbacks below do nothing.
	 */
	@Override
	public Role findRole(Integer id) {
		return null;
	}

	@Override
	public void bornth(Role role, float scale) {
	}

	/**
	 * Null until setPlayer has run; each refresh replaces it with a new area.
	 */
	@Override
	public CameraArea getHomeBackgroud() {
		return rightArea;
	}

	@Override
	public List<Role> findRoles(int roletype) {
		return null;
	}

	@Override
	public SceneType getSceneType() {
		return null;
	}

	@Override
	public void death(Role role) {
	}

	@Override
	public void showSkillName(String icon) {
	}

	@Override
	public void dropBlood(float offx, float offy, String blood, String style) {
	}

	@Override
	public void removeRole(Role role) {
	}

	@Override
	public void update() {
	}

	@Override
	public void kaiqi(int opening) {
	}

	@Override
	public FightScreen.GameStatus getGameStatus() {
		return null;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void shengji() {
	}

	@Override
	public int getGensuiId() {
		return 0;
	}

}
