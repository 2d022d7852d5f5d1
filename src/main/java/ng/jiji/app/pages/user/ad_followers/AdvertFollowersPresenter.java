/*
 * Holds the state for the followers screen and fetches it. setInitialData reads the ad id, an
 * optional ad and an optional saved user list from the page request. present shows what is already
 * there or starts loading, and loadUsers asks the API for the ad's favourite users, parsed by
 * ResponseParser. Results go back through IView, with S_ERROR shown as a loading error and other
 * failures passed to handleError. saveStateToRequest and setInitialData form a round trip through
 * AdvertFollowerInfo JSON.
 */
package ng.jiji.app.pages.user.ad_followers;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.managers.Parsers;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.base.view.IBaseView;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;

class AdvertFollowersPresenter extends BasePresenter<AdvertFollowersPresenter.IView> {

    interface IView extends IBaseView {

        void showTitle(String title);
        void showLoadingState(boolean loading);
        void showUsers(List<AdvertFollowerInfo> users);
        void showLoadingError();
        void showEmptyState();
    }

    /**
     * Guards loadUsers against overlapping requests; it is set before the API call and cleared in
     * its callback.
     */
    private boolean isLoading;

    private long advertId;
    private Ad ad;
    private List<AdvertFollowerInfo> users;

    AdvertFollowersPresenter(IView view) {
        super(view);
        isLoading = false;
    }

    void setInitialData(PageRequest request) {
        advertId = request.getId();

        // Without params the ad stays null, so no title is shown and getPageTitle returns an empty
        // string.
        if (request.getParams() != null) {
            ad = Parsers.forAd().parse(request.getParams());
        }

        // Missing or empty data leaves users null, which makes present load from the network.
        if (request.getData() != null && !request.getData().isEmpty()) {
            users = ResponseParser.parseUsers(request.getData());
        }
    }

    void saveStateToRequest(PageRequest request) {
        // A null or empty list is not stored, so the request keeps whatever data it already had.
        if (users != null && !users.isEmpty()) {
            request.setData(ResponseParser.toJSON(users));
        }
    }

    void present() {
        if (ad != null) {
            view.showTitle(ad.getTitle());
        }

        // A list taken from the request is shown without a network call; only a null list triggers
        // loading.
        if (users != null) {
            view.showUsers(users);
        } else {
            loadUsers();
        }
    }

    void loadUsers() {
        if (isLoading) {
            return;
        }

        // The flag and the loading indicator are set before the request, and the callback clears
        // both.
        isLoading = true;
        view.showLoadingState(isLoading);

        JijiApp.app().getApi().getAdvertFavoriteUsers(advertId, new ResponseParser(), response -> {
            isLoading = false;

            // users is updated even if the view is gone, so a later save still has it; a failed
            // response keeps the previous list.
            if (response.isSuccess()) {
                users = response.getResult();
            }

            // The view is touched only while it exists and is not finishing.
            if (view != null && !view.isFinishing()) {
                view.showLoadingState(false);

                if (response.isSuccess()) {
                    // A successful but empty or null result shows the empty state instead of an
                    // empty list.
                    if (users == null || users.isEmpty()) {
                        view.showEmptyState();
                    } else {
                        view.showUsers(users);
                    }
                } else if (response.getStatus() == Status.S_ERROR) {
                    view.showLoadingError();
                } else {
                    view.handleError(response.getStatus(), response.getErrorBody());
                }
            }
        });
    }

    CharSequence getPageTitle() {
        return ad == null? "" : ad.getTitle();
    }

    public List<AdvertFollowerInfo> getUsers() {
        return users;
    }

    private static class ResponseParser implements IObjectParser<List<AdvertFollowerInfo>> {

        @Override
        public List<AdvertFollowerInfo> parse(String body, List<HttpHeader> headers) throws Exception {
            List<AdvertFollowerInfo> result = new ArrayList<>();

            JSONObject json = new JSONObject(body);
            JSONArray users = json.optJSONArray("users");
            if (users != null) {
                for (int i = 0; i < users.length(); i++) {
                    JSONObject user = users.optJSONObject(i);
                    result.add(parse(user));
                }
            }

            return result;
        }

        private static AdvertFollowerInfo parse(JSONObject json) {
            return new AdvertFollowerInfo(json);
        }

        /**
         * parseUsers and toJSON convert in opposite directions, so data saved in a request
         * restores the same four fields.
         */
        private static List<AdvertFollowerInfo> parseUsers(List<JSONObject> datas) {
            return Stream.of(datas)
                    .map(AdvertFollowersPresenter.ResponseParser::parse)
                    .toList();
        }

        private static List<JSONObject> toJSON(List<AdvertFollowerInfo> users) {
            return Stream.of(users)
                    .map(AdvertFollowerInfo::asJSON)
                    .toList();
        }
    }
}
