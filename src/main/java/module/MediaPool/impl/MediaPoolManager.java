package module.MediaPool.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import module.MediaPool.MediaPoolInterface;

/**
 * The media pool: loads images by URL in the background, scaled to the asked size, and keeps them
 * in the LruCache.
 */
public class MediaPoolManager implements MediaPoolInterface<Context, Bitmap, LruCache<String, Bitmap>> {

	private LruCache<String, Bitmap> cache;
	private final ExecutorService loader = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public MediaPoolManager() {
	}

	@Override
	public void init(Context context, LruCache<String, Bitmap> cache) {
		this.cache = cache;
	}

	@Override
	public void loadImage(final String url, final ImageResource size, final ImageListener<Bitmap> listener) {
		final String key = size.name() + ' ' + url;
		Bitmap cached = cache.get(key);
		if (cached != null) {
			listener.onImageLoaded(url, cached);
			return;
		}
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap image = download(url, size);
				if (image != null)
					cache.put(key, image);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onImageLoaded(url, image);
					}
				});
			}
		});
	}

	private static Bitmap download(String url, ImageResource size) {
		try (InputStream in = new URL(url).openStream()) {
			Bitmap image = BitmapFactory.decodeStream(in);
			if (image == null || size.size == 0)
				return image;
			float scale = (float) size.size / Math.max(image.getWidth(), image.getHeight());
			return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
					Math.max(1, Math.round(image.getHeight() * scale)), true);
		} catch (IOException e) {
			return null;
		}
	}
}
