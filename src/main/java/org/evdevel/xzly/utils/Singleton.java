/*
 * Holds game-wide state in one instance created when the class is initialized. Screens read and
 * write the user data, hero list, bag map, audio levels, pause flag and load paths through plain
 * accessors. initSkills and initJingying fill their tables from SQL queries run through the
 * GameManager listener, and initAnim resets the animation map. The saved account is read from and
 * written to the "info" preferences.
 */
package org.evdevel.xzly.utils;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.xzly.mission.MissionLoad;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzly.datas.HeroData;
import org.evdevel.xzly.datas.Jingying;
import org.evdevel.xzly.datas.Skills;
import org.evdevel.xzly.datas.UserData;

public class Singleton {
	private boolean pause;
	private float lastMusic;
	private float lastSound;

	private UserData userData;//用户数据
	public Jingying jingying;
	public Skills skills;//技能cp表
	public MissionLoad currentMisson;
	public boolean isAutoWalk;//主角是否自动行走
	private Map<Integer, JSONObject> bagMaps;
	private List<HeroData> heroDatas;
	private Preferences preferences;//账号密码
	/**
	 * Built eagerly, so the constructor runs as soon as the class is first used.
	 */
	private static Singleton singleton = new Singleton();
	private List<String> loadEnemyPath;//加载敌人纹理路径
	private List<String> loadSkillPath;//加载技能纹理路径
	private int progress;//进度
	
	
	
	public Map<String, ArcticAction.Anim[]> pathMap;//所有纹理集合

	private Singleton() {
		// Gdx.app must already exist at that moment, or the preferences lookup fails.
		preferences = Gdx.app.getPreferences("info");
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	
	public List<String> getLoadSkillPath() {
		return loadSkillPath;
	}
	public void setLoadSkillPath(List<String> loadSkillPath) {
		this.loadSkillPath = loadSkillPath;
	}
	public List<String> getLoadEnemyPath() {
		return loadEnemyPath;
	}
	public void setLoadEnemyPath(List<String> loadEnemyPath) {
		this.loadEnemyPath = loadEnemyPath;
	}
	public void initEquips(){
		
	}
	/**
	 * Replaces skills on every call. If addItem throws, the exception is printed and the new
	 * Skills object stays assigned with whatever it loaded.
	 */
	public void initSkills(){
		skills = new Skills();
		JSONArray array = GameManager.getIntance().getListener().getJson("select * from skill");
		try {
			skills.addItem(array);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Works like initSkills but loads the jingying_cp table; an earlier jingying object is
	 * discarded.
	 */
	public void initJingying(){
		jingying = new Jingying();
		JSONArray array = GameManager.getIntance().getListener().getJson("select * from jingying_cp");
		try {
			jingying.addItem(array);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Discards every animation entry stored before.
	 */
	public void initAnim(){
		pathMap = new HashMap<String, ArcticAction.Anim[]>();
	}
	/**
	 * Returns the instance made during class initialization, so every caller shares the same
	 * state.
	 */
	public static Singleton getIntance(){
		return (singleton == null) ? new Singleton() : singleton;
	}
	
	public float getLastMusic() {
		return lastMusic;
	}
	public void setLastMusic(float lastMusic) {
		this.lastMusic = lastMusic;
	}
	public float getLastSound() {
		return lastSound;
	}
	public void setLastSound(float lastSound) {
		this.lastSound = lastSound;
	}
	public void setPause(boolean pause){
		if(this.pause != pause){
			this.pause = pause;
		}
	}
	public boolean isPause(){
		return pause;
	}
	
	public UserData getUserData() {
		return userData;
	}
	public void setUserData(UserData userData) {
		this.userData = userData;
	}
	public List<HeroData> getHeroDatas() {
		return heroDatas;
	}
	public void setHeroDatas(List<HeroData> heroDatas) {
		this.heroDatas = heroDatas;
	}
	/**
	 * 读取记住的账号
	 */
	public String[] getAccount(){
		
		// The account comes back only when both keys exist; each value is trimmed before it is
		// returned.
		String user = preferences.getString("username",null);
		String pwd = preferences.getString("password", null);
		if(user != null && pwd != null)
			return new String[]{user.trim(),pwd.toString().trim()};
		else
			return null;
	}
	/**
	 * 记住账号
	 */
	public void setAccount(String user,String pwd){
		// clear removes every key in the "info" preferences, not just these two. flush then writes
		// the new pair to storage.
		this.preferences.clear();
		this.preferences.putString("username", user);
		this.preferences.putString("password", pwd);
		preferences.flush();
	}
	public Map<Integer, JSONObject> getBagMaps() {
		return bagMaps;
	}
	public void setBagMaps(Map<Integer, JSONObject> bagMaps) {
		this.bagMaps = bagMaps;
	}
	
}
