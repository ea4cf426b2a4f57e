/*
 * Holds sixteen fixed nickname strings in a public instance array.
 */
package org.evdevel.xzly.utils;

/**
 * 随机昵称
 */
public class Name {
	public String[] name = { "暗夜行者", "血色玫瑰", "月下孤影", "黑翼", "猎魔人", "夜莺", "银月",
			"赤瞳", "幽灵骑士", "迷途羔羊", "午夜钟声", "白鸦", "荆棘", "古堡主人", "流浪者", "守夜人" };
}
