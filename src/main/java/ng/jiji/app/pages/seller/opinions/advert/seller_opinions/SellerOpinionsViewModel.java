/*
 * Chooses which page to open when the user leaves or edits feedback from a seller's opinion list.
 * leaveFeedback edits the user's existing opinion when myOpinionId is positive. Otherwise it opens
 * the create page, but only when the request's extra data has can_leave_opinion set to true; if
 * not, it shows an explanatory alert. Every edit request carries the advert id taken from the
 * request params.
 */
package ng.jiji.app.pages.seller.opinions.advert.seller_opinions;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.pages.seller.opinions.base.BaseOpinionsListViewModel;
import ng.jiji.bl_entities.alert.AlertData;
import ng.jiji.bl_entities.opinion.OpinionItem;

import org.json.JSONObject;

public class SellerOpinionsViewModel extends BaseOpinionsListViewModel {

    public SellerOpinionsViewModel() {
        super();
        model = new SellerOpinionsModel();
    }

    public void leaveFeedback() {
        if (getPageRequest() == null) {
            return;
        }
        // myOpinionId comes from the base view model. A positive value opens the edit page for
        // that opinion, using the current user's id.
        if (myOpinionId > 0) {
            getPageRequestToOpen().setValue(RequestBuilder.makeLeaveOpinionEdit(
                    getPageRequest().getId(), JijiApp.app().getProfileManager().getJijiUserId(), myOpinionId, getAdvertId()));
        } else {
            boolean hasOrder = false;
            try {
                hasOrder = ((JSONObject)getPageRequest().getExtraData()).optBoolean("can_leave_opinion", false);
            } catch (Exception ignored) {
                // missing or non-JSON extra data means no transaction
            }
            if (!hasOrder) {
                AlertData alert = new AlertData(
                        "You haven't entered into a transaction",
                        "Feedback must be linked to the transaction. This is to ensure a trusted feedback system in the long run. You will be prompted to leave feedback once an offer has been made and accepted, and the deal completed",
                        R.drawable.jiji);
                getAlertData().setValue(alert);
            } else {
                getPageRequestToOpen().setValue(RequestBuilder.makeLeaveOpinionCreate(getPageRequest().getId()));
            }
        }
    }

    public void editFeedback(Object tag) {
        if (tag instanceof OpinionItem) {
            OpinionItem opinion = (OpinionItem) tag;
            // Only opinions marked as editable open the edit page. Their author id and opinion id
            // are passed along.
            if (opinion.getCanEdit() && getPageRequest() != null) {
                getPageRequestToOpen().setValue(RequestBuilder.makeLeaveOpinionEdit(
                        getPageRequest().getId(), opinion.getUserId(), opinion.getId(), getAdvertId()));
            }
        }
    }

    /**
     * Returns zero when the request or its params are missing, or when advert_id is absent.
     */
    private long getAdvertId() {
        return getPageRequest() != null && getPageRequest().getParams() != null ?
                getPageRequest().getParams().optLong("advert_id", 0) : 0;
    }
}
