package com.ixverex.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single shared instance that loads images at most 5 at a time.
 */
public enum ImageLoader {
	INSTANCE;
	Bitmap placeholder;
	/**
	 * Weak keys let views be collected. The last url put for a view is the one its handler will
	 * show.
	 */
	Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Soft references can be cleared under memory pressure. A cleared entry is then fetched again.
	 */
	private final Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private final ExecutorService executor = Executors.newFixedThreadPool(5);

	final Bitmap fetchBitmap(String url, int width, int height) {
		try {
			// On a malformed URL or IOException the error is printed and null is returned, as it is
			// for content that is no image.
			InputStream in = (InputStream) new URL(url).getContent();
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			if (bmp == null)
				return null;
			// a view that is not laid out yet has no size; it scales the bitmap itself
			if (width > 0 && height > 0)
				bmp = Bitmap.createScaledBitmap(bmp, width, height, true);
			cache.put(url, new SoftReference<Bitmap>(bmp));
			return bmp;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public final void display(String url, ImageView imageView, int width, int height) {
		viewUrls.put(imageView, url);
		Bitmap cached = null;
		if (cache.containsKey(url))
			cached = cache.get(url).get();
		if (cached != null) {
			Log.d(null, "Item loaded from cache: " + url);
			imageView.setImageBitmap(cached);
		} else {
			// The placeholder is shown while loading and may be null until it is set.
			imageView.setImageBitmap(placeholder);
			ImageViewHandler handler = new ImageViewHandler(this, imageView, url);
			executor.submit(new DownloadTask(this, url, width, height, handler));
		}
	}
}
