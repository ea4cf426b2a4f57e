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
	private final BlockingQueue<String> got = new LinkedBlockingQueue<String>();

	/** rival's screen: what is pushed to him */
	public class Rival {
		@Request("chat")
		public void chat(@Param("content") String content) {
			got.add(content);
		}

		@Request("sendmsg")
		public void msg(@SrcParam int count) {
			got.add("sendmsg " + count);
		}
	}

	/** tester at mission 15, where the leaderboard shows */
	@BeforeClass
	public static void accounts() throws Exception {
		File f = File.createTempFile("accounts", ".json");
		f.deleteOnExit();
		String s = new String(Files.readAllBytes(Paths.get("stubs/server/accounts.json")), StandardCharsets.UTF_8);
		Files.write(f.toPath(), s.replace("\"user_mission_id\": 10,", "\"user_mission_id\": 15,").getBytes(StandardCharsets.UTF_8));
		System.setProperty("xzly.server.accounts", f.getPath());
	}

	@AfterClass
	public static void noAccounts() {
		System.clearProperty("xzly.server.accounts");
	}

	/** tester in the city, rival logged in beside */
	private void both() throws Exception {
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
		assertNull(got.poll());
	}

	@Test
	public void friendsAddWriteSearchViewAndDelete() throws Exception {
		both();
		device.tap("mgr1");
		device.waitSeconds(2); // the bar slides open
		device.tap("4");
		waitFor("FriendsScreen");
		tapPrinted("TitleBarItem", 1); // 附近
		waitForText("\"rival\"");
		device.waitSeconds(2);
		device.tap("111");
		waitForText("已成功添加对方为好友");
		device.waitSeconds(1);
		device.tap("111");
		waitForText("不能再次添加");
		tapPrinted("TitleBarItem", 0); // 好友
		waitForText("\"rival\"");
		device.tap("107");
		device.tap("117");
		waitForText("不能为空");
		device.tap(480, 290);
		device.type("hi rival");
		device.tap("117");
		assertEquals("sendmsg 1", got.poll(5, TimeUnit.SECONDS));
		rival.send("sendmsg", new JSONObject().put("you_id", 1).put("nickname", "rival").put("lev", 9).put("context", "hi tester"));
		device.waitSeconds(2);
		tapPrinted("TitleBarItem", 3); // 信息
		waitForText("\"hi tester\"");
		device.tap("114"); // reply
		device.tap(480, 290);
		device.type("thanks");
		device.tap("117");
		assertEquals("thanks", ((JSONArray) rival.post("getmessage", 0)).getJSONObject(1).getString("context"));
		device.tap("116");
		device.tap("是");
		waitForText("已成功删除这条消息");
		tapPrinted("TitleBarItem", 2); // 查询
		device.tap("112");
		waitForText("请先输入对方玩家的名字");
		tapPrinted("EditView", 0);
		device.type("riv");
		device.tap("112");
		waitForText("\"rival\"");
		device.tap("109");
		waitFor("PropertyScreen");
		device.tap("close");
		waitFor("FriendsScreen");
		tapPrinted("TitleBarItem", 0);
		device.tap("110");
		device.tap("是");
		waitForText("已成功删除该好友");
		device.tap("close");
		waitFor("HomeScreen");
		// a message while in the city makes the friends button blink
		rival.send("sendmsg", new JSONObject().put("you_id", 1).put("nickname", "rival").put("lev", 9).put("context", "again"));
		device.waitSeconds(2);
		Field msg = HomeScreen.class.getDeclaredField("friendmsg");
		msg.setAccessible(true);
		HomeScreen home = (HomeScreen) GameManager.getIntance().getBaseScreen();
		assertTrue(((Actor) msg.get(home)).getActions().size > 0);
	}
}
