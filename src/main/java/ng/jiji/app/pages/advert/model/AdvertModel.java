/*
 * Base advert data layer shared by the seller and related-ads models. It builds page titles, loads
 * the advert, downloads CVs and manages favorites through the app-wide API and favorites cache.
 * Background work runs on the executor from BaseModel, and results are posted back through its
 * handler, so callbacks reach the thread that owns that handler. Subclasses add their list and
 * contact operations on top of this class.
 */
package ng.jiji.app.pages.advert.model;

import android.content.Context;

import java.io.File;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.managers.Parsers;
import ng.jiji.base.model.BaseModel;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.badge.PremiumBadges;
import ng.jiji.categories.entities.Category;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.files.FileDestination;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public abstract class AdvertModel extends BaseModel implements IAdvertModel {

    /**
     * Used for string resources, file creation and database helpers, so an application context is
     * the safe choice here.
     */
    protected Context appContext;

    protected AdvertModel(Context context) {
        this.appContext = context;
    }

    /**
     * The title comes first from the list page that opened the advert. Only if none is found is it
     * taken from the advert's own data.
     */
    public static String parseTitle(PageRequest pageRequest, PageRequest adRequest) {

        String title = null;

        try {

            // On list pages the title joins the search text, the category and the region. For a
            // query "phones" in category "Mobile" and region "Abuja" it gives "Search: phones,
            // Mobile in Abuja". With no search text, category or region, the builder yields an
            // empty, non-null string, so the advert-based fallback below is skipped.
            if (pageRequest != null &&
                    (pageRequest.layout == R.layout.fragment_adverts || pageRequest.layout == R.layout.fragment_adverts_top_category)) {

                StringBuilder titleBuilder = new StringBuilder();

                if (pageRequest.getUserExtra() != null) {

                    titleBuilder.append("Search: ").append(pageRequest.getUserExtra());
                }

                Category category = null;

                final int categoryId = pageRequest.getId();
                // Ids of zero or below mean no filter, so no lookup is made.
                if (categoryId > 0) {
                    category = JijiApp.app().getCategoriesProvider().getCategory(categoryId);
                }

                if (category != null) {
                    if (titleBuilder.length() > 0)
                        titleBuilder.append(", ");
                    titleBuilder.append(category.name);
                }

                Region region = null;

                final int regionId = pageRequest.getRegionId();
                if (regionId > 0) {
                    region = JijiApp.app().getRegionsProvider().getRegion(regionId);
                }

                if (region != null) {
                    if (titleBuilder.length() > 0)
                        titleBuilder.append(" in ");
                    titleBuilder.append(region.name);
                }

                title = titleBuilder.toString();

            } else if (pageRequest != null && pageRequest.layout == R.layout.fragment_seller_ads) {

                JSONObject personData = pageRequest.getParams();

                // A missing or JSON-null user_name leaves the title null, and the advert-based
                // fallback is used instead.
                if (personData != null && !personData.isNull("user_name")) {
                    title = personData.getString("user_name") + "'s Ads";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The category title is preferred, and the advert's own title is used only when the
        // category id is missing or unknown.
        if (title == null && adRequest != null) {

            try {

                // The first data item must be a JSONObject; otherwise the implicit cast fails, the
                // error is caught and the title stays null.
                JSONObject advertData = adRequest.getData().get(0);

                final int categoryId = advertData.optInt("category_id", 0);
                if (categoryId > 0) {
                    title = JijiApp.app().getCategoriesProvider().getCategoryTitle(categoryId);
                }

                if (title == null) {
                    title = advertData.getString("title");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return title;
    }

    /**
     * The ids array must hold at least two entries, since both ids[0] and ids[1] are sent. The
     * session UTMs and the count of adverts viewed so far go with the same request.
     */
    @Override
    public void loadAdvert(final int id, final String[] ids, final String token, INetworkRequestCallback<AdvertResponse> callback) {
        JijiApp.app().getApi().advert(id, ids[0], ids[1], token, JijiApp.app().getSessionManager().getUTMs(),
                JijiApp.app().getGlobalViewsTracker().getViewedAdvertsCount(),
                new AdvertResponse.Parser(), callback);
    }

    @Override
    public void downloadCV(int adId, String jobTitle, OnFinish onFinish) {
        // The job title names the .pdf file. The API then writes the download into that file and
        // reports the end through onFinish.
        File file = FileUtils.createFileForDownload(appContext, jobTitle, ".pdf");
        FileDestination result = new FileDestination(file);
        JijiApp.app().getApi().downloadCV(adId, result, onFinish);
    }

    @Override
    public String getString(int resId, Object... args) {
        return appContext.getString(resId, args);
    }

    public void trackEvent(final Event event) {
        JijiApp.app().getEventsManager().log(event);
    }

    public AdItem getEditableAdItem(Ad ad) {
        return Parsers.forAd().toAdEditableItem(ad);
    }

    /**
     * The count is read before the task is queued. The response handed to the API is built with
     * the expected new state, which is the reverse of the current cache membership, together with
     * that count. The cache is changed only on success, and the callback is posted back through
     * the handler even on failure.
     */
    public void toggleFavoriteState(int id, final Ad ad, final INetworkRequestCallback<ChangeFavoriteResponse> callback) {
        final int favCount = ad.getFavCount();
        getExecutorService().execute(() -> {
            Api api = JijiApp.app().getApi();
            long advertId = id;
            ChangeFavoriteResponse fakeResponse = new ChangeFavoriteResponse(!JijiApp.app().getFavoritesCache().contains(advertId), favCount);
            NetworkResponse<ChangeFavoriteResponse> result = api.toggleFavorite(JSON.obj("advert_id", advertId), fakeResponse);
            if (result.isSuccess()) {
                if (result.getResult().isFavorite()) {
                    JijiApp.app().getFavoritesCache().add(Parsers.forAd().toJSON(ad));
                } else {
                    JijiApp.app().getFavoritesCache().remove(advertId);
                }
            }
            handler.post(() -> callback.onResult(result));
        });
    }

    /**
     * The cache lookup runs off the calling thread, and the result is always reported as S_OK.
     */
    @Override
    public void loadFavoriteState(int id, final IBaseRequestCallback<Boolean> callback) {
        getExecutorService().execute(() -> {
            final boolean isFavorite = JijiApp.app().getFavoritesCache().contains(id);
            handler.post(() -> callback.onResult(new BaseResponse<>(isFavorite, Status.S_OK)));
        });
    }

    @Override
    public void loadPremiumBadgeParams(IBaseRequestCallback<PremiumBadges> callback) {
        JijiApp.app().getPremiumBadgeManager().loadPremiumBadgeParams(params -> callback.onResult(new BaseResponse<>(params, Status.S_OK)));
    }

    @Override
    public JSONObject serializeAd(Ad ad) {
        return Parsers.forAd().toJSON(ad);
    }

    /**
     * The CV id, turned into a string, is used as the base of the file name.
     */
    public String provideCVFileName(int cvId) {
        return FileUtils.formNewFileName(String.valueOf(cvId));
    }
}
