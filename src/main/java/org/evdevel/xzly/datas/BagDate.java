/*
 * Holds one bag entry as plain fields with getters and setters: which goods it is, at what level,
 * how many, the owning user and the hero it is equipped on.
 */
package org.evdevel.xzly.datas;

/**
 * 背包内容
 */
public class BagDate {
	int bag_id;
	int goods_code;
	int goods_lev;
	/**
	 * Stored as given; setCount does no range check, so zero or negative counts are kept.
	 */
	int count;
	int hero_id;//装配武将id 0 没装配 
	int user_id;
	
	public int getBag_id() {
		return bag_id;
	}
	public void setBag_id(int bag_id) {
		this.bag_id = bag_id;
	}
	public int getGoods_code() {
		return goods_code;
	}
	public void setGoods_code(int goods_code) {
		this.goods_code = goods_code;
	}
	public int getGoods_lev() {
		return goods_lev;
	}
	public void setGoods_lev(int goods_lev) {
		this.goods_lev = goods_lev;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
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
	
	
}
