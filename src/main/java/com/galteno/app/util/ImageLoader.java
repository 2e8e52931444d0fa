package com.galteno.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步图片加载：图片地址取自 ImageView 的 tag，下载完成后经 Handler 回到界面线程显示，
 * 并缓存在内存中。
 */
public final class ImageLoader {

	private final Handler handler;
	// shared by every loader: the lists make a new loader on each load
	private static final Map cache = new HashMap();
	/**
	 * At most three downloads run at once; the rest wait in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	public ImageLoader(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Shows the placeholder at once, then the image once loaded, but only if the view's tag still
	 * holds the same address (recycled rows ask for other images).
	 */
	public void display(final ImageView view, Bitmap placeholder) {
		final String url = (String) view.getTag();
		Bitmap cached;
		synchronized (cache) {
			cached = (Bitmap) cache.get(url);
		}
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		// The placeholder is set before the address check, so views without an address still show
		// it.
		view.setImageBitmap(placeholder);
		if (url == null || url.length() == 0) {
			return;
		}
		// A second request for the same address before the first finishes downloads it again.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				// Failed downloads are not cached, so the next display tries again.
				if (bitmap == null) {
					return;
				}
				synchronized (cache) {
					cache.put(url, bitmap);
				}
				// The handler must belong to the UI thread, because views are only touched there.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream is = conn.getInputStream();
			// decodeStream returns null for data it cannot decode.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			return bitmap;
		} catch (IOException e) {
			LogUtil.logError(ImageLoader.class, url + " " + e);
			return null;
		}
	}
}
