// Device stand-in for the tests: the GPU driver. Robolectric's GLES20 does nothing, so libGDX gets
// a GL20 that answers as a working driver would (shaders compile, ids are handed out) and draws
// nothing, and a GL10 that reports "OpenGL ES 2.0".
package com.midenor.cube3d.device;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;

public final class StandInGl {
  private static final AtomicInteger ids = new AtomicInteger();

  private StandInGl() {
  }

  public static GL10 gl10() {
    // Every glGetString name, vendor and extensions included, answers this same string, whereas a
    // real driver answers each name differently.
    return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
        (proxy, method, args) -> "glGetString".equals(method.getName())
            ? "OpenGL ES 2.0" : answer(proxy, method, args));
  }

  public static GL20 gl20() {
    return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
        (proxy, method, args) -> {
          String name = method.getName();
          switch (name) {
            case "glGetShaderiv":
            case "glGetProgramiv": {
              int pname = (Integer) args[1];
              // Any shader compiles and any program links, whatever the source; a real driver
              // reports errors, and other queries such as the info log length read 0 here.
              put((IntBuffer) args[2], pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
              return null;
            }
            case "glGetIntegerv":
              // Only the texture unit count is nonzero; GL_MAX_TEXTURE_SIZE and the rest read 0,
              // unlike on a real driver.
              put((IntBuffer) args[1], (Integer) args[0] == GL20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 0);
              return null;
            case "glCheckFramebufferStatus":
              return GL20.GL_FRAMEBUFFER_COMPLETE;
            default:
              break;
          }
          if ((name.startsWith("glGen") || name.startsWith("glCreate")) && method.getReturnType() == int.class) {
            return ids.incrementAndGet();
          }
          if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
            IntBuffer out = (IntBuffer) args[1];
            for (int i = 0; i < (Integer) args[0]; i++) {
              out.put(out.position() + i, ids.incrementAndGet());
            }
            return null;
          }
          return answer(proxy, method, args);
        });
  }

  private static void put(IntBuffer buffer, int value) {
    buffer.put(buffer.position(), value);
  }

  /** Zero, false, "" or null, as the return type asks; Object's own methods work as usual. */
  private static Object answer(Object proxy, Method method, Object[] args) {
    switch (method.getName()) {
      case "equals":
        return proxy == args[0];
      case "hashCode":
        return System.identityHashCode(proxy);
      case "toString":
        return "StandInGl";
      default:
        break;
    }
    Class<?> type = method.getReturnType();
    if (type == boolean.class) {
      return false;
    }
    if (type == String.class) {
      return "";
    }
    if (type == int.class) {
      return 0;
    }
    if (type == long.class) {
      return 0L;
    }
    if (type == float.class) {
      return 0f;
    }
    return null;
  }
}
