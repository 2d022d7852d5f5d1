/*
 * Thin wrapper over the app API for the two requests the sent-opinions screen makes. Each call
 * passes the response class to parse into and a callback that receives the result.
 */
package ng.jiji.app.pages.seller.opinions.user.my_opinions;

import ng.jiji.app.JijiApp;
import ng.jiji.bl_entities.opinion.BaseOpinionsListResponse;
import ng.jiji.bl_entities.opinion.advert_cv.AdvertCVOpinionsResponse;
import ng.jiji.networking.base.INetworkRequestCallback;

public class MyOpinionsModel {

    public void getOpinionsAdvertsCV(INetworkRequestCallback<AdvertCVOpinionsResponse> callback) {
        JijiApp.app().getApi().getOpinionsAdvertsCV(
                AdvertCVOpinionsResponse.class,
                callback
        );
    }

    /**
     * page is the 1-based page number the view model keeps in its page request.
     */
    public void getOwnOpinions(int page, INetworkRequestCallback<BaseOpinionsListResponse> callback) {
        JijiApp.app().getApi().getOwnOpinions(
                page,
                BaseOpinionsListResponse.class,
                callback
        );
    }
}
