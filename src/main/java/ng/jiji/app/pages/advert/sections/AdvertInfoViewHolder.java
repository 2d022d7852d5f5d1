/*
 * Binds an advert's header into views looked up once in the constructor: location and date, a
 * title with an optional replica tag, price, premium and paid badges, status, and an image gallery
 * whose pager fades as the page scrolls. The holder is inflated from one of two layouts, so most
 * view fields are null-checked before use. The gallery is set up in two phases. With partial ad
 * data, only the first image is shown in a placeholder frame. With full data, the first image is
 * cached, and its callback attaches the pager adapter built in the same call and fades the
 * placeholder out.
 */
package ng.jiji.app.pages.advert.sections;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import ng.jiji.app.views.cells.StaticViewHolder;
import ng.jiji.app.views.labels.BadgeTextView;
import ng.jiji.views.labels.RoundedBackgroundSpan;
import ng.jiji.views.pager.ClickableViewPager;
import ng.jiji.views.pager.indicators.SimpleViewPageIndicator;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;

public class AdvertInfoViewHolder extends StaticViewHolder
        implements IAdvertInfoView, EndlessLinearOnScrollListener.IVerticalScrollListener {

    /**
     * Used when the constructor is called with withGallery true; the other layout is used
     * otherwise, and any view it lacks leaves its field null.
     */
    static final int FULL_LAYOUT = R.layout.block_ad_body;

    static final int LAYOUT_WITHOUT_GALLERY = R.layout.block_ad_body_nophoto;

    /**
     * Pixel size for gallery images, 0 until getImageBestSize first reads it from the
     * gallery_height dimension.
     */
    private int imageBestSize = 0;

    private ImageLoader imageLoader;
    private ImagePagerAdapter imagesAdapter;

    private boolean isMyAd = false;

    /**
     * Scroll distance subtracted in scrollChanged before the gallery fade is computed.
     */
    private int menuHeight;

    private BadgeTextView premiumBadge;
    private TextView paidBadge;
    private TextView advertDate;
    private TextView advertTitle;
    private TextView advertPrice;
    private TextView advertStatus;

    private ClickableViewPager imagesPager;
    private RelativeLayout galleryContainer;
    private SimpleViewPageIndicator imagesPageIndicator;

    private View loadingImageBlock;
    private ImageView loadingImage;
    private ProgressBar loadingProgress;

    AdvertInfoViewHolder(View view, boolean withGallery) {
        super(view, withGallery ? FULL_LAYOUT : LAYOUT_WITHOUT_GALLERY);

        menuHeight = view.getResources().getDimensionPixelSize(R.dimen.default_menu_height);

        premiumBadge = view.findViewById(R.id.advert_badge);
        paidBadge = view.findViewById(R.id.paid_info);
        advertDate = view.findViewById(R.id.advertDate);
        advertTitle = view.findViewById(R.id.advertTitle);
        advertPrice = view.findViewById(R.id.advertPrice);
        advertStatus = view.findViewById(R.id.advert_status);

        imagesPager = view.findViewById(R.id.gallery);
        galleryContainer = view.findViewById(R.id.gallery_container);
        imagesPageIndicator = view.findViewById(R.id.page_indicator);

        // The placeholder frame starts hidden, and its image and progress children are looked up
        // only if the frame exists, so they stay null otherwise.
        loadingImageBlock = view.findViewById(R.id.dummy_frame);
        if (loadingImageBlock != null) {
            loadingImageBlock.setVisibility(View.GONE);
            loadingImage = loadingImageBlock.findViewById(R.id.dummy_image);
            loadingProgress = loadingImageBlock.findViewById(R.id.dummy_progress);
        }
    }

    @Override
    public ImagePagerAdapter getImagesAdapter() {
        return imagesAdapter;
    }

    @Override
    public void scrollChanged(int scrolledY) {

        if (galleryContainer != null && imagesPager != null) {

            final int minScrollY = 0;
            // minScrollY is 0, so this is menuHeight plus the container height; for example, 56 +
            // 300 = 356.
            final int maxScrollY = menuHeight +(+ minScrollY) + galleryContainer.getHeight();

            if (scrolledY > maxScrollY) {
                this.imagesPager.setAlpha(0);
            } else if (scrolledY < 0) {
                this.imagesPager.setAlpha(1);
            } else {
                // Fades linearly over the container height after menuHeight is subtracted: with
                // menuHeight 56 and height 300, scrolledY 206 gives 1 - 150/300 = 0.5.
                float alpha = 1f - (1f * (scrolledY - menuHeight + (+ minScrollY)) / galleryContainer.getHeight());
                // Only the lower bound is clamped here, since the branch above already sets alpha
                // 0 beyond maxScrollY.
                if (alpha < 0) alpha = 0;
                imagesPager.setAlpha(alpha);
            }
        }
    }

    @Override
    public void fillAdvertInfo(final Ad ad) {

        if (advertDate != null) {
            String regionTitle;
            // Any failure in the region lookup is logged as a non-fatal event, and the country
            // value is shown in place of the region title.
            try {
                regionTitle = JijiApp.app().getRegionsProvider().getRegionTitle(
                        ad.getRegionId(),
                        JijiApp.app().getConfigProvider().getCountry()
                );
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
                regionTitle = JijiApp.app().getConfigProvider().getCountry();
            }

            // The publish date is appended only when full data is loaded, giving "region, date";
            // partial data shows the region alone.
            if (ad.isFullData()) {
                advertDate.setText(String.format("%s, %s", regionTitle, ad.getPublishDate()));
            } else {
                advertDate.setText(regionTitle);
            }
        }

        fillAdvertTitle(ad);

        if (advertPrice != null) {
            String priceText = ad.getPriceText();
            // A null price becomes "Negotiable". Text made only of digits, dots and commas gets
            // the configured currency symbol prepended, so "15,000" becomes symbol + "15,000". Any
            // other text is shown unchanged.
            if (priceText == null) {
                priceText = "Negotiable";
            } else if (priceText.matches("[0-9\\.,]+")) {
                String currency = JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol();
                priceText = currency + priceText;
            }
            advertPrice.setText(priceText);
        }

        // The premium badge is hidden on every fill; showPremiumBadge must be called afterwards
        // with params to show it.
        showPremiumBadge(null, null);
    }

    private void fillAdvertTitle(Ad ad) {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        final String originality = ad.getOriginality();
        // Only the exact lowercase value "replica" adds the tag; any other originality, including
        // null, adds nothing.
        if ("replica".equals(originality)) {
            float textSize = itemView.getContext().getResources().getDimension(R.dimen.text0);
            float paddingLeft = dpToPx(1);
            float paddingRight = dpToPx(4);
            float radius = dpToPx(2);
            RoundedBackgroundSpan span = new RoundedBackgroundSpan(
                    Colors.getColorInt("#e5e5e5"),
                    Colors.getColorInt("#737373"),
                    textSize, paddingLeft, paddingRight, radius
            );
            builder.append(originality.toUpperCase());
            // The builder is new and holds only the tag at this point, so its length equals
            // originality's length and the span starts at 0, covering the whole "REPLICA" text.
            int spanStart = builder.length() > originality.length() ? 2 : 0;
            // With an exclusive end, the title appended next falls outside the span, so only the
            // tag gets the rounded background.
            builder.setSpan(span, spanStart, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.append(ad.getTitle());

        if (advertTitle != null) {
            advertTitle.setText(builder);
        }
    }

    /**
     * Converts density-independent pixels with this holder's own context; used for the tag span's
     * padding and corner radius.
     */
    private float dpToPx(int dips) {
        return DP.toPx(itemView.getContext(), dips);
    }

    @Override
    public void showActionText(int res) {
    }

    @Override
    public void showPremiumBadge(PremiumBadgeParams params, String withCustomText) {
        if (premiumBadge != null) {
            if (params != null) {
                premiumBadge.setVisibility(View.VISIBLE);
                premiumBadge.setBadge(
                        params.getAsideColor(), params.getBgColor(),
                        params.getLabel(), params.getTextColor()
                );
                if (withCustomText != null && !withCustomText.isEmpty()) {
                    premiumBadge.setText(withCustomText);
                }
            } else {
                premiumBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showAdvertPaidBadge(AdvertPaidInfo paidInfo) {
        if (paidBadge != null) {
            if (paidInfo != null) {
                paidBadge.setVisibility(View.VISIBLE);
                // Falls back to "Paid" when the info has no text.
                String text = "Paid";
                if (paidInfo.getText() != null) {
                    text = paidInfo.getText();
                }
                paidBadge.setText(text);
                // Only "rocket" and "crown" map to icons. A null or unknown icon leaves 0, which
                // clears the left drawable rather than keeping a previous one.
                int drawable = 0;
                if (paidInfo.getIcon() != null) {
                    switch (paidInfo.getIcon()) {
                        case "rocket":
                            drawable = R.drawable.ic_paid_rocket;
                            break;
                        case "crown":
                            drawable = R.drawable.ic_paid_crown;
                            break;
                    }
                }
                paidBadge.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
            } else {
                paidBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateAdvertStatus(Ad ad) {
        // A null or empty status hides the status view; otherwise the text is shown.
        String status = ad.getStatus();
        if (status != null && !status.isEmpty()) {
            advertStatus.setText(status);
            advertStatus.setVisibility(View.VISIBLE);
        } else {
            advertStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public ClickableViewPager getImagesPager() {
        return imagesPager;
    }

    /**
     * Created on the first call and reused afterwards, so later contexts are ignored once the
     * loader exists.
     */
    public ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(context, 1, true)
                            .withErrorLogger(JijiApp.app().getApi())
                            .withSeparateDownload();
        }
        return imageLoader;
    }

    /**
     * Cached after the first positive read; a value of 0 or less triggers a re-read on the next
     * call.
     */
    public int getImageBestSize(Context context) {
        if (imageBestSize <= 0) {
            imageBestSize = context.getResources().getDimensionPixelSize(R.dimen.gallery_height);
        }
        return imageBestSize;
    }

    @Override
    public void setupImageGallery(Context context, Ad ad, View.OnClickListener viewGalleryClickListener) {

        // There are three outcomes. With images and a pager, the gallery is set up. Without them
        // while the placeholder is showing, the placeholder image stays but progress, indicator
        // and pager are hidden. Otherwise, every gallery view is hidden.
        if (ad.hasImages() && imagesPager != null) {

            final List<String> urls = ad.getImageUrls();

            final ImageLoader imageLoader = getImageLoader(context);

            // Partial data only previews the first URL in the placeholder. The pager is made
            // INVISIBLE rather than GONE, keeping its layout space, and this happens only when the
            // placeholder frame exists.
            if (!ad.isFullData()) {
                if (loadingImageBlock != null) {
                    loadingImageBlock.setVisibility(View.VISIBLE);
                    imageLoader.loadImageUrl(
                            urls.get(0), loadingImage,
                            ImageView.ScaleType.CENTER_CROP,
                            R.drawable.empty_px,
                            ImageView.ScaleType.CENTER_INSIDE,
                            getImageBestSize(context)
                    );
                    imagesPager.setVisibility(View.INVISIBLE);
                }

            } else {

                imageLoader.setFadeAfterDownload(false, true);
                imageLoader.setShowStubImageWhileDownloading(false);

                // A weak reference lets the pending callback skip all work if the holder has been
                // collected by then.
                WeakReference<AdvertInfoViewHolder> selfRef = new WeakReference<>(this);
                // The expiry argument is an absolute time, 10000 ms from now.
                imageLoader.cacheImage(urls.get(0), getImageBestSize(context),
                        System.currentTimeMillis() + 10000, () -> {
                    try {
                        AdvertInfoViewHolder self = selfRef.get();
                        if (self != null) {

                            if (self.loadingImageBlock != null) {
                                ViewCompat.animate(self.loadingImageBlock).alpha(0).setDuration(500)
                                        .setListener(new ViewPropertyAnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(View view) {
                                                view.setVisibility(View.GONE);
                                            }
                                        }).start();
                            }

                            // imagesAdapter is read when the callback runs, so this picks up the
                            // adapter created below as long as the callback runs after that
                            // assignment.
                            self.imagesPager.setAdapter(self.imagesAdapter);
                            // The indicator is shown only when there is more than one URL.
                            // Exceptions thrown anywhere in the callback are caught and printed,
                            // so they do not propagate to the loader.
                            self.imagesPageIndicator.setVisibility((urls.size() > 1) ?
                                    View.VISIBLE : View.GONE);
                            self.imagesPageIndicator.notifyDataSetChanged();
                            self.imagesPager.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                // Built after caching starts; the pager stays INVISIBLE until the callback
                // attaches this adapter.
                imagesAdapter = new ImagePagerAdapter(urls, imageLoader, getImageBestSize(context));
                imagesPager.setVisibility(View.INVISIBLE);

                imagesPager.setOnClick(viewGalleryClickListener);
                if (imagesPageIndicator != null) {
                    // Sizes the indicator to the URL count and binds it to the pager; a single
                    // image hides it instead of refreshing it.
                    imagesPageIndicator.adjustForPages(urls.size());
                    imagesPageIndicator.setViewPager(imagesPager);
                    if (urls.size() <= 1) {
                        imagesPageIndicator.setVisibility(View.GONE);
                    } else {
                        imagesPageIndicator.notifyDataSetChanged();
                    }
                }
            }

            // The container is shown for both the partial and the full-data branch.
            if (galleryContainer != null) {
                galleryContainer.setVisibility(View.VISIBLE);
            }

        } else if (loadingImageBlock != null && loadingImageBlock.getVisibility() == View.VISIBLE) {
            if (loadingProgress != null) loadingProgress.setVisibility(View.GONE);
            if (imagesPageIndicator != null) imagesPageIndicator.setVisibility(View.GONE);
            if (imagesPager != null) imagesPager.setVisibility(View.GONE);

        } else {
            if (loadingImageBlock != null) loadingImageBlock.setVisibility(View.GONE);
            if (imagesPager != null) imagesPager.setVisibility(View.GONE);
            if (galleryContainer != null) galleryContainer.setVisibility(View.GONE);
            if (imagesPageIndicator != null) imagesPageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetCurrentImagePosition() {
        // Does nothing until setupImageGallery has created an adapter. Setting the same adapter
        // again returns the pager to its start, and the indicator is set to page 0 to match.
        if (imagesPager != null && imagesAdapter != null) {
            imagesPager.setAdapter(imagesAdapter);
            if (imagesPageIndicator != null) {
                imagesPageIndicator.setCurrentItem(0);
            }
        }
    }

}
