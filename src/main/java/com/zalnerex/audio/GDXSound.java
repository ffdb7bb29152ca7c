/*
 * Plays background music and effects through libGDX Music and Sound objects read as internal
 * files. soundMap and music are static, so every instance shares one track and one effect cache,
 * while the volumes, cacheMusicString and the two gate flags belong to each instance. Names
 * without a dot get a platform-chosen extension first. playMusic resumes the current track when
 * the name matches and otherwise loads and starts a new looping one.
 */
package com.zalnerex.audio;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;
import com.sydavan.gdx.utils.DeBug;

/**
 * GDX声音处理类，推荐使用
 */
public class GDXSound implements GDXAudio {

    /**标准最大音量*/
    public static float maxBGMVolume=1,maxSoundVolume=1;
    /** 音效集合 */
    private static ObjectMap<String,Sound> soundMap = new ObjectMap<String, Sound>();
    /** 背景音乐 */
    private static Music music;
    /**
     * Sentinel name, compared by reference in playMusic and playSound.
     */
    final String nullString = "null";
    /** 背景音乐音量 */
    public float TiBackVolume = maxBGMVolume;
    /** 音效音量 */
    public float TiPoolVolume = maxSoundVolume;
    /** 后缀 */
    public static String extension = "null";
    /** 缓存播放音乐 */
    public String cacheMusicString;
    public boolean iBackClosed;
    public boolean iPoolClosed;

	@Override
	public void setVolumeMusic(float volume) {
        // Scaled by maxBGMVolume and applied to the current track at once; the next loadMusic
        // applies it too.
        TiBackVolume = maxBGMVolume*volume;
        if(music!=null)
            music.setVolume(TiBackVolume);
	}

	@Override
	public void setVolumeSound(float volume){
        // Stored only; each later playSound call passes it on.
        TiPoolVolume = maxSoundVolume*volume;
	}

	@Override
	public void setStopped(boolean stopped) {
        iBackClosed = stopped;
	    if(iBackClosed)
	        stopMusic();
	}

	@Override
	public void setClosed(boolean stopped) {
        iPoolClosed = stopped;
	}

	@Override
	public void loadMusic(String musicName) {
				
        // music is static, so this also disposes a track started by another instance.
        if(music != null)
       		 music.dispose();

		// Nulled first, so if newMusic throws, music stays null and no disposed track remains
		// referenced.
		music = null;
		music = Gdx.audio.newMusic(Gdx.files.internal(getExtension(musicName)));
		music.setLooping(true);
        music.setVolume(TiBackVolume);
	}

	@Override
	public void playMusic(String musicName) {
	    DeBug.Log(getClass(), "缓存播放的音乐:  "+cacheMusicString+"将要播放的音乐："+musicName);
	    // music is shared, so a track loaded by another instance also counts here.
	    if(musicName.equals(cacheMusicString)&&music!=null){
	        music.play();
	         return;
	         } else
        if(iBackClosed==false&&musicName!=nullString)
        {
            loadMusic(musicName);
            cacheMusicString = musicName;
            try {
                DeBug.Log(getClass(), "播放bgm "+cacheMusicString);
                music.play();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
	}

	@Override
	public void loadSound(String musicName) {

        // The map is static, so a name is loaded once across all instances.
        if(soundMap.containsKey(musicName)){
            return;
        }
        DeBug.Log(getClass(), "加载音效："+musicName);
		soundMap.put(musicName, Gdx.audio.newSound(Gdx.files.internal(getExtension(musicName))));
	}

	@Override
	public void playSound(String musicName) {
        if(iPoolClosed == false&&musicName!=nullString)
        try {
            DeBug.Log(getClass(), "播放音效："+musicName);
            // ObjectMap.get returns null for a name that was never passed to loadSound, so
            // loadSound must be called first.
            soundMap.get(musicName).play(TiPoolVolume);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
	}

	@Override
	public void stopMusic() {
        if (music != null) {
            try {
                DeBug.Log(getClass(), "音乐停止");
                music.stop();
                // Disposed and nulled, so the next playMusic reloads the track.
                music.dispose();
                music = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	@Override
	public void pauseMusic() {
        if (music != null) {
            try {
            	music.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	
	@Override
	public boolean isPlayingMusic() {
		return music == null ? false : music.isPlaying();
	}

	@Override
	public void closeAll() {
		stopMusic();
		// Stops the playing instances of each cached sound but keeps every sound loaded, so
		// playSound still works afterwards.
		for (Sound sound : soundMap.values()) {
			sound.stop();
		}
	}

    /**
     * With extension unset, "bgm" becomes "bgm.mp3" on desktop and "bgm.ogg" on Android; names
     * containing a dot are returned unchanged.
     */
    private static String getExtension(String musicName) {
        if (!musicName.contains(".")){
            if(Gdx.app.getType() != Application.ApplicationType.Android)
                musicName = musicName + (extension=="null" ? ".mp3" : extension);
            else
                musicName = musicName + (extension=="null" ? ".ogg" : extension);
        }
        return musicName;
    }

}
