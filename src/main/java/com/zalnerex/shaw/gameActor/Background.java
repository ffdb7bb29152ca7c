/*
 * Fills a 960 by 1792 actor with a solid colour picked by the current scene. The constructor takes
 * the colors row at UserData.sceneID minus one and passes its three values to LeTexture to build a
 * texture. draw stretches that texture over the actor's bounds, tinted by the actor colour times
 * parentAlpha.
 */
package com.zalnerex.shaw.gameActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.zalnerex.shaw.game.data.UserData;
import com.sydavan.gdx.graphics.g2d.LeTexture;
import com.sydavan.gdx.scene2d.LeActor;

public class Background extends LeActor {
    int[][] colors = {{73, 193, 227}, {17, 7, 1}, {58, 156, 178}, {156, 98, 93}, {110, 182, 232}};
    TextureRegionDrawable textureRegionDrawable;

    public Background() {
        // sceneID is 1-based here and must be between 1 and 5 to index one of the five colour
        // rows.
        int i = UserData.sceneID - 1;
        Texture texture = LeTexture.getTexturePixmap(colors[i][0], colors[i][1], colors[i][2], 255, 5, 5);
        textureRegionDrawable = new TextureRegionDrawable(new TextureRegion(texture));
        setSize(960, 1792);
        setAlign(Align.center);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        TimeUtils.millis();
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        textureRegionDrawable.draw(batch, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        TimeUtils.millis();
    }
}
