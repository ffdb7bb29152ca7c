/*
 * Builds an abstract two-state slide switch from a background, an off strip, an on strip drawn as
 * a progress bar and a knob. Subclasses supply the strip positions and the knob's on, off and
 * fixed coordinates through abstract methods that the constructor reads once. With
 * ScreenStyle.normal the knob slides along x, with ScreenStyle.special along y. A press flips the
 * state, animates the knob for 0.1 s and then reports the new state to the listener. Each draw
 * sets the on strip's fill from the knob's current position, so the bar follows the animation.
 */
package com.sydavan.gdx.scene2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.sydavan.gdx.psd.Info;
import com.sydavan.gdx.utils.ScreenStyle;
import com.sydavan.gdx.utils.Tools;

import java.util.Objects;

public abstract class SlideButton extends Group {

    /**
     * Starts false, so init shows the switch in the off position.
     */
    protected boolean on;
    protected float offPosition;
    protected float onPosition;
    /**
     * Coordinate on the axis the knob does not slide along.
     */
    protected float staticPosition;
    protected final Vector2 stripOnPosition = new Vector2();
    protected final Vector2 stripOffPosition = new Vector2();
    protected float pointOnPosition = 0.0F;
    protected float pointOffPosition = 0.0F;
    protected float pointFixedPosition = 0.0F;
    protected Image bg;
    protected LeProgress stripOn;
    protected Image stripOff;
    protected Image point;
    protected ScreenStyle screenStyle;
    protected SlideButtonListener listener;

    public SlideButton(String bgPath, String stripOnPath, String stripOffPath, String pointPath, ScreenStyle screenStyle) {
        this(Tools.loadTexture(bgPath), Tools.loadTexture(stripOnPath), Tools.loadTexture(stripOffPath), Tools.loadTexture(pointPath), screenStyle);
    }

    public SlideButton(Texture bgTexture, Texture stripOnTexture, Texture stripOffTexture, Texture pointTexture, ScreenStyle screenStyle) {
        this(new TextureRegion(bgTexture), stripOnTexture, new TextureRegion(stripOffTexture), new TextureRegion(pointTexture), screenStyle);
    }

    public SlideButton(TextureRegion bgRegion, Texture stripOnTexture, TextureRegion stripOffRegion, TextureRegion pointRegion, ScreenStyle screenStyle) {
        bg = new Image(bgRegion);
        stripOn = new LeProgress(stripOnTexture, screenStyle);
        stripOff = new Image(stripOffRegion);
        point = new Image(pointRegion);
        this.screenStyle = screenStyle;
        // These abstract methods run inside this constructor, before the subclass's field
        // initialisers and constructor body, so they must not depend on subclass fields.
        stripOnPosition.set(stripOnPosition());
        stripOffPosition.set(stripOffPosition());
        pointOnPosition = pointOnPosition();
        pointOffPosition = pointOffPosition();
        pointFixedPosition = pointFixPosition();
        init();
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.clicked(event, x, y);
                final Actor point = SlideButton.this.point;
                float now_x = point.getX();
                float now_y = point.getY();
                // The target comes from the state before flipping, e.g. off moves the knob to
                // onPosition; if the style is neither value the knob stays put but the state still
                // flips.
                if (SlideButton.this.screenStyle == ScreenStyle.normal)
                    now_x = SlideButton.this.on ? offPosition : onPosition;
                else if (SlideButton.this.screenStyle == ScreenStyle.special)
                    now_y = SlideButton.this.on ? offPosition : onPosition;
                SlideButton.this.on = !SlideButton.this.on;
                // The listener is called only after the move finishes, with the new state; a null
                // listener throws NullPointerException at that point.
                point.addAction(Actions.sequence(Actions.moveTo(now_x, now_y, 0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Objects.requireNonNull(listener, "ProgressButton.ProgressButtonListener con't be null");
                        listener.click(on);
                    }
                })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    private void init() {
        setSize(bg.getWidth(), bg.getHeight());
        // Adding order is drawing order: background, then off strip, on strip over it, knob on
        // top.
        addActor(bg);
        addActor(stripOff);
        addActor(stripOn);
        addActor(point);
        stripOff.setPosition(stripOffPosition.x, stripOffPosition.y);
        stripOn.setPosition(stripOnPosition.x, stripOnPosition.y);
        offPosition = pointOffPosition;
        onPosition = pointOnPosition;
        staticPosition = pointFixedPosition;
        // Places the knob without animation and without notifying the listener, as setOn always
        // does.
        setOn(on);
    }

    public void setOn(boolean b) {
        this.on = b;
        if (screenStyle == ScreenStyle.normal)
            point.setPosition(b ? onPosition : offPosition, staticPosition);
        else if (screenStyle == ScreenStyle.special)
            point.setPosition(staticPosition, b ? onPosition : offPosition);
    }

    public abstract Vector2 stripOnPosition();

    public abstract Vector2 stripOffPosition();

    public abstract float pointOnPosition();

    public abstract float pointOffPosition();

    public abstract float pointFixPosition();

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Fill fraction is (knob - off) / (on - off), e.g. off 10, on 50, knob at 30 gives 0.5.
        float barPercl = 0.0f;
        if (screenStyle == ScreenStyle.normal)
            barPercl = (point.getX() - offPosition) / (onPosition - offPosition);
        else if (screenStyle == ScreenStyle.special)
            barPercl = (point.getY() - offPosition) / (onPosition - offPosition);
        stripOn.setProgress(barPercl);
    }

    public void setListener(SlideButtonListener listener) {
        this.listener = listener;
    }

    public void setPosition(Info info) {
        // Scales the whole switch to the target size; the bottom-left origin keeps scaling from
        // shifting it off info's position.
        float scaleX = info.width / getWidth();
        float scaleY = info.height / getHeight();
        setOrigin(Align.bottomLeft);
        setScale(scaleX, scaleY);
        setName(info.getName());
        setPosition(info.getX(), info.getY());
    }

    public interface SlideButtonListener {
        void click(boolean b);
    }
}
