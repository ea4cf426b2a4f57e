package org.evdevel.xzly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.evdevel.xzly.server.GameServer;
import org.evdevel.xzly.utils.Singleton;
import org.junit.Test;

/** The account jobs from the menu: register, log in, quick register, change password, back to menu, kicked. */
public class AccountTest extends GameTest {

	/** Starts the game as on a fresh install (the Singleton keeps an earlier test's saved account). */
	private void startFresh() throws Exception {
		device.start();
		// Reflection replaces the Singleton's preferences with the "info" preferences of the
		// restarted app, so the account saved by an earlier test is no longer used.
		Field prefs = Singleton.class.getDeclaredField("preferences");
		prefs.setAccessible(true);
		prefs.set(Singleton.getIntance(), Gdx.app.getPreferences("info"));
		waitFor("MenuScreen");
		device.tap("29");
	}

	private void typeInto(int field, String text) {
		tapPrinted("EditView", field);
		device.type(text);
	}

	/** Another phone logs in to this account; returns the server's reply. */
	private String loginElsewhere(String name, String password) throws Exception {
		// The port comes from the xzly.server.port property. One newline-terminated JSON login
		// request with id 1 is written, and exactly one reply line is read.
		try (Socket s = new Socket("127.0.0.1", Integer.getInteger("xzly.server.port"))) {
			s.getOutputStream().write(("{\"id\":1,\"do\":\"login\",\"data\":{\"user_loginname\":\"" + name
					+ "\",\"user_password\":\"" + password + "\"}}\n").getBytes(StandardCharsets.UTF_8));
			return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
		}
	}

	/** Waits for the toast, then until it has gone (it covers the fields under it). */
	private void toast(String text) {
		waitForText("\"" + text + "\"");
		// The 2.2 s are device time, counted from when the toast text is first seen.
		device.waitSeconds(2.2f);
	}

	private void settings(String item) {
		device.tap("20");
		device.tap(item);
	}

	@Test
	public void registerChecksFieldsThenRoleAndNicknameReachHome() throws Exception {
		startFresh();
		device.tap("39");
		typeInto(0, "newone");
		typeInto(1, "abc123");
		typeInto(2, "abc124");
		device.tap("42");
		// The mismatch is reported before the name is checked; then the existing name "tester" is
		// refused by the server.
		toast("两次密码不一致！");
		typeInto(0, "tester");
		typeInto(2, "abc123");
		device.tap("42");
		toast("用户名已存在");
		typeInto(0, "newone");
		device.tap("42");
		waitForText("\"41\"");
		waitFor("MenuScreen");
		device.tap("41");
		toast("名称不能为空!");
		device.tap("76");
		typeInto(3, "Hero1");
		device.tap("41");
		waitFor("HomeScreen");
		assertTrue(device.look(), device.look().contains("Label \"Hero1\""));
		// The new account's name and password are what Singleton saves.
		assertEquals(1, Singleton.getIntance().getUserData().getUser_role());
		assertArrayEquals(new String[] { "newone", "abc123" }, Singleton.getIntance().getAccount());
	}

	@Test
	public void loginShowsAccountBackToMenuGoesOfflineAndOneClickLogsInAgain() throws Exception {
		startFresh();
		device.tap("36");
		// With nothing saved, one-click login refuses and asks the player to switch account.
		toast("未检测到您的用户名和密码，请选择切换账号登陆！~");
		device.tap("37");
		device.tap("228");
		toast("用户名不能为空!");
		typeInto(0, "tester");
		typeInto(1, "654321");
		device.tap("228");
		toast("用户名或密码错误");
		typeInto(1, "123456");
		device.tap("228");
		waitFor("HomeScreen");
		String home = device.look();
		assertTrue(home, home.contains("Label \"tester\"") && home.contains("Label \"50\"") && home.contains("Label \"5000\""));
		assertEquals(8, Singleton.getIntance().getUserData().getUser_lev());

		settings("248");
		device.tap("48");
		waitFor("MenuScreen");
		int tili = Singleton.getIntance().getUserData().getUser_tili();
		server.tili();
		device.waitSeconds(1);
		assertEquals("offline players get no stamina", tili, Singleton.getIntance().getUserData().getUser_tili());
		device.tap("29");
		device.tap("36");
		waitFor("HomeScreen");
	}

	@Test
	public void quickRegisterShowsMadeUpAccountAndLogsIn() throws Exception {
		startFresh();
		device.tap("38");
		waitForText("\"48\"");
		waitFor("MenuScreen");
		String[] account = Singleton.getIntance().getAccount();
		// The labels must show the generated name and password that Singleton saved.
		assertTrue(account[0] + account[1] + device.look(), device.look().contains("\"用户名:" + account[0] + "\"")
				&& device.look().contains("\"用户密码:" + account[1] + "\""));
		device.tap("48");
		waitFor("HomeScreen");
		assertEquals(account[0], Singleton.getIntance().getUserData().getUser_loginname());
	}

	@Test
	public void changePasswordChecksCurrentOneAndOnlyTheNewOneLogsIn() throws Exception {
		login("tester", "123456");
		waitFor("HomeScreen");
		settings("362");
		typeInto(1, "111111");
		device.tap("48");
		toast("当前密码输入有误,请重试");
		typeInto(1, "123456");
		typeInto(2, "abc789");
		typeInto(3, "abc789");
		device.tap("48");
		waitForText("\"成功修改密码\"");
		assertEquals("abc789", Singleton.getIntance().getAccount()[1]);
		// The server answers the old password with code 1 and the new one with code 0.
		assertTrue(loginElsewhere("tester", "123456").contains("\"code\":1"));
		assertTrue(loginElsewhere("tester", "abc789").contains("\"code\":0"));
	}

	@Test
	public void kickedTimeoutAndLostConnectionReturnToMenu() throws Exception {
		login("tester", "123456");
		waitFor("HomeScreen");
		// Logging in from another socket kicks this client; the reply itself is not needed.
		loginElsewhere("tester", "123456");
		waitForText("\"你已在别处登录，请切换账号!\"");
		device.tap("48");
		waitFor("MenuScreen");

		device.tap("29");
		// Holding the server's lock leaves the login unanswered; the screen is polled every 0.5 s
		// for up to 17 s, and any sighting of the timeout toast counts.
		synchronized (server) {// the server hangs: the login gets no answer
			device.tap("36");
			boolean told = false;
			for (long end = System.currentTimeMillis() + 17000; System.currentTimeMillis() < end; device.waitSeconds(0.5f))
				told |= device.look().contains("\"请求超时,请重试\"");
			assertTrue(told);
		}
		// Once the lock is released, the same login goes through.
		device.tap("36");
		waitFor("HomeScreen");

		int port = Integer.getInteger("xzly.server.port");
		server.stop();
		waitForText("\"网络断开，请重新登录!\"");
		// A new server on the same port is running before the disconnect dialog is dismissed.
		server = new GameServer(port);
		server.start();
		device.tap("确定");
		waitFor("MenuScreen");
		assertFalse(device.look(), device.look().contains("网络断开"));
	}
}
