package module.MediaPool;

/**
 * The image cache: loads an image by URL at a given size and keeps it.
 *
 * @param <C> the context
 * @param <B> the image
 * @param <K> the cache
 */
public interface MediaPoolInterface<C, B, K> {

	/**
	 * The sizes an image is kept at; the longest side in pixels, 0 for the image as it comes.
	 */
	enum ImageResource {
		ORIGINAL(0),
		SMALL(64),
		MEDIUM(128),
		LARGE(256);

		public final int size;

		ImageResource(int size) {
			this.size = size;
		}
	}

	interface ImageListener<B> {
		void onImageLoaded(String url, B image);
	}

	void init(C context, K cache);

	/**
	 * Hands the image of the URL at the given size to the listener on the main thread, from the cache
	 * when it holds it; null when it cannot be loaded.
	 */
	void loadImage(String url, ImageResource size, ImageListener<B> listener);
}
