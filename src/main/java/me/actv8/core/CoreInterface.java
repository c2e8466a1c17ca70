package me.actv8.core;

import java.util.List;

import me.actv8.core.classes.DigitalOffer;

import module.session.SessionInterface;

/**
 * The listeners an app hands to the core library.
 */
public interface CoreInterface {

	/**
	 * States the core library reports once its start is over.
	 */
	enum InitState {
		INITIALIZED,
		APPLOAD_FAILED,
		NEWUSER_FAILED,
		LOGIN_FAILED
	}

	interface OnInitListener {
		void onInitDone(InitState state, SessionInterface.ErrorCode... errorCode);
	}

	interface OfferListener {
		void onNewOffer(List<DigitalOffer> newOffer, SessionInterface.CatchItemStatus statusCatchItem);
	}

	interface ActivityInfo {
		boolean isMainActivity();
	}
}
