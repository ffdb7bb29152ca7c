/*
 * Static front for one GDXAudio player that is handed in through initGDXAudio; while it is null,
 * every call that would reach the player is skipped. Background music goes through playBgm, which
 * is gated by Global.getMusic and remembers the path in currentMusic so resumeBgm can replay it.
 * The pauseBgm flag separates an ordinary pause, after which resumeBgm(true) leaves music paused,
 * from pauseBgmUntilResume, after which resumeBgm always restarts the track. Volume setters store
 * the percent in Global as well as on the player.
 */
package com.sydavan.gdx.audio;

import com.zalnerex.audio.GDXAudio;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.Global;

public class SoundManager {

    private static GDXAudio gdxAudio;
    /**
     * True only after pauseBgm paused a playing track; playBgm and pauseBgmUntilResume set it back
     * to false.
     */
    private static boolean pauseBgm;
    public static String currentMusic = "null";

    public static void initGDXAudio(GDXAudio gdxAudio) {
        SoundManager.gdxAudio = gdxAudio;
    }

    public static void loadSound(String path) {
        if (gdxAudio != null) {
            gdxAudio.loadSound(path);
        }
    }

    public static void pauseBgm() {
        // Returning when nothing plays keeps the flag from being set for a track that was never
        // paused.
        if (gdxAudio == null || !gdxAudio.isPlayingMusic()) {
            return;
        }
        pauseBgm = true;
        if (gdxAudio != null) {
            gdxAudio.pauseMusic();
        }
    }
    public static void pauseBgmUntilResume() {
        if (gdxAudio == null || !gdxAudio.isPlayingMusic()) {
            return;
        }
        pauseBgm = false;
        if (gdxAudio != null) {
            gdxAudio.pauseMusic();
        }
    }

    public static void pauseSound() {

    }

    public static void playBgm(String path) {
        if (!Global.getMusic()) {
            return;
        }
        SoundManager.currentMusic = path;
        DeBug.Log(SoundManager.class, "播放音乐" + SoundManager.currentMusic);
        if (gdxAudio != null) {
            gdxAudio.playMusic(path);
        }
        pauseBgm = false;
    }

    public static void resumeBgm(boolean isPause) {
        DeBug.Log(SoundManager.class, "恢复音乐：" + SoundManager.currentMusic);
        // Example: after pauseBgm, resumeBgm(true) returns here and music stays paused, while
        // resumeBgm(false) replays; after pauseBgmUntilResume both replay.
        if (pauseBgm && isPause) {
            return;
        }
        playBgm(currentMusic);
    }

    public static void setMusicVolume(float percent) {
        if (gdxAudio != null) {
            gdxAudio.setVolumeMusic(percent);
        }
        // The percent reaches Global even when no player has been set.
        Global.setMusicPercent(percent);
    }

    public static void setSoundVolume(float percent) {
        if (gdxAudio != null) {
            gdxAudio.setVolumeSound(percent);
        }
        Global.setSoundPercent(percent);
    }

    public static void setStopped(boolean is) {
        if (gdxAudio != null) {
            gdxAudio.setStopped(is);
        }
    }

    public static void setClosed(boolean is) {
        if (gdxAudio != null) {
            gdxAudio.setClosed(is);
        }
    }


    public static void playSound(String path) {
        if (!Global.getSound()) {
            return;
        }
        if (gdxAudio != null) {
            gdxAudio.playSound(path);
        }
    }

    /*** 停止背景音乐 */
    public static void stopMusic() {
        if (gdxAudio != null) {
            gdxAudio.stopMusic();
        }
    }

    public static void closeAll() {
        if (gdxAudio != null) {
            gdxAudio.closeAll();
        }
    }
}
