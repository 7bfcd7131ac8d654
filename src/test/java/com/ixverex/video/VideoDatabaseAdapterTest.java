/*
 * Tests the video table adapter that DatabaseFactory builds, using a listener that collects every
 * cursor it opens. The single case inserts three videos out of id order, then updates one existing
 * id and one absent id. It checks the id-descending query order, the updated fields, and that the
 * query used exactly one cursor, which ended closed.
 */
package com.ixverex.video;

import static org.junit.Assert.*;

import android.database.Cursor;

import com.ixverex.common.database.DatabaseFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDatabaseAdapterTest {
	private final List<Cursor> cursors = new ArrayList<>();
	/**
	 * cursors::add keeps each cursor the adapter reports, so the test can check afterwards that it
	 * was closed.
	 */
	private final VideoDatabaseAdapter adapter = DatabaseFactory.create(RuntimeEnvironment.getApplication(), cursors::add);

	private static Video video(int id, String title) {
		Video video = new Video();
		video.setId(id);
		video.setTitle(title);
		video.setLink("link" + id);
		// The day is built from the id; the ids used here are single digits, which keeps the date
		// well formed.
		video.setPubDate("2012-01-0" + id);
		return video;
	}

	@Test
	public void insertsQueriesInOrderAndUpdatesById() throws Exception {
		adapter.insert(video(1, "một"));
		adapter.insert(video(3, "ba"));
		adapter.insert(video(2, "hai"));
		Video changed = video(3, "ba mới");
		changed.setFav(0);
		changed.setView(0);
		assertTrue(adapter.update(changed));
		// No row has id 9, so the update returns false and adds nothing; the three-row count below
		// confirms this.
		assertFalse(adapter.update(video(9, "chín")));

		List<Video> videos = adapter.queryVideos("id DESC");
		// The query opened exactly one cursor and closed it before returning.
		assertEquals(1, cursors.size());
		assertTrue(cursors.get(0).isClosed());
		assertEquals(3, videos.size());
		Video first = videos.get(0);
		assertEquals("ba mới", first.getTitle());
		assertEquals("link3", first.getLink());
		assertEquals(0, first.getFav());
		assertEquals(0, first.getView());
		assertEquals(2, videos.get(1).getId());
		// Video 1 was never updated and is expected to keep fav 4, a value set neither by video()
		// nor by this test.
		assertEquals(4, videos.get(2).getFav());
	}
}
