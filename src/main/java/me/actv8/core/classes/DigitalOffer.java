package me.actv8.core.classes;

/**
 * An offer caught or kept in a wallet, with the light record that lists show.
 */
public class DigitalOffer {

	protected DigitalOfferLight offerInfoLight;
	protected String upc;
	protected String promoWalletAddedDate;
	protected boolean redeemed;
	protected boolean deleted;

	public DigitalOffer() {
	}

	public DigitalOfferLight getOfferInfoLight() {
		return offerInfoLight;
	}

	public void setOfferInfoLight(DigitalOfferLight offerInfoLight) {
		this.offerInfoLight = offerInfoLight;
	}

	/**
	 * Copies the offer's own values; the light record stays this offer's.
	 */
	public void copyOffer(DigitalOffer offer) {
		this.upc = offer.upc;
		this.promoWalletAddedDate = offer.promoWalletAddedDate;
		this.redeemed = offer.redeemed;
		this.deleted = offer.deleted;
	}

	public void setUpc(String upc) {
		this.upc = upc;
	}

	public void setPromoWalletAddedDate(String promoWalletAddedDate) {
		this.promoWalletAddedDate = promoWalletAddedDate;
	}

	public boolean isRedeemed() {
		return redeemed;
	}

	public void setRedeemed(boolean redeemed) {
		this.redeemed = redeemed;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
