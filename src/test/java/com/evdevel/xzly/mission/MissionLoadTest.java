package com.evdevel.xzly.mission;

import static org.junit.Assert.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.evdevel.xzly.datas.UserData;
import org.evdevel.xzly.utils.Singleton;
import org.evdevel.xzly.utils.XzlyTools;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every script Z000..Z073 read through Gdx.files as the game does, and checked against the rules
 * the NPC, HomeScreen, FBDialog and FightScreen code applies to it.
 */
public class MissionLoadTest {

	static Object proxy(Class<?> type, InvocationHandler h) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, h);
	}

	@BeforeClass
	public static void assets() {
		Gdx.files = (Files) proxy(Files.class, (p, m, a) -> new FileHandle(new File("src/main/assets", (String) a[0])));
		Gdx.app = (Application) proxy(Application.class, (p, m, a) -> proxy(Preferences.class, (q, n, b) -> null));
		Singleton.getIntance().setUserData(new UserData());
	}

	static int city(String npc) {
		return Integer.parseInt(npc.substring(1)) / 100;
	}

	@Test
	public void everyMissionCanBeAcceptedPlayedAndCommitted() throws Exception {
		int progress = 101;
		for (int id = 0; id <= 73; id++) {
			MissionLoad m = new MissionLoad(id);
			String at = "mission " + id;
			assertEquals(at, String.valueOf(id), m.mID);
			assertEquals(at, m.startNpc, m.targetNpc);
			assertTrue(at, m.rewardGold > 0 && m.rewardExp > 0 && m.rewardWuPi != null);
			for (String npc : new String[] { m.startNpc, m.finalNpc })
				Class.forName("org.evdevel.xzly.npc." + npc, false, getClass().getClassLoader());
			int c = city(m.startNpc);
			if (m.midNpc.equals("N901") || m.midNpc.equals("N902")) {
				// travel: the world map takes the player to the city that hands the mission in
				assertEquals(at, id == 19 ? 1 : 2, city(m.finalNpc));
				assertEquals(at, id == 19 ? 19 : 49, id);
				assertEquals(at, 0, m.motion.size);
				continue;
			}
			// mid and final NPC are walked to in the same city
			assertEquals(at, c, city(m.finalNpc));
			assertEquals(at, m.midNpc.equals("N010"), m.motion.size != 0);
			if (m.motion.size == 0) {
				assertEquals(at, c, city(m.midNpc));
				continue;
			}
			// the portal is in the city MissionInfoPan sends the player to, and shows the chapter
			assertEquals(at, id > 49 ? 2 : id > 19 ? 1 : 0, c);
			int target = m.motion.peek(), steps = 0;
			while (progress % 100 != target && steps++ < 20)
				progress = XzlyTools.getNextProgress(progress);
			assertEquals(at, target, progress % 100);
			assertTrue(at, progress / 100 <= 5 && progress / 100 / 2 <= c);
			for (int i = 0; i < m.scriptConversationaArray.size(); i++)
				assertTrue(at, m.scriptConversationaArray.getJSONObject(i).has("name"));
			progress = XzlyTools.getNextProgress(progress);
		}
		assertEquals("every stage of chapters 1-5 is played", 601, progress);
	}

	@Test
	public void featuresOpenAtTheMissionsHomeScreenUnlocksThem() {
		String[] open = new String[74];
		open[5] = "每日任务";
		open[7] = "强化装备";
		open[9] = "好友";
		open[11] = "升级魔法";
		open[12] = "血夜之塔";
		open[13] = "排行";
		open[15] = "恶魔的宝藏";
		for (int id = 0; id <= 73; id++)
			assertEquals("mission " + id, open[id] == null ? "" : open[id], new MissionLoad(id).opening);
	}
}
