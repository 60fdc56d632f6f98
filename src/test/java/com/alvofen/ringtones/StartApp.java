package com.alvofen.ringtones;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app on Robolectric's phone: shows the melody list, taps the row that the property
 * "row" names (0, the first, by default) and opens the play screen that the tap started. Each
 * screen is saved as a PNG under target/. Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws IOException {
		// Gives the player its duration and registers the MediaStore stub.
		Phone.setUp();
		MelodyList home = Robolectric.buildActivity(MelodyList.class).setup().get();
		ListView list = home.findViewById(R.id.listView1);
		System.out.println("The list shows:");
		// Only rows laid out on screen are children, so this may print fewer than 49.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = list.getChildAt(i).findViewById(R.id.textView1);
			System.out.println("  " + title.getText());
		}
		save(home, "target/list.png");

		// Integer.getInteger gives 0 when "row" is unset or not a number.
		int row = Integer.getInteger("row", 0);
		shadowOf(list).performItemClick(row);
		Intent started = shadowOf(home).getNextStartedActivity();
		// Robolectric records the intent but starts nothing, so the play screen is built from it
		// here.
		play screen = Robolectric.buildActivity(play.class, started).setup().get();
		System.out.println("Tapped row " + row + ", playing: " + screen.txtSongName.getText()
				+ ", total time " + screen.txtT2.getText());
		save(screen, "target/play.png");
	}

	private static void save(Activity activity, String file) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Real pixels come out only under the native graphics mode set above.
		root.draw(new Canvas(shot));
		// The path is relative to the working directory, and target/ must already exist.
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument is ignored.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file);
	}
}
