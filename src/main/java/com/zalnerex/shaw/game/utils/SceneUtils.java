/*
 * Keeps the current and previous scene names as static state and derives a scene index and a level
 * count from them. Scene names are expected to start with a five-character prefix. getSceneValue
 * and getSceneLvsNum strip it with substring(5) before matching against sceneStrings. When
 * Bool.loadMapFormLocal is set, the level count comes from scanning the map folder under the
 * working directory instead, and the sorted level numbers found there are stored in lvIDs.
 * setLastSceneEqualCurrent takes a snapshot of the scene so that lastSceneEqualCurrent can later
 * tell whether it has changed.
 */
package com.zalnerex.shaw.game.utils;

import com.zalnerex.shaw.game.data.Bool;
import com.sydavan.gdx.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;

public class SceneUtils {
    public static final String SCENE_forest_STRING = "forest";
    public static final String SCENE_desert_STRING = "desert";
    public static final String SCENE_ice_STRING = "ice";
    public static final String SCENE_night_STRING = "night";
    public static final String SCENE_volcano_STRING = "volcano";

    public static ArrayList<Integer> lvIDs = new ArrayList<>();
    /**
     * Each row pairs a level scene name with its level count as a string, and the row order sets
     * the 1-based value that getSceneValue returns.
     */
    public static String[][] sceneStrings = {{"levelForest", "20"}, {"levelDesert", "20"}, {"levelIce", "20"}, {"levelNight", "20"}, {"levelVolcano", "20"}};

    /**
     * Both fields start as the literal text "null", not a null reference, which is why
     * lastSceneEqualCurrent excludes that text explicitly.
     */
    private static String scene = "null";
    private static String lastScene = "null";

    public static void setScene(String scene) {
        SceneUtils.scene = scene;
    }

    public static void setLastSceneEqualCurrent() {
        SceneUtils.lastScene = scene;
    }

    public static String getLastScene() {
        return lastScene;
    }

    public static boolean lastSceneEqualCurrent() {
        return lastScene.equals(scene) && !lastScene.equals("null");
    }

    public static String getScene() {
        return scene;
    }

    public static boolean isScene(String s) {
        // Only the scene side is lowercased, so s must already be lowercase, as the SCENE_*_STRING
        // constants are; for example, scene "levelIce" matches "ice".
        return (scene.toLowerCase().contains(s));
    }

    /**
     * 1-based index of the current scene in sceneStrings, 0 if unknown.
     */
    public static int getSceneValue() {
        int x;
        try {
            // strip the "level" prefix
            String sceneName = scene.substring(5);
            // For example, "levelIce" leaves "Ice", which matches row index 2, so 3 is returned;
            // names shorter than five characters throw inside the try and fall through to 0.
            for (x = 0; x < sceneStrings.length; x++) {
                if (sceneStrings[x][0].contains(sceneName)) {
                    return x + 1;
                }
            }
            return 0;
        } catch (Exception e) {

        }
        return 0;
    }

    public static int getSceneLvsNum() {
        // setScene must have been given a name of at least five characters first, since there is
        // no catch here.
        String sceneName = scene.substring(5).toLowerCase();
        if (Bool.loadMapFormLocal) {
            lvIDs.clear();
            String rootPath = System.getProperty("user.dir") + "/map";
            ArrayList<String> fileNames = Tools.getFileNameList(rootPath);
            ArrayList<Integer> lvints = new ArrayList<>();
            for (String fileName :
                    fileNames) {
                if (fileName.contains(sceneName)) {
                    // After the extension and the scene name are removed, the rest of the file
                    // name must parse as an integer; for example, a remainder of "12" becomes
                    // level 12.
                    String lvNumber = Tools.deleteExtension(fileName).replace(sceneName, "");
                    lvints.add(Integer.valueOf(lvNumber));
                }
            }
            // Sorting makes lvIDs list level numbers in ascending order, and the count returned is
            // the number of matching files.
            Collections.sort(lvints);
            for (Integer i :
                    lvints) {
                lvIDs.add(i);
            }
            for (Integer i :
                    lvIDs) {

            }
            return lvints.size();
        }
        for (String[] strings :
                sceneStrings) {
            if (strings[0].endsWith(sceneName)) {
                return Integer.valueOf(strings[1]);
            }
        }
        // When no row of sceneStrings ends with the scene name, the count defaults to 20.
        return 20;
    }
}
