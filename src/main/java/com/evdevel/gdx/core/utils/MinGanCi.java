/*
 * Fixed word list with a case-insensitive substring check.
 */
package com.evdevel.gdx.core.utils;

/**
 * 敏感词
 */
public class MinGanCi {
	public static final String[] WORDS = { "傻逼", "操你", "他妈的", "法轮功", "管理员", "客服", "admin" };

	/**
	 * 是否含有敏感词(英文不分大小写)
	 */
	public static boolean isMinGan(String s) {
		// Only the input is lowercased, so list entries must be lowercase to match; any substring
		// counts, and null input throws.
		String lower = s.toLowerCase();
		for (String word : WORDS)
			if (lower.contains(word))
				return true;
		return false;
	}
}
