/*
 * Runs on the image loader's executor. It fetches and scales the bitmap for one url away from the
 * calling thread. It then posts the result, or null on failure, to the handler, whose
 * handleMessage runs on the thread the handler was created on.
 */
package com.ixverex.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class DownloadTask implements Runnable {
	private final String url;
	private final int height;
	private final Handler handler;
	final ImageLoader loader;
	private final int width;

	DownloadTask(ImageLoader imageLoader, String url, int width, int height, Handler handler) {
		loader = imageLoader;
		this.url = url;
		this.width = width;
		this.height = height;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Bitmap bitmap = loader.fetchBitmap(url, width, height);
		// Message.obtain reuses a pooled message instead of allocating one.
		Message msg = Message.obtain();
		msg.obj = bitmap;
		Log.d(null, "Item downloaded: " + url);
		handler.sendMessage(msg);
	}
}
