package ng.jiji.app.pages.seller.opinions.base;

import ng.jiji.app.JijiApp;
import ng.jiji.bl_entities.opinion.OpinionsListResponse;
import ng.jiji.networking.base.INetworkRequestCallback;

public class BaseOpinionsListModel {

    /**
     * Fetches one page of opinions about the user. The callback receives the network response
     * whatever its status, so errors are handled by the caller.
     */
    public void getOpinions(int userId, int page, INetworkRequestCallback<OpinionsListResponse> callback) {
        JijiApp.app().getApi().advertOpinions(userId, page, OpinionsListResponse.class, callback);
    }

}
