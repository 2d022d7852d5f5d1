/*
 * Shows a static explainer page for premium services and routes its buttons. The three
 * call-to-action buttons all open the category premium home request. The two "see features"
 * buttons scroll the page to the Boost or Top features section. The two section views are looked
 * up once, after the view exists, and kept for those scroll calls. The page also supplies its own
 * HTML title and hides the bottom bar.
 */
package ng.jiji.app.pages.user.premium.landing;

import android.os.Bundle;
import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.utils.ViewScroll;

public class CatPremiumServicesAboutPage extends BasePage {

    private View boostFeatures, topFeatures;

    public CatPremiumServicesAboutPage() {
        // The layout is chosen in the constructor, and every view id looked up in initSubviews
        // must exist in it.
        layout = R.layout.fragment_cat_premium_about;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSubviews(view);
    }

    private void initSubviews(View view) {
        boostFeatures = view.findViewById(R.id.boost_features_layout);
        topFeatures = view.findViewById(R.id.top_features_layout);
        view.findViewById(R.id.go_premium).setOnClickListener(this);
        view.findViewById(R.id.try_now_boost).setOnClickListener(this);
        view.findViewById(R.id.try_now_top).setOnClickListener(this);
        view.findViewById(R.id.see_features_boost).setOnClickListener(this);
        view.findViewById(R.id.see_features_top).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.go_premium) {
            open(RequestBuilder.makeCatPremiumHome());
        } else if (id == R.id.try_now_boost) {
            open(RequestBuilder.makeCatPremiumHome());
        } else if (id == R.id.try_now_top) {
            open(RequestBuilder.makeCatPremiumHome());
        } else if (id == R.id.see_features_boost) {
            ViewScroll.scrollIntoView(boostFeatures);
        } else if (id == R.id.see_features_top) {
            ViewScroll.scrollIntoView(topFeatures);
        } else {
            // Any other clicked view falls through to the BasePage click handling.
            super.onClick(view);
        }
    }

    @Override
    protected CharSequence getTitle() {
        // The &nbsp; entities keep the subtitle words from wrapping apart.
        return TextUtils.html("<b>Premium services</b>: <small>How&nbsp;does&nbsp;it&nbsp;work?</small>");
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }
}
