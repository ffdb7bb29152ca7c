/*
 * Shows a column of ten atlas images, used as a loading indicator, that nudge right and back one
 * at a time in an endless loop; LoadingListener runs its task at most once.
 */
package com.zalnerex.shaw.game.ui.widget;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.spine.GameTexture;
import com.sydavan.gdx.utils.Tools;

public class Loading extends Group {
    Image image[];
    int index = 0;

    public Loading() {
        GameTexture gameTexture = new GameTexture("loading/loading.txt");
        image = new Image[10];
        float height = 0;
        for (int i = 0; i < image.length; i++) {
            image[i] = new Image(gameTexture.findRegion("" + i));
            addActor(image[i]);
            height += image[i].getHeight();
            image[i].setPosition(0, height);
        }
        // The first pass only spreads the images so the group's bounds can be measured; the second
        // pass stacks them downward from that height, which puts image 0 at the top.
        Rectangle rectangle = Tools.groupMaxSize(this);
        setSize(rectangle.width, rectangle.height);
        height = getHeight();
        for (int i = 0; i < image.length; i++) {
            height -= image[i].getHeight();
            image[i].setPosition(0, height);
        }

        add();

    }

    private void add() {
        image[index].addAction(Actions.sequence(
                Actions.moveBy(10, 0, 0.1f),
                Actions.moveBy(-10, 0, 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Each nudge lasts 0.2 seconds, then the next index starts, wrapping from
                        // 9 back to 0.
                        image[index].clearActions();
                        index++;
                        if (index >= image.length) index = 0;
                        add();
                    }
                })
        ));
    }

    public static class LoadingListener {
        Runnable loadRunnable;
        boolean load;

        public LoadingListener(Runnable loadRunnable) {
            this.loadRunnable = loadRunnable;
        }

        public void load() {
            // The load flag makes repeated calls run the task only once.
            if (load) return;
            load = true;
            loadRunnable.run();
        }
    }
}
