/*
 * Receives one DownloadTask result on the handler's own thread and puts it into the image view. A
 * null result means the fetch failed, so the loader's placeholder is shown instead.
 */
package com.ixverex.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

final class ImageViewHandler extends Handler {
	private final ImageView imageView;
	private final String url;
	final ImageLoader loader;

	ImageViewHandler(ImageLoader imageLoader, ImageView imageView, String url) {
		loader = imageLoader;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public final void handleMessage(Message message) {
		// only apply the result if the view still waits for this url
		String viewUrl = loader.viewUrls.get(imageView);
		// A recycled view may since have been given another url by display. Without this check, a
		// slower earlier download could replace the newer image.
		if (viewUrl != null && viewUrl.equals(url))
			if (message.obj != null) {
				imageView.setImageBitmap((Bitmap) message.obj);
			} else {
				imageView.setImageBitmap(loader.placeholder);
				Log.d(null, "fail " + url);
			}
	}
}
