/*
 * Shows the premium-services screen for one ad category: two package tabs, a chart with a matching
 * route of package variations, duration and power pickers, advantage tags, a buy or call-manager
 * button, discounts, balances, a promo banner and an invoice block. The page is a passive view for
 * CatPremiumServicesPresenter. onViewCreated builds the presenter from the page request, binds
 * every view and then calls present(). The presenter then pushes state back through the show/open
 * methods, and onClick forwards taps to it. onPause writes the presenter's state back into the
 * same request. The page itself keeps only the last chart list and the promo header's requested
 * visibility.
 */
package ng.jiji.app.pages.user.premium.services.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.pages.premium.PremiumServiceInteraction;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.pages.user.premium.services.CatPremiumServicesPresenter;
import ng.jiji.app.pages.user.premium.services.model.PackageType;
import ng.jiji.app.pages.user.premium.services.model.PremiumChartItem;
import ng.jiji.app.pages.user.premium.services.model.PremiumPackageInfo;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.utils.SystemActivityLauncher;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.bl_entities.premium_services.PremiumAdvantage;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.bl_entities.premium_services.RemainingPackageInfo;
import ng.jiji.bl_entities.promo.PromoBanner;
import ng.jiji.svg.SVG;
import ng.jiji.svg.SVGImageView;
import ng.jiji.utils.files.MimeType;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.views.chart.ChartView;
import ng.jiji.views.chart.GaussianDistributionPath;
import ng.jiji.app.views.edittext.FocusChangingAction;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.inputs.IUserInputListener;
import ng.jiji.views.fields.inputs.PhoneInputView;
import ng.jiji.app.views.layouts.FlowLimitedLayout;
import ng.jiji.views.popups.PopupList;
import ng.jiji.views.route.RouteView;
import ng.jiji.views.utils.ViewScroll;

import org.json.JSONObject;

import static ng.jiji.utils.texts.TextUtils.html;
import static ng.jiji.utils.texts.TextUtils.htmlFormat;

/**
 * Implements the view contract for the presenter and also listens for taps on route points, so a
 * route tap and a chart tap both end in onPointClicked.
 */
public class CatPremiumServicesPage extends BasePage
        implements ICatPremiumServicesView,
        RouteView.IRoutePointClickedListener {

    private CatPremiumServicesPresenter presenter;
    private FrameLayout phoneContainer;

    private View bannerBlock;
    private TextView promoHeaderTextView;
    private TextView promoDescriptionPanel;
    private View promoHeaderPanel;
    /**
     * Holds the last requested header state, not the view's visibility. During the hide animation
     * the panel is still VISIBLE while this is already false, and the animation end checks this
     * flag.
     */
    private boolean promoHeaderVisible = false;
    private ScrollView scrollView;
    private FlowLimitedLayout categoriesContainer;
    private FlowLimitedLayout advantagesContainer;
    private LinearLayout packageVariationsContainer;
    private ActionButtonFlipperViewHolder actionButtonFlipView;

    private TextView tabBoostLabel;
    private TextView tabTopLabel;
    private ChartView chartView;
    private RouteView routeView;

    private SVGImageView bannerView;

    private RemainingsViewHolder userBalanceViewHolder;

    //invoice block
    private TextView invoicePackage;

    //view package properties
    private TextView packagePower;
    private TextView discountDetails;
    private View discountBlock;
    private TextView discountPercent; //-%
    /**
     * Small arrow image shown together with discountDetails. showDiscountDetails recolours it and
     * toggles it with the details text.
     */
    private ImageView discountDetailsAnchor; //arrow from which discount btn starts

    //download invoice button
    private View downloadInvoiceButton;

    private TextView footNotes; //conditions warning

    /**
     * Only the layout resource is chosen here. Views are bound later, in onViewCreated.
     */
    public CatPremiumServicesPage() {
        super();
        layout = R.layout.fragment_cat_premium_services;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters. The presenter must exist before initSubviews, because the balance
        // holder built there receives it. present() runs last, so any show method it triggers
        // finds every view field already bound.
        super.onViewCreated(view, savedInstanceState);
        presenter = new CatPremiumServicesPresenter(this);
        presenter.setInitialData(request);
        initSubviews(view);
        presenter.present();
    }

    /**
     * Binds the layout's views into fields and registers this page as click listener for the tabs,
     * invoice row, power row, download button and "how it works" link. The remaining clickable
     * views get their listener where they are created.
     */
    private void initSubviews(View layout) {
        bannerBlock = layout.findViewById(R.id.svg_banner_block);
        bannerView = layout.findViewById(R.id.svg_banner);

        //set additional boost days
        promoHeaderPanel = layout.findViewById(R.id.promo_boost_additional_days_panel);
        promoHeaderTextView = promoHeaderPanel.findViewById(R.id.additional_days_promo_header);
        promoDescriptionPanel = layout.findViewById(R.id.promo_text);
        scrollView = layout.findViewById(R.id.scroll_view);
        categoriesContainer = layout.findViewById(R.id.other_categories);
        advantagesContainer = layout.findViewById(R.id.advantages);
        packageVariationsContainer = layout.findViewById(R.id.variations_container);
        phoneContainer = layout.findViewById(R.id.phone_container);

        layout.findViewById(R.id.tab_boost).setOnClickListener(this);
        layout.findViewById(R.id.tab_top).setOnClickListener(this);
        tabBoostLabel = layout.findViewById(R.id.tab_boost_label);
        tabTopLabel = layout.findViewById(R.id.tab_top_label);

        chartView = layout.findViewById(R.id.chart);
        // routeView is read when a chart drawable is tapped, not when the lambda is made, so
        // assigning it on the next line is enough. A chart tap is replayed as a route click, which
        // ends in onPointClicked.
        chartView.setDrawableClickListener(index -> routeView.click(index));

        routeView = layout.findViewById(R.id.route);

        actionButtonFlipView = new ActionButtonFlipperViewHolder(layout.findViewById(R.id.flip_box), this);

        footNotes = layout.findViewById(R.id.advantage_tips);

        invoicePackage = layout.findViewById(R.id.invoice_package);
        invoicePackage.setOnClickListener(this);

        packagePower = layout.findViewById(R.id.package_power);
        packagePower.setOnClickListener(this);

        downloadInvoiceButton = layout.findViewById(R.id.download_invoice);
        downloadInvoiceButton.setOnClickListener(this);

        layout.findViewById(R.id.how_it_works).setOnClickListener(this);

        discountBlock = layout.findViewById(R.id.discount_block);
        discountPercent = layout.findViewById(R.id.discount_info);
        discountDetails = layout.findViewById(R.id.discount_details);
        discountDetailsAnchor = layout.findViewById(R.id.discount_details_anchor);

        // The presenter is passed twice, as the two listener roles the holder needs, and this page
        // is passed as the click listener for its panels.
        userBalanceViewHolder = new RemainingsViewHolder(
                layout.findViewById(R.id.remainings_container),
                presenter, presenter,
                this
        );
    }

    /**
     * Dims the inactive tab label to half opacity and recolours the chart. TOP uses the green pair
     * of colours. Every other type, BOOST included, uses the orange pair.
     */
    @Override public void showCurrentTab(PackageType currentTab) {
        if (currentTab == PackageType.TOP) {
            tabBoostLabel.setAlpha(0.5f);
            tabTopLabel.setAlpha(1f);
            chartView.setupColors(
                    ContextCompat.getColor(getApplicationContext(), ng.jiji.views.R.color.green),
                    ContextCompat.getColor(getApplicationContext(), ng.jiji.views.R.color.chart_green_peek)
            );
        } else {
            tabBoostLabel.setAlpha(1f);
            tabTopLabel.setAlpha(0.5f);
            chartView.setupColors(
                    ContextCompat.getColor(getApplicationContext(), ng.jiji.views.R.color.chart_orange),
                    ContextCompat.getColor(getApplicationContext(), ng.jiji.views.R.color.chart_orange_peek)
            );
        }
    }

    /**
     * Single click handler for the page and every view it creates. It dispatches on the view id
     * and reads the payload from the view's tag: a PremiumServiceItem, a category key or a
     * PromoBanner.
     */
    @Override public void onClick(final View v) {
        // The keyboard is hidden before any action, and a failure there is only logged so the
        // click is still handled.
        try { callbacks.hideSoftKeyboard(); } catch (Exception e) {e.printStackTrace();}
        int id = v.getId();
        if (id == R.id.advantage_text) {
            new SmallDialogs.Builder(getActivityContext(), R.layout.dialog_boosters_info)
                    .withButtons(new int[]{R.id.close}, (btnId) -> {})
                    .show();
            return;
        }
        if (id == R.id.use_remaining_panel) {
            // Builds one HTML line per remaining-balance package, e.g. "<br><b>…amount…</b> on
            // <b>…name…</b>", and joins them with no separator. Each line already starts with its
            // own <br>.
            String balance = Strings.join("", Stream.of(presenter.getAllRemainingsPackages())
                    .map(pack -> String.format("<br><b><font color=\"#42A730\">%s</font> on <font color=\"#42A730\">%s</font></b>", pack.getMoneyText(), pack.getName()))
                    .toList());
            SmallDialogs.remainingBalanceInfoDialog(getActivityContext(), true,
                    htmlFormat("Today your remaining balance is%s", balance),
                    null);
            return;
        }
        if (id == R.id.use_cashback_panel) {
            SmallDialogs.remainingBalanceInfoDialog(getActivityContext(), true,
                    htmlFormat("Your bonus balance is <b>%s</b>", presenter.getBonusBalanceText()),
                    html("Bonuses you received for previously bought 3m and 6m packages.<br>You may use your bonuses for the future purchases.")
            );
            return;
        }
        // This branch has no return. The id then matches none of the later checks, so control also
        // reaches super.onClick at the end.
        if (id == R.id.svg_banner) {
            final Object tag = v.getTag();
            presenter.openPromoBanner((PromoBanner) tag);
        }
        if (id == R.id.how_it_works) {
            open(RequestBuilder.makeAboutCatPremium());
            return;
        }
        // Scrolls to the top and shows progress, then switches category 150 ms later. The delayed
        // step is skipped if the page is finishing by then. The category key comes from the tag
        // set in showCategories.
        if (id == R.id.premium_category) {
            callbacks.progressShow(R.string.loading);
            scrollView.smoothScrollTo(0, 0);
            scrollView.postDelayed(() -> {
                if (!isFinishing())
                    try {
                        presenter.setCurrentCategory((String) v.getTag());
                        callbacks.progressHide();
                    } catch (Exception e) {e.printStackTrace();}
            }, 150);
        } else if (id == R.id.invoice_package) {
            presenter.showPackagePicker();
        } else if (id == R.id.download_invoice) {
            presenter.downloadInvoice();
        } else if (id == R.id.flip_action_btn) {
            // The flip button's tag holds the package the action applies to. The price button
            // below carries its package the same way.
            presenter.requestManagerCall((PremiumServiceItem) v.getTag());
        } else if (id == R.id.flip_price_btn) {
            // The BUY interaction is tracked before the purchase starts.
            presenter.trackInteraction(PremiumServiceInteraction.BUY);
            presenter.buyPackage((PremiumServiceItem) v.getTag());
        } else if (id == R.id.tab_boost) {
            presenter.setSection(PackageType.BOOST, null);
        } else if (id == R.id.tab_top) {
            presenter.setSection(PackageType.TOP, null);
        } else if (id == R.id.package_variation) {
            presenter.setCurrentPackage((PremiumServiceItem) v.getTag());
        } else if (id == R.id.package_power) {
            presenter.openPackagePowerPicker((PremiumServiceItem) v.getTag());
        } else if (id == R.id.back || id == R.id.title) {
            presenter.trackInteraction(PremiumServiceInteraction.BACK);
            super.onClick(v);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onPause() {
        // Saves the presenter's state into the page request so it can be restored through
        // setInitialData when the page is rebuilt.
        super.onPause();
        presenter.saveToRequest(request);
    }



    /*==============================  Page Life  ============================*/

    @Override protected CharSequence getTitle() { return html("<b>Premium services</b>"); }

    @Override protected BarAppearance getBottomBarAppearance() { return BarAppearance.HIDDEN; }

    @Override
    public String getPageName() {
        return "PremiumServices";
    }

    @Override protected boolean isSupportLiveChatMenuVisible() { return true; }



    /*=======================  Show packages' variations on chart  ==========================*/
    private List<PremiumChartItem> chartData;

    /**
     * Draws the same list twice. It becomes route points, where the one equal to selected is
     * marked, and Gaussian curves from each item's coefficient and deviation. Both are positioned
     * at position. The route is told whether the list is shown as BOOST.
     */
    @Override
    public void showPackagesOnChart(List<PremiumChartItem> chartData, PackageType showedAsPackage, PremiumChartItem selected, int position) {
        this.chartData = chartData;

        List<RouteView.RoutePoint> routePoints = Stream.of(chartData)
                .mapIndexed((index, it) -> new RouteView.RoutePoint(
                        it.getTitle(),
                        it.equals(selected),
                        it
                )).toList();
        routeView.setPointClickListener(this);
        routeView.setRoutePoints(routePoints, showedAsPackage == PackageType.BOOST, position);

        List<GaussianDistributionPath> dists = Stream.of(chartData)
                .mapIndexed((i, it) -> new GaussianDistributionPath(
                        it.getCoefficient(), it.getDeviation()
                ))
                .toList();
        chartView.setDrawables(dists, true);
        chartView.setCurrentIndex(position, true);
    }

    /**
     * The route animates to the new index and runs andThen when it finishes. The chart moves to
     * the same index at once, with its own animation flag set.
     */
    @Override
    public void animateToChartItem(PremiumPackageInfo info, PremiumChartItem item, int prev, int to, Runnable andThen) {
        routeView.animateCurrentIndex(to, andThen);
        chartView.setCurrentIndex(to, true);
    }

    /**
     * Point data is the PremiumChartItem given in showPackagesOnChart. indexOf compares with
     * equals and returns -1 if the item is no longer in chartData. The chart moves first, then the
     * presenter learns of the new item.
     */
    @Override public void onPointClicked(RouteView.RoutePoint point) {
        PremiumChartItem item = (PremiumChartItem) point.getPointData();
        int indexOfPackage = chartData.indexOf(item);
        chartView.setCurrentIndex(indexOfPackage, true);
        presenter.setCurrentChartItem(item);
    }



    /*=========  Allow user to enter manager phone number to call  ===========*/

    @Override public void showCallManagerPhonePrompt(PremiumServiceItem pack, String phone, boolean showPhoneNumber) {
        // do not show durations during phone prompt
        packageVariationsContainer.setVisibility(View.GONE);
        // Both containers are cleared first, so a repeated call never stacks a second phone field.
        packageVariationsContainer.removeAllViews();
        phoneContainer.removeAllViews();

        // When showPhoneNumber is false, both containers are just emptied and the phone field is not
        // shown.
        if (showPhoneNumber) {
            final PhoneInputView phoneField = new PhoneInputView(getContext());
            phoneField.showValue(phone);
            phoneField.showLabel(getString(R.string.phone_field_title_short));
            phoneField.showPlaceholder(getString(R.string.phone_field_title_short));
            // The field shows OK for any non-empty number and UNKNOWN for null or empty. The
            // listener below keeps the same rule on every edit.
            phoneField.showFieldState(phone != null && !phone.isEmpty() ? ValueState.OK : ValueState.UNKNOWN);
            phoneField.showOkMark(false);
            phoneField.setEnabled(true);

            int width = getResources().getDimensionPixelSize(R.dimen.premium_action_button_width);

            // The field takes the action-button width and is centred, so it lines up with the
            // button below it.
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            phoneField.setLayoutParams(lp);
            phoneContainer.addView(phoneField);
            AnimUtils.animateBlocksLoaded(Collections.singletonList(phoneField));
            phoneField.setListener(new IUserInputListener<String>() {
                @Override public void onValueChanged(String phone) {
                    // Every edit is pushed to the presenter before the field state is refreshed. A
                    // failure while redrawing the state is only logged.
                    presenter.setPhoneNumber(phone);
                    try {
                        phoneField.showFieldState(phone != null && !phone.isEmpty() ? ValueState.OK : ValueState.UNKNOWN);
                    } catch (Exception e) {e.printStackTrace();}
                }

                @Override public void focusChanged(boolean hasFocus, FocusChangingAction reason) {}
            });
            phoneContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When hidden, the text is left untouched. When shown with a null description, a fixed
     * free-trial string is used instead of HTML.
     */
    @Override public void showPromoDescription(String description, boolean visible, boolean animated) {
        if (!visible) {
            promoDescriptionPanel.setVisibility(View.GONE);
            return;
        }
        if (description != null) {
            promoDescriptionPanel.setText(html(description));
        } else {
            promoDescriptionPanel.setText(R.string.premium_free_trial_days_promo);
        }
        promoDescriptionPanel.setVisibility(View.VISIBLE);
    }

    @Override public void showPromoHeader(String text, boolean visible, boolean animated) {
        //first set number of days in text
        if (visible) {
            // The text is set before the state check, so a new day count is shown even when
            // visibility doesn't change.
            promoHeaderTextView.setText(text);
        }

        if (visible == promoHeaderVisible)
            return; //state hasn't changed

        promoHeaderVisible = visible;

        if (animated) {
            //rise from top or going to top
            if (visible) {
                // To appear, the panel starts one panel height above its place and drops back to 0
                // with a bounce over 700 ms.
                promoHeaderPanel.setTranslationY(- promoHeaderPanel.getHeight());
            } else if (promoHeaderPanel.getVisibility() == View.GONE) {
                // Hiding a panel that is already GONE has nothing to animate. The flag has already
                // been set to false above.
                return;
            }

            if (promoHeaderPanel.getVisibility() != View.VISIBLE)
                promoHeaderPanel.setVisibility(View.VISIBLE);

            final ViewPropertyAnimatorCompat anim = ViewCompat.animate(promoHeaderPanel)
                    .translationY(visible ? 0 : - promoHeaderPanel.getHeight())
                    .setInterpolator(visible ? new BounceInterpolator() : new AccelerateInterpolator())
                    .setDuration(visible ? 700L : 200L);
            if (!visible) {
                anim.setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        // The panel is hidden only if no later call asked to show it again. A show
                        // requested during the 200 ms hide keeps the panel visible.
                        if (!isFinishing() && !promoHeaderVisible) {
                            view.setVisibility(View.GONE);
                        }
                    }
                });
            }
            anim.start();
        } else {
            final int newVisibility = visible ? View.VISIBLE : View.GONE;
            if (promoHeaderPanel.getVisibility() != newVisibility) {
                promoHeaderPanel.setVisibility(newVisibility);
            }
        }
    }

    /**
     * Marks as activated the duration button whose package id equals the item's. Children whose
     * tag is not a PremiumServiceItem, such as the success text, and every child when item is
     * null, are deactivated.
     */
    @Override public void showActivePackageVariation(PremiumServiceItem item) {
        for (int i = packageVariationsContainer.getChildCount() - 1; i >= 0; i--) {
            final View v = packageVariationsContainer.getChildAt(i);
            v.setActivated(item != null
                    && v.getTag() instanceof PremiumServiceItem
                    && item.getPackageId().equals(((PremiumServiceItem) v.getTag()).getPackageId()));
        }
    }

    /**
     * Reuses the longest leading run of existing tags whose titles match the new advantages. For
     * example, shown [A, B, C] and new [A, B, D, E] give index 2. C is animated out, then D and E
     * are added.
     */
    @Override public void showPremiumPackageAdvantages(PremiumServiceItem item) {
        int index = 0;

        if (item != null) {
            // The loop body is empty. It only advances index while the child's tag, the title set
            // at creation, equals the new advantage title at the same position.
            for (; index < advantagesContainer.getChildCount()
                    && index < item.getAdvantages().size()
                    && advantagesContainer.getChildAt(index).getTag().equals(item.getAdvantages()
                    //current one matches new one
                    .get(index).getTitle()
            ); index++);
        }

        List<View> toHide = new ArrayList<>();
        for (int i = advantagesContainer.getChildCount() - 1; i >= index; i--) {
            toHide.add(advantagesContainer.getChildAt(i));
        }


        // More than seven advantages switches to vertical mode. Tags then keep their inflated
        // layout params instead of being forced to full width.
        final boolean vertical = item != null && item.getAdvantages() != null && item.getAdvantages().size() > 7;

        List<PremiumAdvantage> advantages;

        if (item == null)
            advantages = null;
        else if (item.getAdvantages() != null && index > 0) {
            // Only the advantages after the reused prefix are passed on. With index 0 the whole
            // list, or null, is used.
            advantages = item.getAdvantages().subList(index, item.getAdvantages().size());
        } else {
            advantages = item.getAdvantages();
        }


        // With nothing to remove, the new tags are added at once. Otherwise they are added only
        // after the removal animation ends. The effectively-final copies let the lambda capture
        // the values.
        if (toHide.isEmpty()) {
            replacePremiumPackageAdvantages(advantages, index, vertical);
        } else {
            final List<PremiumAdvantage> _adv = advantages;
            final int _index = index;
            final boolean _vertical = vertical;

            AnimUtils.animateBlocksRemoved(toHide,
                    () -> replacePremiumPackageAdvantages(_adv, _index, _vertical));
        }
    }

    /**
     * Drops every child from startingFrom onward, keeping the matched prefix, then inflates and
     * animates in one tag per advantage. Booster tags get a different layout and open the boosters
     * dialog when tapped.
     */
    private void replacePremiumPackageAdvantages(List<PremiumAdvantage> advantages,
                                                 int startingFrom, final boolean vertical) {
        if (startingFrom > 0) {
            advantagesContainer.removeViews(startingFrom, advantagesContainer.getChildCount() - startingFrom);
        } else {
            advantagesContainer.removeAllViews();
        }

        if (advantages != null && !advantages.isEmpty()) {

            final LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            AnimUtils.animateBlocksLoaded(
                Stream.of(advantages).map(adv -> {
                    final View advantageView = inflater.inflate(
                                    adv.isBooster() ? R.layout.item_premium_advantage_boosters_tag
                                            : R.layout.item_premium_advantage_tag,
                                    advantagesContainer, false);

                    TextView text = advantageView.findViewById(R.id.advantage_text);
                    text.setText(html(adv.getTitle()));

                    if (adv.isBooster()) {
                        text.setOnClickListener(this);
                        text.setClickable(true);
                        text.setFocusable(true);
                        text.setFocusableInTouchMode(true);
                        // Turns a touch sequence into a click. DOWN or POINTER_DOWN arms the
                        // listener and returns true so the later UP is delivered. The first UP
                        // after arming fires performClick, which reaches onClick with the
                        // advantage_text id.
                        text.setOnTouchListener(new View.OnTouchListener() {

                            boolean listening = false;

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getActionMasked()) {
                                    case MotionEvent.ACTION_DOWN:
                                        listening = true;
                                        return true;
                                    case MotionEvent.ACTION_POINTER_UP:
                                    case MotionEvent.ACTION_UP:
                                        if (listening) {
                                            listening = false;
                                            v.performClick();
                                            return true;
                                        }
                                        break;
                                    case MotionEvent.ACTION_POINTER_DOWN:
                                        listening = true;
                                        return true;
                                }
                                return false;
                            }
                        });
                    }
                    // The tag is the raw title. showPremiumPackageAdvantages compares it against
                    // new titles to decide which tags to keep.
                    advantageView.setTag(adv.getTitle());
                    if (vertical) {
                        advantagesContainer.addView(advantageView);
                    } else {
                        advantagesContainer.addView(advantageView, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    return advantageView;
                }).toList());
        }
    }

    /**
     * Shows one button per duration and hides the phone prompt. When the button count is
     * unchanged, the buttons are relabelled and retagged in place. Otherwise they are rebuilt.
     */
    @Override public void showPackageDurations(List<PremiumServiceItem> durations, final PremiumServiceItem currentPackage) {
        phoneContainer.setVisibility(View.GONE);
        phoneContainer.removeAllViews();

        if (durations == null || durations.isEmpty()) {

            packageVariationsContainer.removeAllViews();
            packageVariationsContainer.setVisibility(View.GONE);

        } else {

            packageVariationsContainer.setVisibility(View.VISIBLE);

            // In place, only the text and tag change. The activated state is left as it is and is
            // set by id in showActivePackageVariation.
            boolean updated = packageVariationsContainer.getChildCount() == durations.size();

            if (updated)
                for (int i = packageVariationsContainer.getChildCount() - 1; i >= 0; i--) {
                    TextView button = (TextView) packageVariationsContainer.getChildAt(i);
                    button.setText(durations.get(i).getDurationText());
                    button.setTag(durations.get(i));
                }
            else {
                packageVariationsContainer.removeAllViews();
                final LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                // Four or more durations use the compact button layout, so the row still fits.
                final boolean many = durations.size() >= 4;
                AnimUtils.animateBlocksAppeared(Stream.of(durations).map((pss) -> {
                    TextView button = (TextView) inflater.inflate(many ?
                                    R.layout.item_variation_group_compact : R.layout.item_variation_group,
                            packageVariationsContainer, false);
                    button.setText(pss.getDurationText());
                    button.setTag(pss);
                    // New buttons are activated by reference: only the exact currentPackage object
                    // counts, not an equal copy.
                    button.setActivated(pss == currentPackage);
                    button.setOnClickListener(this);
                    packageVariationsContainer.addView(button);
                    return button;
                }).toList());
            }
        }
    }

    /**
     * The power row is shown only when there is a current variation and a non-empty list. Its tag
     * carries the current variation for the picker tap.
     */
    @Override public void showPackagePowers(List<PremiumServiceItem> variations, PremiumServiceItem currentVariation) {
        if (currentVariation == null || variations == null || variations.isEmpty()) {
            packagePower.setVisibility(View.GONE);
        } else {
            packagePower.setText(currentVariation.getPowerText());
            packagePower.setTag(currentVariation);
            packagePower.setVisibility(View.VISIBLE);
        }
    }

    /**
     * List positions map one to one onto packs, so the chosen index picks the package directly.
     */
    @Override public void showPackagePicker(List<PremiumServiceItem> packs, PremiumServiceItem currentPack) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Choose Premium Service");
        final CharSequence[] items = Stream.of(packs)
                .map(PremiumServiceItem::getFullTitle).toList()
                .toArray(new CharSequence[0]);
        builder.setItems(items, (dialog, i) -> presenter.setCurrentInvoicePackage(packs.get(i)));
        builder.show();
    }

    @Override
    public void openPackagePowerPicker(List<PremiumServiceItem> variations, PremiumServiceItem currentVariation) {
        // Popup anchored to the power row and as wide as it. Each row shows the power text, with a
        // check icon only on the exact currentVariation object and an empty pixel otherwise.
        PopupList.withItems(getActivityContext(), variations)
                .customItemListAdapter(new PopupList.IItemListAdapter<PremiumServiceItem>() {
                    @Override
                    public int getItemLayout(PremiumServiceItem item, int index) {
                        return R.layout.popup_item_icon;
                    }

                    @Override
                    public void bind(View itemLayout, PremiumServiceItem item, int index) {
                        ((TextView) itemLayout.findViewById(R.id.text)).setText(item.getPowerText());

                        final ImageView iconView = itemLayout.findViewById(R.id.icon);
                        if (iconView != null) {
                            int iconRes = item == currentVariation ? R.drawable.checked : R.drawable.empty_px;
                            iconView.setVisibility(iconRes != 0 ? View.VISIBLE : View.GONE);
                            if (iconRes != 0) {
                                iconView.setImageResource(iconRes);
                            }
                        }
                    }
                })
                .listener(item -> presenter.setCurrentPackagePower(item))
                .matchAnchorWidth(true)
                .show(packagePower, -(int)(10 * getResources().getDisplayMetrics().density), 0);
    }

    @Override public void showCurrentInvoicePremiumService(PremiumServiceItem pack) {
        invoicePackage.setText(pack == null ? null : pack.getFullTitle());
    }

    /**
     * Lays out every category except the current one as equal-width circles, then puts the current
     * category's name in the top bar.
     */
    @Override public void showCategories(List<PremiumCategoryViewModel> categories, String currentCat) {
        categoriesContainer.removeAllViews();

        final float spacing = getResources().getDimension(R.dimen.premium_category_circles_spacing);
        int visibleWidth = getResources().getDisplayMetrics().widthPixels - (int)spacing;
        float minWidthPx = getResources().getDimension(R.dimen.premium_category_circles_min_width) + spacing;
        int height = getResources().getDimensionPixelSize(R.dimen.premium_category_circles_min_height);

        // How many circles fit is computed from the minimum width plus spacing, and the count is
        // capped at the number of other categories. For example, on a 1080 px screen with 16 px
        // spacing and a 100 px minimum: visibleWidth is 1064, so 9 fit. With 5 categories, 4 are
        // shown. Width is 1064 / 4 - 16 = 250 px each.
        int maxCount = (int) (visibleWidth / minWidthPx);
        final int shownCount = maxCount > categories.size() - 1 ? categories.size() - 1 : maxCount;
        int width = (int) (visibleWidth / shownCount - spacing);
        final LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        Stream.of(categories)
                .filter(category -> !category.getKey().equals(currentCat))
                .forEach(category -> {
                    final View cat = layoutInflater.inflate(R.layout.block_premium_category_circle, categoriesContainer, false);

                    ((ImageView) cat.findViewById(R.id.cat_icon)).setImageResource(category.getIcon());
                    ((TextView) cat.findViewById(R.id.cat_title)).setText(category.getTitle());
                    cat.setTag(category.getKey());
                    cat.setOnClickListener(this);

                    FlowLimitedLayout.LayoutParams lp = new FlowLimitedLayout.LayoutParams(width, height);
                    lp.horizontalSpacing = (int) spacing;
                    cat.setLayoutParams(lp);
                    categoriesContainer.addView(cat);
                });

        // If no category key matches currentCat, the title falls back to "Others".
        String currentCatName = Stream.of(categories)
                .filter(category -> category.getKey().equals(currentCat))
                .map(PremiumCategoryViewModel::getTitle)
                .findFirst().orElse("Others");

        callbacks.topbar().setTitle(htmlFormat("<b>Premium Services</b>: %s", currentCatName));
    }

    /**
     * Replaces the durations area with one info text and clears the phone prompt. An empty or null
     * message falls back to the default callback-success string.
     */
    @Override
    public void showManagerCallSuccess(String message) {
        phoneContainer.removeAllViews();
        phoneContainer.setVisibility(View.GONE);
        packageVariationsContainer.removeAllViews();

        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.block_info, packageVariationsContainer, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.field_h_margin);
        lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.field_h_margin);
        textView.setLayoutParams(lp);
        textView.setText(html(message == null || message.isEmpty() ? getString(R.string.request_callback_success) : message));
        packageVariationsContainer.addView(textView);

        packageVariationsContainer.setVisibility(View.VISIBLE);
        AnimUtils.animateBlocksLoaded(Collections.singletonList(textView));
    }

    @Override
    public void openDownloadedPdfFile(String fullFilePath) {
        // Without an app that can open PDF files, a short message is shown instead of the
        // exception reaching the caller.
        try {
            new SystemActivityLauncher().viewFile(this, MimeType.PDF, fullFilePath);
        } catch (ActivityNotFoundException e) {
            showInstantMessage(1000,
                    "No applications found to view PDF-file");
        }
    }

    @Override
    public void showInvoicePresentation(PremiumServiceItem pack) {
        // Posted, so the button is measured before scrolling. The scroll offset adds the bottom
        // bar height to the button's height so the button clears the bar.
        downloadInvoiceButton.post(() -> {
            ViewScroll.scrollIntoView(downloadInvoiceButton,
                    Gravity.BOTTOM,
                    getResources().getDimensionPixelSize(R.dimen.bottom_bar_height) + downloadInvoiceButton.getHeight());
        });
        // The download hint waits 500 ms for the scroll and is skipped if the page is already
        // finishing.
        downloadInvoiceButton.postDelayed(() -> {
            if (isFinishing())
                return;
            callbacks().hintsPresenter().showHintIfNeeded(AppHint.PREMIUM_DOWNLOAD_INVOICE,
                    downloadInvoiceButton);
        }, 500);
    }

    @Override
    public void openBuy(PremiumServiceItem current) {
        // The flag is stored on this page's own request before the buy page opens, creating the
        // params object if needed. A failed put is only logged, and the buy page opens anyway.
        if (request.getParams() == null) {
            request.setParams(new JSONObject());
        }
        try {
            request.getParams().put("invoice_presentation", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        open(RequestBuilder.makeBuyPackage(current, PickerOrigin.PREMIUM_PACKAGES));
    }

    @Override public void showPackageActionText(CharSequence msg) {
        actionButtonFlipView.showLabel(msg);
        actionButtonFlipView.setVisible(true);
    }

    @Override public void showPackageOtherAction(CharSequence label, PremiumServiceItem pack) {
        actionButtonFlipView.setVisible(true);
        actionButtonFlipView.showActionButton(label, pack);
    }

    @Override public void showPackageBuyAction(PremiumServiceItem pack,
                                               CharSequence buttonPrefix,
                                               CharSequence priceText,
                                               CharSequence discount) {
        actionButtonFlipView.setVisible(true);
        // The buy button also refreshes the discount badge, so a null or empty discount hides it.
        actionButtonFlipView.showPriceButton(buttonPrefix, priceText, pack);
        showPriceDiscount(discount);
    }

    /**
     * The badge shows only for non-empty text.
     */
    @Override public void showPriceDiscount(final CharSequence text) {
        if (text != null && text.length() > 0) {
            discountBlock.setVisibility(View.VISIBLE);
            discountPercent.setText(text);
        } else {
            discountBlock.setVisibility(View.GONE);
        }
    }

    @Override public void hidePackageAction() {
        actionButtonFlipView.setVisible(false);
    }

    @Override
    public void showPromoBanner(PromoBanner promoBanner, SVG svg) {
        if (promoBanner != null && svg != null) {
            // The banner keeps the SVG's aspect ratio across the screen width minus 24 dp and is
            // capped by the banner's maximum height. For example, a 1080 px screen at density 3
            // with ratio 2.0 gives (1080 - 72) / 2 = 504 px. A 150 dp cap lowers this to 450 px.
            final float ratio = svg.getDocumentAspectRatio();
            if (ratio > 0) {
                int height = Math.round((getResources().getDisplayMetrics().widthPixels
                        - Math.round(24 * getResources().getDisplayMetrics().density))
                        / ratio);

                if (promoBanner.getMaxBannerHeightDP() > 0) {
                    int maxHeightPX = Math.round(promoBanner.getMaxBannerHeightDP()
                            * getResources().getDisplayMetrics().density);
                    if (height > maxHeightPX) {
                        height = maxHeightPX;
                    }
                }

                ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
                layoutParams.height = height;
                bannerView.setLayoutParams(layoutParams);
            }

            bannerView.setSVG(svg);
            // The banner is made clickable only when it has a deep link. onClick reads the banner
            // back from this tag.
            if (promoBanner.getDeppLink() != null) {
                bannerView.setTag(promoBanner);
                bannerView.setOnClickListener(this);
            }
            bannerBlock.setVisibility(View.VISIBLE);
        } else {
            bannerBlock.setVisibility(View.GONE);
        }
    }

    @Override public void showPackageFootNotes(String text) {
        if (text != null && !text.isEmpty()) {
            // Links in the notes are parsed as in-app deep links. A link that yields no request is
            // ignored.
            TextUtils.setTextViewHTMLWithLinks(footNotes, text, link -> {
                PageRequest r = callbacks.parseDeepLink(link, DeepLinkSource.IN_APP_PAGE);
                if (r != null)
                    open(r);
            });
            footNotes.setVisibility(View.VISIBLE);
        } else {
            footNotes.setVisibility(View.GONE);
        }
    }

    @Override public void showAvailableBonusBalance(final CharSequence balance, final boolean checked) {
        userBalanceViewHolder.showCashback(balance, checked);
    }

    @Override
    public void showRemainingBalance(List<RemainingPackageInfo> remainingList) {
        userBalanceViewHolder.showRemainingsPackages(remainingList);
    }

    @Override
    public void showDiscountDetails(CharSequence details, boolean attention) {
        // Null details hide both the text and its arrow. With attention set, the text turns white
        // on a dark background with a dark arrow. Otherwise it uses light colours.
        if (details == null) {
            discountDetails.setVisibility(View.GONE);
            discountDetailsAnchor.setVisibility(View.GONE);
        } else {
            discountDetails.setText(details);
            discountDetails.setBackgroundResource(attention ? R.drawable.dgray_rounded_rect : R.drawable.light_rounded_rect);
            discountDetails.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    attention ? R.color.white : R.color.text));
            discountDetailsAnchor.setImageResource(attention ? R.drawable.top_anchor_dgray : R.drawable.top_anchor_lgray);
            discountDetails.setVisibility(View.VISIBLE);
            discountDetailsAnchor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The balance display and package check states are handled by the holder built in
     * initSubviews.
     */
    @Override
    public void updateCheckedPackagesWithBalance(final CharSequence balance, final Set<RemainingPackageInfo> remainingIds) {
        userBalanceViewHolder.updateCheckedPackages(balance, remainingIds);
    }

    @Override
    public void hideUserBalanceInfo() {
        userBalanceViewHolder.hide();
    }

}
