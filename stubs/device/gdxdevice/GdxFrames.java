// Stand-in for the phone's GL thread and renderer: builds a libGDX AndroidApplication under
// Robolectric and draws its frames on the main thread against a GL10 that draws nothing.
package gdxdevice;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * start(Class): builds, creates and resumes the activity (its onCreate calls initialize), then gives
 * it the surface: the listener's create() and resize(screen size) run. start(ApplicationListener):
 * the same for a plain AndroidApplication (GLES 1) running that listener. frames(app, n): runs the
 * main looper's due tasks, then one onDrawFrame (input events, runnables, render()), n times.
 * GL: the renderer: glGetString answers VERSION, every other call 0/false/null.
 */
public final class GdxFrames {
	public static final String VERSION = "OpenGL ES-CM 1.1";
	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				Class<?> t = method.getReturnType();
				if (method.getName().equals("glGetString")) return VERSION;
				if (t == boolean.class) return false;
				if (t == int.class) return 0;
				if (t == float.class) return 0f;
				if (t == long.class) return 0L;
				return null;
			});

	private GdxFrames() {
	}

	public static <T extends AndroidApplication> T start(Class<T> type) {
		T app = Robolectric.buildActivity(type).setup().get();
		AndroidGraphics graphics = (AndroidGraphics) app.getGraphics();
		DisplayMetrics screen = app.getResources().getDisplayMetrics();
		graphics.onSurfaceCreated(GL, null);
		graphics.onSurfaceChanged(GL, screen.widthPixels, screen.heightPixels);
		return app;
	}

	public static AndroidApplication start(ApplicationListener listener) {
		Host.next = listener;
		return start(Host.class);
	}

	public static void frames(AndroidApplication app, int n) {
		for (int i = 0; i < n; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			((AndroidGraphics) app.getGraphics()).onDrawFrame(GL);
		}
	}

	/** A plain libGDX activity for start(ApplicationListener). */
	public static class Host extends AndroidApplication {
		static ApplicationListener next;

		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
			cfg.useGL20 = false;
			initialize(next, cfg);
		}
	}
}
