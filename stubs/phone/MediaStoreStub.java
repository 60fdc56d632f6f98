// Stand-in for the phone's MediaStore (authority "media"), registered by the start and the tests:
// it keeps rows, deletes those that a "column=?" selection matches, answers an insert with
// <uri>/<new id>, a query with the matching rows, and getType with a row's mime_type (which
// RingtoneManager asks for before it takes a default).
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreStub extends ContentProvider {

	private final List<ContentValues> rows = new ArrayList<>();
	private long lastId;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		row.put("_id", ++lastId);
		rows.add(row);
		return ContentUris.withAppendedId(uri, lastId);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		List<ContentValues> matched = matching(selection, selectionArgs);
		rows.removeAll(matched);
		return matched.size();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : matching(selection, selectionArgs)) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				// Like SQLite, the store keeps booleans as 1 and 0.
				Object value = row.get(projection[i]);
				values[i] = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value;
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		for (ContentValues row : rows)
			if (uri.getLastPathSegment().equals(row.getAsString("_id")))
				return row.getAsString("mime_type");
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Changes nothing and returns 0, where MediaStore updates the matching rows.
		return 0;
	}

	private List<ContentValues> matching(String selection, String[] selectionArgs) {
		List<ContentValues> matched = new ArrayList<>();
		for (ContentValues row : rows)
			if (selection == null || String.valueOf(row.get(selection.substring(0,
					selection.indexOf('=')).trim())).equals(selectionArgs[0]))
				matched.add(row);
		return matched;
	}
}
