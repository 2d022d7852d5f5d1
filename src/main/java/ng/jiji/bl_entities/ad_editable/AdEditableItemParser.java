package ng.jiji.bl_entities.ad_editable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.AdItemParser;

/**
 * Reads the user's own adverts: the list entry of AdItemParser plus what the owner sees (dates,
 * view stats, boosters, renewal, the actions the owner may take, decline reasons, auction).
 */
public class AdEditableItemParser extends AdItemParser {

    @Override
    protected AdItem newItem(JSONObject json) {
        return new AdEditableItem();
    }

    @Override
    public AdItem parseItem(JSONObject json) {
        AdEditableItem item = (AdEditableItem) super.parseItem(json);
        if (item == null)
            return null;
        item.dateCreated = json.isNull("date_created") ? null : json.optString("date_created");
        item.dateEdited = json.isNull("date_edited") ? null : json.optString("date_edited");
        item.originalAdvertId = json.optLong("original_advert_id", 0);
        JSONObject stats = json.optJSONObject("stats");
        if (stats != null)
            item.stats = new AdViewStats(stats.optInt("impressions"), stats.optInt("views"), stats.optInt("contacts"));
        item.boostersCount = json.optInt("boosters_count", 0);
        item.canRenew = json.optBoolean("can_renew", false);
        item.topExpireDate = json.isNull("top_expire_date") ? null : json.optString("top_expire_date");
        item.lastRenewTime = json.optLong("last_renew_time", 0);
        JSONArray actions = json.optJSONArray("actions");
        if (actions != null) {
            item.availableActions = new LinkedHashSet<>();
            for (int i = 0; i < actions.length(); i++) {
                AdOwnerAction action = actions.isNull(i) ? null : AdOwnerAction.parseSlug(actions.optString(i));
                if (action != null)
                    item.availableActions.add(action);
            }
        }
        JSONArray reasons = json.optJSONArray("decline_reasons");
        if (reasons != null) {
            item.declineReasons = new ArrayList<>();
            for (int i = 0; i < reasons.length(); i++)
                item.declineReasons.add(reasons.optString(i));
        }
        item.draftReason = json.isNull("draft_reason") ? null : json.optString("draft_reason");
        JSONObject auction = json.optJSONObject("auction_info");
        if (auction != null)
            item.auctionInfo = new AdAuctionInfo(auction.optInt("id"), auction.optString("status"),
                    auction.optLong("date_start"), auction.optLong("date_end"),
                    auction.isNull("max_bid") ? null : auction.optString("max_bid"),
                    auction.optBoolean("is_accepted", false));
        return item;
    }

    @Override
    public boolean shouldJsonify(Object o) {
        return o instanceof AdEditableItem;
    }

    @Override
    public JSONObject jsonify(Object o) {
        JSONObject json = super.jsonify(o);
        AdEditableItem item = (AdEditableItem) o;
        try {
            json.putOpt("date_edited", item.dateEdited);
            json.put("original_advert_id", item.originalAdvertId);
            if (item.stats != null)
                json.put("stats", new JSONObject().put("impressions", item.stats.getImpressions())
                        .put("views", item.stats.getViews()).put("contacts", item.stats.getContacts()));
            json.put("boosters_count", item.boostersCount);
            json.put("can_renew", item.canRenew);
            json.putOpt("top_expire_date", item.topExpireDate);
            json.put("last_renew_time", item.lastRenewTime);
            if (item.availableActions != null) {
                JSONArray actions = new JSONArray();
                for (AdOwnerAction action : item.availableActions)
                    actions.put(action.getSlug());
                json.put("actions", actions);
            }
            if (item.declineReasons != null)
                json.put("decline_reasons", new JSONArray(item.declineReasons));
            json.putOpt("draft_reason", item.draftReason);
            if (item.auctionInfo != null)
                json.put("auction_info", new JSONObject().put("id", item.auctionInfo.getId())
                        .put("status", item.auctionInfo.getStatus()).put("date_start", item.auctionInfo.getDateStart())
                        .put("date_end", item.auctionInfo.getDateEnd()).putOpt("max_bid", item.auctionInfo.getMaxBid())
                        .put("is_accepted", item.auctionInfo.isAccepted()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
