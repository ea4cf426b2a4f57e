/*
 * Shows a sideways-scrolling stage picker and starts a fight when an open stage is tapped. Select
 * builds a 1500 x 540 picture from 21 named Division pieces and puts a marker into pieces 1 to
 * getXiaoGuan. It uses the user's progress to show each stage as passed, current or hidden. The
 * pane sits under the full-size image 338, with the title and close button placed straight on the
 * dialog. A tap writes the progress, reads that stage's putong_cp row, gathers atlas names for the
 * fight and switches to FightScreen.
 */
package org.evdevel.xzly.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.Group;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.screens.FightScreen;
import org.evdevel.xzly.utils.Singleton;
import org.evdevel.xzly.utils.XzlyTools;

public class FBDialog extends Dialog {
	ScrollPane pan;
	public FBDialog(){
		super("", LoadPubAssets.skin,"nobackgroud");
		clearChildren();
		Group uiBackgroud = new Group();
		uiBackgroud.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		add(uiBackgroud).size(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		
		Select select = new Select();
		pan = new ScrollPane(select);
		// Only horizontal scrolling, with no bounce past either end.
		pan.setScrollingDisabled(false, true);
		pan.setOverscroll(false, false);
		pan.setSize(BaseConstant.BASE_WIDTH - 20, BaseConstant.BASE_HEIGHT);
		// The left edge lands 30 in: (W - (W - 20)) / 2 + 20.
		pan.setPosition((uiBackgroud.getWidth() - pan.getWidth())/2 + 20, (uiBackgroud.getHeight() - pan.getHeight())/2);
		uiBackgroud.addActor(pan);
		// Layout runs first so getMaxX is known; for getXiaoGuan 7 to 14 the view then opens
		// scrolled fully to the right.
		pan.layout();
		if(XzlyTools.getXiaoGuan() > 6 &&XzlyTools.getXiaoGuan()<=14)
			pan.setScrollX(pan.getMaxX());
		Image backgroud =  new Image(LoadHomeAssets.atlas_guan.findRegion("338"));
		// Added after the pane, so it is drawn above it; childrenOnly on this childless image lets
		// touches reach the stages below.
		backgroud.setTouchable(Touchable.childrenOnly);
		backgroud.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		uiBackgroud.addActor(backgroud);
		
		setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		Image title = new Image(LoadHomeAssets.atlas_home.findRegion("337"));
		title.setPosition(15, (getHeight() - title.getHeight()) / 2);
		// Title and close use addActor, not table cells, so the positions set here hold.
		addActor(title);
		
		ImageButton close = new ImageButton(LoadPubAssets.skin, "close");
		close.addListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				FBDialog.this.hide();
			}
		});
		close.setPosition(getWidth() - close.getWidth(), getHeight() - close.getHeight());
		addActor(close);
	}
	
	class Bei extends Image{
		
	}
	class Select extends Group {

		/**
		 * A permutation of 1 to 21 naming atlas_bei regions. It is read from the end, so 20 is
		 * added first and drawn lowest, and 21 is added last and drawn on top.
		 */
		int[] index = { 21, 3, 16, 7, 2, 12, 4, 17, 19, 5, 15, 1, 6, 18, 9, 8,
				14, 13, 10, 11, 20 };
		TextureRegion selectLeft = LoadHomeAssets.atlas_select.findRegion("1");
		TextureRegion selectRight = LoadHomeAssets.atlas_select.findRegion("2");
		
		TextureRegion wuLeft = LoadHomeAssets.atlas_wu.findRegion("1");
		TextureRegion wuRight = LoadHomeAssets.atlas_wu.findRegion("2");
		
		/**
		 * One scale pair, fitting the left background piece to 750 x 540, is used for all four
		 * pieces in draw.
		 */
		float scX = 750f / selectLeft.getRegionWidth();
		float scY = 540f / selectLeft.getRegionHeight();
		
		public Select() {
			setSize(1500, 540);
			for (int i = 0; i < 21; i++) {
				String name = String.valueOf(index[index.length - 1 - i]);
				TextureAtlas.AtlasRegion atlas = LoadHomeAssets.atlas_bei
						.findRegion(name);
				Division image = new Division(atlas);
				image.setPosition(atlas.offsetX, atlas.offsetY);
				image.setName(name);
				
				addActor(image);
			}
			// Stage i + 1 uses atlas_guan region i + 297 and goes into the piece named i + 1.
			// Names stop at 21, so getXiaoGuan must stay within that for findActor to find a
			// piece. The marker takes the piece's name, which the listener uses to find it.
			for (int i  = 0; i < XzlyTools.getXiaoGuan(); i++) {
				Image image = new Image(LoadHomeAssets.atlas_guan.findRegion(String.valueOf(i + 297)));
				image.setSize(image.getWidth() + 20, image.getHeight() + 30);
				image.setName("" + (i + 1 ));
				image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
				Division group = (Division) findActor(String.valueOf(i + 1));
				float offx = 0;
				float offy = 0;
				// Nudges away from the piece's center; indexes 12, 14, 17 and 20 keep the center.
				switch (i) {
				case 0:
					offx = -35;
					offy = -20;
					break;
				case 1:
					offx = -20;
					break;
				case 2:
					offx = -80;
					offy = -60;
					break;
				case 3:
					offx = 20;
					break;
				case 4:
					offx = -20;
					break;
				case 5:
					offx = 10;
					break;
				case 6:
					offx = 10;
					break;
				case 7:
					offx = -20;
					break;
				case 8:
					offx = -30;
					offy = 20;
					break;
				case 9:
					offx = 20;
					break;
				case 10:
					offx = 60;
					offy = 30;
					break;
				case 11:
					offx = -10;
					offy = 10;
					break;
				case 13:
					offx = 20;
					break;
				case 15:
					offy = -20;
					break;
				case 16:
					offx = -30;
					break;
				case 18:
					offx = 40;
					break;
				case 19:
					offx = -30;
					break;
				}
				image.setPosition((group.getWidth() - image.getWidth()) / 2 + offx, (group.getHeight() - image.getHeight()) / 2 + offy);
				group.addActor(image);
				// The stage reached is ((progress % 100) - 1) % 20 + 1: progress 305 gives 5, and
				// 120 gives 20. With mission status 1 and a non-empty motion list, that stage gets
				// a bouncing arrow and a listener.
				if(Singleton.getIntance().getUserData().getUser_mission_status() == 1 
						&& Singleton.getIntance().currentMisson.motion.size != 0 
						&& (((Singleton.getIntance().getUserData().getUser_progress() % 100 ) -1 ) % 20 + 1) == i + 1){
						Image arrow = new Image(LoadHomeAssets.atlas_home.findRegion("364"));
						arrow.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, -10,0.5f),Actions.moveBy(0, 10,0.5f))));
						// The arrow is a child of Select, so it adds the piece's x and y; it sits
						// 30 above the center and moves 10 down and back each second.
						arrow.setPosition(group.getX() + group.getWidth() / 2 - arrow.getWidth() / 2 + offx, group.getY() + group.getHeight() / 2 +offy + 30);
						addActor(arrow);
						
						group.addListener(listener);
					}
				else if(((Singleton.getIntance().getUserData().getUser_progress() % 100 ) -1 ) % 20 + 1 > (i + 1)){
					ArcticAction youling = new ArcticAction(ArcticAction.load("arc/youling.arc"),LoadHomeAssets.atlas_youling.findRegion("youling"));
					youling.addAction(Actions.delay(0.1f * i, Actions.show()));
					youling.setPosition(group.getWidth() / 2 + offx, group.getHeight() / 2 + offy + 30);
					group.addActor(youling);
					group.addListener(listener);
				}else{
					image.setVisible(false);
				}
			}
			
		}
		/**
		 * Shared by all clickable pieces: the piece's marker, found by the piece's name, grows to
		 * 1.5 on touch down and returns to 1 on touch up.
		 */
		SingleClickListener listener = new SingleClickListener(true) {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				Actor actor = event.getListenerActor();
				Division group = (Division) actor;
				Image image = (Image) group.findActor(group.getName());
				image.setScale(1.5f);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				Actor actor = event.getListenerActor();
				Division group = (Division) actor;
				Image image = (Image) group.findActor(group.getName());
				image.setScale(1);
			}
			
			
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// The listener actor is the piece, whose name is the stage number.
				int name = Integer.valueOf(event.getListenerActor().getName());
				// Needs at least 5 tili; otherwise only a toast appears.
				if(Singleton.getIntance().getUserData().getUser_tili() >= 5){
					// Progress becomes getDaGuan() * 100 + stage, e.g. 3 and 5 give 305. The query
					// reads it back as the row id, and layer gets the same value. With no row, the
					// click ends after these are set.
					Singleton.getIntance().setProgress(XzlyTools.getDaGuan() * 100 + name);
					XzlyTools.layer = XzlyTools.getDaGuan() * 100 + name;
					JSONArray array = GameManager.getIntance().getListener().getJson("select * from putong_cp where id = "
							+ Singleton.getIntance().getProgress());
					if (array.length() > 0) {
						try {
							JSONObject obj = array.getJSONObject(0);
							String design = obj.getString("design");
							String rewards = obj.getString("reward");
							// design is split on ';' into entries and each entry on '*'. The first
							// field names an atlas added to both lists, and the split entries go
							// to FightScreen.
							String[] enemyDatas = design.split(";");
							List<String> loadEnemyPath = new ArrayList<String>();// 敌人图集
							List<String> loadSkillPath = new ArrayList<String>();// 敌人、英雄技能图集
							List<String[]> enemyLists = new ArrayList<String[]>();
							for (int i = 0; i < enemyDatas.length; i++) {
								String[] enemyData = enemyDatas[i].split("\\*");
								loadEnemyPath.add(enemyData[0]);
								loadSkillPath.add(enemyData[0]);
								enemyLists.add(enemyData);
							}
							// One more enemy atlas, "b" + (getDaGuan() - 1), e.g. "b2" for 3.
							loadEnemyPath.add("b" + (XzlyTools.getDaGuan() - 1));
							//将英雄技能图集加入
							List<HeroData> heroDatas = Singleton.getIntance().getHeroDatas();
							// Every skill of every hero adds its skill_image to the skill list.
							for(HeroData heroData : heroDatas){
								for(Integer key : heroData.getSkills().keySet()){
									JSONObject json = heroData.getSkills().get(key);
									loadSkillPath.add(json.getString("skill_image"));
								}
							}
							
							Singleton.getIntance().setLoadEnemyPath(loadEnemyPath);
							Singleton.getIntance().setLoadSkillPath(loadSkillPath);
							
							// The new screen gets the enemy entries and the reward string; this
							// dialog hides after the switch call.
							GameManager.getIntance().change(
									new FightScreen(enemyLists, rewards, 0),
									LoadType.DISS_LOAD, 2, true);
							FBDialog.this.hide();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else{
					GameManager.getIntance().showToast("体力不足,请去商店购买体力包,使用后进入!");
				}
			}
		};
		/**
		 * Background halves come first, then the pieces and markers, then the wu halves on top;
		 * each right half starts where the scaled left half ends.
		 */
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(selectLeft, getX(),getY(),getOriginX(),getOriginY(),scX * selectLeft.getRegionWidth(), scY * selectLeft.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
			batch.draw(selectRight, getX() + scX * selectLeft.getRegionWidth(),getY(),getOriginX(),getOriginY(),scX * selectRight.getRegionWidth(), scY * selectRight.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
			super.draw(batch, parentAlpha);
			batch.draw(wuLeft, getX(),getY(),getOriginX(),getOriginY(),scX * wuLeft.getRegionWidth(), scY * wuLeft.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
			batch.draw(wuRight, getX() + scX * wuLeft.getRegionWidth(),getY(),getOriginX(),getOriginY(),scX * wuRight.getRegionWidth(), scY * wuRight.getRegionHeight(),getScaleX(),getScaleY(),getRotation());
		}
	}


}
