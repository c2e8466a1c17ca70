package me.actv8.core.classes.impl;

import me.actv8.core.classes.DigitalOffer;

/**
 * The offer class the SDK hands to apps.
 */
public class DigitalOfferXT extends DigitalOffer {

	public DigitalOfferXT() {
	}

	public static DigitalOfferXT adapt(DigitalOffer offer) {
		if (offer instanceof DigitalOfferXT)
			return (DigitalOfferXT) offer;
		DigitalOfferXT offerXT = new DigitalOfferXT();
		offerXT.setOfferInfoLight(offer.getOfferInfoLight());
		offerXT.copyOffer(offer);
		return offerXT;
	}
}
