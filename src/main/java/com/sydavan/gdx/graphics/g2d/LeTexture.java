/*
 * Makes solid-color textures, a shared dimming mask image and grayscale copies of texture regions
 * by way of Pixmaps. creatLeMask reuses one lazily built 1×1 black texture, stretches it to the
 * requested size and applies the alpha through the Image color.
 */
package com.sydavan.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LeTexture {

    /*** 用于遮罩的纹理 */
    private static Texture maskTexture;

    public static int mRGB;

    /*** 遮罩 */
    public static Image creatLeMask(float alpha, float width, float height) {
        if (maskTexture == null) {
            // Built on the first call and shared by every later mask.
            maskTexture = getTexturePixmap(0, 0, 0, 0xFF, 1, 1);
        }
        Image mask = new Image(maskTexture);
        mask.setColor(1, 1, 1, alpha);
        mask.setSize(width, height);
        return mask;
    }

    public static Texture getTexturePixmap(int r, int g, int b, int a, int w, int h) {
        Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        pixmap.setColor(r / 255f, g / 255f, b / 255f, a / 255f);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        // The Texture constructor has already uploaded the pixels, so the temporary pixmap can be
        // released.
        pixmap.dispose();
        return texture;
    }

    public static Pixmap getGrayPixmap(Texture texture, int x, int y, int w, int h) {
        TextureData textureData = texture.getTextureData();
        textureData.prepare();
        Pixmap pixmap = textureData.consumePixmap();
        Pixmap nPixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        nPixmap.drawPixmap(pixmap, 0, 0, x, y, w, h);
        // The source pixmap is disposed only when the texture data reports that it owns it.
        if (textureData.disposePixmap()) {
            pixmap.dispose();
        }

        float gray;
        int argb;
        Color color = new Color();
        for (int i = 0; i < nPixmap.getHeight(); ++i) {
            for (int j = 0; j < nPixmap.getWidth(); ++j) {
                argb = nPixmap.getPixel(j, i);
                // getPixel returns RGBA8888, so the top byte is red and the low byte is alpha. The
                // 0.299, 0.587 and 0.114 weights give luminance: pure red 255 yields 76.2, and
                // dividing by 255 gives about 0.299.
                gray = ((argb & 0xFF000000) >>> 24) * 0.299f
                        + ((argb & 0x00FF0000) >>> 16) * 0.587f
                        + ((argb & 0x0000FF00) >>> 8) * 0.114f;
                gray /= 0xFF;
                color.set(gray, gray, gray, (argb & 0x000000FF) / 255f);
                nPixmap.setColor(color);
                nPixmap.drawPixel(j, i);
            }
        }
        return nPixmap;
    }
}
