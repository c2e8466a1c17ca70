package module.session.objects;

import java.util.List;

import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.DigitalOfferLight;

/**
 * The server's promotion record.
 */
public class PromotionObject extends JSONObjectBased {

	public static class MediaObject {
		private String type;
		private String image;
		private String video;
		private String thumbnail;

		public MediaObject() {
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public void setVideo(String video) {
			this.video = video;
		}

		public void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}
	}

	public String promotionID;
	public String title;
	public PromotionHeader headers;
	public MainMedia mainMedia;
	public String thumbnail;
	public String brand;
	public String promoFrom;
	public String fromImg;
	public String networkImg;
	public String expiredDate;
	public String expiredTime;
	public String issuedTime;
	public boolean seen;
	public boolean redeemed;
	public boolean deleted;
	private String promotionWalletAddedDate;
	private String oneTimeRedeemCode;
	private List<PromotionObject> instances;

	public List<PromotionObject> getInstances() {
		return instances;
	}

	public String getOneTimeRedeemCode() {
		return oneTimeRedeemCode;
	}

	public String getPromotionWalletAddedDate() {
		return promotionWalletAddedDate;
	}

	/**
	 * @param c the DigitalOffer class to create
	 * @return a new offer of that class filled from this record
	 */
	public DigitalOffer adapt(Class<?> c) {
		DigitalOffer offer;
		try {
			offer = (DigitalOffer) c.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		DigitalOfferLight light = new DigitalOfferLight();
		light.setOfferId(promotionID);
		light.setTitle(title);
		light.setHeaders(headers);
		light.setSubTitle(promoFrom);
		light.setPromoFrom(promoFrom);
		light.setThumbnailUrl(thumbnail);
		if (thumbnail == null && mainMedia != null && mainMedia.getMediaList() != null) {
			for (MediaObject media : mainMedia.getMediaList()) {
				if (media != null && media.thumbnail != null) {
					light.setThumbnailUrl(media.thumbnail);
					break;
				}
			}
		}
		light.setBrand(brand);
		light.setFromImg(fromImg);
		light.setNetworkImg(networkImg);
		light.setExpiredDate(expiredDate);
		light.setExpiredTime(expiredTime);
		light.setIssuedTime(issuedTime);
		light.setSeen(seen);
		light.setStatus(redeemed ? 1 : 0);
		light.setPromoWalletAddedDate(promotionWalletAddedDate);
		light.setPromotionDateAdded(promotionWalletAddedDate);
		if (promotionWalletAddedDate != null && promotionWalletAddedDate.matches("\\d+"))
			light.setPromotionWalletAddedDate(Long.parseLong(promotionWalletAddedDate));
		offer.setOfferInfoLight(light);
		offer.setRedeemed(redeemed);
		offer.setDeleted(deleted);
		offer.setUpc(oneTimeRedeemCode);
		offer.setPromoWalletAddedDate(promotionWalletAddedDate);
		return offer;
	}
}
