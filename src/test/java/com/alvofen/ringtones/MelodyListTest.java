/*
 * Checks the melody list on Robolectric: the adapter's 49 rows and their titles, what each row tap
 * puts in the intent for play, and that the info button opens Info. setUp builds a fresh, resumed
 * list screen before each test, so its play counter starts at 0 in every test.
 */
package com.alvofen.ringtones;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MelodyListTest {

	private MelodyList home;
	private ListView list;

	@Before
	public void setUp() {
		home = Robolectric.buildActivity(MelodyList.class).setup().get();
		list = home.findViewById(R.id.listView1);
	}

	@Test
	public void listsTheFortyNineMelodies() {
		ListAdapter rows = list.getAdapter();
		assertEquals(49, rows.getCount());
		// Row i carries the title of melody i + 1, because the list numbers its melodies from 1
		// while positions start at 0.
		for (int i = 0; i < 49; i++) {
			TextView title = rows.getView(i, null, list).findViewById(R.id.textView1);
			assertEquals("Melody " + (i + 1), title.getText().toString());
		}
	}

	@Test
	public void tappingARowStartsPlayWithTheRowAndTheCountOfPlays() {
		int[] taps = { 0, 6, 48 };
		for (int count = 0; count < taps.length; count++) {
			shadowOf(list).performItemClick(taps[count]);
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(play.class.getName(), started.getComponent().getClassName());
			assertEquals(taps[count], started.getIntExtra("orderno", -1));
			// The list passes its counter before raising it, so the three taps send 0, 1 and 2 in
			// turn, whichever row is tapped.
			assertEquals(count, started.getIntExtra("countofplay", -1));
		}
	}

	@Test
	public void infoButtonOpensInfo() {
		home.findViewById(R.id.buttonInfo).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(Info.class.getName(), started.getComponent().getClassName());
	}
}
