/*
 * Holds a wallet response with daily counters, privacy and feature flags, touch-catch data and two
 * promotion lists, and turns one of the lists into a DigitalWallet. adapt chooses the wallet or
 * the pending wallet by comparing walletType, ignoring case, with the string from
 * LogActionObjectRequest.toString. It converts each PromotionObject into an offer of class c and
 * adds a copy for each entry in its instances list. Failures are logged through CLog, and the loop
 * continues with the next promotion.
 */
package module.session.objects;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.DigitalWallet;
import me.actv8.core.classes.User;
import me.actv8.core.util.CLog;

public class GetWalletObjectRequest extends RestObjectRequest
{
	private long daily_reset_time;
	private int daily_catch_left;
	public int touchLimitPerDay;
	private boolean userPrivacyOptOut;
	private boolean scratcherShareEnabled;

	@Expose
	private boolean dailyScratchersEnabled;
	@Expose
	public  TouchCatch touchCatch;

	public boolean isDailyScratchersEnabled() {
		return dailyScratchersEnabled;
	}

	public boolean isUserPrivacyOptOut() {
		return userPrivacyOptOut;
	}

	public long getDaily_reset_time() {
		return daily_reset_time;
	}

	public void setDaily_reset_time(long daily_reset_time) {
		this.daily_reset_time = daily_reset_time;
	}

	public int getDaily_catch_left() {
		return daily_catch_left;
	}

	public void setDaily_catch_left(int daily_catch_left) {
		this.daily_catch_left = daily_catch_left;
	}


	public List<PromotionObject> getWallet() {
		return wallet;
	}

	public void setWallet(ArrayList<PromotionObject> wallet) {
		this.wallet = wallet;
	}
	
	public List<PromotionObject> getPendingWallet() {
		return pendingWallet;
	}

	public void setPendingWallet(ArrayList<PromotionObject> pendingWallet) {
		this.pendingWallet = pendingWallet;
	}

	/**
	 * Gson fills wallet from the JSON key wallet and pendingWallet from PendingWallet, so the
	 * capital P must match the payload.
	 */
	@SerializedName("wallet")
	private List<PromotionObject> wallet;

	@SerializedName("PendingWallet")
	private List<PromotionObject> pendingWallet;

	public boolean isScratcherShareEnabled() {
		return scratcherShareEnabled;
	}

	public void setScratcherShareEnabled(boolean scratcherShareEnabled) {
		this.scratcherShareEnabled = scratcherShareEnabled;
	}

	/**
	 * Same shape as TouchCatch in AppLoadObjectRequest, but without touchType.
	 */
	public static class TouchCatch
	{
		public String touchValue;
		public List<String> touchValues;
		public long lastUpdated;
	}

	@SuppressLint("SimpleDateFormat")
	public DigitalWallet adapt(String walletType, User user, Class<?> c)
	{
		// Either branch below replaces this list, and a null from getWallet or getPendingWallet
		// returns the empty wallet.
		List<PromotionObject> newWalletRaw = new ArrayList<>();
		DigitalWallet newWallet = new DigitalWallet(walletType, user);

		if (LogActionObjectRequest.toString("").equalsIgnoreCase(walletType))
			newWalletRaw = this.getWallet();
		else
			newWalletRaw = this.getPendingWallet();

		if (newWalletRaw == null)
			return(newWallet);

		for (PromotionObject walletObject : newWalletRaw)
		{
			DigitalOffer offer = null;

			try
			{
				offer = walletObject.adapt(c);
                // A deleted offer is kept out of both lists, but its instances below are still
                // copied from it. So a deleted promotion with two instances adds two copies and no
                // parent.
                if(!offer.isDeleted())
                {
                    newWallet.offers.add(offer);
                    newWallet.offersLight.add(offer.getOfferInfoLight());
                }

				if (walletObject.getInstances() != null && !walletObject.getInstances().isEmpty())
				{
					List<PromotionObject> duplicateEntries = walletObject.getInstances();
					for (PromotionObject duplicate : duplicateEntries) {

						{
							// c must be a DigitalOffer subclass with an accessible no-argument
							// constructor; otherwise newInstance or the cast throws, and the outer
							// catch skips this promotion's remaining instances.
							DigitalOffer duplicateOffer = (DigitalOffer) c.newInstance();
							// The copy gets a fresh DigitalOfferLight, which copyOffer and the
							// setters below then fill from the parent offer's values.
							duplicateOffer.setOfferInfoLight(new DigitalOfferLight());
							duplicateOffer.copyOffer(offer);
							duplicateOffer.getOfferInfoLight().setHeaders(offer.getOfferInfoLight().getHeaders());
							duplicateOffer.getOfferInfoLight().setTitle(offer.getOfferInfoLight().getTitle());
							duplicateOffer.getOfferInfoLight().setOfferId(offer.getOfferInfoLight().getOfferId());
							duplicateOffer.getOfferInfoLight().setSubTitle(offer.getOfferInfoLight().getPromoFrom());
							duplicateOffer.getOfferInfoLight().setThumbnailUrl(offer.getOfferInfoLight().getThumbnailUrl());
							duplicateOffer.getOfferInfoLight().setExpiredDate(offer.getOfferInfoLight().getExpiredDate());
							duplicateOffer.getOfferInfoLight().setExpiredTime(offer.getOfferInfoLight().getExpiredTime());
							duplicateOffer.getOfferInfoLight().setIssuedTime(offer.getOfferInfoLight().getIssuedTime());
                            duplicateOffer.getOfferInfoLight().setPromoFrom(offer.getOfferInfoLight().getPromoFrom());
							duplicateOffer.getOfferInfoLight().setFromImg(offer.getOfferInfoLight().getFromImg());
							duplicateOffer.getOfferInfoLight().setNetworkImg(offer.getOfferInfoLight().getNetworkImg());
							duplicateOffer.getOfferInfoLight().setBrand(offer.getOfferInfoLight().getBrand());
							duplicateOffer.getOfferInfoLight().setSeen(offer.getOfferInfoLight().isSeen());

							// Status is 1 when the parent offer is redeemed and 0 otherwise,
							// whatever the instance's own state.
							if(offer.isRedeemed())
								duplicateOffer.getOfferInfoLight().setStatus(1);
							else
								duplicateOffer.getOfferInfoLight().setStatus(0);

							// Both formatters are rebuilt for each copy: format parses non-numeric
							// date strings, and formatToBeDisplayed renders the parsed Date for
							// display.
							SimpleDateFormat format = new SimpleDateFormat(LogActionObjectRequest.toString(""));
							SimpleDateFormat formatToBeDisplayed = new SimpleDateFormat(LogActionObjectRequest.toString(""));
							try {
								// A null or empty date leaves the copy's date fields as copyOffer
								// set them.
								if (duplicate.getPromotionWalletAddedDate() != null && !duplicate.getPromotionWalletAddedDate().isEmpty()) {
									Date tmpTime = null;
									// A string matching the pattern from
									// LogActionObjectRequest.toString is read as milliseconds
									// since the epoch. A NumberFormatException from parseLong
									// escapes the ParseException catch and ends this promotion's
									// instance loop.
									if (duplicate.getPromotionWalletAddedDate().matches(LogActionObjectRequest.toString(""))) {
										long timeLong = Long.parseLong(duplicate.getPromotionWalletAddedDate());
										tmpTime = new Date(timeLong);
									} else
										tmpTime = format.parse(duplicate.getPromotionWalletAddedDate());

									duplicateOffer.setPromoWalletAddedDate(duplicate.getPromotionWalletAddedDate());
									duplicateOffer.getOfferInfoLight().setPromotionDateAdded(formatToBeDisplayed.format(tmpTime));
									duplicateOffer.getOfferInfoLight().setPromotionWalletAddedDate(tmpTime.getTime());
									duplicateOffer.getOfferInfoLight().setPromoWalletAddedDate(duplicate.getPromotionWalletAddedDate());
								}
							} catch (ParseException e) {
								CLog.e(LogActionObjectRequest.toString(""), Log.getStackTraceString(e));
								// On a parse failure the numeric added date is zeroed, and the
								// copy is still added below.
								duplicateOffer.getOfferInfoLight().setPromotionWalletAddedDate(0L);    // Total failure
							}
							// Each copy carries its instance's one-time redeem code as its UPC.
							duplicateOffer.setUpc(duplicate.getOneTimeRedeemCode());

							newWallet.offers.add(duplicateOffer);
							newWallet.offersLight.add(duplicateOffer.getOfferInfoLight());
						}
					}
				}
			}

			catch (Exception e)
			{
                // The failing promotion is logged and skipped, and offers already added for it
                // stay in the wallet.
                CLog.e(LogActionObjectRequest.toString(""), Log.getStackTraceString(e));
			}
		}

		return(newWallet);
	}
}
