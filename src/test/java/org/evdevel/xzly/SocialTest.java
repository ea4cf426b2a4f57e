package org.evdevel.xzly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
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

/** Leaderboard and world chat: tester on the device, rival a plain client. */
public class SocialTest extends GameTest {
	private Client rival;
	private final BlockingQueue<String> got = new LinkedBlockingQueue<String>();

	/** rival's screen: what is pushed to him */
	public class Rival {
		@Request("chat")
		public void chat(@Param("content") String content) {
			got.add(content);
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
}
