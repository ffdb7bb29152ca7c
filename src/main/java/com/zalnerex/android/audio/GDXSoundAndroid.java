/*
 * Plays looping background music through one MediaPlayer and short effects through a SoundPool,
 * both read from the app's assets after getExtension adds ".ogg" to any name without a dot.
 * Effects are loaded once into the pool, and their IDs are kept in soundHashMap under the caller's
 * name, so loadSound must come before playSound for that name to sound. playMusic uses
 * cacheMusicString to decide whether to restart the current player or load a new one. iBackClosed
 * and iPoolClosed gate music and effects, and closeAll releases both players.
 */
package com.zalnerex.android.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.zalnerex.audio.GDXAudio;
import com.sydavan.gdx.utils.DeBug;

import java.io.IOException;
import java.util.HashMap;

/**
 * GDX声音处理类
 */
public class GDXSoundAndroid implements GDXAudio {

		
		/**
		 * Sentinel name, compared by reference in playMusic and playSound, and the starting value
		 * of iMusicName.
		 */
		final String nullString = "null";
		
		/**
		 * Copied from the static maximum when the object is built, so a later change to
		 * maxBGMVolume reaches it only through setVolumeMusic.
		 */
		public float TiBackVolume = maxBGMVolume;//背景音乐音量
		public float TiPoolVolume = maxSoundVolume;//音效音量
		private MediaPlayer playerback;

		/**
		 * 音效集合
		 */
		HashMap<String,Integer > soundHashMap;
		
		/**
		 * Scale factor applied in setVolumeMusic; static, so every instance shares it.
		 */
		public static float maxBGMVolume=1;//标准最大音量
		public static float maxSoundVolume=1;//标准最大音量
		public String iMusicName = nullString;
		public boolean iBackClosed;
		public boolean iPoolClosed;
		/**
		 * android声音池
		 */
		private SoundPool iSp;
		/**
		 * Name last loaded by playMusic; asking for the same name again restarts the existing
		 * player instead of reloading it.
		 */
		public String cacheMusicString;
		private Context iMain;
		
		static public int BackVolum; 

		/**
		 * 构造方法
		 */
		public GDXSoundAndroid(Context pMainGame)
		{
			soundHashMap = new HashMap<String, Integer>();
			iMain = pMainGame;
			iMusicName = nullString;
			iBackClosed = false;
			iPoolClosed = false;
			// Allows up to 8 effect streams at once on the music stream; the third argument is the
			// sample-rate quality.
			iSp = new SoundPool(8,AudioManager.STREAM_MUSIC, 100);
			AudioManager mgr = (AudioManager)iMain.getSystemService(Context.AUDIO_SERVICE);


		}	
			
    /**
     * Opens the resolved name from the APK assets and loads it into the pool with priority 1,
     * returning the pool's sound ID; SoundPool decodes in the background, so a play issued
     * straight after this may be silent.
     */
    private int getSoundID(String fileName){
        FileHandle file = Gdx.files.internal(getExtension(fileName));
		try {
            AssetFileDescriptor descriptor = iMain.getAssets().openFd(file.path());
            int soundID = iSp.load(descriptor, 1);
            descriptor.close();
            return soundID;
		} catch (IOException e) {
			// Any IOException becomes an unchecked GdxRuntimeException, so loadSound exits before
			// put and the name stays unregistered.
			throw new GdxRuntimeException("Error loading audio file: " + file + "\nNote: Internal audio files must be placed in the assets directory.", e);
		}
    }

    /**
     * Checks for a dot anywhere in the name: "bgm" and "music/bgm" become "bgm.ogg" and
     * "music/bgm.ogg", while "v1.2/bgm" is left unchanged.
     */
    private static String getExtension (String fileName) {
        if (!fileName.contains(".")){
                fileName = fileName + ".ogg";
        }
        return fileName;
    }

		@Override
		public void setStopped(boolean pClosed) 
		{
			// Passing true also releases the player through stopMusic; passing false starts
			// nothing, so playMusic has to be called again.
			iBackClosed = pClosed;
			if(pClosed==true)
				stopMusic();
		}

		@Override
		public void setClosed(boolean pClosed) 
		{
			iPoolClosed = pClosed;
		}
	    
	    /**
	     * Builds a new player on every call; prepare is synchronous, so the call blocks until the
	     * asset is ready to play.
	     */
	    private MediaPlayer getMediaPlayer(String fileName) {
	        FileHandle file = Gdx.files.internal(getExtension(fileName));
	        MediaPlayer mediaPlayer = new MediaPlayer();
	    	try {
	            AssetFileDescriptor descriptor = iMain.getAssets().openFd(file.path());
	    		mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
	            descriptor.close();
	    		mediaPlayer.prepare();
	    	} catch (Exception ex) {
	    		throw new GdxRuntimeException("Error loading audio file: " + file + "\nNote: Internal audio files must be placed in the assets directory.", ex);
	    	}
	        return mediaPlayer;
	    }

		@Override
		public void loadMusic(String pName) 
		{
			// Set before loading, so it holds the requested name even when loading throws.
			iMusicName = pName;
	        try {
	            DeBug.Log(getClass(),"加载bgm1111："+iMusicName);
				// Releases the previous player so that at most one MediaPlayer from this object
				// holds native resources.
				if(playerback != null){
					playerback.release();
	            }

				playerback = getMediaPlayer(iMusicName);
				playerback.setLooping(true);
				playerback.setVolume(TiBackVolume, TiBackVolume);
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	        } catch (IllegalStateException e) {
	            e.printStackTrace();
			}
		}

		
		@Override
		public void playMusic(String pName) 
		{
			DeBug.Log(getClass(), "缓存播放的音乐:  "+cacheMusicString+"将要播放的音乐："+pName);
			// A paused player resumes here, and a playing one continues. After stopMusic the
			// player is null, so the same name is loaded again instead.
			if(pName.equals(cacheMusicString)&&playerback!=null){
				playerback.start();
			} 
			else if(iBackClosed==false&&pName!=nullString)
			{
				loadMusic(pName);
				// Updated only after loadMusic returns, so a load that throws leaves the previous
				// name cached.
				cacheMusicString = pName;
				try {
				    DeBug.Log(getClass(), "播放bgm "+cacheMusicString);
					playerback.start();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void playSound(String pName) 
		{
			// The guard covers the whole try. A name that was never passed to loadSound is skipped
			// silently by containsKey.
			if(iPoolClosed == false&&pName!=nullString)
			try {
			    DeBug.Log(getClass(), "播放音效："+pName);
			   if(soundHashMap.containsKey(pName)){
			 	 // Both channels use TiPoolVolume, with priority 1 and loop 0, so the effect plays
			 	 // once.
			 	 iSp.play(soundHashMap.get(pName), TiPoolVolume, TiPoolVolume, 1, 0, 0);
			   }
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void stopMusic()
		{
			if (playerback != null) {
				try {
				    DeBug.Log(getClass(), "音乐停止");
					playerback.stop();
					// Released and set to null, so pauseMusic and isPlayingMusic see no player and
					// the next playMusic must load again.
					playerback.release();
					playerback = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}

		@Override
		public void pauseMusic() 
		{
			if (playerback!= null) {
				try {
					playerback.pause();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void closeAll() 
		{
			// Music goes first, then the pool; iSp is created only in the constructor, so it is
			// not rebuilt afterwards.
			stopMusic();
			if(iSp!=null)
			{

				for(Integer i:soundHashMap.values()){
					iSp.stop(i);
				}
				iSp.release();
                iSp = null;
			}
		}

		@Override
		public void loadSound(String pSoundID) {
			// Duplicate names return early, so each name is loaded into the pool at most once.
			if(soundHashMap.containsKey(pSoundID)){
				return;
			}

			 DeBug.Log(getClass(), "加载音效："+pSoundID);
			 soundHashMap.put(pSoundID,getSoundID(pSoundID));
		}
		@Override
		public void setVolumeMusic(float volum) 
		{
			// Clamped only at the low end: volum 0.5 with a maximum of 1 gives 0.5, and volum -2
			// gives 0.
			TiBackVolume = maxBGMVolume*volum;
			if(TiBackVolume<0)
				TiBackVolume = 0;
			// A live player takes the new value at once; otherwise the next loadMusic applies it.
			if(playerback!=null)
				playerback.setVolume(TiBackVolume, TiBackVolume);
		}

		@Override
		public void setVolumeSound(float volum) 
		{
			// Stored only; later playSound calls use it, and streams already playing keep their
			// old volume.
			TiPoolVolume = maxSoundVolume*volum;
			if(TiPoolVolume<0)
				TiPoolVolume = 0;
		}

		
		@Override
		public boolean isPlayingMusic() 
		{

			// Before any load, or after stopMusic, there is no player, and this reports not
			// playing.
			if (playerback == null)
				return false;
			else {
				boolean b = playerback.isPlaying();
				DeBug.Log(getClass(), "判断是否正在播放音乐"+b);
				return b;
			}
		}
	
}
