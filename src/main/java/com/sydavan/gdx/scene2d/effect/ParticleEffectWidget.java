/*
 * Actor that draws a libGDX ParticleEffect loaded from a particle file, reading images from the
 * given directory or, by default, from the file's parent. Visibility drives playback:
 * setVisible(true) resets the effect and draw advances it by the frame delta. Once the effect
 * completes, draw sets visibility to the loop flag, so a looping effect restarts and a one-shot
 * effect hides. Sprite, blending and tint settings are applied to every emitter at once.
 */
package com.sydavan.gdx.scene2d.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.sydavan.gdx.scene2d.LeActor;
import com.sydavan.gdx.utils.Tools;

public class ParticleEffectWidget extends LeActor {
    ParticleEffect particleEffect;
    boolean loop;


    public ParticleEffectWidget(String particlePath) {
        this(Gdx.files.internal(particlePath));
    }

    private ParticleEffectWidget(FileHandle particleFile) {
        this(particleFile, particleFile.parent());
    }

    public ParticleEffectWidget(FileHandle particleFile, FileHandle imagesDir) {
        // The override has to be in place before load() below, which loads each emitter image
        // through loadTexture.
        particleEffect = new ParticleEffect() {
            @Override
            protected Texture loadTexture(FileHandle file) {
                return Tools.loadTexture(file.path());// 同一图片只加载一次, 各粒子共用
            }
        };
        particleEffect.load(particleFile, imagesDir);

        setVisible(false);
        setTouchable(Touchable.disabled);
    }

    public void setSprite(Sprite sprite) {
        Array<ParticleEmitter> items = particleEffect.getEmitters();
        Array<Sprite> sprites = new Array<Sprite>();
        sprites.add(sprite);
        for (ParticleEmitter emitter : items) {
            // Single mode makes each emitter use only the first sprite, and all emitters share
            // this one-element array.
            emitter.setSpriteMode(ParticleEmitter.SpriteMode.single);
            emitter.setSprites(sprites);
        }
    }

    public void setPremultipliedAlpha(boolean premultipliedAlpha) {
        for (ParticleEmitter p : particleEffect.getEmitters()) {
            p.setPremultipliedAlpha(premultipliedAlpha);
            // Setting premultiplied alpha also clears additive blending, so a later
            // setAdditive(true) is needed to bring additive blending back.
            p.setAdditive(false);
        }
    }

    public void setAdditive(boolean additive) {
        for (ParticleEmitter p : particleEffect.getEmitters()) {
            p.setAdditive(additive);
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    @Override
    public void setColor(Color color) {
        this.setColor(color.r, color.g, color.b, color.a);
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        float[] colorsp = {r, g, b};
        for (ParticleEmitter p : particleEffect.getEmitters()) {
            // One timeline point at 0 with one RGB triple holds the tint constant over each
            // particle's life; alpha is kept only on the actor, not on the emitters.
            p.getTint().setTimeline(new float[] {0});
            p.getTint().setColors(colorsp);
        }
    }

    public void play() {
        setVisible(true);
    }

    public boolean isPlay() {
        return !particleEffect.isComplete();
    }

    @Override
    protected void positionChanged() {
        // Keeps the effect's emitter origin on the actor's x and y.
        particleEffect.setPosition(getX(), getY());
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) particleEffect.reset();
        super.setVisible(visible);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Uses the global frame delta rather than act's delta and ignores parentAlpha; scene2d
        // skips invisible actors, so the effect only advances while visible.
        particleEffect.draw(batch, Gdx.graphics.getDeltaTime());
        if (isComplete())
            setVisible(loop);
    }

    public boolean isComplete() {
        return particleEffect.isComplete();
    }

    public void finish() {
        setVisible(false);
    }
}
