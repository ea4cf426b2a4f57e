/*
 * Builds and runs a ranking screen: the left column shows the player's rank, two counters from the
 * user data, a coin reward picked from the rank and a countdown, with a claim button; the right
 * side shows up to four ranked players as animated figures joined by dots. loadData fetches the
 * ranking with the "getrank" request and applies it on the GL thread to the widgets that build
 * created, then setRight lays out the figures. Network calls started by clicks run on new threads
 * and hand their widget changes back through postRunnable. Claiming posts "getJJraward"; clicking
 * another player's figure asks for confirmation, turns that player's heroes into fight data and
 * switches to a PkFightScreen.
 */
package org.evdevel.xzly.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.MessageDialog;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.Group;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.utils.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.utils.Singleton;
import org.evdevel.xzly.utils.XzlyTools;

public class JingjichangScreen extends UIScreen {
	private Label rankLabel,shengwangLabel,lianshengLabel,yingbiLabel,timeLabel;
	private Group rightGroup;
	private Animation animation;
	private Animation animation1;
	/**
	 * Coin reward table of 25 entries: indexes 0 to 19 are the rewards for ranks 1 to 20, and
	 * indexes 20 to 24 are the tiers 21–50, 51–100, 101–500, 501–1000 and every other rank.
	 */
	private static int[] raward =new int[]{
		6000,5524,5285,5047,4809,4571,4333,4094,3856,3618,3380,3142,2903,2665,2427,2189,1951,1712,1474,1236,998,760,521,283,45
	};
	/**
	 * Four figure slots in rightGroup coordinates; setRight always puts the last entry of the
	 * ranking array at index 3 (390,310) and earlier entries at lower indexes.
	 */
	private static int[][] xy = {
		{30,0},{280,70},{150,250},{390,310}
	};
	/**
	 * Ranking entries from the server; setRight and drawPoint read its size and its first four
	 * objects.
	 */
	JSONArray array;
	int rank;
	/**
	 * 1 means the reward can be claimed: only then does the claim click act and does the time
	 * label flash; any other value grays the button and starts the countdown.
	 */
	int status;
	/**
	 * Server time minus the local clock at load; adding System.currentTimeMillis() to it gives the
	 * estimated current server time used by every countdown tick.
	 */
	long serverClockOffset;
	TextImageButton lingquButton;
	Timer timer;	//倒计时, 界面关闭时停止
	public JingjichangScreen(boolean ischongzhi) {
		super(ischongzhi);
	}

	@Override
	public TextureRegionDrawable setBackgroudDrawable() {
		return new TextureRegionDrawable(LoadHomeAssets.atlas_home.findRegion("1"));
	}
	@Override
	public TextureAtlas.AtlasRegion setTitle() {
		return LoadHomeAssets.atlas_home.findRegion("66");
	}
	@Override
	protected void loadData() {
		super.loadData();
		// The request runs on the calling thread before anything is posted, and its result is
		// captured as a final local for the runnable.
		final JSONObject object = (JSONObject) GameManager.getIntance().post("getrank", 0);
		// the labels, the figures and the countdown are set on the GL thread, which draws them
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Defaults are set before parsing, so a failed or partial parse still leaves rank
				// 0, status 0 and an empty array, which the code below handles; rank 0 falls to
				// the last reward tier.
				rank=0;
				status=0;
				array=new JSONArray();
				try {
					rank = object.getInt("myrank");
					array=object.getJSONArray("rank");
					status=object.getInt("status");
					serverClockOffset=object.getLong("time")-System.currentTimeMillis();	//服务器时间减本机时钟, 倒计时随本机时钟走
					if(status==0){
						lingquButton.setColor(Color.GRAY);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				rankLabel.setText("第"+String.valueOf(rank)+"名");
				// Example: rank 7 shows raward[6] = 4333, rank 35 shows raward[20] = 998, and rank
				// 0 or any rank above 1000 shows raward[24] = 45.
				if(rank>0&&rank<=20){
					yingbiLabel.setText(String.valueOf(raward[rank-1]));
				}else if(rank>20&&rank<=50){
					yingbiLabel.setText(String.valueOf(raward[20]));
				}else if(rank>50&&rank<=100){
					yingbiLabel.setText(String.valueOf(raward[21]));
				}else if(rank>100&&rank<=500){
					yingbiLabel.setText(String.valueOf(raward[22]));
				}else if(rank>500&&rank<=1000){
					yingbiLabel.setText(String.valueOf(raward[23]));
				}else{
					yingbiLabel.setText(String.valueOf(raward[24]));
				}
				timeLabel.setText("还未领取");
				// setRight reads the array assigned above, so it has to run after the parse.
				setRight();
				if(status==1){
					// Each loop snaps the label to white and fades it to red over one second,
					// repeating until a successful claim clears the label's actions.
					timeLabel.addAction(Actions.forever(Actions.parallel(Actions.color(new Color(1,1,1,1)), Actions.color(Color.RED,1))));
				}else{
					// The 16:00:00 target is parsed with the same pattern, so it lands on the
					// format's default date in the local zone; the parse of the current time is
					// overwritten by setTime below.
					SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
					Date date = new Date();
					Date date1 = new Date();
					String timeStr =df.format(date);
					try {
						date1 = df.parse("16:00:00");
						date =df.parse(timeStr);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					long time =date1.getTime();
					// The estimated server time (offset plus local clock) is subtracted from the
					// target's millis, and the difference is formatted back to HH:mm:ss as the
					// shown value.
					date.setTime(time-serverClockOffset-System.currentTimeMillis());
					timeStr =df.format(date);
					timeLabel.setText("还剩"+timeStr);
					// The task repeats the same computation; scheduleTask(task, 1, 1) first runs
					// it after one second and then every second until timeStr reads 16:00:00 or
					// dispose stops the timer.
					timer=new Timer();
					Timer.Task mytask = new Timer.Task() {
						@Override
						public void run() {
							SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
							Date date = new Date();
							Date date1 = new Date();
							String timeStr =df.format(date);
							try {
								date1 = df.parse("16:00:00");
								date =df.parse(timeStr);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							long time =date1.getTime();
							date.setTime(time-serverClockOffset-System.currentTimeMillis());
							timeStr =df.format(date);
							timeLabel.setText("还剩"+timeStr);
							if(timeStr.equals("16:00:00")){
								timer.stop();
							}
						}
					};
					timer.scheduleTask(mytask, 1, 1);
				}
			}
		});
	}
	/**
	 * Claim handler: does nothing unless status is 1; the request and the user-data update run on
	 * a new thread so the blocking post does not hold the GL thread.
	 */
	SingleClickListener lingqu = new SingleClickListener() {
		@Override
		public void onClick(InputEvent event, float x, float y) {
			if(status==1){
				new Thread(){
					public void run() {
						// The amount is read back from the label that loadData filled from the
						// reward table, so the amount sent is the one the player sees.
						final int money = Integer.parseInt(yingbiLabel.getText().toString());	//奖励的银币数目
						Boolean done = (Boolean) GameManager.getIntance().post("getJJraward", money);
						if(done!=null&&done){
							// Local user data changes only after the server returns true; a null
							// or false result leaves everything as it was.
							Singleton.getIntance().getUserData().setQian(0, -money);
							GameManager.getIntance().showToast("获得"+money+"个银币");
							// Widget changes go back to the GL thread: status 0 blocks further
							// claims, the flashing stops and the button is grayed.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									status=0;
									timeLabel.setColor(new Color(1,1,1,1));
									timeLabel.getActions().clear();
									lingquButton.setColor(Color.GRAY);
								}
							});
							// The countdown starts here because loadData starts one only when
							// status is not 1.
							timer=new Timer();
							Timer.Task mytask = new Timer.Task() {
								@Override
								public void run() {
									SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
									Date date = new Date();
									Date date1 = new Date();
									String timeStr =df.format(date);
									try {
										date1 = df.parse("16:00:00");
										date =df.parse(timeStr);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									long time =date1.getTime();
									date.setTime(time-serverClockOffset-System.currentTimeMillis());
									timeStr =df.format(date);
									timeLabel.setText("还剩"+timeStr);
									if(timeStr.equals("16:00:00")){
										timer.stop();
									}
								}
							};
							timer.scheduleTask(mytask, 1, 1);
						}
					};
				}.start();
			}
		}
	};
	@Override
	protected void build() {
		super.build();
		// These labels and lingquButton below are the fields loadData's runnable writes to, so
		// build has to have created them before that runnable runs.
		rankLabel = new Label("",LoadPubAssets.skin,"orange");
		shengwangLabel = new Label(String.valueOf(Singleton.getIntance().getUserData().getUser_shengwang()),LoadPubAssets.skin,"orange");
		lianshengLabel = new Label(String.valueOf(Singleton.getIntance().getUserData().getLscount())+"场",LoadPubAssets.skin,"orange");
		yingbiLabel = new Label("",LoadPubAssets.skin,"orange");
		timeLabel = new Label("",LoadPubAssets.skin,"orange");
		// The animations must exist before setRight creates the figure actors, whose draw methods
		// read them.
		setAnim();
		Division layout = new Division();	
		layout.setSize(900, 500);
		
		VerticalGroup leftGroup = new VerticalGroup();
		leftGroup.setHeight(480);
		leftGroup.setMargin(30);
		
		// Each row pairs a caption region from the home atlas with one value label.
		leftGroup.addActor(setGroup("255", rankLabel));
		leftGroup.addActor(setGroup("256", shengwangLabel));
		leftGroup.addActor(setGroup("257", lianshengLabel));
		leftGroup.addActor(setGroup("258", yingbiLabel));
		leftGroup.addActor(setGroup("259", timeLabel));
		
		lingquButton = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("260"),LoadPubAssets.skin, "button2");
		lingquButton.addListener(lingqu);
		
		
		leftGroup.addActor(lingquButton);
		
		leftGroup.setSize(300,450);
		layout.add(leftGroup,true).padLeft(-30);
		
		//右边
		rightGroup = new Group();
		rightGroup.setSize(500, 400);
		Division rightDiv = new Division(500, 500);
		// rightGroup is the container that setRole and setPoint fill; the negative bottom pad
		// shifts it down inside its 500x500 cell.
		rightDiv.add(rightGroup).padBottom(-100);
		layout.add(rightDiv);
		// Places the layout 20 px past the background's right edge and centers it vertically.
		layout.setPosition(uiBackgroud.getWidth()-layout.getWidth()+20, (uiBackgroud.getHeight()-layout.getHeight())/2);
		uiBackgroud.addActor(layout);
	}
	
	/**
	 * Builds one right-aligned row, 300 wide: an optional caption image, then the value label on a
	 * background panel, padded 10 px from the panel's bottom.
	 */
	public Group setGroup(String name,Label label){
		HorizontalGroup group = new HorizontalGroup();
		group.setGravity(HorizontalGroup.RIGHT);
		if(name!=null){
			group.addActor(new Image(LoadHomeAssets.atlas_home.findRegion(name)));
		}
		Division labelDivision = new Division(LoadHomeAssets.atlas_home.findRegion("93"));
		labelDivision.add(label).padBottom(10);
		// Only the reward row gets the coin icon, placed at (120,-10) inside the panel.
		if(name.equals("258")){	//银币图标
			Image image = new Image(LoadHomeAssets.atlas_home.findRegion("201"));
			image.setPosition(120, -10);
			labelDivision.addActor(image);
		}
		group.addActor(labelDivision);
		group.setWidth(300);
		return group;
	}
	
	/**设置右边的人物和路径点*/
	public void setRight(){
		try {
			// The last entry always takes slot 3 and earlier entries fill the slots below it;
			// slots 3 and 2 get their labels on the left (isfilt true), slots 1 and 0 on the
			// right.
			if(array.size()==1){			//只有我自己
				setRole(array.getJSONObject(0), xy[3][0], xy[3][1],true);
			}else if(array.size()==2){
				setRole(array.getJSONObject(1), xy[3][0], xy[3][1],true);
				setRole(array.getJSONObject(0), xy[2][0], xy[2][1],true);
			}else if(array.size()==3){
				setRole(array.getJSONObject(2), xy[3][0], xy[3][1],true);
				setRole(array.getJSONObject(1), xy[2][0], xy[2][1],true);
				setRole(array.getJSONObject(0), xy[1][0], xy[1][1],false);
			}else{
				setRole(array.getJSONObject(3), xy[3][0], xy[3][1],true);
				setRole(array.getJSONObject(2), xy[2][0], xy[2][1],true);
				setRole(array.getJSONObject(1), xy[1][0], xy[1][1],false);
				setRole(array.getJSONObject(0), xy[0][0], xy[0][1],false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the try, so the dots are added even when placing a figure failed.
		drawPoint();
	}
	
	public void setAnim(){
		// The region is cut into 129x203 tiles and only the first row becomes frames, shown 0.1 s
		// each in a loop; setRole draws animation in front of each hero and animation1 behind it.
		TextureRegion[][] frames = LoadHomeAssets.atlas_home.findRegion("262").split(129, 203);
		Array<TextureRegion> anim = new Array<TextureRegion>();
		for (int i = 0; i < frames[0].length; i++) {
			anim.add(frames[0][i]);
		}
		animation = new Animation(0.1f, anim, Animation.LOOP);
		
		
		TextureRegion[][] frames1 = LoadHomeAssets.atlas_home.findRegion("2622").split(129, 203);
		Array<TextureRegion> anim1 = new Array<TextureRegion>();
		for (int i = 0; i < frames1[0].length; i++) {
			anim1.add(frames1[0][i]);
		}
		animation1 = new Animation(0.1f, anim1, Animation.LOOP);
	}
	/**
	 * Adds, in drawing order, the animation1 actor, the hero image, the animation actor and the
	 * name, level and rank labels at slot (x,y); isfilt picks whether the labels sit left (true)
	 * or right (false) of the hero.
	 */
	public void setRole(final JSONObject obj,int x,int y,boolean isfilt){
		try {
			Actor actor1 = new Actor(){
				float stateTime=0;
				@Override
				public void draw(SpriteBatch batch, float parentAlpha) {
					super.draw(batch, parentAlpha);
					// Each actor advances its own stateTime only while it is drawn, so the figures
					// keep separate animation phases.
					stateTime += Gdx.graphics.getDeltaTime();
					TextureRegion currentFrame = animation1.getKeyFrame(stateTime, true);
					batch.draw(currentFrame, getX(), getY());
				}
			};
			actor1.setPosition(x,y);
			rightGroup.addActor(actor1);
			
			Image role1Image;
			// 390 is the x of slot 3 in xy; only that figure's hit test is shifted 60 px to the
			// right.
			if(x==390){					//最后一个人物  自己
				role1Image = new Image(LoadPubAssets.atlas_public.findRegion(obj.getString("hero_class").toLowerCase())){
					@Override
					public Actor hit(float x, float y, boolean touchable) {
						return super.hit(x+60, y, touchable);
					}
				};
			}else{
				role1Image = new Image(LoadPubAssets.atlas_public.findRegion(obj.getString("hero_class").toLowerCase()));
			}
			role1Image.addListener(new SingleClickListener() {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					new Thread(){
						@Override
						public void run() {
							try {
								// The player's data is fetched on every click, even on the own
								// figure, but the dialog appears only when the id differs from the
								// logged-in user's.
								final JSONObject playerData = (JSONObject) GameManager.getIntance().post("getdata", obj.getInt("user_id"));
								if(obj.getInt("user_id")!=Singleton.getIntance().getUserData().getUser_id()){
									final MessageDialog messageDialog = MessageDialog.make("是", "否", "是否挑战该玩家?");
									messageDialog.setLeftClickListener(new SingleClickListener() {
										@Override
										public void onClick(InputEvent event, float x, float y) {
											// Confirming copies the opponent's nickname, rank and
											// status and this screen's rank and status into
											// XzlyTools statics before getPlayerDataPk switches
											// screens.
											new Thread(){
												@Override
												public void run() {
													try {
														JSONObject user = playerData.getJSONObject("user");
														UserData userData =(UserData)Tools.getObjectByMap(user, UserData.class);
														XzlyTools.pkFriendName= userData.getUser_nickname();
														XzlyTools.rank =playerData.getInt("rank");
														XzlyTools.myrank =rank;
														XzlyTools.status =playerData.getInt("status");
														XzlyTools.mystatus =status;
														getPlayerDataPk(playerData.getJSONObject("extra"), userData);
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
											}.start();
										}
									});
									messageDialog.setRightClickListener(new SingleClickListener() {
										@Override
										public void onClick(InputEvent event, float x, float y) {
											messageDialog.hide();
										}
									});
									// The dialog is built on the worker thread but shown on the GL
									// thread.
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											messageDialog.show(gameStage);
										}
									});
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
			});
			// The image is scaled to 0.6, while the label placement below uses its unscaled width.
			role1Image.setPosition(x+3,y+10);
			role1Image.setScale(0.6f);
			rightGroup.addActor(role1Image);
			
			Actor actor = new Actor(){
				float stateTime=0;
				@Override
				public void draw(SpriteBatch batch, float parentAlpha) {
					super.draw(batch, parentAlpha);
					stateTime += Gdx.graphics.getDeltaTime();
					TextureRegion currentFrame = animation.getKeyFrame(stateTime, true);
					batch.draw(currentFrame, getX(), getY());
				}
			};
			actor.setPosition(x,y);
			rightGroup.addActor(actor);
			
			Division labelDivision = new Division();
			Label nameLabel=new Label(obj.getString("nickname"), LoadPubAssets.skin);
			Label levLabel=new Label("LV."+obj.getInt("dj"), LoadPubAssets.skin,"green");
			labelDivision.add(nameLabel);
			labelDivision.add(levLabel).row();
			
			Division paimingDivision = new Division(100,30);
			Label paimingLabel =new Label("第"+obj.getString("rank")+"名", LoadPubAssets.skin,"orange");
			paimingLabel.setFontScale(0.8f);
			paimingDivision.add(paimingLabel).top().padBottom(8);
			labelDivision.add(paimingDivision,true).colspan(2);
			
			if(!isfilt){
				// Example: a figure at slot 1 (280,70) gets its image at (283,80) and its labels
				// at x 283 plus the image width minus 30, y 160.
				labelDivision.setPosition(role1Image.getX()+role1Image.getWidth()-30, role1Image.getY()+80);
			}else{
				labelDivision.setPosition(role1Image.getX()-50, role1Image.getY()+80);
			}
			rightGroup.addActor(labelDivision);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The ifs are not chained, so the counts add up: four entries draw all 12 dots, three draw 8,
	 * two draw 4 and one draws none.
	 */
	private void drawPoint(){
		if(array.size()>3){						//画点点
			setPoint(180, 10);
			setPoint(230, 12);
			setPoint(280, 28);
			setPoint(320, 55);
		}if(array.size()>2){
			setPoint(250, 120);
			setPoint(210, 155);
			setPoint(180, 190);
			setPoint(195, 225);
		}if(array.size()>1){
			setPoint(265, 290);
			setPoint(295, 310);
			setPoint(330, 320);
			setPoint(365, 325);
		}
	}
	/**
	 * Each dot is one image of the "269" region added to rightGroup at the given coordinates.
	 */
	public void setPoint(int x,int y){
		Image image = new Image(LoadHomeAssets.atlas_home.findRegion("269"));
		image.setPosition(x, y);
		rightGroup.addActor(image);
	}
	/**
	 * Runs on the worker thread started by the confirm click; the local array shadows the field,
	 * so the ranking list is untouched.
	 */
	public void getPlayerDataPk(JSONObject extra,UserData userData){
		try {
			JSONArray array = extra.getJSONArray("heros");
			List<HeroData> heroDatas = new ArrayList<HeroData>();
			int user_zhanli=0;
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				HeroData heroData = new HeroData();
				heroData.setHero_id(obj.getInt("hero_id"));
				heroData.setUser_id(obj.getInt("user_id"));
				heroData.setHero_role(obj.getInt("hero_role"));
				heroData.setHero_class(obj.getString("hero_class"));
				heroData.setHero_lev(obj.getInt("hero_lev"));
				heroData.setHero_exp(obj.getInt("hero_exp"));
				heroData.setIsleade(obj.getInt("isleade"));

				// The leader hero's level, role and experience are copied onto the opponent's
				// UserData; if several heroes are leaders, the last one read wins.
				if(heroData.getIsleade()==1){
					userData.setUser_lev(heroData.getHero_lev());
					userData.setUser_role(heroData.getHero_role());
					userData.setUser_exp(heroData.getHero_exp());
				}

				//装备
				JSONArray equips=obj.getJSONArray("equips");
				Map<Integer,JSONObject> equipMap = new HashMap<Integer, JSONObject>();
				// The empty map passed in is replaced by whatever Datas returns.
				equipMap = Datas.getEquipsByCode(equips, equipMap);
				//技能
				JSONArray skills=obj.getJSONArray("skills");
				Map<Integer,JSONObject> skillMap =new HashMap<Integer, JSONObject>();
				skillMap = Datas.getSkillsByCode(skills, skillMap);

				heroData.setEquips(equipMap);
				heroData.setSkills(skillMap);
				heroData.setRoleData(false);
				// The opponent's total power is the sum of getZhanli over all heroes, each read
				// after its equips and skills are set.
				user_zhanli+=heroData.getZhanli();
				heroDatas.add(heroData);
			}
			userData.setUser_zhanli(user_zhanli);
			//敌人资源
			List<String> loadEnemyPath = new ArrayList<String>();
			loadEnemyPath.add("b1");
			Singleton.getIntance().setLoadEnemyPath(loadEnemyPath);
			
			//技能资源路径
			List<String> loadSkillPath = new ArrayList<String>();
			for(HeroData heroData:heroDatas){
				for(Integer key:heroData.getSkills().keySet()){
					JSONObject json = heroData.getSkills().get(key);
					loadSkillPath.add(json.getString("skill_image"));
				}
			}
			// The player's own skill images are appended after the opponent's, and duplicates are
			// kept.
			for(HeroData heroData:Singleton.getIntance().getHeroDatas()){
				for(Integer key:heroData.getSkills().keySet()){
					JSONObject json = heroData.getSkills().get(key);
					loadSkillPath.add(json.getString("skill_image"));
				}
			}
			Singleton.getIntance().setLoadSkillPath(loadSkillPath);
			XzlyTools.enemyID =userData.getUser_id();
			// Switches to the fight with the opponent's heroes after the enemy id and the resource
			// paths above are stored.
			GameManager.getIntance().change(new PkFightScreen(heroDatas,3), LoadType.DISS_LOAD,2,true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean shut() {
		return true;
	}

	@Override
	public void close() {
		// Closing always returns to a new HomeScreen.
		GameManager.getIntance().change(new HomeScreen(), false);
	}

	@Override
	public void dispose() {
		super.dispose();
		// timer stays null when status was 1 and no claim succeeded, hence the check.
		if(timer!=null){
			timer.stop();
		}
	}
}
