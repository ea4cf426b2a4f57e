/*
 * Robolectric tests that open the real atlas packs and skin inside a libGDX application started by
 * GdxFrames. The first test expands each ATLASES line with names() and looks up every region. The
 * second queues the fight assets for every key in Datas.path and Datas.skillPath, loads the skin,
 * fetches each named style and resource, and then checks that no public field of
 * LoadFightingAssets is still null. Missing entries are gathered into a list and compared with an
 * empty list at the end, so one failure reports every gap.
 */
package com.evdevel.gdx.core.assets;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.*;
import com.evdevel.gdx.core.ui.*;
import com.evdevel.gdx.gui.EditView;

import gdxdevice.GdxFrames;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.evdevel.xzly.datas.Datas;
import org.evdevel.xzly.utils.Singleton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The atlases and the skin hold every region and style the code asks for, on pages GLES 1 can load. */
@RunWith(RobolectricTestRunner.class)
public class AssetFilesTest {
	/** Pack path less ".pack", then region names: a-b a run of numbers written like a, * the pack's name. */
	static final String[] ATLASES = { "load/loading bg dbg 01 03",
			"public/public aerwa ailisi baduo baobi kelaisiting luyi mrq shengji uplev xueguiwang 48-49 52-54 72 78-79 161-166 239 02 04"
					+ " bh001-3 bp002-3 h001-3 p002-3 jn01-14 zb010 zb020 zb030 zb040 zb050 zb060 zb070 tl001 yp001",
			"role/r0 1-4", "role/r1 1-3", "role/r2 1-4", "role/p1 1", "role/p2 1-3", "role/luyi 1-3",
			"role/npc aerwa ailisi baduo baobi chuan lujing", "menu/menu 26 29-44 47 67-71 206 214-215 228",
			"home/home 1-2 13 16-20 32 35 55-62 64-66 80-103 107-112 114 116-123 128 134-137 140 148-153 155-159 162 173-179"
					+ " 182-198 200-205 208-211 227 242-244 248 255-260 262-264 268-270 273-274 280-284 287-290 292 294-297 337"
					+ " 343-358 362 364-365 367 373 2622 h001-3 p002-3 m0-2",
			"home/c0 1-2", "home/c1 1-2", "home/c2 1-2", "home/bei 1-21", "home/guan 297-316 338", "home/select 1-2",
			"home/wu 1-2", "home/youling *", "home/guangquan *", "home/mofa *",
			"fight/fight 216 220-225 238 240 245-247 249-250 285-286 351-352 jn01-14", "fight/nuqi *", "fight/b0 1-2",
			"fight/b1 1-2", "fight/b2 1-2", "fight/b3 1-2", "fight/b4 1-2", "fight/b5 1-2", "role/bianfu *",
			"role/nanxixueguisangshi *", "role/nvxixueguisangshi *", "role/nanhaixixuegui *", "role/nvhaixixuegui *",
			"role/chunzhongnanxixuegui *", "role/chunzhongnvxixuegui *", "role/chunzhongjingyingxixuegui 1-4",
			"role/dufuwang 1-2", "role/mrq *", "role/kelaimenting 1-4", "role/xueguiwang 1-3", "skill/jiyue *",
			"skill/poxiao *", "skill/tianlei 1-3", "skill/jianghua *", "skill/duhua *", "skill/wujianbucui *",
			"skill/shouhuzhidun *", "skill/zhiliao *", "skill/shengguang *", "skill/langhao *", "skill/shixue *",
			"skill/baisexiezouqu 1-2", "skill/shizizuzhou *", "skill/juewangzhisheng *" };

	/**
	 * JUnit creates a new instance for each test method, so entries never carry over between the
	 * two tests.
	 */
	final List<String> missing = new ArrayList<String>();

	@Test
	public void everyAtlasHoldsTheRegionsTheCodeLooksUp() {
		// The checks run in create; the assertion after start relies on create having finished by
		// then.
		GdxFrames.start(new ApplicationAdapter() {
			@Override
			public void create() {
				for (String line : ATLASES) {
					// The first token is the pack path without .pack; each remaining token names
					// regions.
					String[] t = line.split(" ");
					TextureAtlas atlas = new TextureAtlas(Gdx.files.internal(t[0] + ".pack"));
					// The stem is the file name after the folder, so home/youling gives youling,
					// which is what * expands to.
					for (int i = 1; i < t.length; i++)
						for (String name : names(t[i], t[0].substring(t[0].indexOf('/') + 1)))
							if (atlas.findRegion(name) == null)
								missing.add(t[0] + " " + name);
					// Each atlas is disposed before the next one is opened, so only one atlas's
					// textures are held at a time.
					atlas.dispose();
				}
			}
		});
		// Compared as a string, so the failure message lists every missing entry.
		assertEquals("[]", missing.toString());
	}

	@Test
	public void fightLoadsEveryPackDatasNamesAndTheSkinEveryStyle() throws Exception {
		// Alternating entries: a style class, then its style names separated by spaces; the loop
		// below steps by two.
		final Object[] styles = { Label.LabelStyle.class,
				"default black blue blue-gray brown green orange pale-yellow red tuYellow yellow zhanlijia zhanlijian jiaxue jianxue white",
				Window.WindowStyle.class, "default nobackgroud black", TextButton.TextButtonStyle.class, "default beibao",
				ImageButton.ImageButtonStyle.class, "close manager1 manager2", CheckBox.CheckBoxStyle.class, "default",
				TextImageButton.TextImageButtonStyle.class, "default button button2 menu gamemenu mission qianghua",
				FrameDivision.FrameDivisionStyle.class, "default gray middle write bar default2 126",
				CheckedDivision.CheckedDivisionStyle.class, "default default3",
				com.evdevel.gdx.core.ui.ScrollPane.ScrollPaneStyle.class, "default noback",
				Progress.ProgressStyle.class, "default blood power blood2 power2 blood3",
				EditView.EditViewStyle.class, "default default2", TitleBarItem.TitleBarItemStyle.class, "default shop" };
		GdxFrames.start(new ApplicationAdapter() {
			@Override
			public void create() {
				AssetManager manager = new AssetManager();
				// Passing every key means the fight load covers every atlas that Datas can point
				// to.
				Singleton.getIntance().setLoadEnemyPath(new ArrayList<String>(Datas.path.keySet()));
				Singleton.getIntance().setLoadSkillPath(new ArrayList<String>(Datas.skillPath.keySet()));
				LoadFightingAssets fight = new LoadFightingAssets(manager);
				fight.loadAssets();
				manager.load("skin/default.json", Skin.class);
				// Blocks until everything queued is loaded, so getTextures and the skin lookups
				// can read from the manager.
				manager.finishLoading();
				fight.getTextures();
				Skin skin = manager.get("skin/default.json", Skin.class);
				// Skin lookups throw on an unknown name, so a missing style fails the test at once
				// instead of being added to missing.
				for (int i = 0; i < styles.length; i += 2)
					for (String name : ((String) styles[i + 1]).split(" "))
						skin.get(name, (Class<?>) styles[i]);
				for (String name : "76 77 144 339 340".split(" "))
					skin.getRegion(name);
				skin.getPatch("126");
				skin.getDrawable("cursor");
				skin.getDrawable("select");
				skin.getColor("tuYellow");
				skin.getFont("default-font");
			}
		});
		// Runs after the application has finished; the null check reads each field statically.
		for (Field f : LoadFightingAssets.class.getFields())
			if (f.get(null) == null)
				missing.add(f.getName());
		assertEquals("[]", missing.toString());
	}

	/**
	 * Expands one region token. A token without a dash is itself, or the stem when it is *. A
	 * range keeps the text before its leading digits and pads to the width of the first number:
	 * 48-49 gives 48 and 49, bh001-3 gives bh001 to bh003, and m0-2 gives m0, m1 and m2.
	 */
	static List<String> names(String token, String stem) {
		List<String> list = new ArrayList<String>();
		int dash = token.indexOf('-');
		if (dash < 0) {
			list.add(token.equals("*") ? stem : token);
			return list;
		}
		int start = dash;
		// Walks back over the digits right before the dash; anything earlier becomes the prefix.
		while (start > 0 && Character.isDigit(token.charAt(start - 1)))
			start--;
		String first = token.substring(start, dash);
		// Only the first number sets the width: jn01-14 gives jn01 to jn14, and the width of the
		// end number is ignored.
		for (int i = Integer.parseInt(first); i <= Integer.parseInt(token.substring(dash + 1)); i++)
			list.add(token.substring(0, start) + String.format("%0" + first.length() + "d", i));
		return list;
	}
}
