package org.evdevel.xzly.enums;

/**
 * 装备属性类型
 */
public enum EquipProperty {
	/**
	 * Constants are listed in declaration order, so reordering them changes each constant's
	 * ordinal().
	 */
	ATTACK, //攻击力
	HIT,    //命中率（暴击率）
	DEFENSE, //防御力
	SPEED,     //速度
	HP,       //血量值
}
