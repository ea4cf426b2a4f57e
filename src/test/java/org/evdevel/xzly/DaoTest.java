/*
 * Opens the packed zieckey.db under Robolectric through AssetsDatabaseManager and runs, through
 * Dao.getJson, each query form the game uses: skill levels, enemy skill sets, story stages, tower
 * floors and shop goods. Each row comes back as a JSONObject in a JSONArray and is checked against
 * the Datas tables, the game's classes and XzlyTools parsers. The manager must be initialised
 * before the Dao is made.
 */
package org.evdevel.xzly;

import static org.junit.Assert.*;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.io.File;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.utils.XzlyTools;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

/**
 * Every query shape the game runs, through AssetsDatabaseManager and Dao on the packed zieckey.db,
 * with the rows read the way the callers read them.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	/** design is "code*lev;code*lev...": each enemy class exists, has an atlas and a stats row */
	static void design(String design, int[][] table) throws Exception {
		// For example, a design "A*2;B*5" gives enemy A at level 2 and enemy B at level 5. A
		// design holds one to four enemies, each level must be between 1 and the table's length,
		// and each code needs a class and a Datas.path entry.
		String[] enemies = design.split(";");
		assertTrue(design, enemies.length >= 1 && enemies.length <= 4);
		for (String e : enemies) {
			String[] f = e.split("\\*");
			// Passing false loads the class without running its static initialisers.
			Class.forName("org.evdevel.xzly.enemys." + f[0], false, DaoTest.class.getClassLoader());
			assertNotNull(f[0], Datas.path.get(f[0]));
			int lev = Integer.parseInt(f[1]);
			assertTrue(e, lev >= 1 && lev <= table.length);
		}
	}

	@Test
	public void everyQueryShapeAnswersFromTheShippedDatabase() throws Exception {
		AssetsDatabaseManager.initManager(RuntimeEnvironment.getApplication());
		Dao dao = new Dao();
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("zieckey.db").isFile());
		// Asking twice returns the same database object, so the manager keeps the one it opened.
		assertSame(AssetsDatabaseManager.getManager().getDatabase("zieckey.db"),
				AssetsDatabaseManager.getManager().getDatabase("zieckey.db"));

		// skills: every family at levels 1..20, each next level found by upSkill's query
		JSONArray skills = dao.getJson("select * from skill");
		// 14 skill families at 20 levels each gives 280 rows.
		assertEquals(14 * 20, skills.length());
		for (int i = 0; i < skills.length(); i++) {
			JSONObject s = skills.getJSONObject(i);
			String code = s.getString("code");
			assertNotNull(code, Datas.skillPath.get(code.substring(0, 4)));
			assertTrue(code, s.getInt("xiaohao") >= 0 && Float.valueOf(s.getString("shifanggailv")) > 0);
			Float.valueOf(s.getString("shanghaixishu"));
			assertTrue(s.getInt("lev_up_hcoin") + s.getInt("lev_up_mcoin") > 0 && s.has("desc") && s.has("name"));
			int lev = s.getInt("lev");
			if (lev < 20) {
				// The next code keeps the 4-character family and pads the level to two digits:
				// "JN0103" at level 3 gives "JN0104", and level 9 gives "JN0110".
				String next = code.substring(0, 4) + (lev < 9 ? "0" : "") + (lev + 1);
				assertEquals(next, dao.getJson("select * from skill where code in('" + next + "')")
						.getJSONObject(0).getString("code"));
			}
		}
		// enemies' skills: every row is used, and its effect has an atlas loaded for that enemy
		String[][] enemySkills = { { "GW0322", "= 'JN0205'" }, { "GW0323", "= 'JN0305'" }, { "GW0324", "= 'JN0405'" },
				{ "GW0325", "in ('JN0510','JN1110')" }, { "GW0326", "in ('JN0410','JN1110')" },
				{ "GW0327", "in ('JN0510','JN1110','JN1210')" }, { "GW0328", "in ('JN0410','JN1110','JN1310')" },
				{ "GW0329", "in ('JN1110','JN1310','JN1410')" } };
		for (String[] e : enemySkills) {
			JSONArray rows = dao.getJson("select * from skill where code " + e[1]);
			// The expected row count is the number of codes in the clause: "= 'JN0205'" gives 1,
			// and "in ('JN0510','JN1110')" gives 2.
			assertEquals(e[0], e[1].split(",").length, rows.length());
			for (int i = 0; i < rows.length(); i++)
				assertTrue(e[0], java.util.Arrays.asList(Datas.skillPath.get(e[0])).containsAll(
						java.util.Arrays.asList(Datas.skillPath.get(rows.getJSONObject(i).getString("code").substring(0, 4)))));
		}
		// every query's cursor is closed
		ShadowCloseGuard.reset();
		dao.getJson("select * from skill");
		assertEquals(0, ShadowCloseGuard.getErrors().size());

		// story stages of chapters 1-5
		for (int c = 1; c <= 5; c++) {
			assertNotNull(Datas.path.get("b" + (c - 1)));
			for (int s = 1; s <= 20; s++) {
				// Stage ids are chapter * 100 + stage; chapter 2, stage 5 is 205.
				JSONArray rows = dao.getJson("select * from putong_cp where id = " + (c * 100 + s));
				assertEquals(1, rows.length());
				design(rows.getJSONObject(0).getString("design"), Datas.putong0);
				// The first two entries that getJiangli returns must parse as ints.
				java.util.List<String> r = XzlyTools.getJiangli(0, rows.getJSONObject(0).getString("reward"));
				Integer.valueOf(r.get(0));
				Integer.valueOf(r.get(1));
			}
		}
		// tower floors 1..108
		assertEquals(108, dao.getJson("select * from jingying_cp").length());
		for (int id = 1; id <= 108; id++) {
			JSONObject row = dao.getJson("select * from jingying_cp where id = " + id).getJSONObject(0);
			design(row.getString("design"), Datas.jingying0);
			for (String v : row.getString("reward").split(","))
				Integer.valueOf(v);
			// Each tower reward is exactly three comma-separated ints.
			assertEquals(3, row.getString("reward").split(",").length);
		}

		// shop tabs
		JSONArray equips = dao.getJson("select * from equip where strong_lev=0");
		assertEquals(7, equips.length());
		for (int i = 0; i < equips.length(); i++) {
			JSONObject e = equips.getJSONObject(i);
			// The price is buy_mcoin, or buy_hcoin when buy_mcoin is the empty string.
			Integer.valueOf(e.getString("buy_mcoin").equals("") ? e.getString("buy_hcoin") : e.getString("buy_mcoin"));
			assertNotNull(XzlyTools.getEquipDesc(e.getString("code")));
			// strengthening steps through code+1 up to level 99
			String code = e.getString("code");
			// Rows whose code shares the first five characters make up one strengthening line.
			JSONArray line = dao.getJson("select * from equip where code like '" + code.substring(0, 5) + "%' and strong_lev>=0");
			java.util.Set<String> codes = new java.util.HashSet<String>();
			for (int j = 0; j < line.length(); j++)
				codes.add(line.getJSONObject(j).getString("code"));
			for (int lev = 0; lev < 99; lev++) {
				// Characters 3 to 6 are read as a number and incremented: "ZB01001" becomes "ZB0"
				// + 1002 = "ZB01002".
				code = "ZB0" + (Integer.valueOf(code.substring(3, 7)) + 1);
				assertTrue(code, codes.contains(code));
			}
		}
		JSONArray items = dao.getJson("select * from equip where type>7 and type<11");
		JSONArray pay = dao.getJson("select * from equip where type=11");
		assertTrue(items.length() > 0 && pay.length() > 0);
		for (JSONArray a : new JSONArray[] { items, pay })
			for (int i = 0; i < a.length(); i++) {
				assertTrue(a.getJSONObject(i).getString("code").length() >= 7);
				// Items and paid goods must carry a buy_hcoin that parses as a number.
				Double.valueOf(a.getJSONObject(i).getString("buy_hcoin"));
			}
	}
}
