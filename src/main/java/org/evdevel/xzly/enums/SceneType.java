package org.evdevel.xzly.enums;

/**
 * Only these two scene kinds exist; reordering them changes each constant's ordinal().
 */
public enum SceneType {
	CITY,	//  城镇
	BATTLEFIELD, //战场，战斗场景
}
