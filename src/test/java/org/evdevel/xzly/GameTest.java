package org.evdevel.xzly;

import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import gdxdevice.Device;

import java.lang.reflect.Field;
import java.util.Map;

import org.evdevel.xzly.server.GameServer;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A player's session: the game on the device stand-in against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected GameServer server;
	protected Device device = new Device();

	@Before
	public void startServer() throws Exception {
		server = new GameServer(0);
		System.setProperty("xzly.server.host", "127.0.0.1");
		System.setProperty("xzly.server.port", String.valueOf(server.start()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A player's account as the server stand-in keeps it. */
	@SuppressWarnings("unchecked")
	protected JSONObject account(String name) throws Exception {
		Field f = GameServer.class.getDeclaredField("accounts");
		f.setAccessible(true);
		return ((Map<String, JSONObject>) f.get(server)).get(name);
	}

	/** Lets the game run until the screen of this class shows, no longer loading, then one second more. */
	protected void waitFor(String screen) {
		for (int i = 0; i < 30 && !(device.look().startsWith(screen) && !device.look().contains("LoadingDialog")); i++)
			device.waitSeconds(1);
		assertTrue(device.look(), device.look().startsWith(screen));
		device.waitSeconds(1);
	}

	/** Lets the game run until the screen shows this text. */
	protected void waitForText(String text) {
		for (int i = 0; i < 60 && !device.look().contains(text); i++)
			device.waitSeconds(0.5f);
		assertTrue(device.look(), device.look().contains(text));
	}

	/** Taps the n-th printed actor of this class at its printed centre. */
	protected void tapPrinted(String type, int n) {
		for (String line : device.look().split("\n"))
			if (line.startsWith(type + " ") && n-- == 0) {
				String[] at = line.substring(line.lastIndexOf(' ') + 1).split(",");
				device.tap(Float.parseFloat(at[0]), Float.parseFloat(at[1]));
				return;
			}
		throw new AssertionError(device.look());
	}

	/** Starts the game and logs in from the menu: 开始游戏, 切换帐号, name, password, 登录. */
	protected MainActivity login(String name, String password) {
		MainActivity activity = device.start();
		waitFor("MenuScreen");
		device.tap("29");
		device.tap("37");
		tapPrinted("EditView", 0);
		device.type(name);
		tapPrinted("EditView", 1);
		device.type(password);
		device.tap("228");
		return activity;
	}
}
