package org.evdevel.xzly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;

import gdxdevice.Device;

import mm.sms.purchasesdk.SMSPurchase;

import org.evdevel.xzly.server.GameServer;
import org.evdevel.xzly.utils.Singleton;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity on the device stand-in, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	GameServer server;
	Device device = new Device();

	@Before
	public void setUp() throws Exception {
		server = new GameServer(0);
		System.setProperty("xzly.server.host", "127.0.0.1");
		System.setProperty("xzly.server.port", String.valueOf(server.start()));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void waitFor(String screen) {
		for (int i = 0; i < 30 && !device.look().startsWith(screen); i++)
			device.waitSeconds(1);
		assertTrue(device.look(), device.look().startsWith(screen));
		device.waitSeconds(1);
	}

	/** Taps the n-th printed actor of this class at its printed centre. */
	private void tapPrinted(String type, int n) {
		for (String line : device.look().split("\n"))
			if (line.startsWith(type + " ") && n-- == 0) {
				String[] at = line.substring(line.lastIndexOf(' ') + 1).split(",");
				device.tap(Float.parseFloat(at[0]), Float.parseFloat(at[1]));
				return;
			}
		throw new AssertionError(device.look());
	}

	@Test
	public void loginByTypedTextThenBillingAnswersUnpaidUnlessPaid() throws Exception {
		MainActivity activity = device.start();
		waitFor("MenuScreen");
		device.tap("29");
		device.tap("37");
		tapPrinted("EditView", 0);
		device.type("tester");
		tapPrinted("EditView", 1);
		device.type("123456");
		assertTrue(device.look().contains("EditView \"tester\""));
		device.tap("228");
		waitFor("HomeScreen");

		String cpparam = (String) GameManager.getIntance().post("createCpp",
				new JSONObject().put("goods_id", "CZ01001"));
		activity.doBilling("CZ01", cpparam);
		device.waitSeconds(1);
		assertEquals(50, Singleton.getIntance().getUserData().getUser_hcoin());
		SMSPurchase.payNextOrderForTest();
		activity.doBilling("CZ01", cpparam);
		device.waitSeconds(1);
		assertEquals(110, Singleton.getIntance().getUserData().getUser_hcoin());
		JSONArray skill = activity.getJson("select name, lev from skill where code = 'JN0102'");
		assertEquals("{\"name\":\"祭月\",\"lev\":\"2\"}", skill.getJSONObject(0).toString());
	}

	@Test
	public void backgroundShowsPauseDialogAndBackAsksToExit() {
		device.start();
		waitFor("MenuScreen");
		device.pause();
		device.resume();
		assertTrue(ShadowDialog.getLatestDialog() instanceof PauseDialog);
		device.tap("继续游戏");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		device.back();
		assertTrue(device.look(), device.look().contains("\"您确定退出游戏?\""));
	}
}
