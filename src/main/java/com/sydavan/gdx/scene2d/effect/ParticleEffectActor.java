/*
 * Group that wraps one ParticleEffectWidget, passes loop and completion queries to it, and keeps
 * both visibilities in step. It starts hidden and ignores touch. play shows it and finish hides
 * it. The widget's setVisible(true) resets its effect, so showing the group restarts the
 * particles.
 */
package com.sydavan.gdx.scene2d.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class ParticleEffectActor extends Group {

    ParticleEffectWidget particleEffectWidget;

    public ParticleEffectActor(String particlePath) {
        this(Gdx.files.internal(particlePath));
    }

    private ParticleEffectActor(FileHandle particleFile) {
        this(particleFile, particleFile.parent());
    }

    public ParticleEffectActor(FileHandle particleFile, FileHandle imagesDir) {
        addActor(particleEffectWidget = new ParticleEffectWidget(particleFile, imagesDir));
        setVisible(false);
        setTouchable(Touchable.disabled);
    }

    public void setLoop(boolean loop) {
        particleEffectWidget.setLoop(loop);
    }

    public boolean isLoop() {
        return particleEffectWidget.isLoop();
    }

    public void play() {
        particleEffectWidget.play();
        setVisible(true);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Mirroring visibility matters because the widget restarts its effect only when its own
        // visibility is set to true.
        particleEffectWidget.setVisible(visible);
    }

    public boolean isComplete() {
        return particleEffectWidget.isComplete();
    }

    public void finish() {
        particleEffectWidget.finish();
        setVisible(false);
    }
}
