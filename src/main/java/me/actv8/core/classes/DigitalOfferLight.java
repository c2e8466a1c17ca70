package me.actv8.core.classes;

import module.session.objects.PromotionHeader;

/**
 * The light record of an offer that a wallet list shows.
 * status is 1 for a redeemed offer, 0 otherwise.
 */
public class DigitalOfferLight {

	private PromotionHeader headers;
	private String title;
	private String offerId;
	private String subTitle;
	private String thumbnailUrl;
	private String expiredDate;
	private String expiredTime;
	private String issuedTime;
	private String promoFrom;
	private String fromImg;
	private String networkImg;
	private String brand;
	private boolean seen;
	private int status;
	private String promotionDateAdded;
	private long promotionWalletAddedDate;
	private String promoWalletAddedDate;

	public PromotionHeader getHeaders() {
		return headers;
	}

	public void setHeaders(PromotionHeader headers) {
		this.headers = headers;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOfferId() {
		return offerId;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(String expiredDate) {
		this.expiredDate = expiredDate;
	}

	public String getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(String expiredTime) {
		this.expiredTime = expiredTime;
	}

	public String getIssuedTime() {
		return issuedTime;
	}

	public void setIssuedTime(String issuedTime) {
		this.issuedTime = issuedTime;
	}

	public String getPromoFrom() {
		return promoFrom;
	}

	public void setPromoFrom(String promoFrom) {
		this.promoFrom = promoFrom;
	}

	public String getFromImg() {
		return fromImg;
	}

	public void setFromImg(String fromImg) {
		this.fromImg = fromImg;
	}

	public String getNetworkImg() {
		return networkImg;
	}

	public void setNetworkImg(String networkImg) {
		this.networkImg = networkImg;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public boolean isSeen() {
		return seen;
	}

	public void setSeen(boolean seen) {
		this.seen = seen;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPromotionDateAdded() {
		return promotionDateAdded;
	}

	public void setPromotionDateAdded(String promotionDateAdded) {
		this.promotionDateAdded = promotionDateAdded;
	}

	public long getPromotionWalletAddedDate() {
		return promotionWalletAddedDate;
	}

	public void setPromotionWalletAddedDate(long promotionWalletAddedDate) {
		this.promotionWalletAddedDate = promotionWalletAddedDate;
	}

	public String getPromoWalletAddedDate() {
		return promoWalletAddedDate;
	}

	public void setPromoWalletAddedDate(String promoWalletAddedDate) {
		this.promoWalletAddedDate = promoWalletAddedDate;
	}
}
