package com.dorvalia.jabbersuperjump2.phone;

import android.opengl.GLES20;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/** Stand-in for the phone's GPU: Robolectric's ShadowGLES20 plus the IntBuffer forms libGDX's AndroidGL20 uses (shaders compile and link; nothing is drawn). */
@Implements(GLES20.class)
public class ShadowGdxGLES20Ext extends ShadowGLES20 {
  @Implementation
  protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
    if (pname == GLES20.GL_COMPILE_STATUS) params.put(params.position(), GLES20.GL_TRUE);
  }

  @Implementation
  protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
    if (pname == GLES20.GL_LINK_STATUS) params.put(params.position(), GLES20.GL_TRUE);
  }

  @Implementation
  protected static String glGetString(int name) {
    switch (name) {
      case GLES20.GL_VERSION: return "OpenGL ES 2.0 robolectric-stub";
      case GLES20.GL_EXTENSIONS: return ""; // AndroidGraphics.supportsExtension() NPEs on null
      default: return "robolectric";
    }
  }
}
