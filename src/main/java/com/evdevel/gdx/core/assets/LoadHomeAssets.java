/*
 * Loads the town files, eleven home atlases and two role atlases, and once they are bound cuts
 * named regions and drawables into public static fields. buildAssets fills the path map, and the
 * inherited steps queue the atlases and then bind them. loadTextures must run last, because every
 * lookup in it reads atlas_home.
 */
package com.evdevel.gdx.core.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LoadHomeAssets  extends LoadObjectAssets{
	//home
	public static TextureAtlas atlas_c0;// 成就
	/**
	 * Each atlas field is filled by reflection from the file with the matching name; for example,
	 * home/c1.pack sets atlas_c1. Renaming either the field or the file breaks that link.
	 */
	public static TextureAtlas atlas_c1;// 装备
	public static TextureAtlas atlas_c2;// 掉落
	public static TextureAtlas atlas_home;// 内城界面
	public static TextureAtlas atlas_bei;// 背包
	public static TextureAtlas atlas_youling;// 副本
	public static TextureAtlas atlas_wu; //物品
	public static TextureAtlas atlas_guan;// 管卡
	public static TextureAtlas atlas_select;//select
	public static TextureAtlas atlas_guangquan;//特效
	public static TextureAtlas atlas_mofa; //魔法
	public static TextureAtlas atlas_npc; //npc
	/**
	 * Reflection looks fields up on the running class, so role/luyi.pack binds this field
	 * independently of the field with the same name in LoadFightingAssets.
	 */
	public static TextureAtlas atlas_luyi; //露易
	
	//font
		//button
		public static TextureAtlas.AtlasRegion setMenuFont;
		/**
		 * These regions stay null until loadTextures runs. They also stay null if the atlas holds
		 * no region with the given name, because findRegion returns null in that case.
		 */
		public static TextureAtlas.AtlasRegion helpFont;
		public static TextureAtlas.AtlasRegion setFont;
		public static TextureAtlas.AtlasRegion shopFont;
		public static TextureAtlas.AtlasRegion shopBuyFont;
		public static TextureAtlas.AtlasRegion buyFont;
		public static TextureAtlas.AtlasRegion qianghuaFont;
		public static TextureAtlas.AtlasRegion beibaoFont;
		public static TextureAtlas.AtlasRegion xiexiaFont;
		public static TextureAtlas.AtlasRegion backFont;
		
		public static TextureAtlas.AtlasRegion kaiqiFont;
		public static TextureAtlas.AtlasRegion emobaozangFont;
		
		public static TextureAtlas.AtlasRegion shiyongFonr;
		public static TextureAtlas.AtlasRegion sureChongZhiFont;
		public static TextureAtlas.AtlasRegion shopChongZhiFont;
		public static TextureAtlas.AtlasRegion centerFontTitle;
		public static TextureAtlas.AtlasRegion centerFont;
		public static TextureAtlas.AtlasRegion lingquFont;
		
		//addFont
		public static TextureAtlas.AtlasRegion xiaozhushouHome;
		public static TextureAtlas.AtlasRegion xueyezhitaFont;
		
		public static TextureAtlas.AtlasRegion qsHorBg;
		public static TextureAtlas.AtlasRegion qianghuaXian;
		/**
		 * Drawables that wrap two home regions, built in loadTextures.
		 */
		public static Drawable wenhao;
		public static Drawable tanhao;
		
		//装备强化
		public static TextureAtlas.AtlasRegion smallTiao;
		public static TextureAtlas.AtlasRegion middleTiao;
		public static TextureAtlas.AtlasRegion bagTiao;
		public static TextureAtlas.AtlasRegion jinbi;
		public static TextureAtlas.AtlasRegion yinbi;
		public static TextureAtlas.AtlasRegion shengjiFont;
		public static TextureAtlas.AtlasRegion zhuangbeiFont;
		public static TextureAtlas.AtlasRegion diuqiFont;
		public static TextureAtlas.AtlasRegion zhanliFont;
		public static TextureAtlas.AtlasRegion baozu;
		
		public static TextureAtlas.AtlasRegion xiaozhushou;
		/**
		 * Built from jinbi and yinbi plus four more regions, so its first two entries are the same
		 * objects as those two fields.
		 */
		public static TextureAtlas.AtlasRegion[] xiaozhushous;//包括金币 银币 点券等
		
		//tipWindow
		public static TextureAtlas.AtlasRegion[] equipBg;
		/**
		 * Three backgrounds; the last one reuses region 96, which is also the first entry of
		 * equipBg.
		 */
		public static TextureAtlas.AtlasRegion[] weaponsBg;
		
		//commitmission
		public static TextureAtlas.AtlasRegion commitMissionFont;
		public static TextureAtlas.AtlasRegion finishMissionFont;
		public static TextureAtlas.AtlasRegion leaveMissionFont;
		public static TextureAtlas.AtlasRegion acceptMissionFont;
		
		public static TextureAtlas.AtlasRegion kejieMissionFont;
		public static TextureAtlas.AtlasRegion continueMissionFont;
		public static TextureAtlas.AtlasRegion yijieMissionFont;
	public LoadHomeAssets(AssetManager assetManager) {
		super(assetManager);
	}


	@Override
	public void loadAssets() {
		// Adds nothing to the inherited queueing of the files listed by buildAssets.
		super.loadAssets();
	}

	@Override
	public void unloadAssets() {
		// Releases the loaded files and empties the path map, so the next load calls buildAssets
		// afresh.
		super.unloadAssets();
	}

	/**
	 * No sounds belong to this state.
	 */
	@Override
	protected void loadSound() {
	}
	
	@Override
	protected void loadTextures() {
		//font
		setMenuFont = atlas_home.findRegion("62");
		helpFont = atlas_home.findRegion("35");
		setFont = atlas_home.findRegion("32");
		shopFont = atlas_home.findRegion("60");
		shopBuyFont = atlas_home.findRegion("136");
		shopChongZhiFont = atlas_home.findRegion("137");
		buyFont = atlas_home.findRegion("157");
		qianghuaFont = atlas_home.findRegion("58");
		beibaoFont = atlas_home.findRegion("56");
		
		qsHorBg = atlas_home.findRegion("140");
		qianghuaXian = atlas_home.findRegion("122");
		
		// jinbi and yinbi must be set before xiaozhushous is built further down, because that
		// array copies their current values.
		jinbi = atlas_home.findRegion("200");
		yinbi = atlas_home.findRegion("201");
		smallTiao = atlas_home.findRegion("93");
		middleTiao = atlas_home.findRegion("94");
		bagTiao = atlas_home.findRegion("198");
		shengjiFont = atlas_home.findRegion("103");
		zhuangbeiFont = atlas_home.findRegion("101");
		diuqiFont = atlas_home.findRegion("102");
		zhanliFont = atlas_home.findRegion("135");
		baozu = atlas_home.findRegion("123");
		
		xiaozhushou = atlas_home.findRegion("65");
		emobaozangFont = atlas_home.findRegion("158");
		kaiqiFont = atlas_home.findRegion("159");
		backFont = atlas_home.findRegion("248");
		centerFont = atlas_home.findRegion("362");
		centerFontTitle = atlas_home.findRegion("367");
		lingquFont = atlas_home.findRegion("260");
		
		xiaozhushouHome = atlas_home.findRegion("281");
		xueyezhitaFont = atlas_home.findRegion("64");
		
		shiyongFonr = atlas_home.findRegion("294");
		sureChongZhiFont = atlas_home.findRegion("295");
		xiexiaFont = atlas_home.findRegion("357");
		
		// Five regions in a fixed order. The array position is the only link to each region, so
		// reordering changes what each index yields.
		equipBg = new TextureAtlas.AtlasRegion[] {atlas_home.findRegion("96"),
				atlas_home.findRegion("97"),
				atlas_home.findRegion("98"),
				atlas_home.findRegion("99"),
				atlas_home.findRegion("100")};
		weaponsBg = new TextureAtlas.AtlasRegion[] {atlas_home.findRegion("358"),atlas_home.findRegion("356"),atlas_home.findRegion("96")};
				
		xiaozhushous = new TextureAtlas.AtlasRegion[] {jinbi,yinbi,
				atlas_home.findRegion("202"),
				atlas_home.findRegion("203"),
				atlas_home.findRegion("204"),
				atlas_home.findRegion("205")};
		
		commitMissionFont = atlas_home.findRegion("347");
		finishMissionFont = atlas_home.findRegion("344");
		leaveMissionFont = atlas_home.findRegion("345");
		acceptMissionFont = atlas_home.findRegion("343");
		kejieMissionFont = atlas_home.findRegion("346");
		continueMissionFont = atlas_home.findRegion("349");
		yijieMissionFont = atlas_home.findRegion("348");
		
		// Wrapped once here, so every reader of these fields shares the same drawable objects.
		wenhao = new TextureRegionDrawable(atlas_home.findRegion("274"));
		tanhao = new TextureRegionDrawable(atlas_home.findRegion("273"));		
	}

	
	@Override
	public void buildAssets() {
		// The class value tells the asset manager how to load each file. It also tells the
		// reflection step to prefix the field name with atlas_.
		assetMaping.put("home/c0.pack", TextureAtlas.class);
		assetMaping.put("home/c1.pack", TextureAtlas.class);
		assetMaping.put("home/c2.pack", TextureAtlas.class);
		assetMaping.put("home/home.pack", TextureAtlas.class);
		assetMaping.put("home/bei.pack", TextureAtlas.class);
		assetMaping.put("home/youling.pack", TextureAtlas.class);
		assetMaping.put("home/wu.pack", TextureAtlas.class);
		assetMaping.put("home/guan.pack", TextureAtlas.class);
		assetMaping.put("home/select.pack", TextureAtlas.class);
		assetMaping.put("home/guangquan.pack", TextureAtlas.class);
		assetMaping.put("home/mofa.pack", TextureAtlas.class);
		
		// Two role atlases kept in the role folder; the folder does not affect the field name.
		assetMaping.put("role/npc.pack", TextureAtlas.class);
		assetMaping.put("role/luyi.pack", TextureAtlas.class);
	}
}
