/*
 * Shows a list of premium service packages recommended for an advert, with a header and footer
 * chosen by the picker origin, and lets the user buy, skip, compare packages or download an
 * invoice. onViewCreated builds the presenter from the request params, the fragment arguments and
 * the saved state, binds the list and adapter, then calls present(). The presenter holds this page
 * as its view and can call back into it through the IPremiumRecommendationsView methods. Whenever
 * the adapter's current item changes, it is copied into the invoice picker row and into the
 * presenter, and buy() reads it back when opening the purchase.
 */
package ng.jiji.app.pages.user.premium.recommendations.views;

import ng.jiji.app.pages.premium.packages.PickerOrigin;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.BasePremiumAdapter;
import ng.jiji.app.adapters.premium.PremiumFooterHolder;
import ng.jiji.app.adapters.premium.PremiumRecommendationAdapter;
import ng.jiji.app.adapters.premium.PremiumWithSkipButtonFooterHolder;
import ng.jiji.app.adapters.premium.TitleSubtitleHeaderHolder;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.managers.LiveChatManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.premium.PremiumServiceInteraction;
import ng.jiji.app.pages.user.premium.recommendations.PremiumRecommendationsPresenter;
import ng.jiji.app.utils.SystemActivityLauncher;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.utils.files.MimeType;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.loaders.LoadingCircle;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;

import org.json.JSONObject;

/**
 * Serves as the presenter's view and as the adapter's current-item listener. It also passes itself
 * to the header and footer holders, so their buttons reach onClick, which dispatches by view id.
 */
public class PremiumRecommendationsPage
        extends BasePage
        implements IPremiumRecommendationsView,
        BasePremiumAdapter.OnCurrentItemChangedListener<PremiumServiceItem> {

    /**
     * Hidden as soon as it is bound; after that only showLoadingState changes its visibility.
     */
    private LoadingCircle progress;

    private RecyclerView list;
    private PremiumRecommendationAdapter adapter;

    private PremiumRecommendationsPresenter presenter;

    /**
     * The origin-specific footer, or null until setupViewForOrigin has run. It is also null when
     * the origin matches none of the switch cases. onCurrentItemChanged rewrites its buy label.
     */
    private PremiumFooterHolder footer;
    /**
     * Always the last footer added. It is kept so package changes from the adapter, the picker
     * dialog or showPackages can be shown in it.
     */
    private InvoicePickerViewHolder invoicePickerHolder;

    public PremiumRecommendationsPage() {
        layout = R.layout.fragment_premium_picker;
    }

    /**
     * A key is left out of the arguments rather than stored empty. A null origin stores no
     * "origin", and an advertId of 0 or less stores no "advert_id", so the presenter must cope
     * with either being absent.
     */
    public static PremiumRecommendationsPage newInstance(
            PickerOrigin origin, int advertId
    ) {
        Bundle args = new Bundle();
        if (origin != null) {
            args.putString("origin", origin.toString());
        }
        if (advertId > 0) {
            args.putInt("advert_id", advertId);
        }

        PremiumRecommendationsPage fragment = new PremiumRecommendationsPage();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The presenter must exist and hold its initial data before present() runs. bindSubviews
        // must also come first, because setupViewForOrigin and showPackages both use the adapter
        // and the list.
        presenter = new PremiumRecommendationsPresenter(this);
        presenter.setInitialData(
                request != null ? request.getParams() : null,
                getArguments(),
                savedInstanceState);

        bindSubviews(view);
        presenter.present();

        // Runs after present(), so getTitle can already read the presenter's origin when the bar
        // is set up.
        setupTopBar(callbacks.topbar());
    }

    @Override
    protected CharSequence getTitle() {
        // Before the presenter exists, and for any origin not listed below, the base page title is
        // used.
        if (presenter != null) {
            switch (presenter.getOrigin()) {
                case RENEWAD:
                    return "Renew Ad";
                case POSTAD:
                    return "Post Ad";
                case PUBLISH_DRAFT:
                    return "Publish Ad";
                case PAID_RENEW:
                    return "Renew Ad";
                case TOPAD:
                    return "Top Ad";
                case PREMIUM_PACKAGES:
                    return "Upgrade Ad";
            }
        }
        return super.getTitle();
    }

    @Override
    public void setupViewForOrigin(
            PickerOrigin origin,
            @Nullable JSONObject meta,
            boolean required
    ) {
        // Each case adds one header and one footer to the adapter. For POSTAD, PUBLISH_DRAFT and
        // PAID_RENEW, the button, title and subtitle text comes from meta when it is present. A
        // string resource is used when meta is null or JSON.optString yields null. For example, a
        // meta with only "btn_buy_text" gives a custom buy label but the resource title and
        // subtitle.
        switch (origin) {

            case POSTAD: {
                TitleSubtitleHeaderHolder titleHolder = new TitleSubtitleHeaderHolder(
                        adapter.getInflater().inflate(TitleSubtitleHeaderHolder.LAYOUT, list, false));

                String buyButtonText = meta != null ? JSON.optString(meta, "btn_buy_text") : null;
                if (buyButtonText == null) {
                    buyButtonText = getString(R.string.buy_and_publish);
                }

                String title = meta != null ? JSON.optString(meta, "titles_h1") : null;
                if (title == null) {
                    title = getString(R.string.top_promo_after_post_ad_title);
                }

                String subtitle = meta != null ? JSON.optString(meta, "titles_description") : null;
                if (subtitle == null) {
                    subtitle = getString(R.string.top_promo_after_post_ad_subtitle);
                }

                titleHolder.fill(title, subtitle);

                adapter.addHeader(titleHolder);

                PremiumWithSkipButtonFooterHolder footerHolder = new PremiumWithSkipButtonFooterHolder(
                        adapter.getInflater().inflate(PremiumWithSkipButtonFooterHolder.LAYOUT, list, false),
                        this);
                footerHolder.setSkipButtonText(getString(R.string.skip));
                // A required purchase turns skipping off, so the user has to buy to continue.
                footerHolder.setCanSkip(!required);
                footerHolder.setBuyButtonText(buyButtonText);
                footerHolder.showCompareButton(false);
                adapter.addFooter(footer = footerHolder);
                break;
            }

            case PUBLISH_DRAFT: {
                TitleSubtitleHeaderHolder titleHolder = new TitleSubtitleHeaderHolder(
                        adapter.getInflater().inflate(TitleSubtitleHeaderHolder.LAYOUT, list, false));

                String buyButtonText = meta != null ? JSON.optString(meta, "btn_buy_text") : null;
                if (buyButtonText == null) {
                    buyButtonText = getString(R.string.buy_and_publish);
                }

                String title = meta != null ? JSON.optString(meta, "titles_h1") : null;
                if (title == null) {
                    title = getString(R.string.top_promo_after_publish_ad_title);
                }

                String subtitle = meta != null ? JSON.optString(meta, "titles_description") : null;
                if (subtitle == null) {
                    subtitle = getString(R.string.top_promo_after_publish_ad_subtitle);
                }

                titleHolder.fill(title, subtitle);

                adapter.addHeader(titleHolder);

                PremiumWithSkipButtonFooterHolder footerHolder = new PremiumWithSkipButtonFooterHolder(
                        adapter.getInflater().inflate(PremiumWithSkipButtonFooterHolder.LAYOUT, list, false),
                        this);
                footerHolder.setSkipButtonText(getString(R.string.skip));
                footerHolder.setCanSkip(!required);
                footerHolder.setBuyButtonText(buyButtonText);
                footerHolder.showCompareButton(false);
                adapter.addFooter(footer = footerHolder);
                break;
            }

            case PAID_RENEW: {
                TitleSubtitleHeaderHolder titleHolder = new TitleSubtitleHeaderHolder(
                        adapter.getInflater().inflate(TitleSubtitleHeaderHolder.LAYOUT, list, false));

                String buyButtonText = meta != null ? JSON.optString(meta, "btn_buy_text") : null;
                if (buyButtonText == null) {
                    buyButtonText = getString(R.string.buy_and_renew);
                }

                String title = meta != null ? JSON.optString(meta, "titles_h1") : null;
                if (title == null) {
                    title = getString(R.string.top_promo_after_renew_ad_title);
                }

                String subtitle = meta != null ? JSON.optString(meta, "titles_description") : null;
                if (subtitle == null) {
                    subtitle = getString(R.string.top_promo_after_renew_ad_subtitle);
                }

                titleHolder.fill(title, subtitle);

                adapter.addHeader(titleHolder);

                PremiumWithSkipButtonFooterHolder footerHolder = new PremiumWithSkipButtonFooterHolder(
                        adapter.getInflater().inflate(PremiumWithSkipButtonFooterHolder.LAYOUT, list, false),
                        this);
                footerHolder.setSkipButtonText(getString(R.string.skip));
                footerHolder.setCanSkip(!required);
                footerHolder.setBuyButtonText(buyButtonText);
                footerHolder.showCompareButton(false);
                adapter.addFooter(footer = footerHolder);
                break;
            }

            // The renew flow ignores meta entirely. Its skip button becomes the free-renew action,
            // and its header shows only a subtitle.
            case RENEWAD: {
                TitleSubtitleHeaderHolder titleHolder = new TitleSubtitleHeaderHolder(
                        adapter.getInflater().inflate(TitleSubtitleHeaderHolder.LAYOUT, list, false));

                titleHolder.fill(null, getString(R.string.top_promo_after_renew_hint));

                adapter.addHeader(titleHolder);

                PremiumWithSkipButtonFooterHolder footerHolder = new PremiumWithSkipButtonFooterHolder(
                        adapter.getInflater().inflate(PremiumWithSkipButtonFooterHolder.LAYOUT, list, false),
                        this);
                footerHolder.setCanSkip(!required);
                footerHolder.setSkipButtonText(getString(R.string.renew_for_free));
                footerHolder.setBuyButtonText(getString(R.string.renew_and_buy));
                footerHolder.showCompareButton(false);
                adapter.addFooter(footer = footerHolder);
                break;
            }

            case TOPAD: {
                TitleSubtitleHeaderHolder header = new TitleSubtitleHeaderHolder(
                        adapter.getInflater().inflate(TitleSubtitleHeaderHolder.LAYOUT, list, false));
                header.fill(null, getString(R.string.top_promo_after_top_ad_subtitle));
                adapter.addHeader(header);

                // Uses the plain footer without a skip button, so a top-ad purchase cannot be
                // skipped from this page.
                adapter.addFooter(footer = new PremiumFooterHolder(
                        adapter.getInflater().inflate(PremiumFooterHolder.LAYOUT, list, false),
                        this));
                footer.showCompareButton(false);
                footer.setBuyButtonText(getString(R.string.buy_and_activate));
                break;
            }

            // The header is left unfilled, and only this origin shows the compare button. Its buy
            // label is set later, in onCurrentItemChanged, once a package is selected.
            case PREMIUM_PACKAGES: {
                TitleSubtitleHeaderHolder header = new TitleSubtitleHeaderHolder(
                        adapter.getInflater().inflate(TitleSubtitleHeaderHolder.LAYOUT, list, false));
                adapter.addHeader(header);
                adapter.addFooter(footer = new PremiumFooterHolder(
                        adapter.getInflater().inflate(PremiumFooterHolder.LAYOUT, list, false),
                        this));
                footer.showCompareButton(true);
                break;
            }

        }

        // Added after the origin footer, so it appears below it. If the adapter already has a
        // selection, for example when packages arrived first, that selection is shown at once.
        adapter.addFooter(invoicePickerHolder = new InvoicePickerViewHolder(
                adapter.getInflater().inflate(InvoicePickerViewHolder.LAYOUT, list, false),
                this));

        if (adapter.getCurrentItem() != null) {
            invoicePickerHolder.showCurrentPackage(adapter.getCurrentItem());
        }
    }

    private void bindSubviews(View view) {
        progress = view.findViewById(R.id.loading);
        progress.setVisibility(View.GONE);

        // The local variable and the field both point to the same RecyclerView.
        RecyclerView list = this.list = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        list.setLayoutManager(layoutManager);

        LiveChatManager chat = callbacks.getSupportChatPresenter();
        // The scroll listener is added only when live chat is both supported and enabled by the
        // user. Idle scroll states are then forwarded to the chat presenter.
        if (chat.isSupported() && chat.isUserEnabled()) {
            list.addOnScrollListener(new EndlessLinearOnScrollListener(layoutManager)
                            .withIdleStateListener(chat::onScrollStateChanged));
        }

        // The page is both passed to the adapter and registered as its item listener, so selection
        // changes come back through onCurrentItemChanged.
        adapter = new PremiumRecommendationAdapter(getApplicationContext(), this);
        adapter.setItemChangedListener(this);
        list.setAdapter(adapter);
    }

    /**
     * Each handled tap except the invoice ones is tracked before it acts. Back and title taps are
     * tracked and then still passed to the base page. Tapping a package item buys it directly,
     * just like the buy button.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.compare_ad_types) {
            presenter.trackInteraction(PremiumServiceInteraction.OPTIONS);
            open(RequestBuilder.makeComparePremiumServices());
        } else if (id == R.id.buy || id == R.id.premium_item) {
            presenter.trackInteraction(PremiumServiceInteraction.BUY);
            buy();
        } else if (id == R.id.skip) {
            presenter.trackInteraction(PremiumServiceInteraction.SKIP);
            // Skipping goes to the user's ads and clears the navigation history, so back does not
            // return to this picker.
            getRouter().openWithAnim(RequestBuilder.makeUserAds(), NavigationParams.CLEAR_HISTORY());
        } else if (id == R.id.back || id == R.id.title) {
            presenter.trackInteraction(PremiumServiceInteraction.BACK);
            super.onClick(view);
        } else if (id == R.id.download_invoice) {
            presenter.downloadInvoice();
        } else if (id == R.id.invoice_package) {
            presenter.showPackagePicker();
        } else {
            super.onClick(view);
        }
    }

    /**
     * The dialog labels are built in the same order as packages, so the index `which` maps back to
     * the package that was tapped. The choice updates the presenter and the invoice row. It does
     * not change the adapter's current item.
     */
    @Override
    public void showPackagePicker(List<PremiumServiceItem> packages) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Choose Premium Service");
        builder.setItems(
                Stream.of(packages).map(PremiumServiceItem::getFullTitle).toList().toArray(new CharSequence[0]),
                (dialog, which) -> {
                    PremiumServiceItem item = packages.get(which);
                    presenter.setCurrentInvoicePackage(item);
                    if (invoicePickerHolder != null) {
                        invoicePickerHolder.showCurrentPackage(item);
                    }
                });
        builder.show();
    }

    @Override
    public void openDownloadedPdfFile(String pathname) {
        try {
            // When no installed app can view a PDF, a short message appears instead of the
            // exception escaping.
            new SystemActivityLauncher().viewFile(this, MimeType.PDF, pathname);
        } catch (ActivityNotFoundException t) {
            showInstantMessage(1000, "No applications found to view PDF-file");
        }
    }

    /**
     * Buys whatever the adapter currently has selected, together with the origin and advert id the
     * presenter was initialised with. If nothing is selected, the current item passed on is null.
     */
    private void buy() {
        open(RequestBuilder.makeBuyPackageOnAdvert(
                adapter.getCurrentItem(),
                presenter.getOrigin(),
                presenter.getAdvertId()));
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    protected PremiumRecommendationsPresenter presenter() {
        return presenter;
    }

    /**
     * Only the general error status gets a retry action, and that action reloads data through the
     * presenter. The base handler still runs for every status, and its result is what gets
     * returned.
     */
    @Override
    public boolean handleError(Status status, JSONObject response) {

        if (status == Status.S_ERROR) {
            showInstantMessageWithAction(
                    null,
                    0,
                    v -> {
                        presenter.loadData();
                    });
        }

        return super.handleError(status, response);
    }

    /**
     * The adapter receives the index as it is. The invoice row shows null for an index out of
     * range; with three packages, both -1 and 3 give null.
     */
    @Override
    public void showPackages(List<PremiumServiceItem> packages, int currentIndex) {
        adapter.setItems(packages, currentIndex);

        if (invoicePickerHolder != null) {
            if (currentIndex >= 0 && currentIndex < packages.size()) {
                invoicePickerHolder.showCurrentPackage(packages.get(currentIndex));
            } else {
                invoicePickerHolder.showCurrentPackage(null);
            }
        }
    }

    @Override
    public void showLoadingState(boolean loading) {
        // Guards against calls before bindSubviews has set progress, and against calls while the
        // page is finishing.
        if (progress != null && !isFinishing()) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null item still reaches the invoice row and the presenter, but it leaves the buy label
     * unchanged.
     */
    @Override
    public void onCurrentItemChanged(@Nullable PremiumServiceItem currentItem) {
        if (invoicePickerHolder != null) {
            invoicePickerHolder.showCurrentPackage(currentItem);
        }
        presenter.setCurrentInvoicePackage(currentItem);
        if (footer != null && currentItem != null) {
            // Only PREMIUM_PACKAGES ties the buy label to the selection. For a price of "5,000"
            // the label becomes "Buy" followed by the price in bold; other origins keep the label
            // set in setupViewForOrigin.
            switch (presenter.getOrigin()) {
                case PREMIUM_PACKAGES:
                    footer.setBuyButtonText(
                            TextUtils.htmlFormat("Buy <b>%s</b>", currentItem.getPrice()));
                    break;
            }
        }
    }

    @Nullable
    @Override
    public String getPageName() {
        // Fixed name this page reports as its page name to callers of getPageName.
        return "RecommendedPremiumServices";
    }

    @Override
    protected boolean isSupportLiveChatMenuVisible() {
        // Always returns true, so the support live chat menu is visible on this page.
        return true;
    }

}
