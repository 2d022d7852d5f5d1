/*
 * Builds the view holder for each section of an advert page and fills the ones that need advert
 * data as they are created. createAdSectionView sends each AdSection to one private builder. Each
 * builder inflates its layout against parentView without attaching it, and most hand the target
 * view to the holder as its action handler. A feature flag read once in the constructor picks the
 * old or new layouts for the whole life of the factory. The image loader and top category must be
 * set with the with-methods before creating the sections that read them.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.config.Flags;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.IAdvertView;
import ng.jiji.app.pages.advert.views.IAdvertInfoView;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.attributes.AdAttribute;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * IView is the page view passed to holders as their click and action handler; it must also supply
 * a Context for the post-similar texts.
 */
public class AdvertSectionViewFactory<IView extends IAdvertView>
        implements IAdvertSectionViewFactory {

    /**
     * Taken from the parent's context. Every builder inflates through this one instance, here or
     * through getLayoutInflater.
     */
    protected final LayoutInflater inflater;
    /**
     * Passed to inflate with attachToRoot false, so it only supplies layout params; the caller
     * adds the returned holders itself.
     */
    protected final ViewGroup parentView;

    /**
     * Read by the fill calls when a section is created, and by updateSectionView for the advert
     * info section.
     */
    protected Ad ad;
    protected IView target;
    protected ImageLoader imageLoader;
    /**
     * Stays 0 unless withTopCategory is called, which sends attributes, description and
     * post-similar down their default branches.
     */
    protected int topCategory;

    private final boolean useNewLayout;

    public AdvertSectionViewFactory(ViewGroup parentView, Ad ad, IView target) {
        this.inflater = LayoutInflater.from(parentView.getContext());
        this.parentView = parentView;
        this.ad = ad;
        this.target = target;

        // Read once here, so a flag change after construction does not affect sections this
        // factory builds later.
        this.useNewLayout = Flags.isActive("app_new_advert_page");
    }

    /**
     * Fluent setter returning this so it can be chained after the constructor; it must run before
     * SELLER_INFO is created, which passes the loader to its holder.
     */
    public AdvertSectionViewFactory withImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Fluent setter; call it before ATTRIBUTES, DESCRIPTION or POST_SIMILAR are created, since
     * those builders branch on the value.
     */
    public AdvertSectionViewFactory withTopCategory(int topCategory) {
        this.topCategory = topCategory;
        return this;
    }

    @Override
    public TypedViewHolder createAdSectionView(AdSection section) {
        // Each known section maps to one builder; any section not listed returns null, so callers
        // must handle a missing holder.
        switch (section) {
            case TOP_BANNER:
                return createAdmobTopBannerBlock();
            case ALREADY_APPLIED:
                return createAlreadyAppliedBlock();
            case ADVERT_INFO:
                return createAdvertMainBlock();
            case JIJI_DELIVERY:
                return createJijiDeliveryBlock();
            case SELLER_CONTACT_BUTTONS:
                return createSellerContactButtonsBlock();
            case BUYER_ATTENTION:
                return createBuyerAttentionBlock();
            case DOWNLOAD_CV:
                return createDownloadCVBlock();
            case ATTRIBUTES:
                return createAdAttributesBlock();
            case DESCRIPTION:
                return createAdDescriptionBlock();
            case DELIVERY:
                return createDeliveryBlock();
            case REQUEST_CALLBACK:
                return createRequestSellerCallbackBlock();
            case SELLER_INFO:
                return createSellerBlock();
            case ADDRESS:
                return createAddressBlock();
            case INPAGE_CHAT:
                return createInpageChatBlock();
            case REPORT_ABUSE:
                return createReportAbuseBlock();
            case POST_SIMILAR:
                return createPostSimilarAdBlock();
            case SIMILAR_ADS_HEADER:
                return createSimilarAdsHeaderBlock();
            case PRICE_VALUATION_HISTORY:
                return createValuationBlock();
            default:
                return null;
        }
    }

    @Override
    public void updateSectionView(AdSection section, TypedViewHolder view) {
        // Only ADVERT_INFO is refilled from the current ad; holders of every other section keep
        // what they were given at creation.
        switch (section) {
            case ADVERT_INFO:
                // The instanceof guard skips holders that cannot take advert info instead of
                // failing the cast.
                if (view instanceof IAdvertInfoView) {
                    ((IAdvertInfoView) view).fillAdvertInfo(ad);
                }
                break;
        }
    }

    private TypedViewHolder createAlreadyAppliedBlock() {
        return new AlreadyAppliedViewHolder(
                inflater.inflate(AlreadyAppliedViewHolder.LAYOUT, parentView, false)
        );
    }

    private TypedViewHolder createAdmobTopBannerBlock() {
        return new AdmobTopBannerViewHolder(
                inflater.inflate(AdmobTopBannerViewHolder.LAYOUT, parentView, false)
        );
    }

    private TypedViewHolder createAdvertMainBlock() {
        // A null ad counts as having a gallery, so the full layout is used by default.
        boolean hasGallery = ad == null || ad.hasImages();

        IAdvertInfoView view;
        if (useNewLayout) {
            int layout = hasGallery
                    ? AdvertInfoViewHolderNew.FULL_LAYOUT
                    : AdvertInfoViewHolderNew.LAYOUT_WITHOUT_GALLERY;
            // Only the new holder receives target; the old one is built without a handler.
            view = new AdvertInfoViewHolderNew(
                    inflater.inflate(layout, parentView, false),
                    hasGallery, target
            );
        } else {
            int layout = hasGallery
                    ? AdvertInfoViewHolder.FULL_LAYOUT
                    : AdvertInfoViewHolder.LAYOUT_WITHOUT_GALLERY;
            view = new AdvertInfoViewHolder(
                    inflater.inflate(layout, parentView, false),
                    hasGallery
            );
        }

        // A null ad is turned into an exception so that it, and any failure inside fillAdvertInfo,
        // is logged as a non-fatal event. The holder is still returned, unfilled, so the page
        // keeps this section.
        try {
            if(ad != null) {
                view.fillAdvertInfo(ad);
            }
            else {
                throw new NullPointerException("ad is null");
            }
        }
        catch (Exception e){
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }

        // The cast relies on both info holder classes being TypedViewHolder subclasses.
        return (TypedViewHolder) view;
    }

    /**
     * Unlike the advert info builder, this reads ad without a null check, so ad must be set before
     * ATTRIBUTES is created.
     */
    private TypedViewHolder createAdAttributesBlock() {
        AdAttributesViewHolder view;
        if (useNewLayout) {
            view = new AdAttributesViewHolderNew(getLayoutInflater()
                    .inflate(AdAttributesViewHolderNew.LAYOUT, parentView, false));
        }
        else {
            view = new AdAttributesViewHolder(getLayoutInflater()
                    .inflate(AdAttributesViewHolder.LAYOUT, parentView, false));
        }

        List<AdAttribute> attributes = ad.getAttributes();
        // The split into general and separately displayed attributes happens only on the new
        // layout, for top category 47, when the ad has an attribute list.
        if (useNewLayout && topCategory == 47 && attributes != null) {
            List<AdAttribute> separated = new ArrayList<>();

            // The filter predicate has a side effect: attributes marked for separate display are
            // added to separated and dropped from the result. Example: A (separate), B, C gives
            // filtered B, C and separated A.
            List<AdAttribute> filtered = Stream.of(attributes)
                    .filter(attribute -> {
                        if (attribute.isDisplayedSeparately()) {
                            separated.add(attribute);
                            return false;
                        }

                        return true;
                    })
                    .toList();

            // Empty lists are skipped, so the holder is never asked to show an empty group.
            if (!filtered.isEmpty()) {
                view.showAttributes(filtered);
            }

            // The email is shown only when the ad allows it and has one; on this path it goes
            // between the general and the separate attributes.
            if (ad.isShowEmail() && ad.getUserEmail() != null) {
                view.showEmail(ad.getUserEmail());
            }

            if (!separated.isEmpty()) {
                view.showSpecificAttributes(separated);
            }
        }
        else {
            // The old path shows every attribute in one list, including those marked for separate
            // display.
            if (ad.getAttributes() != null && !ad.getAttributes().isEmpty()) {
                view.showAttributes(ad.getAttributes());
            }

            if (ad.isShowEmail() && ad.getUserEmail() != null) {
                view.showEmail(ad.getUserEmail());
            }
        }

        return view;
    }

    private TypedViewHolder createDeliveryBlock() {
        AdDeliveryInfoViewHolder view = new AdDeliveryInfoViewHolder(getLayoutInflater()
                .inflate(useNewLayout
                                ? AdDeliveryInfoViewHolder.LAYOUT_NEW
                                : AdDeliveryInfoViewHolder.LAYOUT,
                        parentView, false));
        view.fill(ad);
        return view;
    }

    private TypedViewHolder createAdDescriptionBlock() {
        // On the new layout, top category 47 uses a header-style description holder titled with
        // the job_details string; everything else uses the plain description holder.
        if (useNewLayout && topCategory == 47) {
            AdHeaderDescriptionViewHolder view = new AdHeaderDescriptionViewHolder(getLayoutInflater()
                    .inflate(AdHeaderDescriptionViewHolder.LAYOUT, parentView, false));
            view.fill(ad, target, true);
            view.setTitle(R.string.job_details);
            return view;
        }
        else {
            AdDescriptionViewHolder view = new AdDescriptionViewHolder(getLayoutInflater()
                    .inflate(useNewLayout ? AdDescriptionViewHolder.LAYOUT_NEW : AdDescriptionViewHolder.LAYOUT, parentView, false));
            view.fill(ad, target, true);
            return view;
        }
    }

    private TypedViewHolder createRequestSellerCallbackBlock() {
        return new RequestSellerCallbackViewHolder(getLayoutInflater()
                .inflate(useNewLayout
                                ? RequestSellerCallbackViewHolder.LAYOUT_NEW
                                : RequestSellerCallbackViewHolder.LAYOUT,
                        parentView, false), target);
    }

    private TypedViewHolder createBuyerAttentionBlock() {
        return new AdBuyerAttentionViewHolder(getLayoutInflater()
                .inflate(AdBuyerAttentionViewHolder.LAYOUT, parentView, false), target);
    }

    private TypedViewHolder createDownloadCVBlock() {
        return new DownloadCVViewHolder(getLayoutInflater()
                .inflate(DownloadCVViewHolder.LAYOUT, parentView, false), target);
    }

    private TypedViewHolder createSellerContactButtonsBlock() {
        return new AdSellerContactButtonsViewHolder(getLayoutInflater()
                .inflate(AdSellerContactButtonsViewHolder.LAYOUT, parentView, false), target);
    }

    private TypedViewHolder createJijiDeliveryBlock() {
        return new JijiDeliveryViewHolder(getLayoutInflater()
                .inflate(JijiDeliveryViewHolder.LAYOUT, parentView, false), target);
    }

    private TypedViewHolder createSellerBlock() {
        if (useNewLayout) {
            // The new seller holder also takes the loader in its constructor; both versions get it
            // again in fill, so it should be set before this runs.
            AdSellerInfoViewHolderNew view = new AdSellerInfoViewHolderNew(getLayoutInflater()
                    .inflate(AdSellerInfoViewHolderNew.LAYOUT, parentView, false), target, imageLoader);
            view.fill(ad, imageLoader);
            return view;
        } else {
            AdSellerInfoViewHolder view = new AdSellerInfoViewHolder(getLayoutInflater()
                    .inflate(AdSellerInfoViewHolder.LAYOUT, parentView, false), target);
            view.fill(ad, imageLoader);
            return view;
        }
    }

    private TypedViewHolder createAddressBlock() {
        AdAddressViewHolder view = new AdAddressViewHolder(getLayoutInflater()
                .inflate(AdAddressViewHolder.LAYOUT, parentView, false), target);
        view.fill(ad);
        return view;
    }

    protected TypedViewHolder createSimilarAdsHeaderBlock() {
        return new ListHeadingViewHolder(getLayoutInflater()
                .inflate(useNewLayout ? ListHeadingViewHolder.LAYOUT_NEW : ListHeadingViewHolder.LAYOUT,
                        parentView, false));
    }

    private TypedViewHolder createPostSimilarAdBlock() {
        PostSimilarAdViewHolder view = new PostSimilarAdViewHolder(getLayoutInflater()
                .inflate(useNewLayout ? PostSimilarAdViewHolder.LAYOUT_NEW : PostSimilarAdViewHolder.LAYOUT, parentView, false), target);

        CharSequence text;
        // Example: topCategory 110 on the new layout sets a title and the button text POST CV FOR
        // FREE, while the old layout uses the post_similar_cv string. Categories other than 47 and
        // 110, including the default 0, get the generic post texts.
        switch (topCategory) {
            case 47:
                if (useNewLayout) {
                    view.setTitle("Looking for a job?");
                    text = "POST CV FOR FREE";
                }
                else {
                    text = target.getContext().getString(R.string.post_similar_job);
                }
                break;
            case 110:
                if (useNewLayout) {
                    view.setTitle("Looking for a job?");
                    text = "POST CV FOR FREE";
                }
                else {
                    text = target.getContext().getString(R.string.post_similar_cv);
                }
                break;
            default:
                if (useNewLayout) {
                    text = target.getContext().getString(R.string.post_advert_for_free);
                }
                else {
                    text = target.getContext().getString(R.string.post_similar_ad_free);
                }
                break;
        }

        // The new layout upper-cases the button text; toString drops any styling a resource string
        // carried. The old layout passes the text unchanged.
        view.setButtonText(useNewLayout ? text.toString().toUpperCase() : text);

        return view;
    }

    private TypedViewHolder createReportAbuseBlock() {
        return new ReportAdViewHolder(getLayoutInflater()
                .inflate(useNewLayout ? ReportAdViewHolder.LAYOUT_NEW : ReportAdViewHolder.LAYOUT,
                        parentView, false),
                target
        );
    }

    private TypedViewHolder createInpageChatBlock() {
        return new InpageChatViewHolder(getLayoutInflater()
                .inflate(InpageChatViewHolder.LAYOUT, parentView, false), target);
    }

    private TypedViewHolder createValuationBlock() {
        AdvertPriceValuationAndHistoryViewHolder view = new AdvertPriceValuationAndHistoryViewHolder(getLayoutInflater()
                .inflate(AdvertPriceValuationAndHistoryViewHolder.LAYOUT, parentView, false), target);
        // Needs a non-null ad; the holder gets the valuation and a flag for whether price history
        // exists.
        view.fill(ad.getPriceValuation(), ad.hasPriceHistory());
        return view;
    }

    /**
     * Returns the inflater built in the constructor; it is equivalent to reading the field.
     */
    private LayoutInflater getLayoutInflater() {
        return inflater;
    }

}
