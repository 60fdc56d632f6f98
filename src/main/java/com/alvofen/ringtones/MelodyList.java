package com.alvofen.ringtones;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists the 49 melodies and opens the tapped one on the play screen, telling it how
 * many plays this screen started before so that play can show its ad on every third one.
 */
public class MelodyList extends Activity {

	/**
	 * Starts at 0 each time this screen is created, since nothing here saves it.
	 */
	int countofplay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.melody_list);

		List<ListItemClass> items = new ArrayList<ListItemClass>();
		// Titles count from 1 and positions from 0, so the row "Melody 1" sends orderno 0.
		for (int i = 1; i <= 49; i++) {
			items.add(new ListItemClass("Melody " + i, "", R.drawable.ic_av_play_arrow));
		}
		ListView list = findViewById(R.id.listView1);
		list.setAdapter(new mylistAdapter(this, items));
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MelodyList.this, play.class);
				intent.putExtra("orderno", position);
				// Sends the count before this tap: the first play gets 0, the third gets 2.
				intent.putExtra("countofplay", countofplay++);
				startActivity(intent);
			}
		});
	}

	public void openInfo(View view) {
		startActivity(new Intent(this, Info.class));
	}

}
