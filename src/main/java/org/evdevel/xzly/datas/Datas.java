/*
 * Static game tables, all built once when the class loads. The stat tables come from table(), 50
 * rows each. exp, treasure and pk_reward are filled by formulas in the static block. path and
 * skillPath map monster codes, backgrounds and skill codes to atlas files, using the BODIES,
 * SKILLS and ENEMY_SKILLS lists. The helper methods index server JSON arrays into maps by an
 * integer field, and getSkillsByCode also merges in rows from the local skill table.
 */
package org.evdevel.xzly.datas;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.evdevel.xzly.utils.Singleton;

/**
 * 静态数据表: 属性表每行 {hp, att, def, spd, hit}, 第 lev-1 行为 lev 级
 */
public class Datas {
	// 普通怪: GW01xx, GW02xx, GW03xx
	public static int[][] putong0 = table(20, 4, 2, 440, 14);
	public static int[][] putong1 = table(22, 4, 3, 450, 15);
	public static int[][] putong2 = table(24, 5, 3, 460, 16);
	// 精英怪: GW04xx, GW05xx, GW06xx
	public static int[][] jingying0 = table(30, 6, 4, 470, 18);
	public static int[][] jingying1 = table(34, 6, 4, 480, 19);
	public static int[][] jingying2 = table(38, 7, 5, 490, 20);
	// 英雄, 按 hero_role
	public static int[][] role0 = table(60, 12, 8, 500, 20);
	public static int[][] role1 = table(50, 14, 6, 520, 22);
	public static int[][] role2 = table(65, 11, 9, 480, 20);

	/** 累计经验: 超过 exp[lev-1] 升到 lev+1 级, 50级封顶 */
	public static int[] exp = new int[50];
	/** 恶魔宝藏 [emo_lev]: {升级所需月魄, 领取银币} */
	public static int[][] treasure = new int[15][];
	/** PK奖励 [hero_lev-1]: {经验, 银币} */
	public static int[][] pk_reward = new int[50][];
	/** 登录奖励 [denglu_tianshu]: {银币, 物品代码, 月魄} */
	public static String[][] denglu = { { "500", "", "" }, { "800", "", "" }, { "1000", "TL001", "" },
			{ "1200", "", "5" }, { "1500", "TL001", "" }, { "1800", "", "10" }, { "2000", "TL001", "20" } };
	/** 装备描述 [代码第4位: 类型][代码第5位: 款式] */
	public static String[][] equipDesc = { { "" }, { "暗夜之爪, 伯爵的利爪, 提升攻击" },
			{ "暗夜之刃, 猎人的短刃, 提升攻击" }, { "暗夜之弓, 少女的长弓, 提升攻击" }, { "暗夜之笠, 提升防御" },
			{ "暗夜之甲, 提升生命" }, { "暗夜之履, 提升速度" }, { "暗夜之魂, 提升命中" } };
	/** 怪物代码或背景 b0..b5 到图集 */
	public static Map<String, String> path = new HashMap<String, String>();
	/** 技能 skill_image 或怪物代码到技能图集 */
	public static Map<String, String[]> skillPath = new HashMap<String, String[]>();

	/**
	 * Order matters: SKILLS[i] is skill JN(i+1), so SKILLS[2] is JN03, and the skill numbers in
	 * ENEMY_SKILLS count from 1 into this array.
	 */
	private static final String[] SKILLS = { "jiyue", "poxiao", "tianlei", "jianghua", "duhua",
			"wujianbucui", "shouhuzhidun", "zhiliao", "shengguang", "langhao", "shixue",
			"baisexiezouqu", "shizizuzhou", "juewangzhisheng" };
	/**
	 * The first entry of each row names the atlas file; the remaining entries are monster codes
	 * drawn from it.
	 */
	private static final String[][] BODIES = {
			{ "bianfu", "GW0101", "GW0209", "GW0430", "GW0538" },
			{ "nanxixueguisangshi", "GW0102", "GW0210", "GW0431", "GW0539" },
			{ "nvxixueguisangshi", "GW0103", "GW0211", "GW0432", "GW0540" },
			{ "nanhaixixuegui", "GW0104", "GW0212", "GW0433", "GW0541" },
			{ "nvhaixixuegui", "GW0105", "GW0213", "GW0434", "GW0542" },
			{ "chunzhongnanxixuegui", "GW0106", "GW0214", "GW0322", "GW0435", "GW0543", "GW0651" },
			{ "chunzhongnvxixuegui", "GW0107", "GW0215", "GW0323", "GW0436", "GW0544", "GW0652" },
			{ "chunzhongjingyingxixuegui", "GW0108", "GW0216", "GW0324", "GW0437", "GW0545", "GW0653" },
			{ "dufuwang", "GW0217", "GW0325", "GW0546", "GW0654" },
			{ "mrq", "GW0218", "GW0326", "GW0547", "GW0655" },
			{ "luyi", "GW0219", "GW0327", "GW0548", "GW0656" },
			{ "kelaimenting", "GW0220", "GW0328", "GW0549", "GW0657" },
			{ "xueguiwang", "GW0221", "GW0329", "GW0550", "GW0658" } };
	// 放技能的怪物: 代码, 代码, 所用技能序号(JNxx)
	private static final int[][] ENEMY_SKILLS = { { 322, 651, 2 }, { 323, 652, 3 }, { 324, 653, 4 },
			{ 325, 654, 5, 11 }, { 326, 655, 4, 11 }, { 327, 656, 5, 11, 12 }, { 328, 657, 4, 11, 13 },
			{ 329, 658, 11, 13, 14 } };
	/**
	 * Has one more entry than SHENGWANG, because mychengwei can step past all six thresholds.
	 */
	private static final String[] CHENGWEI = { "无名小卒", "见习猎人", "猎魔人", "猎魔勇士", "暗夜骑士",
			"暗夜领主", "传奇猎魔人" };
	/**
	 * Must stay ascending, since mychengwei stops at the first threshold not reached.
	 */
	private static final int[] SHENGWANG = { 100, 500, 1000, 3000, 6000, 10000 };

	static {
		// exp[i] = 100*(i+1)^2, so exp[0] = 100, exp[9] = 10000 and exp[48] = 240100. The last
		// slot holds MAX_VALUE, so no total goes past level 50.
		for (int i = 0; i < 49; i++)
			exp[i] = 100 * (i + 1) * (i + 1);
		exp[49] = Integer.MAX_VALUE;
		// treasure[i] = {50(i+1), 1000(i+1)}, so treasure[2] = {150, 3000}.
		for (int i = 0; i < 15; i++)
			treasure[i] = new int[] { 50 * (i + 1), 1000 * (i + 1) };
		// pk_reward[i] = {20(i+1), 50(i+1)}, so level 10 (index 9) gives {200, 500}.
		for (int i = 0; i < 50; i++)
			pk_reward[i] = new int[] { 20 * (i + 1), 50 * (i + 1) };
		// Maps the keys b0..b5 to fight/b0.pack..fight/b5.pack.
		for (int i = 0; i < 6; i++)
			path.put("b" + i, "fight/b" + i + ".pack");
		// Maps every code in a row to that row's file; GW0101 maps to role/bianfu.pack.
		for (String[] body : BODIES)
			for (int i = 1; i < body.length; i++)
				path.put(body[i], "role/" + body[0] + ".pack");
		// Pads to two digits: i = 0 gives JN01, and i = 13 gives JN14.
		for (int i = 0; i < SKILLS.length; i++)
			skillPath.put("JN" + (i < 9 ? "0" : "") + (i + 1), new String[] { "skill/" + SKILLS[i] + ".pack" });
		// {325, 654, 5, 11} maps both GW0325 and GW0654 to skill/duhua.pack and skill/shixue.pack.
		for (int[] e : ENEMY_SKILLS) {
			// One array is built per row and stored under both codes, so the two keys share the
			// same array object.
			String[] s = new String[e.length - 2];
			for (int i = 2; i < e.length; i++)
				s[i - 2] = "skill/" + SKILLS[e[i] - 1] + ".pack";
			skillPath.put("GW0" + e[0], s);
			skillPath.put("GW0" + e[1], s);
		}
	}

	/**
	 * 每级 {hp, att, def} 按 (lev+4) 倍增长, spd 每级 +2, hit 按 (lev+4) 倍
	 */
	private static int[][] table(int hp, int att, int def, int spd, int hit) {
		// Row l-1 holds level l. For putong0, level 1 is {100, 20, 10, 442, 70} and level 50 is
		// {1080, 216, 108, 540, 756}.
		int[][] t = new int[50][];
		for (int l = 1; l <= 50; l++)
			t[l - 1] = new int[] { hp * (l + 4), att * (l + 4), def * (l + 4), spd + 2 * l, hit * (l + 4) };
		return t;
	}

	/**
	 * 声望对应的称谓
	 */
	public static String mychengwei(int shengwang) {
		// Counts the thresholds reached: 0 gives CHENGWEI[0], 500 gives index 2, and 10000 or more
		// gives the last title.
		int i = 0;
		while (i < SHENGWANG.length && shengwang >= SHENGWANG[i])
			i++;
		return CHENGWEI[i];
	}

	/**
	 * 装备按 type 放入 map
	 */
	public static Map<Integer, JSONObject> getEquipsByCode(JSONArray equips, Map<Integer, JSONObject> map)
			throws JSONException {
		return getEquipsByCode(equips, map, "type");
	}

	/**
	 * 按 key 字段放入 map
	 */
	public static Map<Integer, JSONObject> getEquipsByCode(JSONArray equips, Map<Integer, JSONObject> map, String key)
			throws JSONException {
		for (int i = 0; i < equips.length(); i++) {
			JSONObject obj = equips.getJSONObject(i);
			// The map is filled in place and returned; a later element with the same key replaces
			// an earlier one, and a missing key makes getInt throw JSONException.
			map.put(obj.getInt(key), obj);
		}
		return map;
	}

	/**
	 * 技能按 skill_id 放入 map. 本地技能表(skill)里同 code 的行给出名称, 描述和系数, skill_image 为代码前4位
	 */
	public static Map<Integer, JSONObject> getSkillsByCode(JSONArray skills, Map<Integer, JSONObject> map)
			throws JSONException {
		// If the singleton has no skills table, each object only gains skill_image.
		Skills local = Singleton.getIntance().skills;
		for (int i = 0; i < skills.length(); i++) {
			JSONObject obj = skills.getJSONObject(i);
			String code = obj.getString("code");
			JSONObject row = local == null ? null : local.skillMap.get(code);
			if (row != null)
				for (Iterator<?> it = row.keys(); it.hasNext();) {
					String k = (String) it.next();
					obj.put(k, row.get(k));
				}
			// The code needs at least four characters, or substring throws; a code beginning JN03
			// gives JN03, a key in skillPath.
			obj.put("skill_image", code.substring(0, 4));
			// The key comes from skill_id; code only selects the local row and the image.
			map.put(obj.getInt("skill_id"), obj);
		}
		return map;
	}
}
