/*
 * Binds one advert into a header view: location and date, a title with an optional rounded label,
 * the price with a split-off price type, view count, status, premium and paid badges, favourite
 * state and an action button. The image gallery has two phases. For a partial advert only the
 * first image is shown in a placeholder frame. For full data the first image is cached first, and
 * its callback fades the placeholder and attaches the pager adapter. scrollChanged shifts the
 * gallery container by half the scroll offset, and fillAdvertInfo hides the premium badge, so
 * showPremiumBadge must be called after it to show one.
 */
package ng.jiji.app.pages.advert.sections;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.config.Colors;
import ng.jiji.app.pages.advert.views.IAdvertInfoView;
import ng.jiji.app.utils.DP;
import ng.jiji.app.views.gallery.ImagePagerAdapter;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdvertPaidInfo;
import ng.jiji.bl_entities.ad.badge.PremiumBadgeParams;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.regions.entities.Region;
import ng.jiji.regions.providers.IRegionsProvider;
import ng.jiji.utils.numbers.Numbers;
import ng.jiji.app.views.cells.StaticViewHolder;
import ng.jiji.app.views.labels.BadgeTextView;
import ng.jiji.views.labels.RoundedBackgroundSpan;
import ng.jiji.views.pager.ClickableViewPager;
import ng.jiji.views.pager.indicators.AnimatedDotsPageIndicator;
import ng.jiji.views.pager.indicators.TextPageIndicator;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;

public class AdvertInfoViewHolderNew extends StaticViewHolder implements IAdvertInfoView,
        EndlessLinearOnScrollListener.IVerticalScrollListener {

    /**
     * Layout chosen by the constructor's hasGallery flag; the constructor dereferences fav,
     * gallery, text_page_indicator, back, preview_images, more and advert_offer_action without
     * null checks, so both layouts need those ids.
     */
    static final int FULL_LAYOUT = R.layout.block_ad_body_new;
    static final int LAYOUT_WITHOUT_GALLERY = R.layout.block_ad_body_nophoto_new;

    /**
     * Cached pixel size for gallery images; 0 means not yet read, see getImageBestSize.
     */
    private int imageBestSize = 0;
    private ImageLoader imageLoader;

    private final ClickableViewPager imagesPager;
    private ImagePagerAdapter imagesAdapter;
    private View galleryContainer;
    private final AnimatedDotsPageIndicator dotsIndicator;
    private final TextPageIndicator textPageIndicator;
    /**
     * Pixel threshold in scrollChanged above which the gallery container stops following the
     * scroll.
     */
    private final int galleryHeight;

    /**
     * Placeholder frame shown while only a partial advert is known; it may be absent from the
     * layout, so every use is null-checked.
     */
    private View loadingImageBlock;
    private ImageView loadingImage;
    private ProgressBar loadingProgress;

    private ImageView fav;
    private BadgeTextView premiumBadge;
    private TextView paidBadge;
    private TextView advertDate;
    private TextView advertTitle;
    private TextView advertPrice;
    private TextView advertPriceType;
    private TextView advertStatus;
    private TextView advertViewsCount;

    private final TextView makeOffer;
    /**
     * Kept so showActionButton can reattach the listener after showActionText or a disabled state
     * removed it.
     */
    private final View.OnClickListener buttonsClickListener;

    AdvertInfoViewHolderNew(View view, boolean hasGallery, View.OnClickListener buttonsClickListener) {
        super(view, hasGallery ? FULL_LAYOUT : LAYOUT_WITHOUT_GALLERY);

        fav = view.findViewById(R.id.fav);
        fav.setOnClickListener(buttonsClickListener);

        premiumBadge = view.findViewById(R.id.advert_badge);
        paidBadge = view.findViewById(R.id.paid_info);

        advertDate = view.findViewById(R.id.advertDate);
        advertTitle = view.findViewById(R.id.advertTitle);
        advertPrice = view.findViewById(R.id.advertPrice);
        advertPriceType = view.findViewById(R.id.advertPriceType);
        advertStatus = view.findViewById(R.id.advert_status);
        advertViewsCount = view.findViewById(R.id.ad_views);

        imagesPager = view.findViewById(R.id.gallery);
        galleryContainer = view.findViewById(R.id.gallery_container);

        dotsIndicator = view.findViewById(R.id.dots_indicator);
        textPageIndicator = view.findViewById(R.id.text_page_indicator);
        imagesPager.addOnPageChangeListener(dotsIndicator);
        textPageIndicator.setViewPager(imagesPager);

        // The height comes from gallery_height_new with a gallery and from gallery_height_jobs
        // without one, matching the layout picked above.
        galleryHeight = view.getResources().getDimensionPixelSize(hasGallery ? R.dimen.gallery_height_new : R.dimen.gallery_height_jobs);

        view.findViewById(R.id.back).setOnClickListener(buttonsClickListener);

        view.findViewById(R.id.preview_images).setOnClickListener(buttonsClickListener);
        view.findViewById(R.id.more).setOnClickListener(buttonsClickListener);

        loadingImageBlock = view.findViewById(R.id.dummy_frame);
        // Starts hidden; setupImageGallery shows it for partial adverts and fades it out once the
        // full image is cached.
        if (loadingImageBlock != null) {
            loadingImageBlock.setVisibility(View.GONE);
            loadingImage = loadingImageBlock.findViewById(R.id.dummy_image);
            loadingProgress = loadingImageBlock.findViewById(R.id.dummy_progress);
        }

        makeOffer = view.findViewById(R.id.advert_offer_action);
        makeOffer.setOnClickListener(buttonsClickListener);
        this.buttonsClickListener = buttonsClickListener;
        // The action button stays hidden until showActionText or showActionButton makes it
        // visible.
        makeOffer.setVisibility(View.GONE);
    }

    @Override
    public ImagePagerAdapter getImagesAdapter() {
        return imagesAdapter;
    }

    @Override
    public void scrollChanged(int scrollY) {
        if (galleryContainer != null && imagesPager != null) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) galleryContainer.getLayoutParams();
            if (scrollY > galleryHeight) // scroll up
                lp.topMargin = 0;
            else if (scrollY < 0) // over-scroll down
                lp.topMargin = scrollY / 2;
            else // dragging down
                lp.topMargin = scrollY / 2;
            // The modified params must be set back for the new margin to trigger a layout pass.
            galleryContainer.setLayoutParams(lp);
        }
    }

    @Override
    public void fillAdvertInfo(Ad advert) {
        // Region text: an unknown region falls back to the configured country; a region with a
        // parent reads "name, parent" when the parent title is found; a top-level region uses its
        // own name.
        if (advertDate != null) {
            String region = null;
            try {
                IRegionsProvider regionsProvider = JijiApp.app().getRegionsProvider();
                Region rgn = regionsProvider.getRegion(advert.getRegionId());
                if (rgn == null) {
                    region = JijiApp.app().getConfigProvider().getCountry();
                } else if (rgn.parentId > 0) {
                    String parentName = regionsProvider.getRegionTitle(rgn.parentId, null);
                    if (parentName != null) region = rgn.name + ", " + parentName;
                    else region = rgn.name;
                } else {
                    region = rgn.name;
                }
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
                region = JijiApp.app().getConfigProvider().getCountry();
            }

            // Only full data carries a publish date, giving "region, date"; a partial advert shows
            // the region alone.
            if (advert.isFullData()) {
                advertDate.setText(String.format("%s, %s", region, advert.getPublishDate()));
            } else {
                advertDate.setText(region);
            }
        }

        fillAdvertTitle(advert);

        String price = advert.getPrice();
        String type = advert.getPriceType();
        // A price made only of digits, spaces, dots and commas, such as "25,000", gets the
        // currency symbol prefixed and keeps getPriceType as its type.
        if (price != null && price.matches("[\\s0-9.,]+")) {
            price = String.format("%s %s", JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol(), price);
        } else if (price != null && price.equals(advert.getPriceText())) {
            price = advert.getPriceText();
            type = null;
        } else {
            price = advert.getPriceText();
            // Otherwise the price text is split at the first ", " found after index 0: "25,000,
            // Negotiable" gives price "25,000" and type " Negotiable", keeping the leading space.
            // Text with no such separator shows whole, with no type.
            if (price != null && price.indexOf(", ") > 0) {
                type = price.substring(price.indexOf(", ") + 1);
                price = price.substring(0, price.indexOf(", "));
            } else {
                type = null;
            }
        }
        if (advertPrice != null) {
            advertPrice.setText(price);
        }
        if (advertPriceType != null) {
            // An empty or null type hides the type label rather than leaving a blank gap.
            if (type == null || type.isEmpty()) {
                advertPriceType.setVisibility(View.GONE);
            } else {
                advertPriceType.setText(type);
                advertPriceType.setVisibility(View.VISIBLE);
            }
        }

        // Hides the premium badge on every fill; callers show it afterwards through
        // showPremiumBadge.
        showPremiumBadge(null, null);

        if (advertViewsCount != null) {
            // A null view count hides the label; otherwise the count text passes through
            // Numbers.extractDigits.
            if (advert.getPageViews() == null) {
                advertViewsCount.setVisibility(View.GONE);
            } else {
                advertViewsCount.setText(Numbers.extractDigits(advert.getPageViews()));
                advertViewsCount.setVisibility(View.VISIBLE);
            }
        }
    }

    private void fillAdvertTitle(Ad advert) {
        SpannableStringBuilder title = new SpannableStringBuilder();
        String originality = advert.getOriginality();
        // Only the originality value "replica" adds a label; it is upper-cased and drawn with a
        // rounded grey background before the title.
        if ("replica".equals(originality)) {
            float textSize = itemView.getContext().getResources().getDimension(R.dimen.text0);
            float border = dpToPx(1);
            float radius = dpToPx(4);
            float padding = dpToPx(2);
            RoundedBackgroundSpan span = new RoundedBackgroundSpan(
                    Colors.getColorInt("#e5e5e5"),
                    Colors.getColorInt("#737373"),
                    textSize, border, radius, padding);
            title.append(originality.toUpperCase());
            // The span is set before the title is appended; with SPAN_INCLUSIVE_EXCLUSIVE, text
            // added at the end falls outside it, so only the label gets the background.
            title.setSpan(span, title.length() <= originality.length() ? 0 : 2, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        title.append(advert.getTitle());
        if (advertTitle != null) {
            advertTitle.setText(title);
        }
    }

    private float dpToPx(int value) {
        return DP.toPx(itemView.getContext(), value);
    }

    @Override
    public void showPremiumBadge(PremiumBadgeParams params, String text) {
        // A null params hides the badge; text replaces the badge text only when it is non-empty.
        if (params != null) {
            premiumBadge.setVisibility(View.VISIBLE);

            premiumBadge.setBadge(
                    params.getAsideColor(),
                    params.getBgColor(),
                    params.getLabel(),
                    params.getTextColor());

            if (text != null && !text.isEmpty()) {
                premiumBadge.setText(text);
            }
        } else {
            premiumBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAdvertStatus(Ad advert) {
        String status = advert.getStatus();
        // The status view is used without a null check, so the bound layout must contain
        // advert_status; an empty or null status hides it.
        if (status == null || status.isEmpty()) {
            advertStatus.setVisibility(View.GONE);
        } else {
            advertStatus.setText(status);
            advertStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ClickableViewPager getImagesPager() {
        return imagesPager;
    }

    /**
     * Created once and reused on later calls; the context matters only on the first call.
     */
    public ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(context, 1, true)
                    .withErrorLogger(JijiApp.app().getApi());
        }
        return imageLoader;
    }

    /**
     * Read once from gallery_height and cached; a non-positive cached value triggers another read.
     */
    public int getImageBestSize(Context context) {
        if (imageBestSize <= 0) {
            imageBestSize = context.getResources().getDimensionPixelSize(R.dimen.gallery_height);
        }
        return imageBestSize;
    }

    @Override
    public void setupImageGallery(Context context, final Ad advert, View.OnClickListener clicker) {
        // Three cases: the advert has images, images are absent while the placeholder is still
        // visible from an earlier partial bind, or there is nothing to show.
        if (advert.hasImages() && imagesPager != null) {
            final List<String> imageList = advert.getImageUrls();
            ImageLoader loader = getImageLoader(context);
            // Full data: the pager is prepared hidden, and the cache callback below reveals it
            // once the first image is ready.
            if (advert.isFullData()) {
                loader.setFadeAfterDownload(false, true);
                loader.setShowStubImageWhileDownloading(false);

                // The pending image load holds only a weak reference, so it does not keep this
                // holder alive; if the holder is gone when the callback runs, nothing happens.
                final WeakReference<AdvertInfoViewHolderNew> holder = new WeakReference<>(this);
                // The first image is cached at the gallery size, with the current time plus 10000
                // ms as the time argument; the callback runs once caching finishes.
                loader.cacheImage(
                        imageList.get(0),
                        getImageBestSize(context),
                        System.currentTimeMillis() + 10000L,
                        () -> {
                            try {
                                AdvertInfoViewHolderNew h = holder.get();
                                if (h == null) return;

                                if (h.loadingImageBlock != null) {
                                    // The placeholder fades to transparent over 500 ms and is set
                                    // to GONE only when the animation ends, so it stops taking
                                    // touches and layout space.
                                    ViewCompat.animate(h.loadingImageBlock)
                                            .alpha(0)
                                            .setDuration(500)
                                            .setListener(new ViewPropertyAnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(View view) {
                                                    view.setVisibility(View.GONE);
                                                }
                                            })
                                            .start();
                                }
                                // Reads h.imagesAdapter when the callback runs, rather than
                                // capturing a value, so it picks up the adapter built further down
                                // in this method.
                                h.imagesPager.setAdapter(h.imagesAdapter);
                                if (h.dotsIndicator != null) {
                                    // The dots appear only when there is more than one image.
                                    h.dotsIndicator.setVisibility(imageList.size() > 1 ? View.VISIBLE : View.GONE);
                                }
                                h.imagesPager.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                // prepare data
                this.imagesAdapter = new ImagePagerAdapter(imageList, loader, getImageBestSize(context));

                // setup pager
                imagesPager.setVisibility(View.INVISIBLE);
                // The pager stays INVISIBLE rather than GONE, so it keeps its size until the
                // callback shows it.
                imagesPager.setOnClick(clicker);

                if (dotsIndicator != null) {
                    dotsIndicator.setVisibility(imageList.size() > 1 ? View.VISIBLE : View.GONE);
                    dotsIndicator.setCount(imageList.size());
                }
            } else {
                // Partial advert: the first image loads into the placeholder frame,
                // centre-cropped, with empty_px as the stub image. Without a placeholder in the
                // layout, this branch only shows the container.
                if (loadingImageBlock != null) {
                    loadingImageBlock.setVisibility(View.VISIBLE);

                    loader.loadImageUrl(
                            imageList.get(0),
                            loadingImage,
                            ImageView.ScaleType.CENTER_CROP,
                            R.drawable.empty_px,
                            ImageView.ScaleType.CENTER_INSIDE,
                            getImageBestSize(context));

                    imagesPager.setVisibility(View.INVISIBLE);
                }
            }

            // The container is shown whenever the advert has images, whatever its data state.
            if (galleryContainer != null) {
                galleryContainer.setVisibility(View.VISIBLE);
            }
        } else if (loadingImageBlock != null && loadingImageBlock.getVisibility() == View.VISIBLE) {
            // still loading (partial advert)
            if (loadingProgress != null) {
                // The advert has no images but the placeholder is still showing from a partial
                // bind, so the placeholder stays while its spinner, pager and dots are hidden.
                loadingProgress.setVisibility(View.GONE);
            }
            if (imagesPager != null) {
                imagesPager.setVisibility(View.GONE);
            }
            if (dotsIndicator != null) {
                dotsIndicator.setVisibility(View.GONE);
            }
        } else {
            // no pictures
            if (loadingImageBlock != null) {
                // No images and no placeholder showing: every gallery view is hidden, including
                // the container.
                loadingImageBlock.setVisibility(View.GONE);
            }
            if (imagesPager != null) {
                imagesPager.setVisibility(View.GONE);
            }
            if (galleryContainer != null) {
                galleryContainer.setVisibility(View.GONE);
            }
            if (dotsIndicator != null) {
                dotsIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void resetCurrentImagePosition() {
        // Re-attaches the existing adapter; this does nothing until a full-data setupImageGallery
        // call has built one.
        if (imagesPager != null && imagesAdapter != null) {
            imagesPager.setAdapter(imagesAdapter);
        }
    }

    @Override
    public void showActionText(int resId) {
        // Turns the button into plain green text with no background and no click listener.
        makeOffer.setVisibility(View.VISIBLE);
        makeOffer.setOnClickListener(null);
        makeOffer.setText(resId);
        makeOffer.setBackgroundResource(0);
        makeOffer.setTextColor(ContextCompat.getColor(makeOffer.getContext(), R.color.green));
    }

    @Override
    public void showActionButton(boolean visible, boolean enabled, CharSequence text) {
        makeOffer.setVisibility(visible ? View.VISIBLE : View.GONE);
        makeOffer.setText(text);
        // Enabling restores the background and the click listener removed earlier by this method
        // or showActionText.
        if (!enabled) {
            // A disabled button keeps its text but gets a transparent background and no listener,
            // so taps do nothing.
            makeOffer.setBackgroundResource(R.drawable.transparent_bg);
            makeOffer.setOnClickListener(null);
        } else {
            makeOffer.setBackgroundResource(R.drawable.green_bordered_ripple);
            makeOffer.setOnClickListener(buttonsClickListener);
        }
    }

    @Override
    public void showFavoriteState(boolean inFav) {
        fav.setActivated(inFav);
    }

    @Override
    public void showAdvertPaidBadge(AdvertPaidInfo advertPaidInfo) {
        if (paidBadge != null) {
            if (advertPaidInfo != null) {
                paidBadge.setVisibility(View.VISIBLE);
                paidBadge.setVisibility(View.VISIBLE);

                // A missing text falls back to "Paid".
                String text = advertPaidInfo.getText() != null ? advertPaidInfo.getText() : "Paid";
                paidBadge.setText(text);

                int iconResId = 0;
                if (advertPaidInfo.getIcon() != null) {
                    // Only the icons "rocket" and "crown" map to drawables; any other or null icon
                    // leaves 0, which shows no start drawable.
                    switch (advertPaidInfo.getIcon()) {
                        case "rocket":
                            iconResId = R.drawable.ic_paid_rocket;
                            break;
                        case "crown":
                            iconResId = R.drawable.ic_paid_crown;
                            break;
                    }
                }
                paidBadge.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
            } else {
                paidBadge.setVisibility(View.GONE);
            }
        }
    }
}
