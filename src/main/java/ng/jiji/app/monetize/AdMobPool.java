/*
 * Keeps a queue of preloaded AdMob native ads and binds them into list cells. A config JSON sets
 * the unit id, buffer sizes, image scaling, video muting, image precaching, gallery style and
 * background color. cellWithAd takes one ad from the queue, asks prepareNextAd to top the queue
 * up, and fills an inflated or reused NativeAdView. A lazily built AdLoader appends each loaded ad
 * to the queue and reports to onAdLoadingFinished. That method then requests again or pushes
 * nextDownloadTime, inherited from BaseAdPool, forward as a backoff.
 */
package ng.jiji.app.monetize;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.monetize.utils.PicassoLoader;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class AdMobPool extends BaseAdPool {

    /**
     * With this default buffer of 1, the pool requests ads one at a time.
     */
    private static final int DEFAULT_ADS_BUFFER_SIZE = 1;
    /**
     * Equals 2; used as the refresh threshold when the pool requests ads in batches.
     */
    private static final int DEFAULT_ADS_BUFFER_FORCE_REFRESH_SIZE = DEFAULT_ADS_BUFFER_SIZE + 1;

    private final boolean isGalleryMode;
    private final boolean precacheImages;
    /**
     * Ensures that at most one AdMob load error per pool is logged as a non-fatal event.
     */
    private boolean errorTrackedOnce = false;
    /**
     * Background color of every inflated ad view; the "bg_color" setting replaces it when it
     * parses.
     */
    private int bgColor = 0xfff7fff3;

    private final PicassoLoader picassoLoader;

    /**
     * Built on first use by getAdLoader and reused for every later request.
     */
    private AdLoader loader;
    private final int adsBufferSize;
    private final int adsBufferRefreshSize;
    private final boolean cropImage;
    private final boolean videoMuted;
    private final boolean requestAdsOneByOne;

    /**
     * The loader callback adds ads to this queue and cellWithAd takes them off, in arrival order.
     */
    private final Queue<NativeAd> ads = new LinkedBlockingQueue<>();
    /**
     * Backoff delay in milliseconds after a no-fill or request error. It goes 5000, then 10000,
     * and then stays at 10000, because doubling stops once it reaches 10000.
     */
    private int extraTimeout = 5 * 1000;

    private String unitId;

    AdMobPool(Context context, JSONObject conf) {
        super(context, conf);

        picassoLoader = new PicassoLoader(context);

        if (conf == null) {
            conf = new JSONObject();
        }
        try {
            unitId = conf.getString("id");
        } catch (Exception ignore) {
            // A missing "id" leaves a placeholder unit id.
            unitId = "YOUR_ADMOB_UNIT_ID";
        }

        adsBufferSize = conf.optInt("buffer_size", DEFAULT_ADS_BUFFER_SIZE);
        // A "buffer_size" of 1 or less switches the pool to one-ad-per-request mode.
        requestAdsOneByOne = adsBufferSize <= 1;
        // Default threshold: 3 in one-by-one mode, otherwise 2. For example, "buffer_size" 5 with
        // no "buffer_refresh_size" gives a threshold of 2.
        adsBufferRefreshSize = conf.optInt("buffer_refresh_size", requestAdsOneByOne ? 3 : DEFAULT_ADS_BUFFER_FORCE_REFRESH_SIZE);

        cropImage = conf.optBoolean("crop_image", true);
        videoMuted = conf.optBoolean("video_muted", true);
        precacheImages = conf.optBoolean("precache_images", false);
        isGalleryMode = "gallery".equals(JSON.optString(conf, "style"));

        String bg = JSON.optString(conf, "bg_color");
        // A color that fails to parse keeps the default background.
        if (bg != null) {
            try {
                bgColor = Color.parseColor(bg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void prepareNextAd(boolean force) {
        if (isFinishing)
            return;

        if (!shouldDownloadMoreAds()) {
            // we don't need to download more
            return;
        }
        // Skips the request while a throttle or backoff window set by download or
        // onAdLoadingFinished is still open.
        if (nextDownloadTime != 0 && nextDownloadTime > System.currentTimeMillis())
            return;

        // Only one load at a time runs on the shared loader.
        if (getAdLoader().isLoading())
            return;

        download();
    }

    private boolean shouldDownloadMoreAds() {
        // More ads are wanted while the queue holds no more than the threshold. With a threshold
        // of 3, sizes 0 to 3 ask for more and 4 does not.
        return ads.size() <= adsBufferRefreshSize;
    }

    private View emptyCell(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.item_empty_frame, viewGroup, false);
    }

    @Override
    public View cellWithAd(View convertView, ViewGroup parent, LayoutInflater inflater) {
        // Returns null on an empty queue. The top-up request below runs after the ad is taken, so
        // the ad just taken counts as gone.
        final NativeAd admobNativeAd = ads.poll();
        prepareNextAd(false);

        if (admobNativeAd == null) {
            // With no ad ready, the recycled view is returned untouched, or an empty frame when
            // there is none.
            return convertView == null ? emptyCell(inflater, parent) : convertView;
        }

        final View nativeAdView = convertView == null ? null : convertView.findViewById(R.id.ad_view);
        final MediaContent mediaContent = admobNativeAd.getMediaContent();
        final boolean hasVideo = mediaContent != null && mediaContent.hasVideoContent();

        // A recycled view is reused only if it contains a NativeAdView.
        boolean isExistingView = nativeAdView instanceof NativeAdView && convertView != null;
        // Gallery mode uses the gallery layout. The exception is a video with aspect ratio above
        // 0.01 and at most 1.1: a ratio of 1.0 drops to the plain layout, while 1.78 keeps the
        // gallery one.
        boolean isElite = isGalleryMode;

        if (hasVideo && isGalleryMode) {
            float ratio = 1f;
            try {
                ratio = mediaContent.getAspectRatio();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            if (ratio > 0.01f && ratio <= 1.1f) {
                isElite = false;
            }
        }

        final ImageView adIcon;
        final ImageView adImage;
        final TextView adTitle;
        final TextView adSubtitle;
        final TextView adDescription;
        final TextView adAction;

        NativeAdView admobAdView;

        // Inflates a fresh layout when there is nothing to reuse, or when the stored style differs
        // from the one needed now. A view with no stored style is reused as it is.
        if (!isExistingView
                || (isExistingView && nativeAdView.getTag(R.id.ad_style) != null &&
                !nativeAdView.getTag(R.id.ad_style).equals(isElite))) {

            convertView = inflater.inflate(
                    isElite ? R.layout.item_ad_admob_unified_gallery : R.layout.item_ad_admob_unified,
                    parent, false);

            // Each asset view is registered with the NativeAdView, which is how the AdMob SDK
            // knows which views belong to the ad.
            admobAdView = convertView.findViewById(R.id.ad_view);
            admobAdView.setBackgroundColor(bgColor);

            adIcon = admobAdView.findViewById(R.id.adIcon);
            // The icon view is optional and is registered only if the layout has one.
            if (adIcon != null) {
                admobAdView.setIconView(adIcon);
            }

            adImage = admobAdView.findViewById(R.id.adImage);
            admobAdView.setImageView(adImage);
            adImage.setScaleType(cropImage ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);

            adTitle = admobAdView.findViewById(R.id.adTitle);
            admobAdView.setHeadlineView(adTitle);

            adSubtitle = admobAdView.findViewById(R.id.adSubtitle);
            admobAdView.setAdvertiserView(adSubtitle);

            adDescription = admobAdView.findViewById(R.id.adDescription);
            admobAdView.setBodyView(adDescription);

            adAction = admobAdView.findViewById(R.id.adAction);
            admobAdView.setCallToActionView(adAction);

            MediaView mediaView = admobAdView.findViewById(R.id.adMedia);
            admobAdView.setMediaView(mediaView);
        } else {
            // A reused view already has its asset views registered, so they are read back from it.
            admobAdView = (NativeAdView) nativeAdView;

            adIcon = (ImageView) admobAdView.getIconView();
            adImage = (ImageView) admobAdView.getImageView();
            adTitle = (TextView) admobAdView.getHeadlineView();
            adSubtitle = (TextView) admobAdView.getAdvertiserView();
            adDescription = (TextView) admobAdView.getBodyView();
            adAction = (TextView) admobAdView.getCallToActionView();
        }
        // Records the layout style so the next reuse check can compare against it.
        admobAdView.setTag(R.id.ad_style, isElite);

        // The parent's tag holds the ad bound into it last time; that ad is destroyed before the
        // new one takes its place.
        if (parent.getTag() instanceof NativeAd) {
            try {
                NativeAd prevAd = (NativeAd) parent.getTag();
                prevAd.destroy();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        parent.setTag(admobNativeAd);

        adTitle.setText(admobNativeAd.getHeadline());
        adSubtitle.setText(admobNativeAd.getAdvertiser());
        adDescription.setText(admobNativeAd.getBody());
        adAction.setText(admobNativeAd.getCallToAction());
        // For video ads the image view is hidden and the registered MediaView carries the content.
        if (hasVideo) {
            adImage.setVisibility(View.GONE);
        } else {
            displayImage(getImageFromAd(admobNativeAd), adImage);
        }
        if (adIcon != null) {
            displayImage(admobNativeAd.getIcon(), adIcon);
        }

        // The ad is attached after all asset views are filled.
        admobAdView.setNativeAd(admobNativeAd);

        return convertView;
    }

    /**
     * Shows a preloaded drawable if there is one, otherwise loads the URI with Picasso, and hides
     * the view when neither exists.
     */
    private void displayImage(NativeAd.Image image, ImageView imageView) {

        if (image != null) {
            final Drawable drawable = image.getDrawable();
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
                imageView.setVisibility(View.VISIBLE);
            } else if (image.getUri() != null) {
                imageView.setScaleType(cropImage ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
                imageView.setVisibility(View.VISIBLE);
                picassoLoader.loadImageUrl(image.getUri().toString(), imageView);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private NativeAd.Image getImageFromAd(NativeAd admobNativeAd) {
        // Only the first image is used; the method returns null when the ad has no images.
        List<NativeAd.Image> images = admobNativeAd.getImages();
        if (!images.isEmpty()) {
            return images.get(0);
        }
        return null;
    }

    private void trackErrorOnce(LoadAdError e) {
        if (errorTrackedOnce) {
            // only the first error is tracked
            return;
        }
        errorTrackedOnce = true;
        JijiApp.app().getEventsManager().log(new Event.NonFatal(
                new RuntimeException("Admob error: " + e.getCode()
                        + " for " + unitId
                        + ": " + e.toString())));
    }

    /**
     * A null error means an ad was just queued.
     */
    private void onAdLoadingFinished(LoadAdError error) {
        if (error == null) {
            // ad loaded success, no error occurred
            if (requestAdsOneByOne || !getAdLoader().isLoading()) {
                nextDownloadTime = 0;
                prepareNextAd(false);
            }
            return;
        }
        switch (error.getCode()) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                // Internal and invalid-request errors are logged, once per pool, and then back off
                // like a no-fill.
                trackErrorOnce(error);
                // fall through: back off as well
            case AdRequest.ERROR_CODE_NO_FILL:
                // postpone the next request, doubling the delay up to a limit
                nextDownloadTime = System.currentTimeMillis() + extraTimeout;
                if (extraTimeout < 10000) {
                    extraTimeout *= 2;
                }
                break;
            default:
                // for any other error try again immediately
                if (requestAdsOneByOne || !getAdLoader().isLoading()) {
                    nextDownloadTime = 0;
                    prepareNextAd(false);
                }
                break;
        }
    }

    private AdLoader getAdLoader() {
        if (loader == null) {

            NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();
            // Without precaching the SDK returns image URLs rather than drawables, so displayImage
            // loads them through Picasso.
            nativeOptionsBuilder.setReturnUrlsForImageAssets(!precacheImages);
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(videoMuted)
                    .build();
            nativeOptionsBuilder.setVideoOptions(videoOptions);
            // The context is held weakly and may be gone; the application context is used instead.
            Context ctx = context.get();
            if (ctx == null) {
                ctx = JijiApp.app();
            }
            AdLoader.Builder builder = new AdLoader.Builder(ctx, unitId)
                    .withNativeAdOptions(nativeOptionsBuilder.build())
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError e) {
                            super.onAdFailedToLoad(e);
                            Log.v("Ads", "request failed with code "
                                    + e.getCode() + " for " + unitId + " : " + e.toString());
                            onAdLoadingFinished(e);
                        }
                    });
            loader = builder.forNativeAd(nativeAd -> {
                Log.v("Ads", "request success for " + unitId);
                ads.add(nativeAd);
                onAdLoadingFinished(null);
            }).build();
        }
        return loader;
    }

    @Override
    protected void download() {
        // A window that is still open blocks the request. With no window open, a throttle of
        // max(3, buffer size) seconds is started: a buffer of 1 gives 3 s and a buffer of 5 gives
        // 5 s.
        if (nextDownloadTime > 0) {
            if (System.currentTimeMillis() < nextDownloadTime)
                return;
        } else {
            nextDownloadTime = System.currentTimeMillis() + Math.max(3, adsBufferSize) * 1000;
        }

        AdRequest.Builder request = new AdRequest.Builder();

        if (contentUrl != null && !contentUrl.isEmpty()) {
            // A content URL of 512 characters or more is logged and not sent with the request.
            if (contentUrl.length() >= 512) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(
                        new RuntimeException("Content url for admob exceeds 512 chars: \n " + contentUrl)));
            } else {
                request.setContentUrl(contentUrl);
            }
        }
        // One-by-one mode requests a single ad; otherwise adsBufferSize ads are requested in one
        // batch.
        if (requestAdsOneByOne) {
            getAdLoader().loadAd(request.build());
        } else {
            getAdLoader().loadAds(request.build(), adsBufferSize);
        }
    }

    @Override
    protected boolean isAdReady() {
        return !ads.isEmpty();
    }
}
