/*
 * Drives an advert page: it takes the advert id, categories and referral from saved state, the
 * page request or arguments, can show a partial advert parsed from request data, then loads the
 * full advert through the model and pushes it to the view. present() shows whatever advert is held
 * and calls loadAdvert while the data is not full. A successful load runs setAdvert and then
 * showAdvertIfAllowed, which loads favourite state and, once full data is present, calls
 * onFullAdvertShown for actions and premium badges. Boolean flags stop advert or favourite
 * requests from overlapping, and each shown callback checks that the view exists and is not
 * finishing before updating it.
 */
package ng.jiji.app.pages.advert.presenters;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.util.Pair;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.config.Flags;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.AdvertAction;
import ng.jiji.app.pages.advert.interfaces.IAdvertView;
import ng.jiji.app.pages.advert.model.AdvertResponse;
import ng.jiji.app.pages.advert.model.ChangeFavoriteResponse;
import ng.jiji.app.pages.advert.model.IAdvertModel;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.badge.Badge;
import ng.jiji.bl_entities.ad.badge.PremiumBadgeParams;
import ng.jiji.bl_entities.ad.badge.PremiumBadges;

import org.json.JSONObject;

public abstract class BaseAdvertPresenter<IView extends IAdvertView, IModel extends IAdvertModel> extends BasePresenter<IView> {

    /**
     * ARG_ID is read from both bundles and returned by getPageParameters; the category and
     * referral keys are read only from saved state here.
     */
    public static final String ARG_ID = "id";
    public static final String ARG_CATEGORY = "category";
    public static final String ARG_SUB_CATEGORY = "subcategory";
    public static final String ARG_REFERRAL = "referral";

    protected IModel model;
    protected Ad ad;

    /**
     * Zero means unset: setAdvert fills userId and category only while they are <= 0, so values
     * restored from saved state are kept over those from the response.
     */
    protected int userId = 0;
    private boolean isLoadingAd = false;
    protected int advertId = 0;
    protected int topCategory = 0;
    protected int category = 0;
    /**
     * Passed to the model with every advert load and split into a pair by getReferrals; defaults
     * to {"adslist", "0"} when nothing was saved.
     */
    private String[] referral;

    private boolean isLoadingFav = false;

    private PremiumBadges premiumBadges;

    BaseAdvertPresenter(IView view, IModel model) {
        super(view);
        this.model = model;
    }

    /**
     * advertId comes from the first source that gives a positive value: saved state, then
     * request.getId(), then the arguments bundle. For example, with saved id 0, request id 0 and
     * argument 512 the result is 512. A parse failure of the request data is only logged, so ad
     * stays null and present() loads it from the network.
     */
    public void setInitialData(PageRequest request, Bundle arguments, Bundle savedState) {
        if (savedState != null) {
            advertId = savedState.getInt(ARG_ID, 0);
            topCategory = savedState.getInt(ARG_CATEGORY, 0);
            category = savedState.getInt(ARG_SUB_CATEGORY, 0);
            referral = savedState.getStringArray(ARG_REFERRAL);
        }

        if (referral == null) {
            referral = new String[] { "adslist", "0" };
        }

        if (advertId <= 0 && request != null) {
            advertId = request.getId();
        }
        if (advertId <= 0 && arguments != null) {
            advertId = arguments.getInt(ARG_ID, 0);
        }
        if (advertId <= 0 && savedState != null) {
            advertId = savedState.getInt(ARG_ID, 0);
        }

        // Only the first element of the request data is parsed; it is the form that
        // saveStateToRequest writes, so a page restored from its request can draw the advert
        // before the network answers.
        if (request != null && request.getData() != null) {
            if (!request.getData().isEmpty()) {
                try {
                    setAdvert(new AdvertResponse.Parser().parse(
                            request.getData().get(0)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A full advert is only shown; a partial one is shown and then reloaded; with no advert at
     * all, only the load runs.
     */
    public void present() {
        if (isFullAdvertLoaded()) {
            showAdvertIfAllowed();
        } else {
            if (ad != null) {
                showAdvertIfAllowed();
            }
            loadAdvert();
        }
    }

    /**
     * isLoadingAd allows one request at a time; the listing id of a partial advert is passed along
     * when one is held.
     */
    private void loadAdvert() {
        if (isLoadingAd) return;

        isLoadingAd = true;
        view.showAdvertLoading(true);

        // Состояние загрузки показываем не менее 0.3 сек.
        final long minDisplayEnd = System.currentTimeMillis() + 300;

        model.loadAdvert(advertId, referral, ad == null ? null : ad.getXListingID(), response -> {
            // The flag is cleared before the view check, so a later retryLoad can start a new
            // request even if this answer arrived after the page closed.
            isLoadingAd = false;

            if (view == null || view.isFinishing()) return;

            switch (response.getStatus()) {
                case S_OK:
                    setAdvert(response.getResult());

                    view.updatePageTitle();

                    // Example: if the answer comes 120 ms after the start, the spinner stays 180
                    // ms more; after 500 ms the difference is negative and is clamped to 0.
                    long waitMinDisplay = minDisplayEnd - System.currentTimeMillis();
                    if (waitMinDisplay <= 0) waitMinDisplay = 0;
                    // The view is checked again inside the posted task because the page may finish
                    // during the wait.
                    new Handler().postDelayed(() -> {
                        if (view == null || view.isFinishing()) return;

                        view.showAdvertLoading(false);
                        showAdvertIfAllowed();
                    }, waitMinDisplay);
                    break;

                case S_ERROR:
                    view.showAdvertLoading(false);
                    view.showAdvertLoadError();
                    break;

                case S_NOT_FOUND:
                    view.showAdvertLoading(false);
                    view.showAdvertClosed();
                    break;
                // Any other status goes to the view's generic error handling, and the loading
                // state is left to it.
                default:
                    view.handleError(response.getStatus(), response.getErrorBody());
                    break;
            }
        });
    }

    /**
     * The advert is always replaced, but category, topCategory and userId are filled only when
     * still unset; topCategory is taken only once a positive category is known.
     */
    private void setAdvert(AdvertResponse data) {
        ad = data.getAd();

        if (category <= 0) {
            category = data.getCategory();
        }

        if (topCategory <= 0 && category > 0) {
            topCategory = data.getTopCategory();
        }

        if (userId <= 0) {
            userId = data.getUserId();
        }
    }

    /**
     * Expects ad to be non-null; returns true after telling the view the advert is closed, so
     * callers stop drawing it.
     */
    protected boolean handleForbiddenAdvert() {
        if (ad.isDisallowedToDisplay()) {
            view.showAdvertClosed();
            return true;
        }

        return false;
    }

    /**
     * Favourite state is refreshed every time the advert is drawn, while onFullAdvertShown runs
     * only when full data is present.
     */
    private void showAdvertIfAllowed() {
        if (handleForbiddenAdvert()) return;

        view.updatePageTitle();
        view.showAdvertBlocks(ad, getSectionsToDisplay());
        loadFavoriteState();
        view.showFavoritesCount(ad.getFavCount());

        if (isFullAdvertLoaded()) {
            onFullAdvertShown();
        }
    }

    /**
     * isLoadingFav is shared with toggleFav, so a toggle in progress skips this refresh, and a
     * refresh in progress makes a toggle return at once.
     */
    private void loadFavoriteState() {
        if (isLoadingFav) return;
        isLoadingFav = true;

        model.loadFavoriteState(advertId, response -> {
            isLoadingFav = false;

            if (view == null || view.isFinishing()) return;

            view.showFavoriteState(response.getResult());
        });
    }

    /**
     * premiumBadges is stored before the view check, so a later showPremiumBadges call can still
     * use it.
     */
    protected void onFullAdvertShown() {
        Flags.logInteraction("app_new_advert_page");
        showAdvertActions(getAllowedAdvertActions());

        model.loadPremiumBadgeParams(response -> {
            premiumBadges = response.getResult();

            if (view == null || view.isFinishing()) return;

            showPremiumBadges();
        });
    }

    protected void showAdvertActions(Set<AdvertAction> actions) {
        view.showAdvertActions(actions);
    }

    public boolean isFullAdvertLoaded() {
        return ad != null && ad.isFullData();
    }

    /**
     * The serialised advert is what setInitialData parses back from the first element of the
     * request data.
     */
    public void saveStateToRequest(PageRequest request) {
        if (ad != null) {
            request.setData(model.serializeAd(ad));
        }
    }

    /**
     * Badge params are looked up only when the advert has a badge with a non-empty slug and the
     * badge params have loaded; otherwise null params are passed, while the label is still sent
     * whenever a badge exists.
     */
    public void showPremiumBadges() {
        Badge badge = ad.getBadge();
        PremiumBadgeParams params = null;
        String slug = null;
        if (badge != null && (slug = badge.getSlug()) != null && !slug.isEmpty() && premiumBadges != null) {
            params = premiumBadges.getParamsByKey(slug);
        }
        view.showPremiumBadge(params, badge != null ? badge.getLabel() : null);
        view.showAdvertPaidBadge(
                ad.getPaidInfo());
    }

    public int getTopCategoryId() {
        return topCategory;
    }

    public int getCategoryId() {
        return category;
    }

    public Ad getAd() {
        return ad;
    }

    public int getUserId() {
        return userId;
    }

    public AdItem getEditableAdItem() {
        return model.getEditableAdItem(ad);
    }

    public int getAdvertId() {
        return advertId;
    }

    /**
     * Both checks compare topCategory with a fixed id, so they return false until topCategory has
     * been set.
     */
    public boolean isJob() {
        return topCategory == 47;
    }

    public boolean isCV() {
        return topCategory == 110;
    }

    /**
     * The advert's favourite flag and count are updated on success before the view checks, so the
     * held advert stays current even if the page has closed. The "added" message appears only when
     * the request asked to add and the answer confirms that the advert is a favourite.
     */
    public void toggleFav() {
        if (isLoadingFav) return;
        isLoadingFav = true;

        model.toggleFavoriteState(advertId, ad, response -> {
            isLoadingFav = false;

            if (response.isSuccess()) {
                ad.setIsFavorite(response.getResult().isFavorite());
                ad.setFavCount(response.getResult().getAdvertFavCount());
            }

            if (view == null || view.handleError(response.getStatus(), response.getErrorBody())) return;

            if (response.getResult() == null) return;

            if (view.isFinishing()) return;

            view.showFavoriteState(ad.isFavorite());
            view.showFavoritesCount(ad.getFavCount());

            if (response.getResult().getRequestedFavoriteState() && response.getResult().isFavorite()) {
                view.showAdvertAddedToFavorites();
            }
        });
    }

    /**
     * The file name is computed once, and the same name is used for the download and for opening
     * the file afterwards.
     */
    public void downloadCV() {
        view.callbacks().progressShow(R.string.loading);

        final String filename = model.provideCVFileName(advertId);

        model.downloadCV(
                advertId,
                filename,
                (errorBody, status) -> {
                    // Progress is hidden before the error check, so the spinner goes away on both
                    // success and failure; exceptions while hiding it are ignored.
                    try {
                        view.callbacks().progressHide();
                    } catch (Exception ignore) {}

                    if (view == null || view.handleError(status, errorBody)) return;
                    if (view.isFinishing()) return;

                    view.openDownloadedPdfFile(filename);
                });
    }

    @Override
    public Map<String, Object> getPageParameters() {
        return Collections.singletonMap(ARG_ID, advertId);
    }

    public abstract void phoneLinkClick(Uri url);

    protected abstract Set<AdvertAction> getAllowedAdvertActions();

    protected abstract AdSection[] getOrderedAdvertSections();

    protected abstract boolean isSectionHiddenWhileLoading(AdSection section);

    /**
     * Sections not listed here are always shown.
     */
    public boolean shouldDisplaySection(AdSection section) {
        switch (section) {
            case ATTRIBUTES:
                return ad.getAttributes() != null && !ad.getAttributes().isEmpty();
            case ADDRESS:
                return ad.hasAddressLocation();
            case DESCRIPTION:
                return ad != null && ad.getDescriptionHtml() != null && !ad.getDescriptionHtml().isEmpty();
            case DOWNLOAD_CV:
                return ad.canDownloadPdf();
            default:
                return true;
        }
    }

    /**
     * Keeps the subclass order. While the advert is partial, sections the subclass hides during
     * loading are dropped first, then each remaining section must pass shouldDisplaySection.
     */
    private List<AdSection> getSectionsToDisplay() {
        Stream<AdSection> stream = Stream.of(getOrderedAdvertSections());
        if (!isFullAdvertLoaded()) {
            stream = stream.filterNot(this::isSectionHiddenWhileLoading);
        }
        return stream.filter(this::shouldDisplaySection).toList();
    }

    /**
     * Reloads only while the advert is not full; loadAdvert's own flag ignores calls while a
     * request is running.
     */
    public void retryLoad() {
        if (!isFullAdvertLoaded()) {
            loadAdvert();
        }
    }

    /**
     * Example: {"adslist", "0"} gives ("adslist", "0"), a one-element array gives (value, null),
     * and a null or empty array gives (null, null).
     */
    public Pair<String, String> getReferrals() {
        return referral != null && referral.length >= 1
                ? new Pair<>(referral[0], referral.length > 1 ? referral[1] : null)
                : new Pair<>(null, null);
    }

    /**
     * Sharing needs full advert data; before that the user gets a short message asking them to
     * wait.
     */
    public void shareAdvert() {
        if (isFullAdvertLoaded()) {
            view.shareAd(ad);
        } else {
            view.showInstantMessage(1000, R.string.please_wait_advert_loaded);
        }
    }

    /**
     * Each start of the view repeats any load that has not finished; subclasses may override
     * retryLoad to do more.
     */
    public void onViewStarted() {
        retryLoad();
    }
}
