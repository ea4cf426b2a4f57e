/*
 * Shows the world map with three city markers, the unlocked dungeon entrances and a close button,
 * and animates the player's avatar along a spline when travelling between cities. A city click
 * checks unlock progress and calls gotoCity, which notifies the controller, loads the route,
 * resets t to 0 and records the new city. draw then advances t each frame and moves the avatar
 * along the route. On arrival it fades the avatar out and switches to a new HomeScreen. The city
 * markers and the close button respond only while t is 1.
 */
package org.evdevel.xzly.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadHomeAssets;
import com.evdevel.gdx.core.assets.LoadPubAssets;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.TextImageButton;

import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.screens.HomeScreen;
import org.evdevel.xzly.utils.Singleton;
import org.evdevel.xzly.utils.XzlyTools;

public class WorldMapDialog extends Dialog{
	/**
	 * vect_font holds the city marker positions and vect_icon the avatar centres. Both are indexed
	 * by city number 0 to 2, the same index used by getUser_city() and pathVects.
	 */
	Vector2[] vect_font = new Vector2[]{new Vector2(180,70),new Vector2(265,280),new Vector2(680, 60)};
	Vector2[] vect_icon = new Vector2[]{new Vector2(208,120), new Vector2(336,340), new Vector2(649,93)};
	/**
	 * fbnames and fbposition are parallel arrays over the five dungeon entrances, and entry i is
	 * opened as dungeon i+1.
	 */
	String[] fbnames = new String[]{"350","352","351","355","353"};
	Vector2[] fbposition = new Vector2[]{
		new Vector2(208,140),
		new Vector2(356,340),
		new Vector2(256,380),
		new Vector2(670,350),
		new Vector2(800,400)};


	/** Travel paths indexed as [from city][to city]. */
	Vector2[][][] pathVects = new Vector2[][][]{
		{
			{},
			{new Vector2(208,120), new Vector2(208,120), new Vector2(245,65), new Vector2(307,49), new Vector2(379,62) , new Vector2(446,99) , 
				new Vector2(468,125) , new Vector2(462,157) , new Vector2(414,181), 
				new Vector2(465,228) , new Vector2(412,261) , new Vector2(376,247),new Vector2(344,287) , new Vector2(355,315), 
				new Vector2(333,338) , new Vector2(333,338)},
				{new Vector2(207,122), new Vector2(207,122), new Vector2(268,53), new Vector2(338,49), new Vector2(397,69), new Vector2(436,93) , 
					new Vector2(467,118) , new Vector2(536,113) , new Vector2(625,89), 
					new Vector2(652,97) , new Vector2(652,97)}},
					{
						{new Vector2(336,340), new Vector2(336,340),new Vector2(352, 314) , new Vector2(343,292) , 
							new Vector2(371,253) , new Vector2(409,263) , new Vector2(462,230) , new Vector2(418,181) , 
							new Vector2(457,157) , new Vector2(467,121) , new Vector2(413,76),
							new Vector2(350,55) , new Vector2(321,51) , new Vector2(280,51) , 
							new Vector2(207,123) , new Vector2(207,123)}, 
							{},
							{new Vector2(337,342), new Vector2(337,342),new Vector2(354,318) , new Vector2(346,291) , 
								new Vector2(382,257) , new Vector2(409,262) , new Vector2(467,231) , new Vector2(417,186) , 
								new Vector2(462,156) , new Vector2(468,121) , new Vector2(507,123),
								new Vector2(555,110) , new Vector2(615,91) , new Vector2(657,98) , 
								new Vector2(657,98)}},
								{
									{new Vector2(649,93), new Vector2(649,93),new Vector2(599, 93) , new Vector2(547,110) , 
										new Vector2(507,125) , new Vector2(472,125) , new Vector2(421,89) , new Vector2(375,61) , 
										new Vector2(321,51) , new Vector2(267,51) , new Vector2(236,74),
										new Vector2(210,118), new Vector2(210,118)},
										{new Vector2(647,94), new Vector2(647,94), new Vector2(581,99), new Vector2(517,118), new Vector2(469,122), new Vector2(461,159) , 
											new Vector2(421,183) , new Vector2(465,223) , new Vector2(412,263), 
											new Vector2(372,249) , new Vector2(346,286) , new Vector2(357,320) , new Vector2(335,340) , new Vector2(335,340)},
											{}
								}
	};
	UserData userData;
	/**
	 * Each route repeats its first and last point because a non-continuous CatmullRomSpline spans
	 * only from its second to its second-last control point. The empty diagonal routes go unused
	 * because travelling to the current city is refused.
	 */
	private CatmullRomSpline<Vector2> path;
	/** The used {@link Vector2} object. */
	final Vector2 tmpV = new Vector2 ();
	private Image image;
	/**
	 * stop becomes true on arrival and keeps further clicks out until the screen switch happens.
	 */
	private boolean  stop;

	public WorldMapDialog(){
		super("",LoadPubAssets.skin,"nobackgroud");
		userData =	Singleton.getIntance().getUserData();
		
		clearChildren();
		Division division = new Division(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);

		division.addActor(new Backgroud());
		add(division).size(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);

		for (int i = 0; i < 3; i++) {
			// Marker i gets its own index as its name, which the click handler reads back as the
			// target city.
			Image image = new Image(LoadHomeAssets.atlas_home.findRegion(String.valueOf(282+i)));
			image.setPosition(vect_font[i].x, vect_font[i].y);
			image.setName(String.valueOf(i));
			image.addListener(new SingleClickListener(true) {
				@Override
				public void onClick(InputEvent event, float x, float y) {
					int name = Integer.valueOf(event.getListenerActor().getName());
					// A click counts only when no auto-walk is active and no trip is in progress.
					// City 1 needs mission id 19 and city 2 needs 49, while city 0 has no
					// requirement.
					if(!Singleton.getIntance().isAutoWalk&&t==1){
						if(stop) return;
						int index = Integer.parseInt(event.getListenerActor().getName());
						if(userData.getUser_city()==index) GameManager.getIntance().showToast("您就在这座城市");
						else if(name==1&&userData.getUser_mission_id()<19){GameManager.getIntance().showToast("暂未开启");return;}
						else if(name==2&&userData.getUser_mission_id()<49){GameManager.getIntance().showToast("暂未开启");return;}
						else
							gotoCity(index);
					}
				}
			});
			division.addActor(image);
		}
		for (int i = 0; i < 5; i++) {
			// Only entrances below getDaGuan()-1 are created; for example, a getDaGuan() of 3
			// shows entrances 0 and 1.
			if(XzlyTools.getDaGuan()-1>i){
				Image image = new Image(LoadHomeAssets.atlas_home.findRegion(fbnames[i]));
				image.setPosition(fbposition[i].x, fbposition[i].y);
				image.setName(String.valueOf(i));
				image.addListener(new SingleClickListener(true) {
					@Override
					public void onClick(InputEvent event, float x, float y) {
						if(Singleton.getIntance().isAutoWalk)return;
						// The dialog receives the 1-based entrance number parsed from the image
						// name.
						FBDialog1 dialog = new FBDialog1(Integer.valueOf(event.getListenerActor().getName())+1);
						dialog.show(GameManager.getIntance().getBaseScreen().getGameStage());
					}
				});
				division.addActor(image);
			}
		}
		TextImageButton button = new TextImageButton(LoadPubAssets.atlas_public.findRegion("239"),LoadPubAssets.skin, "button");
		button.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Not during a trip (t!=1) or its pending screen switch (stop): that finishes the trip.
				if(!Singleton.getIntance().isAutoWalk&&t==1&&!stop)
					hide();
			}
		});
		// The button is placed 10 in from the bottom-right corner of the map.
		button.setPosition(division.getWidth()-button.getWidth()-10, 10);
		division.addActor(button);
		path = new CatmullRomSpline<Vector2>();

		// The avatar is added to the dialog itself rather than the map division, at half scale
		// around its centre, and starts centred on the current city's icon point.
		image = new Image(LoadHomeAssets.atlas_home.findRegion("m" + Singleton.getIntance().getUserData().getUser_role()));
		image.setOrigin(image.getWidth()/2, image.getHeight()/2);
		image.setScale(0.5f);
		Vector2 icon_city = vect_icon[userData.getUser_city()];
		image.setPosition(icon_city.x-image.getWidth()/2,icon_city.y-image.getHeight()/2);
		addActor(image);
	}
	
	public void gotoCity(int index){
		GameManager.getIntance().controller.send("changeCity", index, false);
		// The route is looked up before setUser_city because its first index is the city being
		// left; setting t to 0 is what starts the animation in draw.
		Vector2[] vector2s = pathVects[userData.getUser_city()][index];
		path.set(vector2s, false);
		t = 0;
		userData.setUser_city(index);
	}


	private float t = 1f;
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Motion is driven from draw, so it advances only while the dialog is rendered. At 0.55
		// per second, a trip takes about 1.8 seconds.
		if(t!=1){
			t+=Gdx.graphics.getDeltaTime()*0.55f;
			if(t>1){
				t = 1;
				stop = true;
				// The avatar fades over 0.5 seconds, and only after that is the HomeScreen
				// switched in.
				image.addAction(Actions.sequence(Actions.alpha(0, 0.5f),Actions.run(new Runnable() {
					@Override
					public void run() {
						GameManager.getIntance().change(new HomeScreen(), true);
					}
				})));
			}
			System.out.println(t);
			path.valueAt(tmpV, Interpolation.linear.apply(t));
			// The spline point is the avatar's centre, so half its size is subtracted to get its
			// lower-left corner.
			tmpV.x -= image.getWidth()/2;
			tmpV.y -= image.getHeight()/2;
			image.setPosition(tmpV.x,tmpV.y);
		}
		super.draw(batch, parentAlpha);
	}
	
	
	
	/**
	 * The map background is stretched to the base size. Its Rolling strips are not stage actors,
	 * so this image forwards act and draw to them itself.
	 */
	class Backgroud extends Image{
		private Rolling rolling;
		public Backgroud() {
			super(LoadHomeAssets.atlas_home.findRegion("2"));
			setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
			rolling = new Rolling(LoadHomeAssets.atlas_home.findRegion("263"), LoadHomeAssets.atlas_home.findRegion("264"), 40f, BaseConstant.BASE_WIDTH);
		}
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			if(rolling!=null){
				rolling.draw(batch, parentAlpha);
			}
		}
		@Override
		public void act(float delta) {
			super.act(delta);
			if(rolling!=null){
				rolling.act(delta);
			}
		}
	}
	
	
	/**
	 * Two strips scrolling left at speed pixels per second, drawn at y 80 and 220. The speed uses the
	 * frame delta from Gdx rather than the delta passed to act.
	 */
	public class Rolling extends Actor{
		private float width;
		private float speed;
		private float foffx;
		private float soffx;
		private TextureAtlas.AtlasRegion fregion;
		private TextureAtlas.AtlasRegion sregion;
		
		public Rolling(TextureAtlas.AtlasRegion fregion, TextureAtlas.AtlasRegion sregion,float speed,float width){
			this.width = width;
			this.speed = speed;
			foffx = 0;
			// The second strip starts one width to the right, so together the two strips cover two
			// widths.
			soffx = this.width;
			this.fregion = fregion;
			this.sregion = sregion;
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(fregion, foffx, 80, fregion.getRegionWidth(),fregion.getRegionHeight());
			batch.draw(sregion, soffx, 220, sregion.getRegionWidth(),sregion.getRegionHeight());
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// With the map's speed of 40, both strips move 40 pixels left per second of frame
			// time.
			float s = speed*Gdx.graphics.getDeltaTime();
			foffx-=s;
			soffx -= s;
			// wrap each strip behind the other once it has scrolled off
			if(foffx<=-width){
				// Example: with width 800, foffx at -800 and soffx at 0 places the first strip at
				// 800, directly after the second.
				foffx = soffx+width;
			}
			if(soffx<=-width){
				soffx = foffx+width;
			}
		}
		
	}
}
