package org.evdevel.xzly.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.assets.LoadPubAssets;

import org.evdevel.xzly.GameTest;
import org.evdevel.xzly.roles.Role;
import org.evdevel.xzly.utils.Singleton;
import org.junit.Test;

/** The city: walking, missions, world-map travel, auto-walk, the helper and the attributes screen. */
public class CityTest extends GameTest {

	/** tester's account on the server stand-in */
	private JSONObject account() throws Exception {
		return account("tester");
	}

	private JSONObject user() throws Exception {
		return account().getJSONObject("user");
	}

	@Test
	public void travelByWorldMap() throws Exception {
		user().put("user_mission_id", 19);
		login("tester", "123456");
		waitFor("HomeScreen");
		device.tap("19"); // 世界
		waitForText("284");
		device.tap("282");
		waitForText("您就在这座城市");
		device.tap("284"); // city 2 opens at mission 49
		waitForText("暂未开启");
		device.tap("283");
		waitForText("N101 ");
		assertEquals(1, Singleton.getIntance().getUserData().getUser_city());
		assertEquals(1, user().getInt("user_city"));
		assertSame(LoadPubAssets.city2, GameManager.getIntance().getCurMusic());
	}

	@Test
	public void autoWalkThroughWorldMapOnMission19() throws Exception {
		user().put("user_mission_id", 19);
		login("tester", "123456");
		waitFor("HomeScreen");
		device.tap(850, 209); // the mission panel: the hero walks to 亚瑟 (N001)
		waitForText("346");
		device.tap("346");
		waitForText("这座城市已经安全了, 去第二座城市看看吧。");
		device.tap("343"); // accept: the world map takes him to city 1, then to 亚瑟 (N101)
		waitForText("348");
		device.tap("348");
		waitForText("欢迎来到这里, 我是亚瑟。");
		device.tap("347");
		waitForText("第2章 第2关(可接)");
		assertEquals(1, user().getInt("user_city"));
		assertEquals(20, user().getInt("user_mission_id"));
	}

	@Test
	public void commitOfMission16BringsACompanion() throws Exception {
		user().put("user_mission_id", 16).put("user_mission_status", 2);
		login("tester", "123456");
		waitFor("HomeScreen");
		device.tap(850, 209); // the mission panel: to 亚瑟 (N001), who takes mission 16 back
		waitForText("348");
		device.tap("348");
		waitForText("347");
		device.tap("347");
		waitForText("拜访鲍比(可接)");
		assertEquals("P003", Singleton.getIntance().getHeroDatas().get(1).getHero_class());
		assertEquals(2, account().getJSONArray("heros").length());
	}

	/** tester commits this mission: the mission panel walks to its NPC, who takes it */
	private void commit(int mission) throws Exception {
		user().put("user_mission_id", mission).put("user_mission_status", 2);
		login("tester", "123456");
		waitFor("HomeScreen");
		device.tap(850, 209); // 点此自动寻路
		waitForText("348");
		device.tap("348");
		waitForText("347");
		device.tap("347");
	}

	@Test
	public void commitOfMission11OpensMagic() throws Exception {
		commit(11);
		waitForText("VerticalGroup \"2\"");
		String look = device.look(); // 魔法 goes before 强化 on the unfolding bottom bar
		assertTrue(look, look.indexOf("VerticalGroup \"2\"") < look.indexOf("VerticalGroup \"3\""));
		device.waitSeconds(1);
		device.tap("2");
		waitFor("MagicScreen");
	}

	@Test
	public void commitOfMission13ShowsRankingAboveTheHelper() throws Exception {
		commit(13);
		waitForText("Image \"280\"");
		device.waitSeconds(1);
		String look = device.look(); // 排行 takes its own place in the left column, above 小助手
		int ranking = Integer.parseInt(look.replaceAll("(?s).*Image \"280\" \\d+,(\\d+).*", "$1"));
		assertTrue(look, ranking < Integer.parseInt(look.replaceAll("(?s).*Image \"281\" \\d+,(\\d+).*", "$1")));
		device.tap("280");
		waitFor("PaihangScreen");
	}

	@Test
	public void helperRows() throws Exception {
		login("tester", "123456");
		waitFor("HomeScreen");
		device.tap("281"); // 小助手
		waitForText("我想加好友");
		tapPrinted("Label \"立即前往\"", 0); // 我想要金币: the shop's recharge tab
		waitForText("60金币");
		device.waitSeconds(1); // the loading dialog fades out first
		device.tap("close"); // stays logged in (only the menu's recharge logs off on close)
		waitFor("HomeScreen");
		device.tap("281");
		waitForText("我想加好友");
		tapPrinted("Label \"立即前往\"", 1); // 我想要银币: the treasure opens after mission 15
		waitForText("恶魔宝藏暂未开启!");
		tapPrinted("Label \"立即前往\"", 5); // 我想加好友
		waitFor("FriendsScreen");
		tapPrinted("TitleBarItem", 1); // nearby: the server still answers
		waitForText("rival");
	}

	@Test
	public void attributesCycleHeroesAndShowASkill() throws Exception {
		account().getJSONArray("heros").put(new JSONObject(
				"{hero_id:12,user_id:1,hero_role:2,hero_class:P003,hero_lev:8,hero_exp:900,isleade:0,skills:[]}"));
		login("tester", "123456");
		waitFor("HomeScreen");
		device.tap("mgr1"); // unfolds the bottom bar
		device.waitSeconds(1.5f);
		device.tap("0"); // 属性
		waitFor("PropertyScreen");
		tapPrinted("Image \"\"", 0); // the portrait: 亚瑟
		waitForText("人类");
		tapPrinted("Image \"\"", 0);
		waitForText("吸血鬼伯爵");
		device.tap("jn01");
		waitForText("对单个敌人造成伤害");
		device.tap("close");
		waitFor("HomeScreen");
	}

	@Test
	public void walkThenAcceptReportAndCommitMission10() {
		login("tester", "123456");
		waitFor("HomeScreen");
		Role hero = ((HomeScreen) GameManager.getIntance().getBaseScreen()).findRole(0);
		device.tap(500, 100); // the sky: the hero stays
		device.waitSeconds(1);
		assertEquals(400, hero.getX(), 1);
		device.tap(900, 440);
		device.waitSeconds(2);
		assertEquals(900, hero.getX(), 1);
		device.tap(551, 343); // 罗兰 (N004) offers mission 10
		waitForText("当红目睁开的刹那，即是觉醒之时。");
		device.tap("346");
		waitForText("请帮我去找鲍比, 他有话要对你说。");
		device.tap("343"); // accept: the hero walks to 鲍比 (N005)
		waitForText("拜访鲍比(已接)");
		waitForText("349");
		device.tap("349");
		waitForText("是罗兰让你来的吧? 回去告诉他一切安好。");
		device.tap("344"); // back to 罗兰
		waitForText("拜访鲍比(完成)");
		waitForText("348");
		device.tap("348");
		waitForText("谢谢你带来的消息。");
		device.tap("347");
		waitForText("第1章 第12关(可接)");
		assertEquals(6100, Singleton.getIntance().getUserData().getUser_mcoin());
		assertEquals(11, Singleton.getIntance().getUserData().getUser_mission_id());
	}
}
