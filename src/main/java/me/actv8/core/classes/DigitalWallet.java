package me.actv8.core.classes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The offers of one wallet source, with their light records, and the listeners told of each change.
 */
public class DigitalWallet {

	public interface WalletListener {
		void onWalletChanged(String source, int size, List<DigitalOffer> walletMod);
	}

	// the lists stay the same objects, so a list handed out shows the wallet as it is now
	public List<DigitalOffer> offers = new CopyOnWriteArrayList<>();
	public List<DigitalOfferLight> offersLight = new CopyOnWriteArrayList<>();

	private final String source;
	private final User user;
	private final List<WalletListener> listeners = new CopyOnWriteArrayList<>();

	public DigitalWallet(String walletType, User user) {
		this.source = walletType;
		this.user = user;
	}

	public String getSource() {
		return source;
	}

	public List<DigitalOffer> getWalletList() {
		return offers;
	}

	public void addListener(WalletListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	/**
	 * Replaces the content of this wallet with the content of the given one.
	 */
	public void updateWallet(DigitalWallet newWallet) {
		synchronized (this) {
			offers.clear();
			offers.addAll(newWallet.offers);
			offersLight.clear();
			offersLight.addAll(newWallet.offersLight);
		}
		notifyChange(newWallet.offers);
	}

	/**
	 * Appends the given offers to this wallet.
	 */
	public void addItems(List<DigitalOffer> items) {
		synchronized (this) {
			for (DigitalOffer offer : items) {
				offers.add(offer);
				offersLight.add(offer.getOfferInfoLight());
			}
		}
		notifyChange(items);
	}

	private void notifyChange(List<DigitalOffer> mod) {
		for (WalletListener listener : listeners)
			listener.onWalletChanged(source, offers.size(), mod);
	}
}
