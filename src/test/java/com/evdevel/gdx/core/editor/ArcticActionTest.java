/*
 * Unit tests for ArcticAction playback, using a fake 40x80 region and generated frame rows, so no
 * texture is needed. Time is advanced in 0.1 s acts, and Rec's log of entered frames and pass ends
 * is compared with the expected sequence. The last test instead reads every .arc file under
 * src/main/assets/arc and checks it against NEED.
 */
package com.evdevel.gdx.core.editor;

import static org.junit.Assert.*;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ArcticActionTest {

	/** 40x80 region, no texture needed */
	static final TextureRegion REGION = new TextureRegion() {
		public int getRegionWidth() {
			return 40;
		}

		public int getRegionHeight() {
			return 80;
		}
	};

	/**
	 * Every generated frame row is identical; with these rows, each 0.1 s act enters the next
	 * frame, as the expected logs show.
	 */
	static ArcticAction.Anim[] anims(int... counts) {
		ArcticAction.Anim[] a = new ArcticAction.Anim[counts.length];
		for (int i = 0; i < counts.length; i++) {
			int[][] f = new int[counts[i]][];
			for (int j = 0; j < f.length; j++)
				f[j] = new int[] { 0, 0, 0, -1, -1, 10, 0 };
			a[i] = new ArcticAction.Anim(f);
		}
		return a;
	}

	/** Logs entered frames and pass ends; like Role it goes back to 0 after action 1, like Effect it removes itself after 2. */
	static class Rec extends ArcticAction {
		final List<String> log = new ArrayList<String>();

		Rec(int... counts) {
			super(anims(counts), REGION);
		}

		/**
		 * changed skips acts that stay on the same frame, so the log holds one entry per frame
		 * entered.
		 */
		protected void onUpdate(float d, int anim, int frame, int n, boolean changed) {
			if (changed)
				log.add(anim + ":" + frame);
		}

		protected void onActEnd(int anim, float d) {
			log.add("end" + anim);
			if (anim == 1)
				playAction(0);
			if (anim == 2)
				remove();
		}

		void run(int acts) {
			for (int i = 0; i < acts; i++)
				act(0.1f);
		}
	}

	@Test
	public void loopsAndRestartsOnSwitch() {
		// The 0.05 s act logs nothing. Calling playAction(1) while action 1 plays restarts it at
		// frame 0. After end1, onActEnd switches back and 0:0 follows.
		Rec r = new Rec(3, 4);
		r.run(5);
		r.act(0.05f);
		r.playAction(1);
		r.run(2);
		r.playAction(1);
		r.run(5);
		assertEquals("[0:0, 0:1, 0:2, end0, 0:0, 0:1, 1:0, 1:1, 1:0, 1:1, 1:2, 1:3, end1, 0:0]", r.log.toString());
	}

	@Test
	public void loopCountEndsWithCallback() {
		final Rec r = new Rec(2);
		// With a loop count of 2 on a two-frame action, there are two passes, then the callback
		// fires once with index 0 and this action. Playback then stops on the last frame, index 1,
		// and later acts log nothing.
		r.setLoopCount(2);
		r.setCallback(new ArcticAction.ActionCallback() {
			public boolean onActionEnd(ArcticAction src, int index) {
				r.log.add("cb" + index + (src == r));
				return true;
			}
		});
		r.run(10);
		assertEquals("[0:0, 0:1, end0, 0:0, 0:1, end0, cb0true]", r.log.toString());
		assertEquals(1, r.frameIndex);
	}

	@Test
	public void removedAtEndStopsPlaying() {
		Rec r = new Rec(1, 1, 2);
		// The actor needs a parent, so the remove() in onActEnd has something to detach from.
		new Group().addActor(r);
		r.playAction(2);
		r.run(5);
		assertEquals("[2:0, 2:1, end2]", r.log.toString());
		assertNull(r.getParent());
	}

	@Test
	public void walkToArrivesAndRunsOnce() {
		final int[] arrived = { 0 };
		Rec r = new Rec(1);
		// The target (30, 40) is 50 away. After one 0.1 s act the actor is at (6, 8), 10 along the
		// line; ten more acts land exactly on the target, and the runnable runs once.
		r.walkTo(30, 40, 1, new Runnable() {
			public void run() {
				arrived[0]++;
			}
		});
		r.act(0.1f);
		assertEquals(6, r.getX(), 1e-3);
		assertEquals(8, r.getY(), 1e-3);
		r.run(10);
		assertEquals(30, r.getX(), 0);
		assertEquals(40, r.getY(), 0);
		assertEquals(1, arrived[0]);
	}

	@Test
	public void hitsTheScaledFrameAroundTheAnchor() {
		Rec r = new Rec(1);
		r.drawScale = 0.5f;// frame: 20x40, bottom centre 5 right of the anchor
		// The height is the scaled frame height, 80 * 0.5.
		assertEquals(40, r.getHeight(), 0);
		// The frame spans x -5 to 15 and y 0 to 40, so (-4, 1) and (14, 39) hit, while x 16 and y
		// 41 miss.
		assertSame(r, r.hit(-4, 1, true));
		assertSame(r, r.hit(14, 39, true));
		assertNull(r.hit(16, 1, true));
		assertNull(r.hit(0, 41, true));
	}

	/** file, regions passed by its users, then action:frames needed (a frame N fired at needs N+1) */
	static final String[] NEED = { "r0 4 2:21 5:2", "r1 3 2:7 5:2", "r2 4 2:16 5:24", "p1 1 2:8 5:2", "p2 3 2:18 5:2",
			"luyi 3 2:23 5:2", "bianfu 1 5:2", "nanxixueguisangshi 1 5:2", "nvxixueguisangshi 1 5:2", "nanhaixixuegui 1 5:2",
			"nvhaixixuegui 1 5:2", "chunzhongnanxixuegui 1 5:2", "chunzhongnvxixuegui 1 5:2", "chunzhongjingyingxixuegui 4 5:2",
			"dufuwang 2 5:2", "mrq 1 5:2", "kelaimenting 4 5:2", "xueguiwang 3 5:2", "aerwa 1 5:2", "ailisi 1 5:2",
			"baduo 1 5:2", "baobi 1 5:2", "chuansong 1 5:2", "jiyue 1 0:7", "poxiao 1 0:4", "tianlei 3 0:4",
			"jianghua 1 0:3", "duhua 1 0:4", "wujianbucui 1 0:4", "shouhuzhidun 1 0:1", "zhiliao 1 0:5", "shengguang 1 0:3",
			"langhao 1 0:5", "shixue 1 0:3", "baisexiezouqu 2 0:4", "shizizuzhou 1 0:6", "juewangzhisheng 1 0:4",
			"shengji 1 0:5", "nuqi 1 0:1", "youling 1 0:1", "mofa 1 0:1", "guangquan 1 0:1", "lujing 1 0:1" };

	@Test
	public void everyArcFileHasWhatItsUsersNeed() {
		// A relative path, so the test must run with the project folder as its working directory.
		File dir = new File("src/main/assets/arc");
		// NEED must have exactly one entry per file, so adding an .arc file fails this count until
		// NEED lists it.
		assertEquals(NEED.length, dir.list().length);
		for (String need : NEED) {
			String[] s = need.split(" ");
			ArcticAction.Anim[] a = ArcticAction.load(new FileHandle(new File(dir, s[0] + ".arc")));
			for (int i = 2; i < s.length; i++) {
				String[] n = s[i].split(":");
				// "r0 4 2:21 5:2" needs r0.arc to have at least 6 actions, with at least 21 frames
				// in action 2 and at least 2 in action 5.
				assertTrue(need, a.length > Integer.parseInt(n[0]));
				assertTrue(need, a[Integer.parseInt(n[0])].frames.length >= Integer.parseInt(n[1]));
			}
			for (ArcticAction.Anim anim : a)
				for (int[] f : anim.frames)
					assertTrue(need, f[0] < Integer.parseInt(s[1]) && f.length == 7 && (f[3] < 0 || f[3] <= 64));
		}
	}
}
