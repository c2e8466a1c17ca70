package module.session.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.DigitalWallet;
import me.actv8.core.classes.User;
import me.actv8.core.classes.impl.DigitalOfferXT;
import module.session.impl.SessionManager;

/**
 * Server JSON read by the SDK's Gson into the wallet and catch history answers, adapted into
 * DigitalWallets; a wallet's change told to its listeners. The hidden strings decode to "": the
 * wallet type "" reads the kept list, any other the pending one.
 */
public class WalletAdaptersTest {

	/** The offer class handed to the adapters; it shows the redeem code each offer got. */
	public static class Coded extends DigitalOfferXT {
		String code() {
			return upc;
		}
	}

	private final User user = new User(null, null);

	private static <T> T parse(String json, Class<T> type) throws Exception {
		return type.cast(new SessionManager().getObjectFromJson(json.replace('\'', '"'), type.getName()));
	}

	private static List<String> ids(DigitalWallet wallet) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < wallet.offers.size(); i++) {
			DigitalOffer offer = wallet.offers.get(i);
			assertSame(offer.getOfferInfoLight(), wallet.offersLight.get(i));
			ids.add(offer.getOfferInfoLight().getOfferId() + "/" + ((Coded) offer).code());
		}
		return ids;
	}

	@Test
	public void walletAnswerGivesKeptOrPendingOffersWithOneOfferPerInstance() throws Exception {
		GetWalletObjectRequest answer = parse("{'wallet': ["
				+ "{'promotionID': 'W1', 'title': {'en': 'Lunch'}, 'headers': {'category': 'food'}, 'mainMedia': [{'': 'http://h/w1.png'}],"
				+ " 'expiredDate': '2099-12-31', 'promotionWalletAddedDate': '1700000000000', 'redeemed': true, 'oneTimeRedeemCode': 'C0',"
				+ " 'instances': [{'oneTimeRedeemCode': 'C1', 'promotionWalletAddedDate': '1700000000001'}, {'oneTimeRedeemCode': 'C2'}]},"
				+ "{'promotionID': 'W2', 'deleted': true}],"
				+ " 'PendingWallet': [{'promotionID': 'P1', 'oneTimeRedeemCode': 'Q1'}]}", GetWalletObjectRequest.class);

		DigitalWallet kept = answer.adapt("", user, Coded.class);
		assertEquals("", kept.getSource());
		assertEquals(List.of("W1/C0", "W1/C1", "W1/C2"), ids(kept));
		for (DigitalOfferLight light : kept.offersLight) {
			assertEquals("Lunch", light.getTitle());
			assertEquals("http://h/w1.png", light.getThumbnailUrl());
			assertEquals("2099-12-31", light.getExpiredDate());
			assertEquals(1, light.getStatus());
			assertTrue(light.getHeaders().containsValue("food"));
		}
		// the instance's date does not parse with the format "": it has none, and its offer keeps its own
		assertEquals(0L, kept.offersLight.get(1).getPromotionWalletAddedDate());
		assertEquals(1700000000000L, kept.offersLight.get(0).getPromotionWalletAddedDate());

		assertEquals(List.of("P1/Q1"), ids(answer.adapt("other", user, Coded.class)));
	}

	@Test
	public void catchHistoryAnswerGivesItemsOrPendingItemsAndKeepsDeletedOnes() throws Exception {
		GetCatchHistoryObjectRequest answer = parse("{'catchHistory': {'items': ["
				+ "{'promotionID': 'H1', 'deleted': true, 'oneTimeRedeemCode': 'C0', 'promotionWalletAddedDate': '5',"
				+ " 'instances': [{'oneTimeRedeemCode': 'C1', 'promotionWalletAddedDate': '6'}]}], 'currentOffset': '0'},"
				+ " 'pendingItems': [{'promotionID': 'P1'}, {'promotionID': 'P2'}]}", GetCatchHistoryObjectRequest.class);

		DigitalWallet history = answer.adapt("", user, Coded.class);
		assertEquals(List.of("H1/C0", "H1/C1"), ids(history));
		assertEquals(5L, history.offersLight.get(0).getPromotionWalletAddedDate());
		assertEquals(List.of("P1/null", "P2/null"), ids(answer.adapt("other", user, Coded.class)));
	}

	@Test
	public void walletChangeReachesEachListenerOnceWithSourceSizeAndChange() throws Exception {
		DigitalWallet adapted = parse("{'PendingWallet': [{'promotionID': 'P1'}, {'promotionID': 'P2'}]}", GetWalletObjectRequest.class)
				.adapt("pending", user, DigitalOfferXT.class);
		DigitalWallet wallet = user.getDigitalWallet("pending");
		List<String> heard = new ArrayList<>();
		DigitalWallet.WalletListener listener = (source, size, mod) -> heard.add(source + " " + size + " " + mod.size());
		wallet.addListener(listener);
		wallet.addListener(listener);

		wallet.updateWallet(adapted);
		wallet.addItems(Collections.singletonList(adapted.offers.get(0)));

		assertEquals(List.of("pending 2 2", "pending 3 1"), heard);
		assertEquals(3, wallet.offersLight.size());
		assertSame(adapted.offersLight.get(0), wallet.offersLight.get(2));
	}
}
