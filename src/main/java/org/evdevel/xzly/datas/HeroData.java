/*
 * Holds one hero's record and derives its combat stats and skill display flags. setRoleData takes
 * the base stat row for the hero's role and level from Datas, adds every equipped item's bonus,
 * and writes the result into a RoleData it creates on first use. It then moves the user's total
 * power by the change. getSkills marks each skill JSON with whether the hero's level allows it,
 * using hasskills and the static level table. upSkill swaps a skill for its next level fetched
 * through a query.
 */
package org.evdevel.xzly.datas;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.Toast;

import java.util.Map;

import org.evdevel.xzly.enums.EquipProperty;
import org.evdevel.xzly.utils.Singleton;

/**
 * 武将数据
 */
public class HeroData {
	private int hero_id;
	private int user_id;
	private int hero_role;
	private String hero_class;
	private int hero_lev;
	private int hero_exp;
	private int isleade;//主角 1 副将0 
	private Map<Integer, JSONObject> equips;
	private Map<Integer, JSONObject> skills;
	private RoleData roleData;
	private boolean isLev = false;
	//技能是否会学,会学就显示没学 
	private static String[][][] skilllev={
			{{"祭月","1"},{"僵化","10"},{"圣光","20"},{"嗜血","30"}},
			{{"祭月","1"},{"毒化","10"},{"圣光","20"},{"嗜血","30"}},
			{{"破晓","1"},{"无坚不摧","10"},{"狼嚎","20"},{"圣光","30"}},
			{{"天雷","1"},{"治疗","10"},{"僵化","20"},},
			{{"破晓","1"},{"守护之盾","10"},},
	}; 
	
	public boolean getIsLev(){
		return isLev;
	}
	public void setIsLev(boolean islev){
		isLev = islev;
	}
	public int getHero_id() {
		return hero_id;
	}

	public void setHero_id(int hero_id) {
		this.hero_id = hero_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getHero_role() {
		return hero_role;
	}

	public void setHero_role(int hero_role) {
		this.hero_role = hero_role;
	}

	public String getHero_class() {
		return hero_class;
	}

	public void setHero_class(String hero_class) {
		this.hero_class = hero_class;
	}

	public int getHero_lev() {
		return hero_lev;
	}

	public void setHero_lev(int hero_lev) {
		this.hero_lev = hero_lev;
	}

	public int getHero_exp() {
		return hero_exp;
	}

	public void setHero_exp(int hero_exp) {
		this.hero_exp = hero_exp;
	}

	public int getIsleade() {
		return isleade;
	}

	public void setIsleade(int isleade) {
		this.isleade = isleade;
	}

	public Map<Integer, JSONObject> getEquips() {
		return equips;
	}

	public void setEquips(Map<Integer, JSONObject> equips) {
		this.equips = equips;
	}

	/**
	 * Rewrites each skill object in place before returning the same map: teach 1 when hasskills
	 * gives 0, otherwise teach 0 plus levelskill holding the level still needed.
	 */
	public Map<Integer, JSONObject> getSkills() {
		try {
			for(Integer r :skills.keySet()){
				JSONObject obj = skills.get(r);
				int level = hasskills(obj.getString("name"));
				if(level==0){
					obj.put("teach", 1);
				}else {
					obj.put("teach", 0);
					obj.put("levelskill", level);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return skills;
	}
	public int hasskills(String name){
		int i = 0;
		int index = 0;
		if(isleade!=1)
			index=2;
		// Leaders read row hero_role and others row hero_role+2, so with five rows the index must
		// stay within 0 to 4. Each entry pairs a skill name with the level it needs; a non-leader
		// of role 1 at level 5 asking for the second skill of row 3 gets 10.
		for(String[]r : skilllev[hero_role+index]){
			if(r[0].equals(name)&&hero_lev<Integer.parseInt(r[1])){
				i = Integer.parseInt(r[1]);
				break;
			}
		}
		// 0 means the name is not in the row or the hero's level has already reached it.
		return i;
	}
	public void setSkills(Map<Integer, JSONObject> skills) {
		this.skills = skills;
	}
	
	public void upSkill(int skill_id){
		//升级武将技能 
		try {
			String tiaojian = "";
			JSONObject src = skills.get(skill_id);
			String code = src.getString("code").substring(0, 4);
			int lev = src.getInt("lev");
			lev++;
			// The next code is the first four characters of the current code plus the raised level
			// padded to two digits: prefix ABCD at lev 9 becomes ABCD10, at lev 3 becomes ABCD04.
			tiaojian +=(code+(lev<10?"0"+lev:lev));
			
			tiaojian =	"('"+tiaojian+"')";
		Map<String, JSONObject> map = 	GameManager.getIntance().getListener().getMapForJson("select * from skill where code in"+tiaojian,"code" ,String.class );
		
		JSONObject newskill = map.get(code+(lev<10?"0"+lev:lev));
		newskill.put("skill_id",skill_id);
		code = code.substring(0, 4);
		// The replacement keeps the caller's slot id and takes the four-character prefix as its
		// image name.
		newskill.put("skill_image", code);
		skills.put(skill_id, newskill);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Same as the two-argument form with the toast shown.
	 */
	public void setRoleData(boolean isSetUserData) throws JSONException{
		setRoleData(isSetUserData,true);
	}
	
	public void setRoleData(boolean isSetUserData, boolean showToast) throws JSONException{
		
		int[][] datas =null;
		// Only roles 0, 1 and 2 have a stat table here.
		switch (hero_role) {
		case 0:
			datas = Datas.role0;
			break;
			
		case 1:
			datas = Datas.role1;
			break;
			
		case 2:
			datas = Datas.role2;
			break;

		}
		
		// Stat rows start at level 1, so hero_lev 1 reads row 0; each row gives hp, attack,
		// defense, speed and hit in that order.
		int[] data = datas[hero_lev-1];
		int hp = data[0];
		int att = data[1];
		int def = data[2];
		int spd = data[3];
		int hit = data[4];
		for(int index :equips.keySet()){
			JSONObject equip = equips.get(index);
			// Adds the equip's role_<hero_role> value to the stat its strong_type names,
			// upper-cased to match EquipProperty; strong_type attack with role_1 of 15 on a role-1
			// hero adds 15 to att.
			int bonus = equip.getInt("role_"+hero_role);
			switch (EquipProperty.valueOf(equip.getString("strong_type").toUpperCase())) {
			case ATTACK:
				att += bonus;
				break;
			case HIT:
				hit += bonus;
				break;
			case DEFENSE:
				def += bonus;
				break;
			case SPEED:
				spd += bonus;
				break;
			case HP:
				hp += bonus;
				break;
			default:
				break;
			}
		}
		int oldZhanli ;
		// On the first call the old power counts as 0, so the whole new power goes into the user's
		// total.
		if(roleData==null){
			roleData = new RoleData();
			oldZhanli = 0;
		}else
			oldZhanli = roleData.getZhanli();
		
		roleData.setHp(hp);
		roleData.setAtt(att);
		roleData.setDef(def);
		roleData.setSpd(spd);
		roleData.setHit(hit);
		
		int newZhanli = roleData.getZhanli();
		
		int cha = newZhanli-oldZhanli;
		
		// Only the difference is applied: old 100 and new 130 add 30 to user_zhanli and show a
		// gain toast, while a difference of 0 shows nothing.
		if (isSetUserData){
			Singleton.getIntance().getUserData().setUser_zhanli(Singleton.getIntance().getUserData().getUser_zhanli()+newZhanli-oldZhanli);
			if(showToast){
				if(cha>0)
					Toast.makeText(GameManager.getIntance().prospectsStage, "战力+"+cha, false, "zhanlijia").show(0f, "zhanli");
				else if(cha<0)
					Toast.makeText(GameManager.getIntance().prospectsStage, "战力"+cha, false, "zhanlijian").show(0f, "zhanli");
			}
		}
	}

	/**
	 * Returns 0 until setRoleData has run once.
	 */
	public int getZhanli(){
		return roleData!=null?roleData.getZhanli():0;
	}

	public RoleData getRoleData() {
		return roleData;
	}

}
