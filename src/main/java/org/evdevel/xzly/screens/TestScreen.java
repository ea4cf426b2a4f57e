/*
 * Builds a test layout of widgets centred on the stage and drives a login from it. The login
 * button starts a worker thread that stores a fixed account, reads it back and calls
 * GameManager.login with this screen as the callback. Login_Success turns the returned hero array
 * into HeroData objects, copies the leader hero's level, role and experience onto the user data,
 * sums zhanli over all heroes and stores the results in Singleton. It then switches to HomeScreen,
 * the same switch the exit dialog's left button makes. The registration callbacks and Login_Fail
 * have empty bodies.
 */
package org.evdevel.xzly.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TAGLabel;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.MessageDialog;
import com.evdevel.gdx.core.assets.LoadMenuAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.ILogin;
import com.evdevel.gdx.core.interfaces.IQuickRegist;
import com.evdevel.gdx.core.interfaces.IRegist;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.ui.CheckedDivision;
import com.evdevel.gdx.core.ui.FlashButton;
import com.evdevel.gdx.core.ui.FrameDivision;
import com.evdevel.gdx.core.ui.Progress;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.gdx.gui.EditView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.utils.Singleton;

public class TestScreen extends GameScreen implements ILogin,IRegist,IQuickRegist{

	/**
	 * Assigned in build at 0 percent and moved to 100 by loadData.
	 */
	Progress progress;
	@Override
	protected void loadData() {


		// Needs build to have assigned progress first; otherwise this throws a
		// NullPointerException.
		progress.processTo(100);
	}

	@Override
	protected void build() {
		super.build();
		Table table = new Table();
		EditView view = new EditView("wfwt 无法无天", LoadPubAssets.skin,GameManager.getIntance().keyBoardInterface);
		
		table.add(view);
		TextButton button = new TextButton("登陆游戏", LoadPubAssets.skin);
		
		
		button.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				
				// The login call runs off the click handler's thread; its outcome arrives later
				// through the ILogin methods of this screen.
				GameManager.getIntance().startThread(new Runnable() {
					
					@Override
					public void run() {
						// The account is set just before it is read, so the null fallback only
						// matters if getAccount returns null anyway; both paths yield the same
						// pair.
						Singleton.getIntance().setAccount("admin", "admin");
						String[] account = Singleton.getIntance().getAccount();
						if(account==null)
							account = new String[]{"admin","admin"};
						GameManager.getIntance().login(account[0], account[1], TestScreen.this);
						
					}
				});
				
			}
		});
		table.add(button);
		
		NinePatch p = LoadPubAssets.skin.getPatch("btn_default_normal");
		Image image = new Image(p);
		table.add(image).size(200, 50);
		
		TitleBar titlebar = new TitleBar();
		TitleBarItem item1 = new TitleBarItem("张三", LoadPubAssets.skin);
		item1.setSelected(true);
		TitleBarItem item2 = new TitleBarItem("李四", LoadPubAssets.skin);
		titlebar.addTitleBarItem(item1); 
		titlebar.addTitleBarItem(item2);
		table.add(titlebar).row();
		
		progress = new Progress(LoadPubAssets.skin);
		progress.setPercent(0);
		table.add(progress);
		
		FlashButton btn = new FlashButton(LoadPubAssets.skin.getRegion("74"), LoadPubAssets.skin);
		btn.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				MessageDialog dialog = MessageDialog.make(LoadPubAssets.atlas_public.findRegion("48"), LoadPubAssets.atlas_public.findRegion("49"), "确定要退出游戏?");
				dialog.show(gameStage);
				// Only the left button gets a listener here.
				dialog.setLeftClickListener(new SingleClickListener() {
					@Override
					public void onClick(InputEvent event, float x, float y) {
						GameManager.getIntance().change(new HomeScreen(),LoadType.DISS_LOAD,3, true);
					}
				});
			}
		});
		table.add(btn);
		TextImageButton textImageButton = new TextImageButton(LoadPubAssets.skin.getRegion("74"), LoadPubAssets.skin);
		table.add(textImageButton).colspan(2).row();
		
		CheckBox cb1 = new CheckBox("男", LoadPubAssets.skin);
		cb1.setName("1");
		CheckBox cb2 = new CheckBox("女", LoadPubAssets.skin);
		cb2.setName("2");
		
		cb1.setChecked(true);
		// With a maximum of one checked, checking one box unchecks the other; cb1 is checked
		// beforehand so the group starts with it selected.
		ButtonGroup group = new ButtonGroup(cb1,cb2);
		group.setMaxCheckCount(1);
		table.add(cb1);
		table.add(cb2).row();
		
		FrameDivision frameDivision = new FrameDivision(LoadPubAssets.skin);
		table.add(frameDivision).size(200, 100).colspan(2);
		Table div = new Table();
		ButtonGroup buttonGroup  = new ButtonGroup();
		buttonGroup.setMaxCheckCount(1);
		// Twelve cells with a row break after i = 3, 7 and 11, giving three rows of four; only the
		// first starts checked and the group keeps at most one checked.
		for(int i=0;i<12;i++){
			CheckedDivision checkedDivision = new CheckedDivision(LoadPubAssets.skin);
			Image img = new Image(LoadMenuAssets.atlas_menu.findRegion("42"));
			img.setScaling(Scaling.fit);
			checkedDivision.add(img);
			if(i==0)
				checkedDivision.setChecked(true);
			div.add(checkedDivision).size(checkedDivision.getWidth(), checkedDivision.getHeight());
			if(i%4==3)
				div.row();
			buttonGroup.add(checkedDivision);
		}
		table.add(div).colspan(2);
		
		// pack sizes the table from its cells so the centring below can use its width; for a stage
		// 800 wide and a table 500 wide, x = (800 - 500) / 2 = 150.
		table.pack();
		table.setPosition(   (gameStage.getWidth()-table.getWidth())/2, 
				(gameStage.getHeight()-table.getHeight())/2);
		gameStage.addActor(table);


		// Added straight to the stage at a fixed position, outside the centred table; the font tag
		// styles the enclosed text.
		TAGLabel taglabel = new TAGLabel("我们是<font style=\"orange\">《无法无天》</font>项目组",LoadPubAssets.skin);
		taglabel.setPosition(600, 200);
		gameStage.addActor(taglabel);
		
		
		
	}

	@Override
	public void QuickRegist_Success(JSONObject login) {
		
		
	}

	@Override
	public void QuickRegist_Fail(JSONObject info) {
		
		
	}

	@Override
	public void Regist_Success(JSONObject login) {
		
		
	}

	@Override
	public void Regist_Fail(JSONObject info) {
		
		
	}

	@Override
	public void Login_Success(JSONObject extra) {
		System.out.println(extra);
		System.out.println("登陆成功");
		
		JSONArray heros;
		try {
			// A missing or mistyped key throws JSONException; the catch only prints it, and the
			// screen change below still runs.
			heros = extra.getJSONArray("heros");
			Singleton instance = Singleton.getIntance();
			UserData userdata = instance.getUserData();
			List<HeroData> herolist = new  ArrayList<HeroData>();
			int user_zhanli=0;
			for (int i = 0; i < heros.length(); i++) {
				
				JSONObject hero = heros.getJSONObject(i);
				HeroData heroData = new HeroData();
				heroData.setHero_id(hero.getInt("hero_id"));
				heroData.setUser_id(hero.getInt("user_id"));
				heroData.setHero_role(hero.getInt("hero_role"));
				heroData.setHero_class(hero.getString("hero_class"));
				heroData.setHero_lev(hero.getInt("hero_lev"));
				heroData.setHero_exp(hero.getInt("hero_exp"));
				heroData.setIsleade(hero.getInt("isleade"));
				// Only a hero with isleade equal to 1 updates the user fields; if several are
				// flagged the last one wins, and if none are, the user keeps its earlier values.
				if(heroData.getIsleade()==1){
					userdata.setUser_lev(heroData.getHero_lev());
					userdata.setUser_role(heroData.getHero_role());
					userdata.setUser_exp(heroData.getHero_exp());
				}
				JSONArray equips = hero.getJSONArray("equips");
				// Equips and skills become maps keyed by integer, each built into a fresh HashMap
				// per hero.
				Map<Integer, JSONObject> herocombat = Datas.getEquipsByCode(equips, new HashMap<Integer, JSONObject>());
				JSONArray skills = hero.getJSONArray("skills");
				Map<Integer, JSONObject> herokill = Datas.getSkillsByCode(skills, new HashMap<Integer, JSONObject>());
				heroData.setEquips(herocombat);
				heroData.setSkills(herokill);
				heroData.setRoleData(true);
				// For heroes with zhanli 120 and 80 the user total becomes 200.
				user_zhanli+=heroData.getZhanli();
				herolist.add(heroData);
			}
			// Reached only if every hero parsed; an exception mid-loop leaves both the total and
			// the stored hero list unchanged.
			userdata.setUser_zhanli(user_zhanli);
			instance.setHeroDatas(herolist);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		
		// Runs whether or not the hero data parsed.
		GameManager.getIntance().change(new HomeScreen(),LoadType.DISS_LOAD,3, true);
	}

	@Override
	public void Login_Fail(JSONObject info) {
		
		
	}

}
