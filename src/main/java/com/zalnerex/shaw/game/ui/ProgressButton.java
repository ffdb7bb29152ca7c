/*
 * Lays out a slide button: the strip is centred horizontally on the background and raised by 20%
 * of its own height. The on and off strips share that position, and the point's x and y limits are
 * derived from it.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.math.Vector2;
import com.sydavan.gdx.scene2d.SlideButton;
import com.sydavan.gdx.utils.ScreenStyle;

public class ProgressButton extends SlideButton {
    public ProgressButton(String bgUrl, String stripOnUrl, String stripOffUrl, String pointUrl, ScreenStyle style) {
        super(bgUrl, stripOnUrl, stripOffUrl, pointUrl, style);
    }

    @Override
    public Vector2 stripOffPosition() {
        return new Vector2(bg.getWidth()*0.5f-stripOff.getWidth()*0.5f,stripOff.getHeight()*0.2f);
    }

    @Override
    public Vector2 stripOnPosition() {
        return stripOffPosition();
    }

    @Override
    public float pointOffPosition() {
        // The off position is near the top. Example: strip y 10, stripOn height 100 and point
        // height 20 give 10 + 100 - 18 = 92, while pointOnPosition gives 10 - 2 = 8.
        return stripOffPosition().y+stripOn.getHeight() - point.getHeight()*0.9f;
    }

    @Override
    public float pointOnPosition() {
        return stripOffPosition().y-point.getHeight()*0.1f;
    }

    @Override
    public float pointFixPosition() {
        // Centres the point horizontally on the strip.
        return stripOffPosition().x+stripOn.getWidth() *0.5f- point.getWidth()*0.5f;
    }

}
