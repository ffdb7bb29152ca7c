package com.dorvalia.jabbersuperjump2.phone;


import javax.microedition.khronos.opengles.GL;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's EGL, only for the "real GLThread" mode (the start): GLSurfaceView.EglHelper.createGL() calls EGLContext.getGL(), which fails with a
 * LinkageError under Robolectric (javax.microedition.khronos.opengles.GL is loaded by the sandbox, EGLContext by
 * the app class loader). Hand the GL10 stub out directly instead.
 */
@Implements(className = "android.opengl.GLSurfaceView$EglHelper", isInAndroidSdk = false)
public class ShadowEglHelper {
  @Implementation
  protected GL createGL() {
    // Unlike the real createGL, this skips any GLWrapper or debug wrapping.
    return GdxRobo.GL10_STUB;
  }
}
