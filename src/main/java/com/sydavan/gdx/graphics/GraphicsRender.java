/*
 * Clears the GL color buffer to one color, taking the components either as 0 to 1 floats or as 0
 * to 255 ints.
 */
package com.sydavan.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class GraphicsRender {
    public static void clear(float r, float g, float b, float a) {
        Gdx.gl.glClearColor(r, g, b, a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    public static void clearInt(int r, int g, int b, int a) {
        // Each int is divided by 255f, so 255 maps to 1.0 and 128 to about 0.5.
        Gdx.gl.glClearColor(r / 255f,g / 255f,b / 255f,a / 255f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
}
