/*
 * Loads the game's shared assets. buildAssets registers path-to-type pairs in the inherited
 * assetMaping: one skin, six texture atlases and nine music tracks. loadAssets creates the
 * SoundPool and queues 25 sound effect paths. The loadTextures and loadSound hooks pick regions
 * out of atlas_public and build the pool. Results are kept in public static fields, so screens
 * read them directly once loading has finished. loadAssets must run before loadSound, because
 * loadSound uses the pool that loadAssets creates.
 */
package com.evdevel.gdx.core.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.SoundPool;

/** 公共资源的载入 */
public class LoadPubAssets extends LoadObjectAssets {
	// atlas
	public static TextureAtlas atlas_test, atlas_public, atlas_r0, atlas_r1,
			atlas_r2, atlas_p1, atlas_p2;
	// skin
	public static Skin skin;
	// AtlasRegion
	public static TextureAtlas.AtlasRegion sure, cancel, bg,  music, effect, helpFont,
			setFont,aboutFont;
	/**
	 * Has three entries, with index 0 holding the empty string, which matches the length of the
	 * three-entry region arrays built in loadTextures.
	 */
	public static String[] rolename = { "", "亚瑟", "罗兰" };
	/**
	 * Static and replaced on each loadAssets call, so every reader of LoadPubAssets.soundPool sees
	 * the latest pool; it is null until loadAssets first runs.
	 */
	public static SoundPool soundPool;
	// 背景音
	public static Music denglu_bm, city1, city2, city3, fight1, fight2, fight3,
			fight4,fight5;
	// 角色图像和头像
	public static TextureAtlas.AtlasRegion[] roleImage, friendroleImage,
			roleHeadImage, friendHeadImage;

	/**
	 * Sound effect paths; a path is loaded only if it also appears in the soundPool.load call in
	 * loadAssets.
	 */
	public static String sound_anjian = "sound/anjian.ogg";
	public static String sound_jingongji1 = "sound/jingongji1.ogg";
	public static String sound_jingongji2 = "sound/jingongji2.ogg";
	public static String sound_yuangongji1 = "sound/yuangongji1.ogg";
	public static String sound_direngongji1 = "sound/direngongji1.ogg";
	public static String sound_direngongji2 = "sound/direngongji2.ogg";
	public static String sound_zhudead1 = "sound/zhudead1.ogg";
	public static String sound_zhudead2 = "sound/zhudead2.ogg";
	public static String sound_jiyue = "sound/jiyue.ogg";
	public static String sound_poxiao = "sound/poxiao.ogg";
	public static String sound_tianlei = "sound/tianlei.ogg";
	public static String sound_jianghua = "sound/jianghua.ogg";
	public static String sound_wujian = "sound/wujian.ogg";
	public static String sound_shouhu = "sound/shouhu.ogg";
	public static String sound_zhiliao = "sound/zhiliao.ogg";
	public static String sound_shengguang = "sound/shengguang.ogg";
	public static String sound_langhao = "sound/langhao.ogg";
	public static String sound_shixue = "sound/shixue.ogg";
	public static String sound_baiye = "sound/baiye.ogg";
	public static String sound_shizi = "sound/shizi.ogg";
	public static String sound_juewang = "sound/juewang.ogg";
	public static String sound_guaidead1 = "sound/guaidead1.ogg";
	public static String sound_guaidead2 = "sound/guaidead2.ogg";
	public static String sound_shengji = "sound/shengji.ogg";
	public static String sound_lost = "sound/lost.ogg";

	public LoadPubAssets(AssetManager assetManager) {
		super(assetManager);
	}

	@Override
	public void loadAssets() {
		super.loadAssets();
		soundPool = new SoundPool(assetManager);
		// Passes all 25 declared sound paths in one call, in an order that differs from the field
		// order.
		soundPool.load(sound_anjian, sound_jingongji1, sound_yuangongji1,
				sound_direngongji1, sound_direngongji2, sound_zhudead1,
				sound_zhudead2, sound_jiyue, sound_poxiao, sound_tianlei,
				sound_jianghua, sound_wujian, sound_shouhu, sound_zhiliao,
				sound_shengguang, sound_langhao, sound_shixue, sound_baiye,
				sound_shizi, sound_juewang, sound_guaidead1, sound_guaidead2,
				sound_lost, sound_jingongji2, sound_shengji);
	}

	@Override
	public void unloadAssets() {
		super.unloadAssets();
		// The null check covers unloadAssets being called before loadAssets ever created the pool.
		if (soundPool != null)
			soundPool.unload();
	}

	@Override
	protected void loadSound() {
		// Uses the pool created in loadAssets; running this first would throw
		// NullPointerException.
		soundPool.build();
	}

	@Override
	protected void loadTextures() {
		// atlas_public must already hold the loaded public atlas here, or each findRegion call
		// throws NullPointerException; findRegion returns null for a name the atlas lacks.
		helpFont = atlas_public.findRegion("53");
		setFont = atlas_public.findRegion("54");
		aboutFont = atlas_public.findRegion("52");
		sure = atlas_public.findRegion("48");
		cancel = atlas_public.findRegion("49");
		bg = atlas_public.findRegion("72");
		music = atlas_public.findRegion("78");
		effect = atlas_public.findRegion("79");
		
		roleImage = new TextureAtlas.AtlasRegion[] {
				atlas_public.findRegion("h001"),
				atlas_public.findRegion("h002"),
				atlas_public.findRegion("h003") };
		
		roleHeadImage = new TextureAtlas.AtlasRegion[] {
				atlas_public.findRegion("162"),
				atlas_public.findRegion("163"),
				atlas_public.findRegion("164") };
		// Entries 0 and 1 both use region "165" here, and both use "p002" in friendroleImage, so
		// the first two indexes show the same image.
		friendHeadImage = new TextureAtlas.AtlasRegion[] {
				atlas_public.findRegion("165"),
				atlas_public.findRegion("165"),
				atlas_public.findRegion("166") };
		friendroleImage = new TextureAtlas.AtlasRegion[] {
				atlas_public.findRegion("p002"),
				atlas_public.findRegion("p002"),
				atlas_public.findRegion("p003") };
		
		
	}

	@Override
	public void buildAssets() {
		// Each entry pairs an internal file path with the asset class it is to be loaded as;
		// buildAssets only records these pairs and queues nothing itself.
		assetMaping.put("skin/default.json", Skin.class);

		assetMaping.put("role/r0.pack", TextureAtlas.class);
		assetMaping.put("role/r1.pack", TextureAtlas.class);
		assetMaping.put("role/r2.pack", TextureAtlas.class);
		assetMaping.put("role/p1.pack", TextureAtlas.class);
		assetMaping.put("role/p2.pack", TextureAtlas.class);
		assetMaping.put("public/public.pack", TextureAtlas.class);
		// 声音
		assetMaping.put("music/denglu_bm.ogg", Music.class);
		assetMaping.put("music/city1.ogg", Music.class);
		assetMaping.put("music/city2.ogg", Music.class);
		assetMaping.put("music/city3.ogg", Music.class);
		
		assetMaping.put("music/fight1.ogg", Music.class);
		assetMaping.put("music/fight2.ogg", Music.class);
		assetMaping.put("music/fight3.ogg", Music.class);
		assetMaping.put("music/fight4.ogg", Music.class);
		assetMaping.put("music/fight5.ogg", Music.class);
	}

}
