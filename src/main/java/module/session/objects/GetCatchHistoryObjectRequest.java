/*
 * Holds a catch-history response and turns it into a DigitalWallet. adapt picks either the history
 * items or the pending items, depending on whether walletType equals, ignoring case, the string
 * from LogActionObjectRequest.toString. It converts each PromotionObject into an offer of the
 * caller's class c and adds one extra offer for each entry in that object's instances list. Each
 * extra offer copies the parent's values, then takes its own wallet-added date and one-time redeem
 * code from the instance.
 */
package module.session.objects;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.DigitalWallet;
import me.actv8.core.classes.User;

import module.session.adapter.DigitalWalletAdapter;

public class GetCatchHistoryObjectRequest extends RestObjectRequest implements DigitalWalletAdapter
{
	/**
	 * Filled by deserialization; its fields are private and reached only through the outer getters
	 * and setCatchHistory.
	 */
	public class CatchHistory	{
		public CatchHistory(){

		}
		private List<PromotionObject> items;
		private String currentOffset;
		private String totalNumberOfItems;
	}
	@Expose
	public CatchHistory catchHistory;
	private List<PromotionObject> pendingItems;

	/**
	 * Dereferences catchHistory, so this and the next two getters throw NullPointerException when
	 * no catchHistory block was deserialized.
	 */
	public List<PromotionObject> getCatchHistory() {
		return catchHistory.items;
	}

	public String getCurrentOffset() {
		return catchHistory.currentOffset;
	}

	public String getTotalNumberOfItems() {
		return catchHistory.totalNumberOfItems;
	}

	/**
	 * Writes into the existing catchHistory object rather than creating one, so catchHistory must
	 * already be set.
	 */
	public void setCatchHistory(ArrayList<PromotionObject> catchHistory) {
		this.catchHistory.items = catchHistory;
	}
	public List<PromotionObject> getPendingItems() {
		return pendingItems;
	}

	public void setPendingItems(ArrayList<PromotionObject> pendingWallet) {
		this.pendingItems = pendingWallet;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public DigitalWallet adapt(String walletType, User user, Class<?> c)
	{
		// Either branch below replaces this empty list, and either getter can return null, which
		// the check after them handles.
		List<PromotionObject> newWalletRaw = new ArrayList<PromotionObject>();
		DigitalWallet newWallet = new DigitalWallet(walletType, user);

		if (LogActionObjectRequest.toString("").equalsIgnoreCase(walletType))
		{
			newWalletRaw = this.getCatchHistory();
		}
		else
		{
			newWalletRaw = this.getPendingItems();
		}

		// With no source list the caller gets an empty wallet of the requested type rather than
		// null.
		if (newWalletRaw == null)
			return(newWallet);

		for (PromotionObject walletObject : newWalletRaw)
		{
			DigitalOffer offer = null;

			try
			{
				// c must be a DigitalOffer subclass with a no-argument constructor, because copies
				// below are made with c.newInstance() and cast to DigitalOffer.
				offer = walletObject.adapt(c);

				// The main offer goes in before its copies, so a promotion with two instances adds
				// the offer followed by two copies.
				newWallet.offers.add(offer);
				newWallet.offersLight.add(offer.getOfferInfoLight());

				if (walletObject.getInstances() != null && !walletObject.getInstances().isEmpty())
				{
					List<PromotionObject> duplicateEntries = walletObject.getInstances();
					for (PromotionObject duplicate : duplicateEntries) {

						{
							// Each copy starts from a fresh DigitalOfferLight, which copyOffer and
							// the setters below then fill from the parent offer's values.
							DigitalOffer duplicateOffer = (DigitalOffer) c.newInstance();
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

							// Status is 1 when the parent offer is redeemed and 0 otherwise; the
							// instance itself does not affect it.
							if(offer.isRedeemed())
								duplicateOffer.getOfferInfoLight().setStatus(1);
							else
								duplicateOffer.getOfferInfoLight().setStatus(0);

							// Both formatters are rebuilt for each copy: format parses non-numeric
							// date strings, and formatToBeDisplayed renders the resulting Date as
							// the display string.
							SimpleDateFormat format = new SimpleDateFormat(LogActionObjectRequest.toString(""));
							SimpleDateFormat formatToBeDisplayed = new SimpleDateFormat(LogActionObjectRequest.toString(""));
							try {
								// A null or empty date leaves the copy's date fields as copyOffer
								// set them.
								if (duplicate.getPromotionWalletAddedDate() != null && !duplicate.getPromotionWalletAddedDate().isEmpty()) {
									Date tmpTime = null;
									// A string matching the pattern from
									// LogActionObjectRequest.toString is read as milliseconds
									// since the epoch. A NumberFormatException from parseLong is
									// not a ParseException, so it reaches the outer catch and
									// skips this promotion's remaining instances.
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
								e.printStackTrace();
								// On a parse failure only the numeric added date is zeroed; the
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
				// An exception for one promotion is printed and the loop moves on, and offers
				// already added for that promotion stay in the wallet.
				e.printStackTrace();
			}
		}

		return(newWallet);
	}
}
