/*
 * Exercises a BaseAssets subclass whose hooks only append their names to a log, and pins down the
 * order in which loading calls them and how setState steps back through earlier states.
 */
package com.evdevel.gdx.core.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BaseAssetsTest {
	/** Records the steps it is taken through, in order. */
	static class Steps extends BaseAssets implements BaseAssets.LoadEventListener {
		StringBuilder log = new StringBuilder();
		/**
		 * This is what isFinish reports, so the test decides when loading counts as done.
		 */
		boolean finish;

		protected void getTextures() { log.append("get "); }
		protected void loadTextures() { log.append("textures "); }
		protected void loadSound() { log.append("sound "); }
		public void loadAssets() { log.append("load "); }
		public void unloadAssets() { log.append("unload "); }
		public void loadFinish() { log.append("finish "); }
		public void getProgress(float pro) { log.append("progress" + pro + " "); }
		public boolean isFinish() { return finish; }
	}

	@Test
	public void loadsOnlyAfterAStateIsSetAndBuildsOnceWhenTheListenerAgrees() {
		Steps a = new Steps();
		a.loading();
		// Before any state is set, loading calls no hook at all.
		assertEquals("", a.log.toString());
		a.setStated(3, a);
		// The first loading with a state queues the assets and reports progress 1.0; the build
		// waits until isFinish is true.
		a.loading();
		a.finish = true;
		a.loading();
		// A loading after the build adds nothing to the log.
		a.loading();
		assertEquals("load progress1.0 get textures sound finish ", a.log.toString());
		a.setLoadEventListener(a);
		// Setting the listener again starts a fresh load, which builds at once with no progress
		// entry; the state stays 3.
		a.loading();
		assertEquals(3, a.stated);
		assertEquals("load progress1.0 get textures sound finish load get textures sound finish ", a.log.toString());
	}

	@Test
	public void setStateGoesBackOneStateOnly() {
		Steps a = new Steps();
		a.setStated(1, a);
		a.setStated(2, a);
		// After states 1 then 2, one setState returns to 1, and another, with no earlier state
		// left, gives -1.
		a.setState();
		assertEquals(1, a.stated);
		a.setState();
		assertEquals(-1, a.stated);
	}
}
