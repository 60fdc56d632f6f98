/*
 * Drives the play screen on Robolectric with the phone that Phone.setUp prepares, where every
 * melody lasts 125 s and the MediaStore is the in-memory stub. Each test opens the screen through
 * open, which passes the row and the play count as the list would and draws the grid once. It then
 * acts through touchCell, which presses the middle of one hex cell's touch area, and through
 * dialog buttons. Every action is followed by idling the main looper, so that posted work and
 * timed updates run before the asserts.
 */
package com.alvofen.ringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import phone.MediaStoreStub;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	private ActivityController<play> controller;
	private play screen;

	@Before
	public void setUp() {
		Phone.setUp();
	}

	@Test
	public void playsTheMelodyAfterTheTappedRowAndShowsPlayWhenItEnds() {
		// Row 27 is the 28th melody, so the raw resource and the title are those of melody 28, and
		// 125000 ms shows as 02:05.
		open(27, 0);
		assertEquals(R.raw.melody28, shadowOf(screen.mPlayer).getSourceResId());
		assertTrue(screen.mPlayer.isPlaying());
		assertEquals("Melody 28", text(R.id.textSarkiadiplayingpage));
		assertEquals("02:05", text(R.id.textToplamSureplayingpage));
		assertEquals(Phone.DURATION, screen.seekBar.getMax());

		// After 65.5 s the elapsed time reads 01:05, and the bar may trail the player by at most
		// 400 ms.
		ShadowLooper.idleMainLooper(65500, TimeUnit.MILLISECONDS);
		assertEquals("01:05", text(R.id.textgecenSureplayingpage));
		assertEquals(screen.mPlayer.getCurrentPosition(), screen.seekBar.getProgress(), 400);

		// Another 60 s brings the total to 125.5 s, past the 125 s end, so the view must be back
		// to showing play.
		ShadowLooper.idleMainLooper(60000, TimeUnit.MILLISECONDS);
		assertFalse(screen.playview.isPlaying());
	}

	@Test
	public void playStopCellPausesAndResumes() {
		open(0, 0);

		// Cell 7 is column 1, row 2 of the grid; two taps must stop and then restart both the
		// player and the view.
		touchCell(7);
		assertFalse(screen.mPlayer.isPlaying());
		assertFalse(screen.playview.isPlaying());
		touchCell(7);
		assertTrue(screen.mPlayer.isPlaying());
		assertTrue(screen.playview.isPlaying());
	}

	@Test
	public void draggingTheSeekBarMovesThePlayer() {
		open(0, 0);
		SeekBar bar = screen.seekBar;
		int y = bar.getHeight() / 2;

		// Pressing at the left padding and dragging to half the width leaves the bar near half of
		// 125 s, within 12.5 s.
		touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y);
		touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2, y);
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2, y);
		int target = bar.getProgress();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

		assertEquals(Phone.DURATION / 2, target, Phone.DURATION / 10);
		// The seek must reach the player: 500 ms later the player and the bar both sit exactly 500
		// ms past the dropped position.
		assertEquals(target + 500, screen.mPlayer.getCurrentPosition());
		assertEquals(target + 500, bar.getProgress());
		assertEquals("01:03", text(R.id.textgecenSureplayingpage));
	}

	@Test
	public void setsTheMelodyAsEachDefaultSound() throws Exception {
		open(6, 0);
		File audio = new File(Environment.getExternalStorageDirectory(), "BeeMPRingtons/Audio");

		// Cancelling the dialog must leave no copy in the Audio folder.
		touchCell(4);
		click((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(new File(audio, "BeeMPRINGTONE.mp3").exists());

		// Cell 4 is confirmed twice, yet the query below expects one store row for the file, so a
		// repeated set must not add a second row; cells 3 and 5 then set the other two defaults
		// checked below.
		confirm(4);
		confirm(4);
		confirm(3);
		confirm(5);

		File ringtone = new File(audio, "BeeMPRINGTONE.mp3");
		// The copy must hold the exact raw bytes of melody 7, the one for row 6.
		assertArrayEquals(melody("melody7"), Files.readAllBytes(ringtone.toPath()));
		assertEquals("seted as default ALARM tone.", ShadowToast.getTextOfLatestToast());
		Uri media = MediaStore.Audio.Media.getContentUriForPath(ringtone.getPath());
		String[] columns = { "_id", MediaStore.Audio.Media.IS_RINGTONE };
		try (Cursor rows = screen.getContentResolver().query(media, columns,
				MediaStore.MediaColumns.DATA + "=?", new String[] { ringtone.getPath() }, null)) {
			assertEquals(1, rows.getCount());
			rows.moveToFirst();
			assertEquals(1, rows.getInt(1));
			Uri row = Uri.withAppendedPath(media, rows.getString(0));
			assertEquals(row, RingtoneManager.getActualDefaultRingtoneUri(screen,
					RingtoneManager.TYPE_RINGTONE));
		}
		// The notification and alarm defaults need only point under the same media URI.
		assertTrue(Settings.System.getString(screen.getContentResolver(),
				Settings.System.NOTIFICATION_SOUND).startsWith(media.toString()));
		assertTrue(Settings.System.getString(screen.getContentResolver(),
				Settings.System.ALARM_ALERT).startsWith(media.toString()));
		assertTrue(new File(audio, "BMPTIFICATIONTONE.mp3").exists());

		// A new screen for row 27 must overwrite the same file with melody 28's bytes.
		controller.destroy();
		open(27, 0);
		confirm(4);
		assertArrayEquals(melody("melody28"), Files.readAllBytes(ringtone.toPath()));
	}

	@Test
	public void aFailedSetSaysSoAndKeepsTheDefault() throws Exception {
		open(0, 0);
		File folder = new File(Environment.getExternalStorageDirectory(), "BeeMPRingtons");
		// A plain file where the folder belongs stops the Audio folder from being made, so the set
		// must fail and leave no default ringtone.
		assertTrue(folder.createNewFile());
		confirm(4);
		assertEquals("could not set as ringtone.", ShadowToast.getTextOfLatestToast());
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(screen,
				RingtoneManager.TYPE_RINGTONE));

		// With that file gone the set succeeds; its URI is kept to check that the next failure
		// leaves it in place.
		assertTrue(folder.delete());
		confirm(4);
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(screen,
				RingtoneManager.TYPE_RINGTONE);
		// Registers NoInsert for the "media" authority, so every insert now returns null.
		Robolectric.setupContentProvider(NoInsert.class, "media");
		confirm(4);
		assertEquals("could not set as ringtone.", ShadowToast.getTextOfLatestToast());
		assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(screen,
				RingtoneManager.TYPE_RINGTONE));
	}

	/** A MediaStore that takes no row, as a full or failing one does. */
	public static class NoInsert extends MediaStoreStub {
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}
	}

	@Test
	public void backCellLeavesAndReleasesThePlayerButTheBackKeyOnlyToasts() {
		open(0, 0);

		// A full press of the back key must not leave the screen; it only shows the toast.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.isFinishing());
		assertEquals("Press Back Button  ", ShadowToast.getTextOfLatestToast());

		// The player is kept here because the screen drops its own reference when it leaves.
		MediaPlayer player = screen.mPlayer;
		touchCell(8);
		// No tick may run on the released player before the screen is destroyed.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(screen.isFinishing());
		assertNull(screen.mPlayer);
		// END is the shadow's state after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void rotationReleasesThePlayerOfTheOldScreen() {
		open(0, 0);
		MediaPlayer player = screen.mPlayer;
		// recreate destroys the old screen and builds a new one, as a rotation does; the old
		// player must be released and the new screen must play again.
		controller.recreate();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertTrue(controller.get().mPlayer.isPlaying());
	}

	@Test
	public void interstitialShowsOnEveryThirdPlay() {
		// A play count of 1 must neither create nor show an ad.
		open(0, 1);
		// The stub answers loadAd on the main looper, so idling lets a loaded ad be shown.
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		assertNull(screen.interstitial);

		// Count 2 is the third play when counting from 0 and must show exactly one ad.
		open(0, 2);
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	/**
	 * setup runs create, start and resume, as a launch from the list would.
	 */
	private void open(int orderno, int countofplay) {
		Intent intent = new Intent().putExtra("orderno", orderno).putExtra("countofplay",
				countofplay);
		controller = Robolectric.buildActivity(play.class, intent).setup();
		screen = controller.get();
		// A phone draws the screen before anyone can touch it.
		screen.playview.draw(new Canvas(Bitmap.createBitmap(screen.playview.getWidth(),
				screen.playview.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private void confirm(int cell) {
		touchCell(cell);
		click((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Idling after the click lets work posted by the click run before the asserts.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Rebuilds a cell with a radius of a fifth of the view's width and three columns, taking index
	 * % 3 as the column and index / 3 as the row: index 4 gives column 1, row 1. Only a down event
	 * is sent.
	 */
	private void touchCell(int index) {
		HexGridCell cell = new HexGridCell(Math.round(screen.playview.getWidth() * .2f));
		cell.setCellIndex(index % 3, index / 3);
		cell.computeCorners(false);
		touch(screen.playview, MotionEvent.ACTION_DOWN, cell.getClickRect().centerX(),
				cell.getClickRect().centerY());
	}

	private static void touch(android.view.View view, int action, float x, float y) {
		// Down time and event time are both 0 and the meta state is 0; idling afterwards runs what
		// the touch posted.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Finds a raw resource by its name, such as "melody7", so that its bytes can be compared with
	 * the copied file.
	 */
	private byte[] melody(String name) throws Exception {
		try (InputStream in = screen.getResources().openRawResource(
				screen.getResources().getIdentifier(name, "raw", screen.getPackageName()))) {
			return in.readAllBytes();
		}
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
