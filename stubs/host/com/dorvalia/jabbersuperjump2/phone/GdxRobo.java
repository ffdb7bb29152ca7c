package com.dorvalia.jabbersuperjump2.phone;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import java.lang.reflect.Proxy;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSurfaceView;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's display: drives libGDX's Android backend under Robolectric.
 * Mode 1 (deterministic, the tests): the caller plays GLSurfaceView's GL thread (which never gets a surface under
 * Robolectric): surfaceReady() then frame().
 * Mode 2 (real GLThread): startRealGlThread() fires the SurfaceHolder callbacks; the GLThread renders on its own.
 */
public final class GdxRobo {
  private GdxRobo() {}

  /** GL10 handed to the Renderer callbacks; AndroidGraphics only calls glGetString (setupGL) and glViewport. */
  public static final GL10 GL10_STUB = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
      new Class<?>[] {GL10.class}, (proxy, m, args) -> {
        if (m.getName().equals("glGetString")) {
          switch ((Integer) args[0]) {
            case GL10.GL_VERSION: return "OpenGL ES 2.0 robolectric-stub";
            case GL10.GL_VENDOR: return "stub";
            case GL10.GL_RENDERER: return "robolectric";
            default: return "";
          }
        }
        switch (m.getName()) { // java.lang.Object methods
          case "toString": return "GL10_STUB";
          case "hashCode": return 0;
          case "equals": return proxy == args[0];
          default: break;
        }
        // Every other GL10 call does nothing and answers false, 0 or null, unlike a real GL10,
        // which draws and reports real state.
        if (m.getReturnType() == boolean.class) return false;
        if (m.getReturnType() == int.class) return 0;
        return null; // void and object-returning methods
      });

  public static AndroidGraphics graphics(AndroidApplication app) {
    return (AndroidGraphics) app.getGraphics();
  }

  /** What GLSurfaceView's GL thread does when the surface appears: onSurfaceCreated + onSurfaceChanged
   *  (the latter calls ApplicationListener.create() the first time, then resize()). */
  public static void surfaceReady(AndroidApplication app, int width, int height) {
    AndroidGraphics g = graphics(app);
    g.onSurfaceCreated(GL10_STUB, null);
    g.onSurfaceChanged(GL10_STUB, width, height);
  }

  /** One frame: runnables, input events (AndroidInput.processEvents), ApplicationListener.render(). */
  public static void frame(AndroidApplication app) {
    graphics(app).onDrawFrame(GL10_STUB);
  }

  /** Uses the GLSurfaceView's laid-out size (Robolectric lays the window out in setup()). */
  public static void surfaceReady(AndroidApplication app) {
    View v = graphics(app).getView();
    surfaceReady(app, v.getWidth(), v.getHeight());
  }

  // ---------------------------------------------------------------------------------------------------------
  // Mode 2: let GLSurfaceView's own GLThread render (needs @Config(shadows = {ShadowGdxGLES20Ext, ShadowEglHelper})).
  // ---------------------------------------------------------------------------------------------------------

  /** Fires the SurfaceHolder callbacks that a real window would: GLSurfaceView's GLThread then runs EglHelper
   *  (EGL stand-in), calls onSurfaceCreated/onSurfaceChanged/onDrawFrame itself, continuously (~60 fps, paced
   *  by the stand-in's eglSwapBuffers). surfaceChanged() returns once the first frame was drawn. */
  public static void startRealGlThread(AndroidApplication app) {
    View v = graphics(app).getView();
    ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) v).getFakeSurfaceHolder();
    for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
    for (SurfaceHolder.Callback cb : holder.getCallbacks())
      cb.surfaceChanged(holder, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
  }
}
