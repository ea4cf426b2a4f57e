// Stand-in for libGDX's native library loader: the natives exist for Linux x86 only, so nothing
// loads on any machine; the native methods that run are the shadows in this package.
package gdxdevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.utils.GdxNativesLoader", isInAndroidSdk = false)
public class ShadowGdxNativesLoader {
	@Implementation
	protected static void load() {
	}
}
