/*
 * Thin pass-through from the leave-opinion view model to the app-wide API object. It fetches the
 * description of the opinion form, creates a new opinion for an advert, and posts edits to an
 * existing opinion, with or without an advert id. It holds no state, and every result goes
 * straight to the callback the caller supplies.
 */
package ng.jiji.app.pages.seller.opinions.advert.leave_opinion;

import ng.jiji.app.JijiApp;
import ng.jiji.bl_entities.opinion.OpinionTypesResponse;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.OnFinish;

import org.json.JSONObject;

public class LeaveOpinionModel {

    public void loadParams(INetworkRequestCallback<OpinionTypesResponse> callback) {
        JijiApp.app().getApi().getCreateOpinionParams(OpinionTypesResponse.class, callback);
    }

    public void createFeedback(int advertId, JSONObject params, OnFinish onFinish) {
        JijiApp.app().getApi().sendOpinion(advertId, params, onFinish);
    }

    public void postEditOpinion (long opinionId,
                          JSONObject params,
                          OnFinish onFinish) {
        JijiApp.app().getApi().postEditOpinion(opinionId, params, onFinish);
    }

    public void postEditOpinion (long opinionId,
                          long advertId,
                          JSONObject params,
                          OnFinish onFinish) {
        JijiApp.app().getApi().postEditOpinion(opinionId, advertId, params, onFinish);
    }
}
