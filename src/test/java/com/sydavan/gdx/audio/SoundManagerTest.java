package com.sydavan.gdx.audio;

import org.junit.Test;

public class SoundManagerTest {
	/** A screen pausing (the app going to the background) where no audio backend was set up. */
	@Test
	public void pausingTheMusicWithoutAnAudioBackendDoesNothing() {
		// With no backend, both pause calls must return without throwing.
		SoundManager.initGDXAudio(null);
		SoundManager.pauseBgmUntilResume();
		SoundManager.pauseBgm();
	}
}
