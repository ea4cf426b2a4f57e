/*
 * Mutable holder for five combat stats, plus a power score derived from them.
 */
package org.evdevel.xzly.datas;

/**
 * 战斗属性: 生命, 攻击, 防御, 速度, 命中
 */
public class RoleData {
	private int hp;
	private int att;
	private int def;
	private int spd;
	private int hit;

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getAtt() {
		return att;
	}

	public void setAtt(int att) {
		this.att = att;
	}

	public int getDef() {
		return def;
	}

	public void setDef(int def) {
		this.def = def;
	}

	public int getSpd() {
		return spd;
	}

	public void setSpd(int spd) {
		this.spd = spd;
	}

	public int getHit() {
		return hit;
	}

	public void setHit(int hit) {
		this.hit = hit;
	}

	/**
	 * 战力: 生命/5 + 攻击*2 + 防御*2 + 速度/10 + 命中
	 */
	public int getZhanli() {
		// Each division truncates. hp 100, att 20, def 10, spd 442, hit 70 gives 20 + 40 + 20 + 44
		// + 70 = 194.
		return hp / 5 + att * 2 + def * 2 + spd / 10 + hit;
	}
}
