/*
 * Exercises the menu and in-game dialogs, volume and effect settings, pause and exit, and the
 * server's stamina push on a live device session. Levels are read from GameManager, stamina from
 * the user singleton, and the stamina bar from the player head UI through power(). close() waits
 * for each dialog to fade before the next tap.
 */
package org.evdevel.xzly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseScreen;
import com.evdevel.gdx.core.ui.Progress;

import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.drawables.PlayerHeadUI;
import org.evdevel.xzly.utils.Singleton;
import org.junit.Test;

/** Help, about, volume, exit, pause and stamina, played on the device. */
public class SystemJobsTest extends GameTest {

	@Test
	public void menuHelpAboutVolumeAndExitCancelled() {
		device.start();
		waitFor("MenuScreen");
		device.tap("35");// 帮助: assets/help.txt
		waitForText("点击地面行走, 点击人物对话。");
		close();
		device.tap("31");// 关于
		waitForText("客服电话:000-00000000");
		close();
		device.tap("32");// 设置: ImageButtons are the menu's arrow, close, music -/+, effect -/+
		waitForText("Slider");
		GameManager game = GameManager.getIntance();
		tapPrinted("ImageButton", 3);// music + at full stays full
		tapPrinted("ImageButton", 2);
		// Music starts full, so + keeps it at 1 and − gives 0.9. Two taps of effect − give 0.8.
		// Tapping a slider at its printed centre sets 0.5.
		assertEquals(0.9f, game.getVolume(), 0.01f);
		assertEquals(0.9f, game.getCurMusic().getVolume(), 0.01f);
		tapPrinted("ImageButton", 4);
		tapPrinted("ImageButton", 4);
		assertEquals(0.8f, game.getEffect(), 0.01f);
		tapPrinted("Slider", 1);
		assertEquals(0.5f, game.getEffect(), 0.01f);
		tapPrinted("Slider", 0);
		assertEquals(0.5f, game.getCurMusic().getVolume(), 0.01f);
		close();
		device.tap("76");// the menu scrolls down to 退出
		device.waitSeconds(1);
		device.tap("33");
		waitForText("您确定退出游戏?");
		device.tap("取消");
		device.waitSeconds(0.5f);
		assertFalse(device.look().contains("您确定退出游戏?"));
	}

	@Test
	public void inGameHelpSettingsStaminaPauseAndExit() {
		MainActivity activity = login("tester", "123456");
		waitFor("HomeScreen");
		device.tap("20");// settings → 帮助, 设置
		device.tap("35");
		waitForText("点击地面行走");
		close();
		device.tap("32");
		waitForText("Slider");
		close();
		close();

		UserData user = Singleton.getIntance().getUserData();
		assertEquals(66, power().getPercent(), 0.5f);
		server.tili();
		device.waitSeconds(1);
		assertEquals(205, user.getUser_tili());
		// The bar shows stamina out of 300 as a percentage: 205 / 300 ≈ 68.3. With 298, the push
		// stops at 300, which shows as 100.
		assertEquals(68, power().getPercent(), 0.5f);
		user.setUser_tili(298);
		server.tili();
		device.waitSeconds(1);
		assertEquals(300, user.getUser_tili());
		assertEquals(100, power().getPercent(), 0.5f);

		BaseScreen home = GameManager.getIntance().getBaseScreen();
		device.pause();
		device.resume();
		device.tap("继续游戏");
		// Pausing, resuming and choosing 继续游戏 returns to the same HomeScreen object, not a rebuilt
		// one.
		assertSame(home, GameManager.getIntance().getBaseScreen());

		user.setUser_tili(100);
		device.back();
		device.tap("确定");
		device.waitSeconds(1);
		assertTrue(activity.isFinishing());
		// After exit confirms, the client is offline, so the 100 set beforehand must survive this
		// push.
		server.tili();// offline: no more pushes
		device.waitSeconds(1);
		assertEquals(100, user.getUser_tili());
	}

	/** Closes the top dialog and waits for it to fade out. */
	private void close() {
		device.tap("close");
		device.waitSeconds(0.5f);
	}

	private Progress power() {
		for (Actor a : GameManager.getIntance().getBaseScreen().getGameStage().getActors())
			if (a instanceof PlayerHeadUI)
				return (Progress) ((PlayerHeadUI) a).getChildren().get(2);
		throw new AssertionError(device.look());
	}
}
