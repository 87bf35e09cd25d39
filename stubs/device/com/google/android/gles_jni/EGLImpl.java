// Device stand-in for the tests: replaces Android's native-backed EGL (com.google.android.gles_jni.EGLImpl),
// which EGLContext's static init builds and which cannot load under Robolectric. It offers one
// ES 2.0 config and no display.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
  /**
   * Succeeds and reports EGL 1.4 for any display, even EGL_NO_DISPLAY, on which real EGL fails.
   */
  public boolean eglInitialize(EGLDisplay display, int[] version) {
    if (version != null) {
      version[0] = 1;
      version[1] = 4;
    }
    return true;
  }

  public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
    return false;
  }

  public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
    return false;
  }

  public boolean eglReleaseThread() {
    return true;
  }

  /**
   * Counts one config whatever the attribute list asks, where real EGL counts only matching
   * configs.
   */
  public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs,
      int configSize, int[] numConfig) {
    // One config that can do OpenGL ES 2.0.
    if (configs != null && configSize > 0) {
      configs[0] = new EGLConfig() {
      };
    }
    if (numConfig != null) {
      numConfig[0] = 1;
    }
    return true;
  }

  /**
   * Always false, where real EGL fills value for a valid config.
   */
  public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
    return false;
  }

  public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
    return false;
  }

  public int eglGetError() {
    return EGL_SUCCESS;
  }

  public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
    return true;
  }

  public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
    return true;
  }

  public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
    return true;
  }

  public String eglQueryString(EGLDisplay display, int name) {
    return "";
  }

  public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
    return true;
  }

  public boolean eglTerminate(EGLDisplay display) {
    return true;
  }

  public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
    return false;
  }

  public boolean eglWaitGL() {
    return true;
  }

  public boolean eglWaitNative(int engine, Object bindTarget) {
    return true;
  }

  public static int getInitCount(EGLDisplay display) {
    return 0;
  }

  public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext,
      int[] attribList) {
    return new EGLContextImpl(1);
  }

  public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
    return EGL_NO_SURFACE;
  }

  public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap,
      int[] attribList) {
    return EGL_NO_SURFACE;
  }

  public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow,
      int[] attribList) {
    return EGL_NO_SURFACE;
  }

  public EGLDisplay eglGetDisplay(Object nativeDisplay) {
    return EGL_NO_DISPLAY;
  }

  /**
   * Returns a new context on each call and never EGL_NO_CONTEXT, which real EGL gives when none is
   * current.
   */
  public EGLContext eglGetCurrentContext() {
    return new EGLContextImpl(1);
  }

  public EGLDisplay eglGetCurrentDisplay() {
    return EGL_NO_DISPLAY;
  }

  public EGLSurface eglGetCurrentSurface(int readdraw) {
    return EGL_NO_SURFACE;
  }
}
