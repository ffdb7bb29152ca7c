/*
 * Holds game-wide static state: the Game instance, four on/off settings (sound, music, vibration,
 * smooth mode) and two volume percentages. All of them are stored through one lazily created
 * SharePreferenceUtil. Setters write both the static field and the preference, while getters
 * reread the preference and overwrite the field, so a field matches storage only after a getter or
 * setter has run for it. initialize must run before getScreen. Music changes also pause or restart
 * background music through SoundManager.
 */
package com.sydavan.gdx.utils;

import com.badlogic.gdx.Game;
import com.sydavan.gdx.LeScreen;
import com.sydavan.gdx.audio.SoundManager;

/**
 * 静态全局类
 */
public class Global {

    /**
     * Null until initialize runs; getScreen dereferences it.
     */
    public static Game game;
    private static SharePreferenceUtil shp;

    /**
     * These defaults hold only until a getter loads the stored values.
     */
    public static boolean bSound = true;    //音效
    public static boolean bMusic = true;    //音乐
    public static boolean bVibration = true; //震动
    public static boolean bSmooth = false;   //流畅模式

    public static void initialize(Game game) {

        Global.game = game;

    }

    public static LeScreen getScreen() {
        // Throws ClassCastException if the current screen is not a LeScreen.
        return ((LeScreen) Global.game.getScreen());
    }




    //设置首次登陆游戏
    public static void firstLoginGame(Runnable run){

        // The flag is saved before run executes, so even if run throws it is not repeated on a
        // later launch. Afterwards music, sound and vibration are switched on and stored, which
        // also starts background music.
        if(!getShp().loadBooleanSharedPreference("notFirstTimePlayGame",false)){
            getShp().saveSharedPreferences("notFirstTimePlayGame",true);
            run.run();
            setMusic(true);
            setSound(true);
            setVibration(true);

        }
    }

    /**
     * Created on first use; every preference read and write goes through this one store.
     */
    public static SharePreferenceUtil getShp() {
        if (shp==null) {
            shp = new SharePreferenceUtil("yo");
        }
        return shp;
    }



    public static void setMusic(boolean bMusic) {
        Global.bMusic = bMusic;
        getShp().saveSharedPreferences("bMusic",bMusic);
        if (!bMusic){
            SoundManager.pauseBgm();
        }else {
            // Restarts whatever track SoundManager.currentMusic holds.
            SoundManager.playBgm(SoundManager.currentMusic);
        }
    }

    public static void setVibration(boolean bVibration) {
        Global.bVibration = bVibration;
        getShp().saveSharedPreferences("bVibration",bVibration);
    }

    public static void setSound(boolean bSound) {
        Global.bSound = bSound;
        getShp().saveSharedPreferences("bSound",bSound);
    }

    public static void setSmooth(boolean bSmooth) {
        Global.bSmooth = bSmooth;
        getShp().saveSharedPreferences("bSmooth",bSmooth);

    }

    public static boolean getVibration(){
        // The assignment inside return means reading also refreshes the static field. The default
        // is true when the key was never saved.
        return  bVibration = getShp().loadBooleanSharedPreference("bVibration",true);
    }

    public static boolean getSmooth() {
        return bSmooth = getShp().loadBooleanSharedPreference("bSmooth",false);
    }

    public static boolean getSound() {
        return  bSound =getShp().loadBooleanSharedPreference("bSound",true);
    }

    public static boolean getMusic(){
        return bMusic= getShp().loadBooleanSharedPreference("bMusic",true);
    }

    public static void changeSound(){
        // XOR with true flips the flag; setSound then stores the new value.
        Global.bSound^=true;
        DeBug.Log(Global.class,"改变音效状态："+bSound);
        setSound(Global.bSound);
    }

    public static void changeMusic(){
        Global.bMusic^=true;
        // Goes through setMusic, so toggling also pauses or replays background music.
        DeBug.Log(Global.class,"改变音乐状态："+bMusic);
        setMusic(Global.bMusic);
    }

    public static void changeVibration(){
        Global.bVibration^=true;
        DeBug.Log(Global.class,"改变震动状态："+bVibration);
        setVibration(Global.bVibration);
    }

    public static void changeSmooth() {
        Global.bSmooth^=true;
        DeBug.Log(Global.class,"改变流畅模式状态："+bSmooth);
        setSmooth(Global.bSmooth);
    }


    /**
     * Stored as given, with no clamping; the getters default to 1f when nothing is saved.
     */
    public static void setSoundPercent(float percent) {
        getShp().saveSharedPreferences("soundPercent",percent);
    }

    public static void setMusicPercent(float percent) {
        getShp().saveSharedPreferences("musicPercent",percent);
    }


    public static float getSoundPercent() {
        return getShp().loadFloatSharedPreference("soundPercent",1f);
    }

    public static float getMusicPercent() {
        return getShp().loadFloatSharedPreference("musicPercent",1f);
    }
}
