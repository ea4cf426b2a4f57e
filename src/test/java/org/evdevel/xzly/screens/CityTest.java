package org.evdevel.xzly.screens;

import static org.junit.Assert.assertEquals;

import com.evdevel.gdx.core.GameManager;

import org.evdevel.xzly.GameTest;
import org.evdevel.xzly.roles.Role;
import org.evdevel.xzly.utils.Singleton;
import org.junit.Test;

/** The city: walking, and mission 10 from the NPC that offers it to its commit. */
public class CityTest extends GameTest {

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
