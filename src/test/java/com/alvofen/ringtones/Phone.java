package com.alvofen.ringtones;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import phone.MediaStoreStub;

/** The phone's part of a run: its media decoder and its MediaStore. */
class Phone {

	/** Every melody lasts 125 s on this phone. */
	static final int DURATION = 125000;

	static void setUp() {
		// Every source reports DURATION and prepares with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(
				source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		// Each call registers a fresh, empty store.
		Robolectric.setupContentProvider(MediaStoreStub.class, "media");
	}
}
