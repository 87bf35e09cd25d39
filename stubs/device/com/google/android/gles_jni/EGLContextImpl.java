// Device stand-in for the tests: replaces Android's EGL context (com.google.android.gles_jni.EGLContextImpl),
// whose GL is native; this one hands out the GL10 stand-in.
package com.google.android.gles_jni;

import com.midenor.cube3d.device.StandInGl;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
  long mEGLContext;

  public EGLContextImpl(long context) {
    mEGLContext = context;
  }

  @Override
  public GL getGL() {
    return StandInGl.gl10();
  }
}
