package com.zalnerex.audio;

/**
 * GDX声音处理接口类
 */
public interface GDXAudio {
	/** 设置背景音乐音量 */
	void setVolumeMusic(float volume);
	/** 设置音效音量 */
	void setVolumeSound(float volume);


	/**
	 * 设置音乐停止的标志
	 * @param stopped
	 */
	void setStopped(boolean stopped);
	/**
	 * 设置音效停止的标志
	 * @param stopped
	 */
	void setClosed(boolean stopped);
	/**
	 * 加载背景音乐
	 * @param path 音乐文件路径
	 */
	void loadMusic(String path);

	/**
	 * Loads a sound effect by name for playSound. Loading the same name again is skipped.
	 */
	void loadSound(String path);
	/**
	 * 播放背景音乐
	 * @param path 音乐文件路径
	 */
	void  playMusic(String path);

	/**
	 * 播放音效
	 * @param path 音乐文件路径
	 */
	void playSound(String path);

	/** 停止音乐 */
	void stopMusic();
	/** 暂停音乐 */
	void pauseMusic();
	/** 是否正在播放音乐 */
	boolean isPlayingMusic();
	/** 关闭所有 */
	void closeAll();
}
