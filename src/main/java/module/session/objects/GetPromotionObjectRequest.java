/*
 * Holds a promotion-list response with daily catch counters, a touch limit and a share flag, and
 * converts its promotions into DigitalOffer objects. adapt walks the promotions list in order and
 * calls each PromotionObject's adapt with the caller's class. The result therefore has one offer
 * per promotion, at the same index.
 */
package module.session.objects;

import java.util.ArrayList;
import java.util.List;

import me.actv8.core.classes.DigitalOffer;

public class GetPromotionObjectRequest extends RestObjectRequest
{
	public int touchLimitPerDay;
	private long daily_reset_time;
	private int daily_catch_left;
	private boolean scratcherShareEnabled;

	public boolean isScratcherShareEnabled() {
		return scratcherShareEnabled;
	}

	public void setScratcherShareEnabled(boolean scratcherShareEnabled) {
		this.scratcherShareEnabled = scratcherShareEnabled;
	}

	static class UserDetails
	{
		private String user_gender;
		private int userAge;
		private String userLocation;
		

		public String getUser_gender() {
			return user_gender;
		}

		public void setUser_gender(String user_gender) {
			this.user_gender = user_gender;
		}

		public int getUserAge() {
			return userAge;
		}

		public void setUserAge(int userAge) {
			this.userAge = userAge;
		}

		public String getUserLocation() {
			return userLocation;
		}

		public void setUserLocation(String userLocation) {
			this.userLocation = userLocation;
		}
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
	
	
	public List<PromotionObject> getPromotion() {
		return promotions;
	}

	public void setPromotion(List<PromotionObject> promotion) {
		this.promotions = promotion;
	}

	
	
	private List<PromotionObject> promotions;

	public List<DigitalOffer> adapt(Class<?> c)
	{
		// promotions must be non-null, because an unset list makes size() throw. Any exception
		// from one promotion's adapt aborts the whole call, unlike the wallet adapters, which skip
		// the failing item.
		List<PromotionObject> promotions = this.getPromotion();
		ArrayList<DigitalOffer> digitialOffers = new ArrayList<DigitalOffer>();

		for (int i=0; i < promotions.size(); i++)
			digitialOffers.add(promotions.get(i).adapt(c));

		return(digitialOffers);
	}
}
