/*
 * Plays the leaderboard, world chat and friends screens with tester on the device, while a second
 * account, rival, uses the same server through a bare mina Client. Pushes from the server to rival
 * reach the @Request methods of Rival, which queue them in got so a test can wait for them with a
 * timeout. accounts() points the server, for the whole class, at a copy of the stock account file
 * with tester raised to mission 15. Each test calls both() first. The class's own see() also waits
 * for FriendsScreen, so it fits only the friends test.
 */
package org.evdevel.xzly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.mina.client.Client;
import com.evdevel.mina.client.inerfaces.ClientListener;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.evdevel.xzly.screens.HomeScreen;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Leaderboard, world chat, friends and private messages: tester on the device, rival a plain client. */
public class SocialTest extends GameTest {
	private Client rival;
	/**
	 * A blocking queue lets the test thread wait, with a timeout, for whatever the client
	 * delivers.
	 */
	private final BlockingQueue<String> got = new LinkedBlockingQueue<String>();

	/** rival's screen: what is pushed to him */
	public class Rival {
		@Request("chat")
		public void chat(@Param("content") String content) {
			got.add(content);
		}

		@Request("sendmsg")
		public void sendmsg(@SrcParam int count) {
			got.add("msg");
		}
	}

	/** tester at mission 15, where the leaderboard shows */
	@BeforeClass
	public static void accounts() throws Exception {
		File f = File.createTempFile("accounts", ".json");
		f.deleteOnExit();
		String s = new String(Files.readAllBytes(Paths.get("stubs/server/accounts.json")), StandardCharsets.UTF_8);
		// Replaces only that exact text, spacing and comma included. If the stock file spells it
		// otherwise, the copy silently stays at mission 10.
		Files.write(f.toPath(), s.replace("\"user_mission_id\": 10,", "\"user_mission_id\": 15,").getBytes(StandardCharsets.UTF_8));
		System.setProperty("xzly.server.accounts", f.getPath());
	}

	@AfterClass
	public static void noAccounts() {
		// Cleared after the class so later classes start the server from their own accounts.
		System.clearProperty("xzly.server.accounts");
	}

	/** tester in the city, rival logged in beside */
	private void both() throws Exception {
		// The port comes from the property that startServer publishes, so both() works only inside
		// a running test. The trailing {} makes an anonymous subclass of Client.
		rival = new Client(new ClientListener() {
			public void onConnectFail() {
			}

			public void showClose() {
			}
		}, "127.0.0.1", Integer.getInteger("xzly.server.port")) {
		};
		assertTrue(rival.connect(""));
		rival.post("login", new JSONObject().put("user_loginname", "rival").put("user_password", "123456"));
		rival.regist(new Rival());
		login("tester", "123456");
		waitFor("HomeScreen");
	}

	@Test
	public void leaderboardListsEveryTabAndClosesToTheCity() throws Exception {
		both();
		device.tap("280");
		waitFor("PaihangScreen");
		// arena first: wins and win rate
		assertTrue(device.look(), device.look().contains("\"75%\"") && device.look().contains("\"100%\""));
		tapPrinted("TitleBarItem", 1);
		// The padded strings match labels exactly as printed, trailing spaces included, so the
		// column padding is part of the check.
		waitForText("\"5000       \"");
		tapPrinted("TitleBarItem", 2);
		waitForText("\"120           \"");
		device.tap("close");
		waitFor("HomeScreen");
	}

	@Test
	public void worldChatReachesEveryoneAndRefusesEmptyOrBlocked() throws Exception {
		both();
		rival.send("chat", new JSONObject().put("user_name", "rival").put("time", "12:00:00").put("content", "early"));
		// Removes the copy of rival's own line that rival receives, so the later poll sees
		// tester's hello.
		got.poll(5, TimeUnit.SECONDS);
		device.tap("270");
		waitForText("\"early\"");
		tapPrinted("EditView", 0);
		device.type("hello");
		device.tap("117");
		waitForText("\"hello\"");
		assertEquals("hello", got.poll(5, TimeUnit.SECONDS));
		device.tap("117");
		waitForText("请至少输入一个字符");
		tapPrinted("EditView", 0);
		device.type("admin");
		device.tap("117");
		waitForText("您输入的内容包含敏感词");
		device.waitSeconds(1);
		// poll() without a timeout gives null on an empty queue. The one-second wait gives a stray
		// broadcast of the refused lines time to arrive first.
		assertNull(got.poll());
	}

	/** a private message from rival blinks the friends button and is listed, answered, added and deleted */
	@Test
	public void friendsListSearchAddMessageAndDelete() throws Exception {
		both();
		rival.send("sendmsg", new JSONObject().put("you_id", 1).put("nickname", "rival").put("lev", 9).put("context", "hi tester"));
		Field f = HomeScreen.class.getDeclaredField("friendmsg");
		f.setAccessible(true);
		// Reads HomeScreen's private friendmsg actor through reflection; any running action on it
		// counts as the blink. It checks for up to 10 s, 20 tries of 0.5 s each.
		for (int i = 0; i < 20 && ((Actor) f.get(GameManager.getIntance().getBaseScreen())).getActions().size == 0; i++)
			device.waitSeconds(0.5f);
		assertTrue(((Actor) f.get(GameManager.getIntance().getBaseScreen())).getActions().size > 0);
		device.tap("mgr1");
		device.waitSeconds(2);
		device.tap("4");
		waitFor("FriendsScreen");
		tapPrinted("TitleBarItem", 1);
		see("\"rival\"");
		tapPrinted("TitleBarItem", 2);
		device.tap("112");
		see("请先输入对方玩家的名字，再点击搜索");
		tapPrinted("EditView", 0);
		device.type("riv");
		device.tap("112");
		see("\"rival\"");
		// messages: reply with its refusals, add the sender twice, delete
		tapPrinted("TitleBarItem", 3);
		see("\"hi tester\"");
		device.tap("114");
		device.tap("117");
		see("抱歉，您输入的内容不能为空");
		// The first text has 34 characters, which is past the 32-byte limit. Each row taps the
		// input at (500, 280), types, sends and waits for the expected reply.
		String[][] writes = { { "0123456789012345678901234567890123", "不能大于32个字节" }, { "admin", "包含敏感词" }, { "hi rival", "发送成功" } };
		for (String[] w : writes) {
			device.tap(500, 280);
			device.type(w[0]);
			device.tap("117");
			see(w[1]);
		}
		assertEquals("msg", got.poll(5, TimeUnit.SECONDS));
		// rival fetches its messages directly, proving the reply was stored as well as pushed.
		assertTrue(rival.post("getmessage", 0).toString().contains("hi rival"));
		device.tap("111");
		see("已成功添加对方为好友");
		device.tap("111");
		see("该玩家已经是你的好友，不能再次添加");
		device.tap("116");
		device.tap("是");
		see("已成功删除这条消息");
		assertTrue(!device.look().contains("hi tester"));
		rival.send("sendmsg", new JSONObject().put("you_id", 1).put("nickname", "rival").put("lev", 9).put("context", "again"));
		// The new message shows in the open list without reopening the tab.
		see("\"again\"");
		// the new friend: attributes, then delete
		tapPrinted("TitleBarItem", 0);
		see("\"rival\"");
		device.tap("109");
		waitFor("PropertyScreen");
		device.tap("close");
		waitFor("FriendsScreen");
		device.tap("110");
		device.tap("是");
		see("已成功删除该好友");
		assertTrue(!device.look().contains("\"rival\""));
	}

	/** the text shows, and the spinner of the request before it is gone */
	private void see(String text) {
		waitForText(text);
		// waitFor fails if another screen is current.
		waitFor("FriendsScreen");
	}
}
