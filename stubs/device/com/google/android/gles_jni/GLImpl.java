// Stand-in for the device's GL binding (Android's native com.google.android.gles_jni.GLImpl); nothing
// here calls it, it only has to load. Frames use gdxdevice.GdxFrames.GL instead.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
