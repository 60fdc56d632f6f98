package com.alvofen.ringtones;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	@Before
	public void setUp() {
		Phone.setUp();
	}

	@Test
	public void opensTheMelodyAfterTheTappedRow() {
		Intent intent = new Intent().putExtra("orderno", 6);
		play screen = Robolectric.buildActivity(play.class, intent).setup().get();

		assertEquals("Melody 7", text(screen, R.id.textSarkiadiplayingpage));
		assertEquals("02:05", text(screen, R.id.textToplamSureplayingpage));
	}

	private static String text(play screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
