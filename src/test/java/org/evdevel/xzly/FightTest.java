package org.evdevel.xzly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.evdevel.gdx.core.GameManager;

import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.dialogs.FBDialog;
import org.evdevel.xzly.dialogs.FBDialog1;
import org.evdevel.xzly.drawables.PlayerWarUI;
import org.evdevel.xzly.utils.Singleton;
import org.junit.Test;

/** Fights from the city, the world map, the tower, the arena and the friends list (fights.json). */
public class FightTest extends GameTest {

	@Override
	public void startServer() throws Exception {
		System.setProperty("xzly.server.accounts", "src/test/resources/fights.json");
		super.startServer();
		System.clearProperty("xzly.server.accounts");
	}

	/** Taps the stage marker of this number on the chapter map (FBDialog or FBDialog1). */
	private void tapStage(Class<?> map, String stage) {
		Stage s = GameManager.getIntance().getBaseScreen().getGameStage();
		for (Actor a : s.getActors())
			if (map.isInstance(a)) {
				Actor m = ((Group) ((Group) a).findActor(stage)).findActor(stage);
				Vector2 c = s.stageToScreenCoordinates(m.localToStageCoordinates(new Vector2(m.getWidth() / 2, m.getHeight() / 2)));
				device.tap(c.x, c.y);
				return;
			}
		throw new AssertionError(device.look());
	}

	/** Lets the battle run by itself until the result shows. */
	private String fightOver() {
		for (int i = 0; i < 90 && !device.look().contains("FightOverDialog"); i++)
			device.waitSeconds(1);
		device.waitSeconds(1);
		return device.look();
	}

	/** These fields of the player as the server stand-in keeps him. */
	private String server(String name, String... keys) throws Exception {
		device.waitSeconds(1);
		String s = "";
		synchronized (server) {
			JSONObject user = account(name).getJSONObject("user");
			for (String k : keys)
				s += " " + user.optInt(k);
		}
		return s.trim();
	}

	@Test
	public void storyStageCostsStaminaWinsTheMissionStageAndLevelsUp() throws Exception {
		login("story", "1");
		waitFor("HomeScreen");
		for (int i = 0; i < 3; i++) {
			device.tap(900, 450);
			device.waitSeconds(3);
		}
		device.tap(928, 389); // the portal
		device.waitSeconds(3);
		tapStage(FBDialog.class, "4");
		assertTrue(device.look().contains("进入副本,减少五点体力!"));
		String over = fightOver();
		// the leader went from 3 to 4: the fight's level label and the result show it
		assertTrue(over, over.contains("story  恭喜升级") && over.contains("银币: 40"));
		assertEquals("4", ((PlayerWarUI) GameManager.getIntance().getBaseScreen().getGameStage().getRoot().findActor("h0")).levLabel.getText().toString());
		UserData me = Singleton.getIntance().getUserData();
		assertEquals("0 105 2 40 4", me.getUser_tili() + " " + me.getUser_progress() + " " + me.getUser_mission_status() + " " + me.getUser_mcoin() + " " + me.getUser_lev());
		assertEquals("0 105 2 40 4", server("story", "user_tili", "user_progress", "user_mission_status", "user_mcoin", "user_lev"));
		device.tap("239");
		waitFor("HomeScreen");
		assertTrue(device.look().contains("(完成)"));
		device.tap(928, 389); // back at the portal: the stage is cleared but the stamina is spent
		device.waitSeconds(3);
		tapStage(FBDialog.class, "4");
		assertTrue(device.look().contains("体力不足"));
	}

	@Test
	public void replaySkipsAClearedStageAndTheTowerClimbsAndResetsOnce() throws Exception {
		login("hero", "1");
		waitFor("HomeScreen");
		device.tap("19");
		device.waitSeconds(2);
		device.tap("350"); // chapter 1, cleared
		device.waitSeconds(2);
		tapStage(FBDialog1.class, "1");
		waitFor("FightScreen");
		device.tap("238"); // skip
		String over = fightOver();
		assertTrue(over, over.contains("hero  恭喜升级") && over.contains("银币: 20"));
		assertEquals("2 201 120", server("hero", "user_tili", "user_progress", "user_mcoin"));
		device.tap("239");
		waitFor("HomeScreen");

		device.tap("184");
		waitFor("XueYeZhiTaScreen");
		device.tap("354");
		assertTrue(device.look().contains("您已经在第一层了"));
		device.tap("292");
		over = fightOver();
		assertTrue(over, over.contains("Label \"1\"") && over.contains("银币: 100"));
		device.tap("239");
		waitFor("XueYeZhiTaScreen");
		assertTrue(device.look().contains("\"第2层\" 320"));
		device.tap("354");
		device.tap("48");
		device.waitSeconds(2);
		assertTrue(device.look().contains("\"第1层\" 320"));
		assertEquals("0 0 1 1 220", server("hero", "user_layer", "user_jyrefrash", "user_layer1", "user_yuehun", "user_mcoin"));
	}

	@Test
	public void arenaRewardAndChallengeThenFriendPkQuitsBackToFriends() throws Exception {
		login("hero", "1");
		waitFor("HomeScreen");
		device.tap("182");
		waitFor("JingjichangScreen");
		assertTrue(device.look().contains("第3名"));
		device.tap("260");
		waitForText("获得5285个银币");
		waitForText("还剩"); // the countdown to 16:00 of the server's clock
		String left = device.look().replaceAll("(?s).*\"(还剩[^\"]*)\".*", "$1");
		Thread.sleep(2000); // the label reads the real clock, its timer the device's
		device.waitSeconds(1.5f);
		assertFalse(left, device.look().contains(left));
		device.waitSeconds(1); // the loading dialog fades out
		device.tap("h001"); // foe, rank 1, printed last
		waitForText("是否挑战该玩家?");
		device.waitSeconds(1);
		device.tap("是");
		waitFor("PkFightScreen");
		device.tap("240"); // pause: music and sound off, go on
		device.tap("246");
		device.tap("285");
		assertTrue(device.look().contains("\"245\"") && device.look().contains("\"286\""));
		assertEquals(0, GameManager.getIntance().getVolume(), 0);
		device.tap("247");
		String over = fightOver();
		assertTrue(over, over.contains("银币: 50") && over.contains("Label \"50\""));
		device.tap("239");
		waitFor("JingjichangScreen");
		assertTrue(device.look().contains("第1名") && device.look().contains("\"60\"") && device.look().contains("\"1场\""));
		assertEquals("5435 60 1 1", server("hero", "user_mcoin", "user_shengwang", "user_win", "lscount"));
		device.tap("close");
		waitFor("HomeScreen");

		device.tap("mgr1"); // the menu slides open in a second
		device.waitSeconds(1.5f);
		device.tap("4");
		waitFor("FriendsScreen");
		waitForText("foe");
		device.waitSeconds(1);
		device.tap("108"); // PK
		waitFor("PkFightScreen");
		waitForText("Label \"foe\""); // their hero
		device.tap("240");
		device.tap("249"); // quit: a loss, back to the friends
		waitFor("FriendsScreen");
	}
}
