/*
 * Checks two helpers used on account data: Tools.getObjectByMap copies a JSON object into a
 * UserData by matching keys to fields, and the sensitive-word checks in MinGanCi and Tools accept
 * or refuse texts.
 */
package com.evdevel.gdx.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import org.evdevel.xzly.datas.UserData;
import org.junit.Test;

public class ToolsTest {

	/** 登录回复中的 user 对象按字段名填入 UserData; 数字可能以字符串传来, 缺的字段保持默认 */
	@Test
	public void getObjectByMapFillsUserDataByFieldName() throws Exception {
		// The user_city value "2" arrives as a string but must read back as the int 2. The key
		// "unknown" has no matching field and is ignored, and user_hcoin is absent, so it stays at
		// 0.
		JSONObject user = new JSONObject("{\"user_id\":42,\"user_nickname\":\"亚瑟\",\"user_city\":\"2\","
				+ "\"user_mcoin\":300,\"user_jyrefrash\":1,\"unknown\":5}");
		UserData data = (UserData) Tools.getObjectByMap(user, UserData.class);
		assertEquals(42, data.getUser_id());
		assertEquals("亚瑟", data.getUser_nickname());
		assertEquals(2, data.getUser_city());
		assertEquals(300, data.getUser_mcoin());
		assertEquals(1, data.getUser_jyrefrash());
		assertEquals(0, data.getUser_hcoin());
	}

	/** 注册名与聊天内容: 含敏感词(英文不分大小写)即拒绝, 其余放行 */
	@Test
	public void blockedWordsAreRefusedAnywhereInTheText() {
		assertTrue(MinGanCi.isMinGan("我是管理员"));
		assertTrue(MinGanCi.isMinGan("你这个傻逼"));
		// Tools.isMinGan is the check applied to names, and the mixed-case name is refused.
		assertTrue(Tools.isMinGan("Admin01"));
		assertFalse(Tools.isMinGan("player01"));
		assertFalse(MinGanCi.isMinGan("大家好"));
	}
}
