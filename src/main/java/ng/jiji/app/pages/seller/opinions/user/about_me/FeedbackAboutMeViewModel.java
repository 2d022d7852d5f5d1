package ng.jiji.app.pages.seller.opinions.user.about_me;

import ng.jiji.app.JijiApp;
import ng.jiji.app.pages.seller.opinions.base.BaseOpinionsListModel;
import ng.jiji.app.pages.seller.opinions.base.BaseOpinionsListViewModel;
import ng.jiji.bl_entities.opinion.OpinionsListResponse;
import ng.jiji.networking.base.INetworkRequestCallback;

/**
 * The feedback left about the signed-in user. The page is opened without an id, so the pages of
 * opinions are asked for the user's own id.
 */
public class FeedbackAboutMeViewModel extends BaseOpinionsListViewModel {

    public FeedbackAboutMeViewModel() {
        super();
        model = new BaseOpinionsListModel() {
            @Override
            public void getOpinions(int requestId, int page, INetworkRequestCallback<OpinionsListResponse> callback) {
                super.getOpinions(JijiApp.app().getProfileManager().getJijiUserId(), page, callback);
            }
        };
    }
}
