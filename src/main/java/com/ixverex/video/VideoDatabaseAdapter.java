/*
 * Maps Video objects onto the tblVideo table through BaseDatabase. The constructor passes the
 * table name and its create statement. Each public method opens the database, works through the
 * inherited manager and closes it in a finally block. Reads hand the cursor to cursorCallback
 * before turning its rows into Video objects. An SQLException is rethrown wrapped in a plain
 * Exception.
 */
package com.ixverex.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.ixverex.common.database.BaseDatabase;
import com.ixverex.common.database.CursorCallback;

import java.util.ArrayList;

public final class VideoDatabaseAdapter extends BaseDatabase {
	public VideoDatabaseAdapter(Context context, CursorCallback cursorCallback) {
		// Six columns: id is a nullable integer; name, link and created_date are non-null text;
		// view and fav are non-null integers. Video's viewCount, likeCount and quality have no
		// column and are not stored.
		super(context, "tblVideo", String.format("create table %s (%s integer, %s text not null, %s text not null, %s text not null, %s integer not null, %s integer not null);", "tblVideo", "id", "name", "link", "created_date", "view", "fav"), cursorCallback);
	}

	public final long insert(Video video) throws Exception {
		long nRetVal = 0;

		Log.i(VideoDatabaseAdapter.class.getSimpleName(), "create");

		try {
			open();

			ContentValues contentValues = new ContentValues();

			contentValues.put("id", video.getId());
			// Stores getTitle's cleaned title, not the raw one, so reading it back and saving it
			// again changes nothing more.
			contentValues.put("name", video.getTitle());
			contentValues.put("link", video.getLink());
			contentValues.put("created_date", video.getPubDate());
			contentValues.put("view", video.getView());
			contentValues.put("fav", video.getFav());

			nRetVal = manager.insert(contentValues);
		} catch (SQLException e) {
			throw new Exception("DB error", e);
		} finally {
			// Closing in finally leaves the database closed whether the insert succeeds or throws.
			close();
		}

		return nRetVal;
	}

	public final ArrayList<Video> queryVideos(String orderBy) throws Exception {
		try {
			String columnNames[] = new String[] { "id", "name", "link", "created_date", "view", "fav" };

			open();

			// orderBy goes to the manager as given. Null leaves the row order to the manager.
			Cursor cursor = manager.query(columnNames, orderBy);

			// The conversion happens inside the try, so the cursor is fully read before close()
			// runs in finally.
			return toVideoList(cursor);
		} catch (SQLException e) {
			throw new Exception("DB error", e);
		} finally {
			close();
		}
	}

	private ArrayList<Video> toVideoList(Cursor cursor) {
		ArrayList<Video> arrayList = new ArrayList<Video>();
		Video video = null;

		// The callback gets the cursor while it is still open and before any row is read.
		cursorCallback.onCursor(cursor);

		int idColumnIdx = cursor.getColumnIndex("id");
		int nameColumnIdx = cursor.getColumnIndex("name");
		int linkColumnIdx = cursor.getColumnIndex("link");
		int createdDateColumnIdx = cursor.getColumnIndex("created_date");
		int viewColumnIdx = cursor.getColumnIndex("view");
		int favColumnIdx = cursor.getColumnIndex("fav");

		try {
			// moveToFirst returns false for an empty result, giving an empty list.
			if (cursor.moveToFirst()) {
				do {
					video = new Video();
					video.setId(cursor.getInt(idColumnIdx));
					video.setTitle(cursor.getString(nameColumnIdx));
					video.setLink(cursor.getString(linkColumnIdx));
					video.setPubDate(cursor.getString(createdDateColumnIdx));
					video.setView(cursor.getInt(viewColumnIdx));
					video.setFav(cursor.getInt(favColumnIdx));

					arrayList.add(video);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// A failure while reading rows is logged, and the rows read so far are returned.
			Log.e(VideoDatabaseAdapter.class.getSimpleName(), e.getMessage(), e);
		} finally {
			// The cursor is closed on every path, including after a failure mid-read.
			cursor.close();
		}
		return arrayList;
	}

	public final boolean update(Video video) throws Exception {
		boolean bRetVal = false;

		try {
			open();

			ContentValues contentValues = new ContentValues();

			contentValues.put("id", video.getId());
			contentValues.put("name", video.getTitle());
			contentValues.put("link", video.getLink());
			contentValues.put("created_date", video.getPubDate());
			contentValues.put("view", video.getView());
			contentValues.put("fav", video.getFav());

			// Matches the row by id, with the id as the only argument. The id column is also
			// rewritten, but with the same value.
			bRetVal = manager.update("id", new String[] { String.valueOf(video.getId()) }, contentValues);
		} catch (SQLException e) {
			throw new Exception("DB error", e);
		} finally {
			close();
		}

		return bRetVal;
	}
}
