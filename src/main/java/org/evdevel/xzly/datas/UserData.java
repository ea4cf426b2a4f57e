/*
 * Holds one user's account state in plain fields. Each field has a getter and a setter that store
 * the value without checks. setQian is the one method that changes a value by arithmetic,
 * subtracting from one of the two coin balances. HeroData.setRoleData reads user_zhanli from the
 * shared instance and writes it back shifted by a hero's power change, so this object's power
 * total depends on those calls as well as on its own setter.
 */
package org.evdevel.xzly.datas;

public class UserData {
	private int user_id;
	private String user_loginname;
	private String user_nickname;
	private int user_city;
	private int user_shengwang;
	/**
	 * One of the two balances setQian draws from, used when its type is 0.
	 */
	private int user_mcoin;
	/**
	 * The balance setQian draws from for every type other than 0.
	 */
	private int user_hcoin;
	private int user_lev;
	private int user_role;
	private int user_exp;
	/**
	 * Kept as a running total: HeroData adds each hero's power change to it rather than
	 * recomputing it from all heroes, so whatever is stored here is the base those changes build
	 * on.
	 */
	private int user_zhanli;
	private int user_yuehun;
	private int emo_lev;
	private int lingqu_denglu;
	private int denglu_tianshu;
	
	private int lscount;
	
	private int user_lose;
	private int user_win;
	private int user_layer;
	private int user_tili;
	
	private int user_mission_status;
	private int user_mission_id;
	private int user_mission_progress;
	private int user_progress;
	private int user_jyrefrash;
	private int user_layer1;
	
	
	public int getUser_layer1() {
		return user_layer1;
	}
	public void setUser_layer1(int user_layer1) {
		this.user_layer1 = user_layer1;
	}
	public int getUser_jyrefrash() {
		return user_jyrefrash;
	}
	public void setUser_jyrefrash(int user_jyrefrash) {
		this.user_jyrefrash = user_jyrefrash;
	}
	public int getUser_progress() {
		return user_progress;
	}
	public void setUser_progress(int user_progress) {
		this.user_progress = user_progress;
	}
	public int getUser_mission_progress() {
		return user_mission_progress;
	}
	public void setUser_mission_progress(int user_mission_progress) {
		this.user_mission_progress = user_mission_progress;
	}
	public int getUser_mission_id() {
		return user_mission_id;
	}
	public void setUser_mission_id(int user_mission_id) {
		this.user_mission_id = user_mission_id;
	}
	public int getUser_mission_status() {
		return user_mission_status;
	}
	public void setUser_mission_status(int user_mission_status) {
		this.user_mission_status = user_mission_status;
	}
	public int getUser_tili() {
		return user_tili;
	}
	public void setUser_tili(int user_tili) {
		this.user_tili = user_tili;
	}
	public int getUser_layer() {
		return user_layer;
	}
	public void setUser_layer(int user_layer) {
		this.user_layer = user_layer;
	}
	public int getUser_win() {
		return user_win;
	}
	public void setUser_win(int user_win) {
		this.user_win = user_win;
	}
	public int getUser_lose() {
		return user_lose;
	}
	public void setUser_lose(int user_lose) {
		this.user_lose = user_lose;
	}
	public int getLscount() {
		return lscount;
	}
	public void setLscount(int lscount) {
		this.lscount = lscount;
	}
	public int getDenglu_tianshu() {
		return denglu_tianshu;
	}
	public void setDenglu_tianshu(int denglu_tianshu) {
		this.denglu_tianshu = denglu_tianshu;
	}
	public int getLingqu_denglu() {
		return lingqu_denglu;
	}
	public void setLingqu_denglu(int lingqu_denglu) {
		this.lingqu_denglu = lingqu_denglu;
	}
	public int getEmo_lev() {
		return emo_lev;
	}
	public void setEmo_lev(int emo_lev) {
		this.emo_lev = emo_lev;
	}
	public int getUser_yuehun() {
		return user_yuehun;
	}
	public void setUser_yuehun(int user_yuehun) {
		this.user_yuehun = user_yuehun;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getUser_loginname() {
		return user_loginname;
	}
	public void setUser_loginname(String user_loginname) {
		this.user_loginname = user_loginname;
	}
	public String getUser_nickname() {
		return user_nickname;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	public int getUser_city() {
		return user_city;
	}
	public void setUser_city(int user_city) {
		this.user_city = user_city;
	}
	public int getUser_shengwang() {
		return user_shengwang;
	}
	public void setUser_shengwang(int user_shengwang) {
		this.user_shengwang = user_shengwang;
	}
	public int getUser_mcoin() {
		return user_mcoin;
	}
	public void setUser_mcoin(int user_mcoin) {
		this.user_mcoin = user_mcoin;
	}
	public int getUser_hcoin() {
		return user_hcoin;
	}
	public void setUser_hcoin(int user_hcoin) {
		this.user_hcoin = user_hcoin;
	}
	public int getUser_lev() {
		return user_lev;
	}
	public void setUser_lev(int user_lev) {
		this.user_lev = user_lev;
	}
	public int getUser_role() {
		return user_role;
	}
	public void setUser_role(int user_role) {
		this.user_role = user_role;
	}
	public int getUser_exp() {
		return user_exp;
	}
	public void setUser_exp(int user_exp) {
		this.user_exp = user_exp;
	}
	public int getUser_zhanli() {
		return user_zhanli;
	}
	/**
	 * Overwrites the running total; the next hero stat update adds its difference on top of the
	 * value set here.
	 */
	public void setUser_zhanli(int user_zhanli) {
		this.user_zhanli = user_zhanli;
	}
	/**
	 * Type 0 takes money from user_mcoin and any other type from user_hcoin. With user_mcoin 100,
	 * setQian(0, 30) leaves 70, and setQian(1, 30) lowers user_hcoin instead. The balance is not
	 * checked against the amount, so it can drop below zero, and a negative amount raises it.
	 */
	public void setQian(int type,int money){
		if(type==0){
			user_mcoin -= money;
		}else {
			user_hcoin -= money;
		}
	}
}
