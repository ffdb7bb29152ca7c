/*
 * Holds the player's Spine widget behind a lazily created shared instance; initSpine must be
 * called before playerSpineWidget is non-null.
 */
package com.zalnerex.shaw.game.manager;

import com.game.spine.SpineWidget;
import com.zalnerex.shaw.utils.Constants;

public class SpineGenerator implements Constants {

    public SpineWidget playerSpineWidget;
    private static SpineGenerator spineManager;

    public SpineGenerator() {
        // Every construction overwrites the shared instance, so a directly created object becomes
        // what getInstance returns.
        spineManager = this;
    }

    public static SpineGenerator getInstance() {
        if (spineManager == null) {
            spineManager = new SpineGenerator();
        }

        return spineManager;
    }

    public void initSpine() {
        // Loads spine/role.atlas and spine/role.json at scale 1 and names the widget role.
        playerSpineWidget = createSpineWidget("spine/", "role", 1f);
    }


    private SpineWidget createSpineWidget(String rootPath, String path, float scale) {
        String prefixName = rootPath + path;
        SpineWidget spineWidget = new SpineWidget(prefixName + ".atlas", prefixName + ".json", scale);
        spineWidget.setName(path);
        return spineWidget;
    }

}
