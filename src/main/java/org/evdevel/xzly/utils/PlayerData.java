/*
 * Turns the "heros" array of a JSON object into HeroData objects, reading each hero's fields plus
 * its "equips" and "skills" arrays. getPlayerData opens a PropertyScreen with the parsed list, and
 * getZhanli adds up each hero's getZhanli(). Both methods also copy the leading hero's level, role
 * and experience into the UserData passed in. On a JSONException both print the trace:
 * getPlayerData opens no screen and getZhanli returns 0. Heroes parsed before the failure may
 * already have changed userData.
 */
package org.evdevel.xzly.utils;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.screens.PropertyScreen;

public class PlayerData {
	/**
	 * 跳转到属性界面
	 * 
	 * @param extra
	 */
	public static void getPlayerData(JSONObject extra,UserData userData) {
		try {
			// Each hero needs every key read below, plus "equips" and "skills" arrays; any missing
			// key aborts the whole parse.
			JSONArray array = extra.getJSONArray("heros");
			List<HeroData> heros = new ArrayList<HeroData>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonHero = array.getJSONObject(i);
				HeroData heroData = new HeroData();
				heroData.setHero_id(jsonHero.getInt("hero_id"));
				heroData.setUser_id(jsonHero.getInt("user_id"));
				heroData.setHero_role(jsonHero.getInt("hero_role"));
				heroData.setHero_class(jsonHero.getString("hero_class"));
				heroData.setHero_lev(jsonHero.getInt("hero_lev"));
				heroData.setHero_exp(jsonHero.getInt("hero_exp"));
				heroData.setIsleade(jsonHero.getInt("isleade"));
				//主角 记存userData
				if(heroData.getIsleade() == 1){
					userData.setUser_lev(heroData.getHero_lev());
					userData.setUser_role(heroData.getHero_role());
					userData.setUser_exp(heroData.getHero_exp());
				}
				// 装备
				JSONArray jsonEquips = jsonHero.getJSONArray("equips");
				// Each hero gets a fresh HashMap, which the Datas helper fills with its equipment
				// keyed by Integer.
				Map<Integer, JSONObject> equipMap = Datas
						.getEquipsByCode(jsonEquips,
								new HashMap<Integer, JSONObject>());

				// 技能
				JSONArray jsonSkills = jsonHero.getJSONArray("skills");

				Map<Integer, JSONObject> skillsByCode = Datas.getSkillsByCode(jsonSkills, new HashMap<Integer, JSONObject>());
				heroData.setEquips(equipMap);
				heroData.setSkills(skillsByCode);
				// Apart from the total, this flag is the only difference from getZhanli, which
				// builds the same objects with false.
				heroData.setRoleData(true);
				heros.add(heroData);
			}

			// The screen receives the same userData that was just updated from the leading hero.
			GameManager.getIntance().push(
					new PropertyScreen(false,userData,heros), false);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 计算所有英雄的总战力
	 * 
	 * @param extra
	 */
	public static int getZhanli(JSONObject extra,UserData userData) {
		try {
			JSONArray array = extra.getJSONArray("heros");
			List<HeroData> heros = new ArrayList<HeroData>();
			int zhanli = 0;
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonHero = array.getJSONObject(i);
				HeroData heroData = new HeroData();
				heroData.setHero_id(jsonHero.getInt("hero_id"));
				heroData.setUser_id(jsonHero.getInt("user_id"));
				heroData.setHero_role(jsonHero.getInt("hero_role"));
				heroData.setHero_class(jsonHero.getString("hero_class"));
				heroData.setHero_lev(jsonHero.getInt("hero_lev"));
				heroData.setHero_exp(jsonHero.getInt("hero_exp"));
				heroData.setIsleade(jsonHero.getInt("isleade"));
				//主角 记存userData
				if(heroData.getIsleade() == 1){
					userData.setUser_lev(heroData.getHero_lev());
					userData.setUser_role(heroData.getHero_role());
					userData.setUser_exp(heroData.getHero_exp());
				}
				// 装备
				JSONArray jsonEquips = jsonHero.getJSONArray("equips");
				Map<Integer, JSONObject> equipMap = Datas
						.getEquipsByCode(jsonEquips,
								new HashMap<Integer, JSONObject>());

				// 技能
				JSONArray jsonSkills = jsonHero.getJSONArray("skills");

				Map<Integer, JSONObject> skillsByCode = Datas.getSkillsByCode(jsonSkills, new HashMap<Integer, JSONObject>());
				heroData.setEquips(equipMap);
				heroData.setSkills(skillsByCode);
				// Each hero's getZhanli is read after its equips and skills are set and the flag
				// is false; moving that call earlier could change the total.
				heroData.setRoleData(false);
				zhanli+=heroData.getZhanli();
				heros.add(heroData);
			}
			return zhanli;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, so a failed parse looks the same as an empty "heros"
		// array.
		return 0;
	}
}
