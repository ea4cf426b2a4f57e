/*
 * Android application class that only forwards onCreate to its parent.
 */
package org.evdevel.xzly;

import android.app.Application;

public class App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
