/*
 * Android entry activity for the libGDX game. onCreate runs the platform setup first, then passes
 * the saved state and an EditInterface bound to this activity to the subclass's initGame, where
 * the game starts.
 */
package com.evdevel.libgdx.android.Activitys;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.evdevel.libgdx.android.interfaces.EditInterface;

/**
 * libGDX的Android入口: onCreate把Bundle和系统输入法交给initGame
 */
public abstract class GameActivity extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initGame在setContentView之前运行, 子类可在其中requestWindowFeature
		initGame(savedInstanceState, new EditInterface(this));
	}

	public abstract void initGame(Bundle savedInstanceState,
			EditInterface editInterface);
}
