/*
 * Scene2D image that plays a sprite-strip animation. The constructor cuts a region into equal
 * frames along its longer side and wraps them in a looping Animation at 0.1 s per frame. act
 * advances stateTime. draw then picks the frame to show, either the time-based key frame or a
 * pinned frameIndex, resizes the actor to that frame, and draws it flipped as requested. A
 * one-frame strip is treated as a static picture and always draws its only tile.
 */
package com.zalnerex.shaw.game.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public class AnimationModel extends Image {
    boolean chartlet;
    protected float stateTime = 0;
    boolean pause;
    protected TextureRegion[] tiles;
    protected Animation<TextureRegion> animation;
    protected TextureRegion textureRegion;
    boolean filpX, filpY;
    /**
     * Integer.MAX_VALUE means no frame is pinned. Any other value selects that key frame directly
     * and ignores stateTime.
     */
    int frameIndex = Integer.MAX_VALUE;

    public AnimationModel(TextureRegion region, Integer num) {
        this.tiles = split(region, num);
        animation = new Animation<>(0.1f, new Array<>(tiles));
        animation.setPlayMode(Animation.PlayMode.LOOP);
        setSize(tiles[0].getRegionWidth(), tiles[0].getRegionHeight());
        // With a single frame, draw always uses tiles[0] and never calls getKeyFrame, whatever
        // pause holds.
        chartlet = num == 1;
    }

    public void act(float delta) {
        super.act(delta);
        stateTime += delta;

    }

    public void setFrameDuration(float time) {
        animation.setFrameDuration(time);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        final Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // While paused, textureRegion keeps the last frame chosen, so the actor freezes on it
        // rather than vanishing.
        if (!pause && !chartlet) this.getKeyFrame();
        if (chartlet) textureRegion = tiles[0];
        if (textureRegion != null) {
            // flip toggles the region's flip state, so the second call after drawing restores it
            // for anyone else sharing the region.
            textureRegion.flip(filpX, filpY);
            batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
            textureRegion.flip(filpX, filpY);
        }
    }

    public void setPause(boolean paus) {
        this.pause = paus;
    }

    protected void getKeyFrame() {
        if (frameIndex != Integer.MAX_VALUE) {
            textureRegion = animation.getKeyFrames()[frameIndex];
        } else
            textureRegion = animation.getKeyFrame(stateTime);
        // The size follows the current frame, so frames of different sizes resize the actor from
        // one draw to the next.
        setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
    }

    public void setFrameIndex(int index) {
        frameIndex = index;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public void resetFrameIndex() {
        frameIndex = Integer.MAX_VALUE;
    }

    public void setFilpX(boolean filpX) {
        this.filpX = filpX;
    }

    public void setFilpY(boolean filpY) {
        this.filpY = filpY;
    }

    public void setFilp(boolean filpX, boolean filpY) {
        this.filpX = filpX;
        this.filpY = filpY;
    }

    public void setStateTime(float time) {
        stateTime = time;
    }

    public void setRandomStateTime() {
        stateTime = MathUtils.random(0f, animation.getAnimationDuration());
    }

    public Animation<TextureRegion> getAnimation() {
        return animation;
    }

    protected TextureRegion[] split(TextureRegion region, int number) {
        int tileWidth = region.getRegionWidth();
        int tileHeight = region.getRegionHeight();
        // Only the longer side is divided. A 120x30 region with number 4 gives four 30x30 frames
        // stepping along x. A square region is cut along y, because only the height test uses >=.
        boolean fullx = tileWidth > tileHeight;
        if (fullx) tileWidth = tileWidth / number;
        if (tileHeight >= region.getRegionWidth()) tileHeight = tileHeight / number;
        TextureRegion[] frames = new TextureRegion[number];
        int index = 0;
        int startX = 0;
        int startY = 0;
        for (int i = 0; i < number; i++) {
            frames[index++] = new TextureRegion(region, startX, startY, tileWidth, tileHeight);
            if (fullx) startX += tileWidth;
            else startY += tileHeight;
        }
        return frames;
    }

    @Override
    public void clear() {
        animation = null;
        super.clear();
    }

}
