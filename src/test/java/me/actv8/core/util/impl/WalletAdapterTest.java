package me.actv8.core.util.impl;

import static org.junit.Assert.assertEquals;
import static me.actv8.example.ExampleRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStandIn;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.DigitalWallet;
import me.actv8.core.classes.User;
import me.actv8.core.classes.impl.DigitalOfferXT;
import me.actv8.core.impl.CoreLibrary;
import me.actv8.example.ExampleActivity;
import me.actv8.example.ExampleRun;
import module.MediaPool.MediaPoolInterface.ImageResource;
import module.session.objects.PromotionHeader;

/**
 * The example app, started against the backend stand-in, gets its wallet "main" updated as the
 * SDK updates wallets, and builds its list with getListAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletAdapterTest {

	private BackendStandIn backend;
	private ActivityController<ExampleActivity> controller;
	private ExampleActivity app;
	private final List<String> images = new ArrayList<>();

	/** The app's part. Its casts check each row got its layout: separators are CheckedTextViews, the last row a TwoLineListItem. */
	private final WalletAdapter.WalletResourceAdapter res = new WalletAdapter.WalletResourceAdapter() {
		public void fillItem(View view, DigitalOfferLight offer, String date) {
			((TextView) view).setText(offer.getTitle() + " " + date);
		}

		public void setImage(View view, DigitalOfferLight offer, boolean thumbnail, Bitmap image) {
			images.add(offer.getTitle() + (thumbnail ? " thumbnail " : " icon ") + image.getWidth() + "x" + image.getHeight());
		}

		public void fillSeparator(View view, boolean expired) {
			((CheckedTextView) view).setText(expired ? "expired" : "active");
		}

		public void fillLastItem(View view, String text) {
			((TextView) view.findViewById(android.R.id.text1)).setText(text);
		}
	};


	@Before
	public void startApp() throws Exception {
		backend = new BackendStandIn(BackendStandIn.document());
		controller = ExampleRun.start(ExampleActivity.class, backend);
		app = controller.get();
	}

	@After
	public void stopApp() {
		controller.pause().stop().destroy();
		backend.stop();
	}

	private static DigitalOfferLight offer(String title, String brand, String category, String expires, long added) {
		DigitalOfferLight offer = new DigitalOfferLight();
		PromotionHeader headers = new PromotionHeader();
		headers.put("category", category);
		offer.setHeaders(headers);
		offer.setTitle(title);
		offer.setBrand(brand);
		offer.setExpiredDate(expires);
		offer.setPromotionWalletAddedDate(added);
		offer.setPromotionDateAdded("day" + added);
		return offer;
	}

	/** Replaces the wallet "main" as GetWalletTask does, and lets the app hear of it. */
	private void updateWallet(DigitalOfferLight... offers) {
		User user = CoreLibrary.getInstance().getSessionManager().getSessionUser();
		DigitalWallet update = new DigitalWallet("main", user);
		for (DigitalOfferLight light : offers) {
			DigitalOfferXT offer = new DigitalOfferXT();
			offer.setOfferInfoLight(light);
			update.offers.add(offer);
			update.offersLight.add(light);
		}
		user.getDigitalWallet("main").updateWallet(update);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private WalletAdapter adapter(String category, String filter) {
		return app.getListAdapter(app, "main", category, filter, android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_2,
				android.R.layout.simple_list_item_checked, android.R.layout.simple_list_item_checked, res, null, ImageResource.MEDIUM,
				ImageResource.SMALL, WalletAdapter.OrderType.DATE_ADDED, "added ", "none", "more");
	}

	/** The texts of the rows a ListView shows for the adapter. */
	private List<String> shown(WalletAdapter adapter) {
		ListView list = new ListView(app);
		list.setAdapter(adapter);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			texts.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
		return texts;
	}

	@Test
	public void listShowsCategoryAndFilterMatchesNewestFirstBehindActiveAndExpiredSeparators() {
		updateWallet(offer("Latte", "Cafe Nero", "food", "2099-12-31", 100), offer("Cafe breakfast", "Diner", "food", "2099-12-31", 300),
				offer("Old cafe deal", "Shop", "food", "2020-01-01", 200), offer("Cafe tools", "Cafe", "tools", "2099-12-31", 400),
				offer("Sandwich", "Deli", "food", "2099-12-31", 500));

		assertEquals(List.of("active", "Cafe breakfast added day300", "Latte added day100", "expired", "Old cafe deal added day200", "more"),
				shown(adapter("food", "CAFE")));
		assertEquals(List.of("none"), shown(adapter("food", "pizza")));
	}

	@Test
	public void offerImagesReachTheirRowScaledThroughTheMediaPoolThenFromItsCache() throws Exception {
		BufferedImage image = new BufferedImage(32, 16, BufferedImage.TYPE_INT_ARGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		BackendStandIn imageServer = new BackendStandIn("");
		imageServer.setAnswer(png.toByteArray());
		DigitalOfferLight offer = offer("Latte", "Cafe", "food", "2099-12-31", 1);
		offer.setThumbnailUrl(imageServer.url() + "latte.png");
		offer.setFromImg(imageServer.url() + "cafe.png");
		updateWallet(offer);
		Set<String> expected = Set.of("Latte icon 64x32", "Latte thumbnail 128x64");

		adapter(null, null).getView(1, null, new ListView(app));
		waitFor(() -> images.size() >= 2);
		assertEquals(expected, new TreeSet<>(images));

		imageServer.stop();
		images.clear();
		adapter(null, null).getView(1, null, new ListView(app));
		assertEquals(expected, new TreeSet<>(images));
	}
}
