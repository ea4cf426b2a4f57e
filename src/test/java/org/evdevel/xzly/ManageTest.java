/*
 * Drives the bag, strengthening, shop, recharge, skill, login-reward and treasure screens by
 * tapping printed actor names, as a player would. After each step it checks the printed text, the
 * client's Singleton data and, once, the account stored on the server. Before each test the server
 * is started from the mission-17 account file, and every test logs in as tester afresh through
 * open(). see() and settle() hold back the next tap until the loading dialog of a request has
 * faded.
 */
package org.evdevel.xzly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import mm.sms.purchasesdk.SMSPurchase;

import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.utils.Singleton;
import org.junit.Before;
import org.junit.Test;

/** Bag, strengthening, shop and recharge, skills, login reward and demon treasure, as a player does them. */
public class ManageTest extends GameTest {

	/** tester at mission 17 with 亚瑟, a blade, a helmet, stamina and soul items in the bag. */
	@Override
	@Before
	public void startServer() throws Exception {
		// The property must be set before super.startServer() creates and starts the server. The
		// finally clears it even if the start throws, so it does not carry over to test classes
		// run later in the same JVM.
		System.setProperty("xzly.server.accounts", "src/test/resources/org/evdevel/xzly/accounts17.json");
		try {
			super.startServer();
		} finally {
			System.clearProperty("xzly.server.accounts");
		}
	}

	/**
	 * Returns the client-side copy of tester's data, which the game updates from server replies.
	 */
	private UserData user() {
		return Singleton.getIntance().getUserData();
	}

	/** Waits for the text, then lets the request's loading dialog fade: till then it takes the touches. */
	private void see(String text) {
		waitForText(text);
		settle(600);
	}

	/** Runs frames for ms of the real time that the game's actions count. */
	private void settle(long ms) {
		// Ends on wall-clock time, not on a frame count, so the number of frames run depends on
		// how long each frame takes.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;)
			device.frames(1);
	}

	private void open(String button, String screen) {
		// open() waits 1.2 s for the bottom bar to slide out after mgr1 before it taps an entry;
		// button is the entry's printed name, such as "1" for BagScreen or "5" for ShopScreen.
		login("tester", "123456");
		waitFor("HomeScreen");
		device.tap("mgr1");
		settle(1200);
		device.tap(button);
		waitFor(screen);
	}

	@Test
	public void bagEquipsUsesDiscardsAndUnequipsThenStrengthens() throws Exception {
		open("1", "BagScreen");
		device.tap("101");
		see("职业不符,无法装备!");
		tapPrinted("ImageButton", 2);
		device.tap("101");
		see("战力+20");
		tapPrinted("GoodsBox", 2);
		waitForText("简介:使用后恢复50点体力");
		device.tap("294");
		see("恭喜你获得50体力!");
		// Stamina reads 300 after the +50, so it was 250 before, and the next use is refused at
		// that full value.
		assertEquals(300, user().getUser_tili());
		assertEquals(1, Singleton.getIntance().getBagMaps().get(34).getInt("count"));
		device.tap("294");
		see("体力值为满,不需要增加体力!");
		tapPrinted("GoodsBox", 3);
		device.tap("294");
		see("恭喜你获得500月魄!");
		// 800 after +500 means tester held 300 soul before.
		assertEquals(800, user().getUser_yuehun());
		tapPrinted("GoodsBox", 2);
		device.tap("102");
		device.tap("48");
		see("丢弃成功!");
		tapPrinted("GoodsBox", 16);
		device.tap("357");
		device.tap("48");
		see("战力-20");
		// Key 34 leaves the bag only after the discard at GoodsBox 2 has removed its last item.
		assertFalse(Singleton.getIntance().getBagMaps().containsKey(34));

		device.tap("close");
		waitFor("HomeScreen");
		device.tap("3");
		waitFor("EquipStrengthenScreen");
		device.tap("103");
		see("需要100个银币");
		tapPrinted("ImageButton", 2);
		tapPrinted("ImageButton", 2);
		see("需要600个银币");
		device.tap("48");
		see("白羽4级");
		see("攻击+25");
		assertEquals(4400, user().getUser_mcoin());
		device.tap("103");
		see("需要400个银币");
		// Each tap raises the planned level and its cost. After six taps the cost passes the 4400
		// left, and the screen refuses.
		for (int i = 0; i < 6; i++)
			tapPrinted("ImageButton", 2);
		see("银币不足了,无法往上升级!");
	}

	@Test
	public void shopBuysWithSilverAndRechargesOnlyWhenPaid() throws Exception {
		open("5", "ShopScreen");
		tapPrinted("GoodsBox", 3);
		device.tap("136");
		tapPrinted("ImageButton", 2);
		device.tap("48");
		see("购买成功!");
		assertEquals(3000, user().getUser_mcoin());
		device.tap("136");
		for (int i = 0; i < 4; i++)
			tapPrinted("ImageButton", 2);
		device.tap("48");
		see("余额不足,请充值后再来购买!");

		tapPrinted("TitleBarItem", 2);
		see("60金币");
		device.tap("295");
		device.waitSeconds(2);
		// With the stub unpaid by default, the first recharge changes nothing; only after
		// payNextOrderForTest() does the next order add 60, so 3 + 60 = 63.
		assertEquals(3, user().getUser_hcoin());
		SMSPurchase.payNextOrderForTest();
		device.tap("295");
		see("购买成功,获得60");
		assertEquals(63, user().getUser_hcoin());
		tapPrinted("TitleBarItem", 0);
		tapPrinted("GoodsBox", 6); // 暗夜之魂: gold only
		see("无法用银币购买");
		device.tap("136");
		device.tap("48");
		see("购买成功!");
		assertEquals(53, user().getUser_hcoin());
		// Checking the server's account as well shows the 10-gold purchase (63 − 10 = 53) was
		// stored there, and not only on the client.
		assertEquals(53, account("tester").getJSONObject("user").getInt("user_hcoin"));
		device.tap("136");
		for (int i = 0; i < 5; i++)
			tapPrinted("ImageButton", 2);
		device.tap("48");
		see("余额不足,请充值后再来购买!");

		device.tap("close");
		waitFor("HomeScreen");
		device.tap("1");
		waitFor("BagScreen");
		int helmets = 0;
		// Matches the quoted item code in each row's JSON text, so each bag row holding the helmet
		// counts once.
		for (Object row : Singleton.getIntance().getBagMaps().values())
			helmets += row.toString().contains("\"ZB04000\"") ? 1 : 0;
		assertEquals(3, helmets);
	}

	@Test
	public void skillUpgradesThenLoginRewardOnceAndDemonTreasure() throws Exception {
		open("2", "MagicScreen");
		device.tap("103");
		see("当前等级:LV.2");
		// The first hero's skill 21 at level 2 has damage factor "0.6"; the upgrade's cost shows
		// in the 4900 silver and 295 soul that follow.
		assertEquals("0.6", Singleton.getIntance().getHeroDatas().get(0).getSkills().get(21).getString("shanghaixishu"));
		assertEquals(4900, user().getUser_mcoin());
		assertEquals(295, user().getUser_yuehun());

		device.tap("close");
		waitFor("HomeScreen");
		device.tap("183");
		see("恭喜你获得:银币1000个,体力包(小).");
		// The reward button's quoted name no longer prints, so the reward is offered once.
		assertFalse(device.look().contains("\"183\""));
		assertEquals(5900, user().getUser_mcoin());

		device.tap("185");
		device.tap("260");
		see("恭喜你获取1000个银币!");
		device.tap("260");
		see("金币不足,无法领取!");
		// One treasure claim gives 5900 + 1000 = 6900; the second is refused because it needs gold
		// and tester has 1.
		assertEquals(6900, user().getUser_mcoin());
		assertEquals(1, user().getUser_hcoin());
		device.tap("103");
		see("宝藏等级:2");
		device.tap("103");
		see("宝藏等级:3");
		device.tap("103");
		see("月魂不足,无法升级!");
		// Two level-ups take soul from 295 down to 145, and the third is refused.
		assertEquals(145, user().getUser_yuehun());
	}
}
