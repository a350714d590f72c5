/*
 * Downloads bitmaps by url on a pool of three worker threads, caches them and sets them on
 * ImageViews on the main thread. The view's tag holds the url it last asked for, so a late
 * download for a view that has since moved on is cached but not shown.
 */
package com.android.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs off the main thread and keeps them in memory.
 */
public class ImageLoader {

	/**
	 * Shared by worker threads that put and the UI thread that gets, hence synchronized.
	 */
	private Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	private ExecutorService executor = Executors.newFixedThreadPool(3);

	private Handler handler;

	public ImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * Shows the image at url in imageView: at once when it is loaded already, else once it has
	 * loaded, unless the view has been given another url meanwhile.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		imageView.setTag(url);
		Bitmap bitmap = cache.get(url);
		// A cache miss sets null, which clears whatever the view showed before.
		imageView.setImageBitmap(bitmap);
		if (bitmap != null) {
			return;
		}
		executor.execute(() -> {
			try (InputStream in = new URL(url).openStream()) {
				final Bitmap loaded = BitmapFactory.decodeStream(in);
				cache.put(url, loaded);
				handler.post(() -> {
					if (url.equals(imageView.getTag())) {
						imageView.setImageBitmap(loaded);
					}
				});
			} catch (IOException e) {
				Log.e("ImageLoader", "Cannot load " + url, e);
			}
		});
	}
}
