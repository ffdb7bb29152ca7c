package com.dorvalia.jabbersuperjump2.phone;

import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSurfaceView;
import javax.microedition.khronos.opengles.GL10;

/**
 * Test driver for libGDX's Android backend under Robolectric.
 * Mode 1 (deterministic): the test thread plays GLSurfaceView's GL thread (which never gets a surface under
 * Robolectric): surfaceReady() then frame()/frames(). Needs @Config(shadows = ShadowGdxGLES20.class).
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

  public static void frames(AndroidApplication app, int n) {
    for (int i = 0; i < n; i++) frame(app);
  }

  /** Uses the GLSurfaceView's laid-out size (Robolectric lays the window out in setup()). */
  public static void surfaceReady(AndroidApplication app) {
    View v = graphics(app).getView();
    surfaceReady(app, v.getWidth(), v.getHeight());
  }

  /** A tap as the platform delivers it: ACTION_DOWN + ACTION_UP to View.dispatchTouchEvent. The target can be the
   *  GLSurfaceView (view coordinates) or the window's decor view / Activity.dispatchTouchEvent (window coordinates).
   *  libGDX's AndroidInput (the view's OnTouchListener) queues the events; the next frame() delivers them. */
  public static void tap(View target, float x, float y) {
    long t = SystemClock.uptimeMillis();
    MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
    MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
    target.dispatchTouchEvent(down);
    target.dispatchTouchEvent(up);
    down.recycle();
    up.recycle();
  }

  public static void tapActivity(android.app.Activity activity, float windowX, float windowY) {
    long t = SystemClock.uptimeMillis();
    MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, windowX, windowY, 0);
    MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, windowX, windowY, 0);
    activity.dispatchTouchEvent(down);
    activity.dispatchTouchEvent(up);
    down.recycle();
    up.recycle();
  }

  // ---------------------------------------------------------------------------------------------------------
  // Mode 2: let GLSurfaceView's own GLThread render (needs @Config(shadows = {ShadowGdxGLES20, ShadowEglHelper})).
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

  public static void await(BooleanSupplier condition, long timeoutMs) {
    long end = System.currentTimeMillis() + timeoutMs;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in " + timeoutMs + " ms");
      try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
    }
  }
}
