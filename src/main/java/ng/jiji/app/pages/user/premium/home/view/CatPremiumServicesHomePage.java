/*
 * Fragment page that shows premium category circles and an optional SVG promo banner, driven by
 * CatPremiumServicesHomePresenter. In onViewCreated the presenter receives the request before
 * initSubviews binds the views, and present runs last, because it calls showCategories, which
 * needs categoriesContainer. A configuration change calls present again, so the circle widths are
 * recomputed for the new screen width. Each circle stores its category key in its tag, and onClick
 * passes it to the presenter.
 */
package ng.jiji.app.pages.user.premium.home.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.pages.user.premium.home.CatPremiumServicesHomePresenter;
import ng.jiji.app.pages.user.premium.services.view.PremiumCategoryViewModel;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.bl_entities.promo.PromoBanner;
import ng.jiji.svg.SVG;
import ng.jiji.svg.SVGImageView;
import ng.jiji.app.views.layouts.FlowLimitedLayout;

public class CatPremiumServicesHomePage
        extends BasePage
        implements ICatPremiumServicesHomeView {

    private CatPremiumServicesHomePresenter presenter;

    private FlowLimitedLayout categoriesContainer;

    private View bannerBlock;
    private SVGImageView bannerView;

    public CatPremiumServicesHomePage() {
        this.layout = R.layout.fragment_cat_premium_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new CatPremiumServicesHomePresenter(this);
        presenter.setInitialData(request);

        initSubviews(view);

        presenter.present();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        presenter.present();
    }

    @Override
    public void showCategories(List<PremiumCategoryViewModel> premiumCategoryViewModels) {

        // Clearing first stops repeated present calls, for example after rotation, from
        // duplicating the circles.
        categoriesContainer.removeAllViews();

        // splits the screen width evenly between the category circles
        float rowsGap = getResources().getDimension(R.dimen.premium_category_circles_spacing);
        // Example: with a 1080px screen, 16px spacing and a 200px minimum width, totalWidth is
        // 1064 and sectionWidth 216. That gives 4 columns (1064/216 ≈ 4.9), capped at the item
        // count. Each circle is then 1064/4 - 16 = 250px wide.
        int totalWidth = getResources().getDisplayMetrics().widthPixels - (int)rowsGap;
        float sectionWidth = getResources().getDimension(R.dimen.premium_category_circles_min_width) + rowsGap;
        int height = getResources().getDimensionPixelSize(R.dimen.premium_category_circles_min_height);
        int maxColumns = (int)(totalWidth / sectionWidth);
        if (maxColumns > premiumCategoryViewModels.size()) {
            maxColumns = premiumCategoryViewModels.size();
        }

        // With an empty list maxColumns is 0, and Math.max avoids dividing by zero.
        int width = (int)(totalWidth / Math.max(maxColumns, 1) - rowsGap);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        Stream.of(premiumCategoryViewModels)
                .forEach(model -> {
                    View subView = inflater.inflate(R.layout.block_premium_category_circle_home, categoriesContainer, false);
                    ((ImageView)subView.findViewById(R.id.cat_icon)).setImageResource(model.getIcon());
                    ((TextView)subView.findViewById(R.id.cat_title)).setText(model.getTitle());
                    // onClick reads this key back to build the services request.
                    subView.setTag(model.getKey());
                    subView.setOnClickListener(this);

                    FlowLimitedLayout.LayoutParams flowParams = new FlowLimitedLayout.LayoutParams(width, height);
                    flowParams.horizontalSpacing = (int)rowsGap;
                    subView.setLayoutParams(flowParams);

                    categoriesContainer.addView(subView);
                });
    }

    private void initSubviews(View view) {
        categoriesContainer = view.findViewById(R.id.categories_layout);
        view.findViewById(R.id.how_it_works).setOnClickListener(this);
        bannerBlock = view.findViewById(R.id.svg_banner_block);
        bannerView = view.findViewById(R.id.svg_banner);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Category circles are matched by this view id, and their tag holds the key set in
        // showCategories.
        if (id == R.id.premium_category) {
            presenter.premiumServicesRequest((String) v.getTag());
        } else if (id == R.id.how_it_works) {
            open(RequestBuilder.makeAboutCatPremium());
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    protected CharSequence getTitle() {
        return "Premium services";
    }

    @Override
    protected boolean isSupportLiveChatMenuVisible() {
        return true;
    }

    @Override
    public void showPromoBanner(PromoBanner banner, SVG svg) {
        if (banner != null && svg != null) {
            float aspectRatio = svg.getDocumentAspectRatio();
            if (aspectRatio > 0f) {
                int width = getResources().getDisplayMetrics().widthPixels;
                // 32dp of horizontal padding in pixels. Example: at density 2 this is 64px, so a
                // 1080px screen leaves 1016px, and an aspect ratio of 2 gives a 508px height.
                int padding = Math.round(getResources().getDisplayMetrics().density * (8f + 8f + 8f + 8f));
                width -= Math.round(padding);
                int height = Math.round(width / aspectRatio);

                // A positive max height in dp caps the computed height after converting it to
                // pixels.
                if (banner.getMaxBannerHeightDP() > 0) {
                    int maxHeight = Math.round(getResources().getDisplayMetrics().density * banner.getMaxBannerHeightDP());
                    if (height > maxHeight) {
                        height = maxHeight;
                    }
                }

                ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
                layoutParams.height = height;
                bannerView.setLayoutParams(layoutParams);
            }

            // If the aspect ratio is not positive, the banner keeps the height from its layout.
            bannerView.setSVG(svg);
            bannerBlock.setVisibility(View.VISIBLE);
        } else {
            bannerBlock.setVisibility(View.GONE);
        }
    }
}
