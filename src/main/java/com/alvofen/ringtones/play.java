/*
 * Plays one of 49 bundled melodies in a player screen and lets the user make it the default
 * ringtone, notification or alarm sound. onCreate reads the melody number and a play count from
 * the launching Intent, starts playback through playtone, and starts a Handler loop that keeps the
 * elapsed-time text and seek bar in step with the player. The PlayView sends play/pause, set-as
 * and back actions to the listener methods at the bottom. The set-as actions confirm with a
 * dialog, then call setRingtone, which copies the raw resource to external storage and registers
 * it with MediaStore and the system settings. mPlayer, position and the static seekhandler are
 * shared by all of these paths.
 */
package com.alvofen.ringtones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class play extends Activity implements PlayView.mplaycontollerviewListener {

	MediaPlayer mPlayer;
	PlayView playview;
	TextView txtSongName;
	TextView txtt1, txtT2;
	SeekBar seekBar;
	InterstitialAd interstitial; 

	/**
	 * Number of plays passed in by the launching Intent, defaulting to 1; only used to decide
	 * whether to show an interstitial.
	 */
	int counToPlay; 
	/**
	 * Raw resource id picked by playtone; it keeps its previous value (initially 0) when the
	 * position is outside 1..49.
	 */
	int resourceID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playtones);

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Window brightness is a fraction from 0 to 1, so 200/255 is about 0.78.
		lp.screenBrightness = 200f / 255f;

		final Intent pvales = getIntent();
		position = pvales.getIntExtra("orderno", 1);
		counToPlay = pvales.getIntExtra("countofplay", 1);
		// The extra is zero-based while melodies are numbered from 1, so orderno 4 becomes
		// position 5 and plays melody5; a missing extra gives position 2.
		position++;

		txtSongName = findViewById(R.id.textSarkiadiplayingpage);
		txtt1 = findViewById(R.id.textgecenSureplayingpage);
		txtT2 = findViewById(R.id.textToplamSureplayingpage);
		seekBar = findViewById(R.id.seekBarplayingpage);
		playview = findViewById(R.id.playview1);
		playview.mlistener = this;

		playtone(position);
		
		// show an interstitial ad on every third play
		if(counToPlay%3==2)
		{
			insaddcont();
		}
		
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
				// Pausing the refresh loop while the seek is applied stops the runnable from
				// moving the thumb back to the old position.
				seekhandler.removeCallbacks(run);
				// Progress is in milliseconds because the bar's max is set to the duration in
				// playtone, so it can go straight to seekTo.
				mPlayer.seekTo(seekBar.getProgress());
				// Resumes the refresh loop after half a second, giving the player time to move to
				// the new position.
				seekhandler.postDelayed(run, 500);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
				// Stops the refresh loop while the user drags, so the thumb follows the finger and
				// not the player.
				seekhandler.removeCallbacks(run);
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
		// Starts the refresh loop; each run reposts itself, so it continues until removeCallbacks
		// is called.
		seekhandler.postDelayed(run, 400);
	}
	 
	/**
	 * Picks the resource for a 1-based melody number, replaces any existing player, starts
	 * playback and fills in the title, total time and seek range.
	 */
	private void playtone(int pposition) {

		if (pposition == 1)
			resourceID = R.raw.melody1;
		if (pposition == 2)
			resourceID = R.raw.melody2;
		if (pposition == 3)
			resourceID = R.raw.melody3;
		if (pposition == 4)
			resourceID = R.raw.melody4;
		if (pposition == 5)
			resourceID = R.raw.melody5;
		if (pposition == 6)
			resourceID = R.raw.melody6;
		if (pposition == 7)
			resourceID = R.raw.melody7;
		if (pposition == 8)
			resourceID = R.raw.melody8;
		if (pposition == 9)
			resourceID = R.raw.melody9;
		if (pposition == 10)
			resourceID = R.raw.melody10;
		if (pposition == 11)
			resourceID = R.raw.melody11;
		if (pposition == 12)
			resourceID = R.raw.melody12;
		if (pposition == 13)
			resourceID = R.raw.melody13;
		if (pposition == 14)
			resourceID = R.raw.melody14;
		if (pposition == 15)
			resourceID = R.raw.melody15;
		if (pposition == 16)
			resourceID = R.raw.melody16;
		if (pposition == 17)
			resourceID = R.raw.melody17;
		if (pposition == 18)
			resourceID = R.raw.melody18;
		if (pposition == 19)
			resourceID = R.raw.melody19;
		if (pposition == 20)
			resourceID = R.raw.melody20;
		if (pposition == 21)
			resourceID = R.raw.melody21;
		if (pposition == 22)
			resourceID = R.raw.melody22;
		if (pposition == 23)
			resourceID = R.raw.melody23;
		if (pposition == 24)
			resourceID = R.raw.melody24;
		if (pposition == 25)
			resourceID = R.raw.melody25;
		if (pposition == 26)
			resourceID = R.raw.melody26;
		if (pposition == 27)
			resourceID = R.raw.melody27;
		if (pposition == 28)
			resourceID = R.raw.melody28;
		if (pposition == 29)
			resourceID = R.raw.melody29;
		if (pposition == 30)
			resourceID = R.raw.melody30;
		if (pposition == 31)
			resourceID = R.raw.melody31;
		if (pposition == 32)
			resourceID = R.raw.melody32;
		if (pposition == 33)
			resourceID = R.raw.melody33;
		if (pposition == 34)
			resourceID = R.raw.melody34;
		if (pposition == 35)
			resourceID = R.raw.melody35;
		if (pposition == 36)
			resourceID = R.raw.melody36;
		if (pposition == 37)
			resourceID = R.raw.melody37;
		if (pposition == 38)
			resourceID = R.raw.melody38;
		if (pposition == 39)
			resourceID = R.raw.melody39;
		if (pposition == 40)
			resourceID = R.raw.melody40;
		if (pposition == 41)
			resourceID = R.raw.melody41;
		if (pposition == 42)
			resourceID = R.raw.melody42;
		if (pposition == 43)
			resourceID = R.raw.melody43;
		if (pposition == 44)
			resourceID = R.raw.melody44;
		if (pposition == 45)
			resourceID = R.raw.melody45;
		if (pposition == 46)
			resourceID = R.raw.melody46;
		if (pposition == 47)
			resourceID = R.raw.melody47;
		if (pposition == 48)
			resourceID = R.raw.melody48;
		if (pposition == 49)
			resourceID = R.raw.melody49;

		// The old player is stopped and released before a new one is created, so two melodies
		// never play at once and the old native resources are freed.
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}

		// MediaPlayer.create returns an already prepared player, which is why start can be called
		// straight away without prepare.
		mPlayer = MediaPlayer.create(this, resourceID);
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.setVolume(1.0f, 1.0f);
		mPlayer.start();
		playview.setPlaying(true);
		playview.invalidate();
		mPlayer.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// After natural completion isPlaying is false, so the view switches back to its
				// stopped state.
				playview.setPlaying(mPlayer.isPlaying());
				playview.invalidate();

			}
		});

		txtSongName.setText(getringtext(pposition));
		String toplamsure = convertMillisecondsToString(mPlayer.getDuration());
		txtT2.setText(toplamsure);
		// The seek bar range is the duration in milliseconds, which lets progress, seekTo and
		// getCurrentPosition all use the same unit.
		seekBar.setMax(mPlayer.getDuration());
	}

	
	
	@Override
	public void onBackPressed() {
		
		Toast toxx = Toast.makeText(this, "Press Back Button  ", Toast.LENGTH_SHORT);
		toxx.show();
	}
	
	
	/**
	 * Builds a new interstitial on each call, requests an ad, and shows it as soon as the load
	 * finishes.
	 */
	private void insaddcont()
	{
	        interstitial = new InterstitialAd(this);
	     interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	        AdRequest.Builder adbld = new AdRequest.Builder();
	        AdRequest adRequestInterstitialAd = adbld.build();
	        interstitial.loadAd(adRequestInterstitialAd);

	        interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					// Showing from onAdLoaded means the ad appears only if and when the request
					// succeeds; a failed load shows nothing.
					interstitial.show();
				}
	        	
	        });
	        
	}
	
	// refreshes the elapsed time and seek bar position every 400 ms
	Runnable run = new Runnable() {

		@Override
		public void run() {
			// Reads mPlayer on every tick, so the loop must be removed before mPlayer is released
			// or set to null.
			String gecensure = convertMillisecondsToString(mPlayer
					.getCurrentPosition());
			txtt1.setText(gecensure);
			seekBar.setProgress(mPlayer.getCurrentPosition());
			// Reposting itself every 400 ms keeps the loop going; backpressed, onDestroy and the
			// seek bar listener are what stop it.
			seekhandler.postDelayed(run, 400);
		}
	};

	/**
	 * Static, so every instance of this activity posts to the same Handler; removeCallbacks(run)
	 * removes only the runnable of the instance that calls it.
	 */
	static Handler seekhandler = new Handler();

	/**
	 * Formats a millisecond count as mm:ss under one hour and hh:mm:ss otherwise; for example
	 * 75,000 gives 1 minute and 75 % 60 = 15 seconds, so "01:15".
	 */
	private String convertMillisecondsToString(long milisecond) {
		String result = "";
		if (milisecond < 1000 * 60 * 60) {
			result = String.format(
					"%02d:%02d",
					TimeUnit.MILLISECONDS.toMinutes(milisecond)
							% TimeUnit.HOURS.toMinutes(1),
					TimeUnit.MILLISECONDS.toSeconds(milisecond)
							% TimeUnit.MINUTES.toSeconds(1));
		} else {
			// For 3,725,000 ms this gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds,
			// so "01:02:05".
			result = String
					.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS
							.toHours(milisecond), TimeUnit.MILLISECONDS
							.toMinutes(milisecond)
							% TimeUnit.HOURS.toMinutes(1), TimeUnit.MILLISECONDS
							.toSeconds(milisecond)
							% TimeUnit.MINUTES.toSeconds(1));
		}
		return result;
	}

	/**
	 * Maps melody numbers 1..49 to the raw resource entry name that setRingtone puts into an
	 * android.resource URI; any other number falls back to "melody1".
	 */
	private String getName(int positionx) {

		return (positionx == 1) ? "melody1"
				: (positionx == 2) ? "melody2"
						: (positionx == 3) ? "melody3"
								: (positionx == 4) ? "melody4"
										: (positionx == 5) ? "melody5"
												: (positionx == 6) ? "melody6"
														: (positionx == 7) ? "melody7"
																: (positionx == 8) ? "melody8"
																		: (positionx == 9) ? "melody9"
																				: (positionx == 10) ? "melody10"
																						: (positionx == 11) ? "melody11"
																								: (positionx == 12) ? "melody12"
																										: (positionx == 13) ? "melody13"
																												: (positionx == 14) ? "melody14"
																														: (positionx == 15) ? "melody15"
																																: (positionx == 16) ? "melody16"
																																		: (positionx == 17) ? "melody17"
																																				: (positionx == 18) ? "melody18"
																																						: (positionx == 19) ? "melody19"
																																								: (positionx == 20) ? "melody20"
																																										: (positionx == 21) ? "melody21"
																																												: (positionx == 22) ? "melody22"
																																														: (positionx == 23) ? "melody23"
																																																: (positionx == 24) ? "melody24"
																																																		: (positionx == 25) ? "melody25"
																																																				: (positionx == 26) ? "melody26"
																																																						: (positionx == 27) ? "melody27"
																																																								: (positionx == 28) ? "melody28"
																																																										: (positionx == 29) ? "melody29"
																																																												: (positionx == 30) ? "melody30"
																																																														: (positionx == 31) ? "melody31"
																																																																: (positionx == 32) ? "melody32"
																																																																		: (positionx == 33) ? "melody33"
																																																																				: (positionx == 34) ? "melody34"
																																																																						: (positionx == 35) ? "melody35"
																																																																								: (positionx == 36) ? "melody36"
																																																																										: (positionx == 37) ? "melody37"
																																																																												: (positionx == 38) ? "melody38"
																																																																														: (positionx == 39) ? "melody39"
																																																																																: (positionx == 40) ? "melody40"
																																																																																		: (positionx == 41) ? "melody41"
																																																																																				: (positionx == 42) ? "melody42"
																																																																																						: (positionx == 43) ? "melody43"
																																																																																								: (positionx == 44) ? "melody44"
																																																																																										: (positionx == 45) ? "melody45"
																																																																																												: (positionx == 46) ? "melody46"
																																																																																														: (positionx == 47) ? "melody47"
																																																																																																: (positionx == 48) ? "melody48"
																																																																																																		: (positionx == 49) ? "melody49"
																																																																																																				: "melody1";

	}

	/**
	 * Builds the display title straight from the number, with no range check, so 50 gives "Melody
	 * 50".
	 */
	private String getringtext(int positionx) {
		return "Melody " + Integer.toString(positionx);

	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stop the update loop before the activity goes away, because the runnable reads mPlayer
		// and the views, and release a player that backpressed has not released.
		seekhandler.removeCallbacks(run);
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * The 1-based melody number set in onCreate; the three set-as dialogs read it to choose which
	 * resource to copy.
	 */
	int position;

	/**
	 * Copies the raw melody to a file on external storage and registers it in MediaStore. It then
	 * makes it the default sound for each type whose flag is true. Returns false if the copy, the
	 * MediaStore insert or a default fails.
	 */
	private boolean setRingtone(String name, boolean isRingtone,
			boolean isNatification, boolean isAlarm) {

		// The copy's file name and MediaStore title depend on the type, so a notification or alarm
		// copy does not overwrite the ringtone file. When several flags are true, the last
		// matching one wins and the alarm name takes priority.
		String copyname = "BeeMPRINGTONE";

		if (isRingtone)
			copyname = "BeeMPRINGTONE";

		if (isNatification)
			copyname = "BMPTIFICATIONTONE";

		if (isAlarm)
			copyname = "BMPLARMTONE";

		// Creates the folder if needed so the FileOutputStream below can create the file inside
		// it.
		File file = new File(Environment.getExternalStorageDirectory(),
				"/BeeMPRingtons/Audio/");

		if (!file.exists()) {
			file.mkdirs();
		}

		final String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/BeeMPRingtons/Audio/";
		// The stream below opens this file with append set to false, so a second set of the same
		// type replaces the earlier copy.
		final File f = new File(path + "/", copyname + ".mp3");

		// Addresses the bundled raw resource by name so the ContentResolver can open it as a file
		// descriptor.
		Uri mUri = Uri.parse("android.resource://" + getPackageName() + "/raw/"
				+ name);

		ContentResolver mCr = getContentResolver();
		AssetFileDescriptor soundFile = null;

		try {
			soundFile = mCr.openAssetFileDescriptor(mUri, "r");
		} catch (FileNotFoundException e1) {
		}
		// Try-with-resources closes both streams on every path, including the early return on an
		// IOException.
		try (FileInputStream fis = soundFile.createInputStream();
				FileOutputStream fos = new FileOutputStream(f, false)) {

			// Copies in 1024-byte chunks until read returns -1. Only i bytes are written each time
			// because the last chunk can be short: a 2,500-byte file is read as 1024, 1024 and
			// 452.
			byte[] readData = new byte[1024];
			int i = fis.read(readData);

			while (i != -1) {
				fos.write(readData, 0, i);
				i = fis.read(readData);
			}

		} catch (IOException io) {
			return false;
		}
		// Android sees a file to make a ringtone out of
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.ARTIST, getString(R.string.app_name));
		values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNatification);
		values.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, copyname);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		// The size is read after the streams have been closed, so it reflects the complete copy.
		values.put(MediaStore.MediaColumns.SIZE, f.length());

		// Chooses the MediaStore audio table for the volume that holds this path.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(f
				.getAbsolutePath());

		// Deleting any row that already points at this path before inserting keeps repeated sets
		// from leaving duplicate entries for the same file.
		mCr.delete(uri, MediaStore.MediaColumns.DATA + "=?",
				new String[] { f.getAbsolutePath() });
		// insert returns null when the row cannot be created; the method then reports failure
		// without touching any defaults.
		final Uri newUri = mCr.insert(uri, values);
		if (newUri == null)
			return false;
		// Each chosen type is written twice, through RingtoneManager and directly into
		// Settings.System. Any exception or error thrown by these writes makes the method return
		// false.
		try {
			if (isAlarm) {
				RingtoneManager.setActualDefaultRingtoneUri(this,
						RingtoneManager.TYPE_ALARM, newUri);
				Settings.System.putString(mCr,
						Settings.System.ALARM_ALERT, newUri.toString());

			}
			if (isRingtone) {
				RingtoneManager.setActualDefaultRingtoneUri(this,
						RingtoneManager.TYPE_RINGTONE, newUri);
				Settings.System.putString(mCr, Settings.System.RINGTONE, newUri.toString());

			}
			if (isNatification) {
				RingtoneManager.setActualDefaultRingtoneUri(this,
						RingtoneManager.TYPE_NOTIFICATION, newUri);
				Settings.System.putString(mCr,
						Settings.System.NOTIFICATION_SOUND, newUri.toString());

			}
		} catch (Throwable t) {
			return false;
		}
		return true;
	}

	/********************* Functions For PlayView ***************************/
	@Override
	public void playstopclicked() {
		// Toggles between pause and resume on the same player, so playback continues from where it
		// stopped.
		if (mPlayer.isPlaying()) {
			mPlayer.pause();

		} else {
			mPlayer.start();

		}
		// The view takes its state from the player after the toggle, so the icon always matches
		// what is actually playing.
		playview.setPlaying(mPlayer.isPlaying());
		playview.invalidate();
		
	}

	@Override
	public void setringtoneclicked() {
		// Asks for confirmation first; Cancel only closes the dialog, and Ok copies and registers
		// the current melody as the ringtone.
		AlertDialog.Builder builder = new AlertDialog.Builder(play.this);
		builder.setTitle("set  as Ringtone");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the ringtone flag is set, so the file is saved as BeeMPRINGTONE and only
				// the ringtone default changes.
				boolean seted = setRingtone(getName(position), true, false, false);

				Toast msg = Toast.makeText(play.this, seted ? "seted as  ringtone."
						: "could not set as ringtone.", Toast.LENGTH_LONG);
				msg.show();

			}
		});

		AlertDialog alrt = builder.create();
		alrt.show();
	}

	@Override
	public void setnattoneclicked() {
		// Same flow as the ringtone dialog, but only the notification flag is passed to
		// setRingtone.
		AlertDialog.Builder builder = new AlertDialog.Builder(play.this);
		builder.setTitle("set as NOTIFICATION");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				boolean seted = setRingtone(getName(position), false, true, false);

				Toast msg = Toast.makeText(play.this, seted ? "seted as  NOTIFICATION. "
						: "could not set as NOTIFICATION.", Toast.LENGTH_LONG);
				msg.show();

			}
		});

		AlertDialog alrt = builder.create();
		alrt.show();
	}

	@Override
	public void setalarmtoneclicked() {
		// Same flow as the ringtone dialog, but only the alarm flag is passed, so the copy is
		// named BMPLARMTONE.
		AlertDialog.Builder builder = new AlertDialog.Builder(play.this);
		builder.setTitle("set  as ALARM tone");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				boolean seted = setRingtone(getName(position), false, false, true);

				Toast msg = Toast.makeText(play.this, seted ? "seted as default ALARM tone."
						: "could not set as ALARM tone.", Toast.LENGTH_LONG);
				msg.show();

			}
		});

		AlertDialog alrt = builder.create();
		alrt.show();

	}

	@Override
	public void backpressed() {
		// finish only schedules the activity to close, so the loop and player are torn down here
		// as well. onDestroy then finds mPlayer already null and skips the release.
		finish();
		seekhandler.removeCallbacks(run);

		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}
}
