// Stand-in for the device's EGL (Android's native com.google.android.gles_jni.EGLImpl), which cannot
// initialise off a phone. EGLContext builds one in its static init; every call answers 0/false/null.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
	public boolean eglChooseConfig(EGLDisplay d, int[] a, EGLConfig[] c, int n, int[] num) { return false; }
	public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
	public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] a) { return null; }
	public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
	public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
	public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
	public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
	public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
	public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attr, int[] v) { return false; }
	public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int n, int[] num) { return false; }
	public EGLContext eglGetCurrentContext() { return null; }
	public EGLDisplay eglGetCurrentDisplay() { return null; }
	public EGLSurface eglGetCurrentSurface(int which) { return null; }
	public EGLDisplay eglGetDisplay(Object native_display) { return null; }
	/**
	 * Gives 0, which is not EGL10.EGL_SUCCESS (0x3000) nor any EGL error code, so a caller
	 * comparing against EGL_SUCCESS sees a failure. The real EGLImpl reports the thread's last
	 * error.
	 */
	public int eglGetError() { return 0; }
	public boolean eglInitialize(EGLDisplay d, int[] version) { return false; }
	public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return false; }
	public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attr, int[] v) { return false; }
	public String eglQueryString(EGLDisplay d, int name) { return null; }
	public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attr, int[] v) { return false; }
	public boolean eglReleaseThread() { return false; }
	public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
	public boolean eglTerminate(EGLDisplay d) { return false; }
	public boolean eglWaitGL() { return false; }
	public boolean eglWaitNative(int engine, Object bindTarget) { return false; }
}
