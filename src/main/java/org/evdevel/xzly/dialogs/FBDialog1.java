/*
 * Builds a full-screen stage-select map for one chapter, passed in as fbname. The inner Select
 * group draws a two-part map with 21 regions, puts a numbered label and an animated sprite on 20
 * of them, and wraps them in a sideways-only ScrollPane. A frame image is laid over the pane. A
 * title and a close button sit above both. Tapping a region checks stamina, looks up that stage's
 * row in the putong_cp table, and stores the enemy and skill asset lists in the Singleton. It then
 * switches to a FightScreen and hides the dialog.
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

/**
 * Full-screen stage-select map for chapter fbname. The map scrolls horizontally, and each of its stages
 * starts a fight when tapped.
 */
public class FBDialog1 extends Dialog{

	public FBDialog1(int fbname) {
		super("", LoadPubAssets.skin,"nobackgroud");
		// clearChildren drops the content and button tables that Dialog builds, so the full-screen
		// group added next is the only cell.
		clearChildren();
		Group uiBackgroud = new Group();
		uiBackgroud.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		add(uiBackgroud).size(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		
		Select select = new Select(fbname);
		pan = new ScrollPane(select);
		// Only vertical scrolling is disabled, so the 1500-wide map pans sideways inside the
		// narrower pane.
		pan.setScrollingDisabled(false, true);
		pan.setOverscroll(false, false);
		pan.setSize(BaseConstant.BASE_WIDTH-20, BaseConstant.BASE_HEIGHT);
		// x = (20)/2 + 20 = 30, so the pane runs from 30 to BASE_WIDTH+10 and is shifted right of
		// the title strip; y centres it.
		pan.setPosition((uiBackgroud.getWidth()-pan.getWidth())/2+20, (uiBackgroud.getHeight()-pan.getHeight())/2);
		uiBackgroud.addActor(pan);
		pan.layout();
		
		Image backgroud = new Image(LoadHomeAssets.atlas_guan.findRegion("338"));
		// The frame is added after the pane, so it draws over it. With childrenOnly and no
		// children, it takes no hits itself, and taps reach the stages beneath.
		backgroud.setTouchable(Touchable.childrenOnly);
		backgroud.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		uiBackgroud.addActor(backgroud);
		
		setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		
		Image title = new Image(LoadHomeAssets.atlas_home.findRegion("337"));
		// The title is pinned 15 from the left and centred vertically on the dialog.
		title.setPosition(15, (getHeight()-title.getHeight())/2);
		addActor(title);
		
		ImageButton close = new ImageButton(LoadPubAssets.skin,"close");
		close.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				hide();
			}
		});
		close.setPosition(getWidth()-close.getWidth(), getHeight()-close.getHeight());
		addActor(close);
	}

	ScrollPane pan;
	class Bei extends Image{
		
	}
	
	/**
	 * Scrollable map content, 1500x540: regions come from atlas_bei, labels from atlas_guan, and
	 * the background and foreground halves are drawn in draw.
	 */
	class Select extends Group{
		
		/**
		 * Region names in the order used for stacking. The constructor reads this array from the
		 * end, so region 20 is added first (bottom) and 21 last (top).
		 */
		int [] index = {21,3,16,7,2,12,4,17,19,5,15,1,6,18,9,8,14,13,10,11,20};
		/**
		 * One listener is shared by every labelled region. The tapped region comes from
		 * getListenerActor, not from a captured variable. The true argument is passed to
		 * SingleClickListener unchanged.
		 */
		SingleClickListener listener = new SingleClickListener(true) {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Actor actor = event.getListenerActor();
				Division group = (Division) actor;
				// The label image carries the same name as its region, so findActor on the
				// Division returns it. Its origin is centred, so the 1.5 press scale grows it in
				// place.
				Image bei = (Image) group.findActor(group.getName());
				bei.setScale(1.5f);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				Actor actor = event.getListenerActor();
				Division group = (Division) actor;
				Image bei = (Image) group.findActor(group.getName());
				bei.setScale(1f);
			}
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// The region name is its stage number, 1 to 20.
				final int name = Integer.valueOf(event.getListenerActor().getName());
				
				// Entry needs at least 5 stamina; otherwise a toast tells the player that stamina
				// is too low and to buy some in the shop.
				if(Singleton.getIntance().getUserData().getUser_tili() >= 5){
					// Stage id = chapter*100 + stage. For example, chapter 2, stage 7 gives 207.
					// That id is used for both XzlyTools.layer and the query.
					Singleton.getIntance().setProgress(fbname*100+name);
					XzlyTools.layer = Singleton.getIntance().getProgress();
					JSONArray array = GameManager.getIntance().getListener().getJson("select * from putong_cp where id = "+Singleton.getIntance().getProgress());
					// If there is no row, nothing more happens and the dialog stays open, although
					// progress and layer are already set.
					if(array.length()>0){
						try {
							JSONObject obj = array.getJSONObject(0);
							String design = obj.getString("design");
							String rewards = obj.getString("reward");
							// design holds enemies separated by ';' and fields separated by '*'.
							// "a*1;b*2" gives enemy and skill paths a and b, and field arrays
							// [a,1] and [b,2].
							String [] enemyDatas = design.split(";");
							List<String> loadEnemyPath = new ArrayList<String>();
							List<String> loadSkillPath = new ArrayList<String>();
							List<String[]> enemyLists = new ArrayList<String[]>();
							for(int i=0;i<enemyDatas.length;i++){
								String [] enemyData = enemyDatas[i].split("\\*");
								loadEnemyPath.add(enemyData[0]);
								loadSkillPath.add(enemyData[0]);
								enemyLists.add(enemyData);
							}
							// After the enemies, one chapter-based path is appended to the enemy
							// list only; chapter 1 gives "b0".
							loadEnemyPath.add("b"+(fbname-1));
							List<HeroData> heroDatas = Singleton.getIntance().getHeroDatas();
							// Every skill_image of every hero joins the skill list after the enemy
							// entries.
							for(HeroData heroData:heroDatas){
								for(Integer key:heroData.getSkills().keySet()){
									JSONObject json = heroData.getSkills().get(key);
									loadSkillPath.add(json.getString("skill_image"));
								}
							}
							Singleton.getIntance().setLoadEnemyPath(loadEnemyPath);
							Singleton.getIntance().setLoadSkillPath(loadSkillPath);
							GameManager.getIntance().change(new FightScreen(enemyLists ,rewards,0),LoadType.DISS_LOAD,2,true);
							hide();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else{
					GameManager.getIntance().showToast("体力不足,请去商店购买体力包,使用后进入!");
				}
			}
		};
		TextureRegion selectLeft = LoadHomeAssets.atlas_select.findRegion("1");
		TextureRegion selectRight = LoadHomeAssets.atlas_select.findRegion("2");
		TextureRegion wuLeft = LoadHomeAssets.atlas_wu.findRegion("1");
		TextureRegion wuRight = LoadHomeAssets.atlas_wu.findRegion("2");
		
		/**
		 * Scales chosen so the left half fills 750x540; the right half reuses them and starts at
		 * x=750, matching setSize(1500,540) when both halves are equal.
		 */
		float scX =750f/selectLeft.getRegionWidth();
		float scY =540f/selectLeft.getRegionHeight();
		/**
		 * Set in the constructor after the listener field is created; the listener only reads it
		 * when clicked.
		 */
		private int fbname;
		public Select(int fbname){
			setSize(1500,540);
			this.fbname = fbname;
			
			
			int i=0;
			for(;i<21;i++){
				String name = String.valueOf(index[index.length-1-i]);
				TextureAtlas.AtlasRegion atlas = LoadHomeAssets.atlas_bei.findRegion(name);
				Division image = new Division(atlas);
				// Atlas offsets put each trimmed region back at its place on the full map.
				image.setPosition(atlas.offsetX, atlas.offsetY);
				image.setName(name);
				addActor(image);
			}
			
			for(i=0;i<20;i++){
				Image image = new Image(LoadHomeAssets.atlas_guan.findRegion(String.valueOf(i+297)));
				image.setName(""+(i+1));
				// The label is padded 20x30 and given a centred origin, which the press scaling
				// uses.
				image.setSize(image.getWidth()+20, image.getHeight()+30);
				image.setOrigin(image.getWidth()/2, image.getHeight()/2);
				// Finds the region Division named i+1. Only 1 to 20 get labels and listeners, so
				// region 21 stays inert.
				Division group = (Division) findActor(String.valueOf(i+1));
				float offx = 0;
				float offy = 0;
				// Hand-tuned nudges per stage. Stages with no case (i = 12, 14, 17) keep 0,0. The
				// sprite below reuses them.
				switch(i){
					case 0 :offx=-35;offy=-20;break;
					case 1 :offx=-20;break;
					case 2 :offx=-80;offy=-60;break;
					case 3 :offx=20;break;
					case 4 :offx=-20;break;
					case 5 :offx=10;break;
					case 6 :offx=10;break;
					case 7 :offx=-20;break;
					case 8 :offx=-30;offy=20;break;
					case 9 :offx=20;break;
					case 10 :offx=60;offy=30;break;
					case 11 :offx=-10;offy=10;break;
					case 13 :offx=20;break;
					case 15 :offy = -20;break;
					case 16 :offx=-30;break;
					case 18 :offx=40;break;
					case 19 :offx=-30;break;
				
				}
				image.setPosition((group.getWidth()-image.getWidth())/2+offx, (group.getHeight()-image.getHeight())/2+offy);
				group.addActor(image);
				
				ArcticAction youling = new ArcticAction(ArcticAction.load("arc/youling.arc"), LoadHomeAssets.atlas_youling.findRegion("youling"));
				// The sprite is shown after i*0.1 s, so stage 1 appears at once and stage 20 after
				// 1.9 s.
				youling.addAction(Actions.delay(i*0.1f,Actions.show()));
				youling.setPosition(group.getWidth()/2+offx, group.getHeight()/2+offy+30);
				group.addActor(youling);
				
				group.addListener(listener);
			}
			
		}
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
		
			// The map halves are drawn before super.draw, so they sit behind the regions. The
			// atlas_wu halves come after, so they cover the regions.
			batch.draw(selectLeft, getX(), getY(),getOriginX(),getOriginY(),selectLeft.getRegionWidth() * scX,selectLeft.getRegionHeight() * scY,getScaleX(),getScaleY(),getRotation());
			batch.draw(selectRight,getX()+selectLeft.getRegionWidth() * scX, getY(),getOriginX(),getOriginY(),selectRight.getRegionWidth() * scX,selectRight.getRegionHeight() * scY,getScaleX(),getScaleY(),getRotation());
			super.draw(batch, parentAlpha);
			batch.draw(wuLeft, getX(), getY(),getOriginX(),getOriginY(),wuLeft.getRegionWidth() * scX,wuLeft.getRegionHeight() * scY,getScaleX(),getScaleY(),getRotation());
			batch.draw(wuRight,getX()+wuLeft.getRegionWidth() * scX, getY(),getOriginX(),getOriginY(),wuRight.getRegionWidth() * scX,wuRight.getRegionHeight() * scY,getScaleX(),getScaleY(),getRotation());
			
		}
	}
}
