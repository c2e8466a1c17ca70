package me.actv8.core.util.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import me.actv8.core.classes.DigitalOfferLight;

import module.MediaPool.MediaPoolInterface;

/**
 * The list of a wallet: its offers that match the category and the filter, in the asked order, the
 * active ones first and the expired ones after them, each group behind its separator, and a last row.
 * The app's layouts show the rows and its WalletResourceAdapter fills them.
 */
public class WalletAdapter extends BaseAdapter {

	/**
	 * The app's part: fills the rows of the list.
	 */
	public interface WalletResourceAdapter {
		/**
		 * @param date the date the offer was added, behind the date prefix
		 */
		void fillItem(View view, DigitalOfferLight offer, String date);

		/**
		 * @param thumbnail false for the brand icon
		 */
		void setImage(View view, DigitalOfferLight offer, boolean thumbnail, Bitmap image);

		void fillSeparator(View view, boolean expired);

		/**
		 * @param text the "no promotion" text for an empty list, else the "promotion" text
		 */
		void fillLastItem(View view, String text);
	}

	public enum OrderType {
		/** newest first */
		DATE_ADDED,
		/** soonest to expire first */
		EXPIRATION,
		TITLE
	}

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR_ACTIVE = 1;
	private static final int TYPE_SEPARATOR_EXPIRED = 2;
	private static final int TYPE_LAST = 3;

	/** The format of an offer's expiry: its date, and its time when it has one. */
	private static final String EXPIRY_FORMAT = "yyyy-MM-dd HH:mm";

	private final Context context;
	private final int[] layouts;
	private final WalletResourceAdapter resAdapter;
	private final MediaPoolInterface<Context, Bitmap, LruCache<String, Bitmap>> mediaPool;
	private final MediaPoolInterface.ImageResource thumbnailSize;
	private final MediaPoolInterface.ImageResource brandIconSize;
	private final String datePrefix;
	private final String lastItemText;
	private final List<Object> rows = new ArrayList<>();

	public WalletAdapter(Context context, String filterConstraint, int layoutId, int layoutLastItemId, int layoutSeparatorActive,
			int layoutSeparatorExpired, WalletResourceAdapter resAdapter,
			MediaPoolInterface<Context, Bitmap, LruCache<String, Bitmap>> mediaPool, List<DigitalOfferLight> offers, String category,
			String source, MediaPoolInterface.ImageResource thumbnailSize, MediaPoolInterface.ImageResource brandIconSize,
			OrderType sortOrder, String datePrefix, String noPromotion, String promotion) {
		this.context = context;
		this.layouts = new int[] { layoutId, layoutSeparatorActive, layoutSeparatorExpired, layoutLastItemId };
		this.resAdapter = resAdapter;
		this.mediaPool = mediaPool;
		this.thumbnailSize = thumbnailSize;
		this.brandIconSize = brandIconSize;
		this.datePrefix = datePrefix;

		List<DigitalOfferLight> active = new ArrayList<>();
		List<DigitalOfferLight> expired = new ArrayList<>();
		long now = System.currentTimeMillis();
		if (offers != null) {
			for (DigitalOfferLight offer : offers) {
				if (matches(offer, category, filterConstraint))
					(expiry(offer) < now ? expired : active).add(offer);
			}
		}
		Comparator<DigitalOfferLight> order = comparator(sortOrder);
		Collections.sort(active, order);
		Collections.sort(expired, order);
		if (!active.isEmpty()) {
			rows.add(TYPE_SEPARATOR_ACTIVE);
			rows.addAll(active);
		}
		if (!expired.isEmpty()) {
			rows.add(TYPE_SEPARATOR_EXPIRED);
			rows.addAll(expired);
		}
		this.lastItemText = rows.isEmpty() ? noPromotion : promotion;
		rows.add(TYPE_LAST);
	}

	private static boolean matches(DigitalOfferLight offer, String category, String filterConstraint) {
		if (category != null && !category.isEmpty() && (offer.getHeaders() == null || !offer.getHeaders().containsValue(category)))
			return false;
		if (filterConstraint == null || filterConstraint.isEmpty())
			return true;
		String constraint = filterConstraint.toLowerCase(Locale.ROOT);
		return (offer.getTitle() != null && offer.getTitle().toLowerCase(Locale.ROOT).contains(constraint))
				|| (offer.getBrand() != null && offer.getBrand().toLowerCase(Locale.ROOT).contains(constraint));
	}

	/**
	 * @return the end of the offer in ms, the end of its expiry day when it has no time; no expiry never ends
	 */
	private static long expiry(DigitalOfferLight offer) {
		if (offer.getExpiredDate() == null)
			return Long.MAX_VALUE;
		String time = (offer.getExpiredTime() == null || offer.getExpiredTime().isEmpty()) ? "23:59" : offer.getExpiredTime();
		try {
			return new SimpleDateFormat(EXPIRY_FORMAT, Locale.US).parse(offer.getExpiredDate() + " " + time).getTime();
		} catch (ParseException e) {
			return Long.MAX_VALUE;
		}
	}

	private static Comparator<DigitalOfferLight> comparator(OrderType sortOrder) {
		return new Comparator<DigitalOfferLight>() {
			@Override
			public int compare(DigitalOfferLight a, DigitalOfferLight b) {
				if (sortOrder == OrderType.DATE_ADDED)
					return Long.compare(b.getPromotionWalletAddedDate(), a.getPromotionWalletAddedDate());
				if (sortOrder == OrderType.EXPIRATION)
					return Long.compare(expiry(a), expiry(b));
				return String.valueOf(a.getTitle()).compareToIgnoreCase(String.valueOf(b.getTitle()));
			}
		};
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		Object row = rows.get(position);
		return (row instanceof Integer) ? (Integer) row : TYPE_ITEM;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == TYPE_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View view = (convertView != null) ? convertView : LayoutInflater.from(context).inflate(layouts[type], parent, false);
		if (type == TYPE_ITEM) {
			DigitalOfferLight offer = (DigitalOfferLight) rows.get(position);
			view.setTag(offer);
			resAdapter.fillItem(view, offer, datePrefix + (offer.getPromotionDateAdded() == null ? "" : offer.getPromotionDateAdded()));
			loadImage(view, offer, offer.getThumbnailUrl(), thumbnailSize, true);
			loadImage(view, offer, offer.getFromImg(), brandIconSize, false);
		} else if (type == TYPE_LAST) {
			resAdapter.fillLastItem(view, lastItemText);
		} else {
			resAdapter.fillSeparator(view, type == TYPE_SEPARATOR_EXPIRED);
		}
		return view;
	}

	private void loadImage(final View view, final DigitalOfferLight offer, String url, MediaPoolInterface.ImageResource size,
			final boolean thumbnail) {
		if (url == null || mediaPool == null)
			return;
		mediaPool.loadImage(url, size, new MediaPoolInterface.ImageListener<Bitmap>() {
			@Override
			public void onImageLoaded(String url, Bitmap image) {
				// the view may show another offer by now
				if (image != null && view.getTag() == offer)
					resAdapter.setImage(view, offer, thumbnail, image);
			}
		});
	}
}
