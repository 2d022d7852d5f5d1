/*
 * Holds an ad as its owner sees it for editing: dates, view stats, booster count, renewal and
 * top-placement data, allowed actions, decline and draft reasons, and auction info. getCopy goes
 * through the copy constructor, and the status checks read the status string inherited from
 * AdItem.
 */
package ng.jiji.bl_entities.ad_editable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Set;

import ng.jiji.bl_entities.ad.AdItem;

public class AdEditableItem extends AdItem {

	/**
	 * Gson maps the "date_created" and "date_edited" JSON keys onto these two fields.
	 */
	@SerializedName("date_created")
	String dateCreated;

	@SerializedName("date_edited")
	String dateEdited;

	long originalAdvertId;

	AdViewStats stats;

	int boostersCount;

	boolean canRenew;

	String topExpireDate;

	long lastRenewTime;

	Set<AdOwnerAction> availableActions;

	List<String> declineReasons;

	String draftReason;

	AdAuctionInfo auctionInfo ;

	public AdEditableItem() {
	}

	/**
	 * Copies field by field, but stats, the action set, the reason list and auctionInfo are shared
	 * by reference with other, so changing them through one item shows in the other.
	 */
	public AdEditableItem(AdEditableItem other) {
		super(other);
		this.dateCreated = other.dateCreated;
		this.dateEdited = other.dateEdited;
		this.originalAdvertId = other.originalAdvertId;
		this.stats = other.stats;
		this.boostersCount = other.boostersCount;
		this.canRenew = other.canRenew;
		this.topExpireDate = other.topExpireDate;
		this.lastRenewTime = other.lastRenewTime;
		this.availableActions = other.availableActions;
		this.declineReasons = other.declineReasons;
		this.draftReason = other.draftReason;
		this.draftReasonType = other.draftReasonType;

		this.auctionInfo = other.auctionInfo;
	}

	public boolean canClose() {
		// Status matching ignores case here, so "ACTIVE" also counts, while isDraft below needs an
		// exact lowercase "draft".
		return "active".equalsIgnoreCase(getStatus());
	}

	@Override
	public String getPlaceDate() {
		// For an owner's ad the place date is its creation date.
		return getDateCreated();
	}

	public boolean isClosed() {
		return "closed".equalsIgnoreCase(status);
	}

	public boolean isDraft() {
		return "draft".equals(status);
	}

	@Override
	public String getDraftReasonType() {
		return draftReasonType;
	}

	@Override
	public AdEditableItem getCopy() {
		return new AdEditableItem(this);
	}

	public boolean canRenew() {
		return canRenew;
	}

	public AdAuctionInfo getAuctionInfo() {
		return auctionInfo;
	}

	public Set<AdOwnerAction> getAvailableActions() {
		return availableActions;
	}

	public int getBoostersCount() {
		return boostersCount;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public String getDateEdited() {
		return dateEdited;
	}

	public List<String> getDeclineReasons() {
		return declineReasons;
	}

	public String getDraftReason() {
		return draftReason;
	}

	public long getLastRenewTime() {
		return lastRenewTime;
	}

	public long getOriginalAdvertId() {
		return originalAdvertId;
	}

	public AdViewStats getStats() {
		return stats;
	}

	public String getTopExpireDate() {
		return topExpireDate;
	}

	public void setCanRenew(boolean canRenew) {
		this.canRenew = canRenew;
	}
}
