/*
 * Feeds a ListView from a list of ListItemClass items. The count and items come directly from that
 * list. Each row is inflated from the listitem layout and filled with the item's baslik text and
 * imgNota image.
 */
package com.alvofen.ringtones;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class mylistAdapter extends BaseAdapter {
	private List<ListItemClass> mlistitems;
	private LayoutInflater mInflater;

	public mylistAdapter(Activity activity, List<ListItemClass> mlistitems) {
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is kept by reference, so changes to it appear after
		// notifyDataSetChanged.
		this.mlistitems = mlistitems;
	}

	@Override
	public int getCount() {
		return mlistitems.size();
	}

	@Override
	public Object getItem(int position) {
		return mlistitems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position, so ids shift if items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View satirView;
		satirView = mInflater.inflate(R.layout.listitem, null);

		TextView tv = satirView.findViewById(R.id.textView1);
		ImageView imgNota = satirView.findViewById(R.id.imageView1);

		ListItemClass cItem = mlistitems.get(position);

		tv.setText(cItem.getBaslik());
		imgNota.setImageResource(cItem.getImgNota());

		return satirView;

	}

}
