package org.evdevel.xzly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;

import mm.sms.purchasesdk.SMSPurchase;

import org.evdevel.xzly.utils.Singleton;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity on the device stand-in, against the server stand-in. */
public class MainActivityTest extends GameTest {

	@Test
	public void loginByTypedTextThenBillingAnswersUnpaidUnlessPaid() throws Exception {
		MainActivity activity = login("tester", "123456");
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
	public void menuOpensSecondMenuBackgroundPausesAndBackAsksToExit() {
		device.start();
		waitFor("MenuScreen");
		device.tap("29");
		waitForText("\"37\"");
		device.pause();
		device.resume();
		assertTrue(ShadowDialog.getLatestDialog() instanceof PauseDialog);
		device.tap("继续游戏");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		device.back();
		assertTrue(device.look(), device.look().contains("\"您确定退出游戏?\""));
	}
}
