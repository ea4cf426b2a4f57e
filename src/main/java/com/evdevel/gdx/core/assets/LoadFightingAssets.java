/*
 * Lists the battle files to load: two fixed atlases, one atlas per enemy code, and every atlas of
 * each skill code, looked up through the shared singleton and the Datas path tables. The loaded
 * atlases reach the public static fields through the inherited reflection step, which names each
 * field after its file.
 */
package com.evdevel.gdx.core.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.List;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.utils.Singleton;

public class LoadFightingAssets extends LoadObjectAssets {
	//fight
	public static TextureAtlas atlas_fight;
	public static TextureAtlas atlas_mrq;
	public static TextureAtlas atlas_b;
	public static TextureAtlas atlas_nuqi;
	//role
	public static TextureAtlas atlas_baisexiezouqu;
	public static TextureAtlas atlas_bianfu;
	public static TextureAtlas atlas_chunzhongjingyingxixuegui;
	public static TextureAtlas atlas_chunzhongnanxixuegui;
	public static TextureAtlas atlas_chunzhongnvxixuegui;
	public static TextureAtlas atlas_nanhaixixuegui;
	public static TextureAtlas atlas_nanxixueguisangshi;
	public static TextureAtlas atlas_nvhaixixuegui;
	public static TextureAtlas atlas_nvxixueguisangshi;
	public static TextureAtlas atlas_luyi;
	public static TextureAtlas atlas_kelaimenting;
	public static TextureAtlas atlas_zhiliao;
	public static TextureAtlas atlas_jiyue;
	
	//skill
	public static TextureAtlas atlas_duhua;
	public static TextureAtlas atlas_poxiao;
	public static TextureAtlas atlas_juewangzhisheng;
	public static TextureAtlas atlas_xueguiwang;
	public static TextureAtlas atlas_shengguang;
	public static TextureAtlas atlas_tianlei;
	public static TextureAtlas atlas_langhao;
	public static TextureAtlas atlas_shixue;
	public static TextureAtlas atlas_jianghua;
	public static TextureAtlas atlas_dufuwang;
	public static TextureAtlas atlas_shouhuzhidun;
	public static TextureAtlas atlas_shizizuzhou;
	public static TextureAtlas atlas_wujianbucui;

	public LoadFightingAssets(AssetManager assetManager) {
		super(assetManager);
	}

	/**
	 * Nothing is cut from the atlases here, so for this state only the atlas fields themselves are
	 * set.
	 */
	@Override
	protected void loadTextures() {
	}

	@Override
	public void buildAssets() {
		assetMaping.put("fight/fight.pack", TextureAtlas.class);
		assetMaping.put("fight/nuqi.pack", TextureAtlas.class);
		// 战斗动作
		List<String> roles = Singleton.getIntance().getLoadEnemyPath();
		// A null enemy list adds no role atlases. Codes missing from Datas.path are skipped, and
		// so are paths already present, so two codes that share one path queue it only once.
		if (roles != null) {
			for (int i = 0; i < roles.size(); i++) {
				String code = roles.get(i);
				String spath = Datas.path.get(code);
				if (spath != null
						&& !assetMaping.containsKey(Datas.path.get(code))) {
					assetMaping.put(Datas.path.get(code), TextureAtlas.class);
				}
			}
		}
		// 技能动画图集
		List<String> skills = Singleton.getIntance().getLoadSkillPath();
		// The skill list is read without a null check, so the singleton must return a list here.
		// Each code may map to several atlas paths, and each path is added once.
		for (int i = 0; i < skills.size(); i++) {
			String code = skills.get(i);
			String[] spath = Datas.skillPath.get(code);
			if (spath != null) {
				for (String s : spath) {
					if (!assetMaping.containsKey(s)) {
						assetMaping.put(s, TextureAtlas.class);
					}
				}
			}
		}
	}
}
