/*
 * Shows a premium service's payment page in a web view and reacts to the URLs it navigates to.
 * setInitialData must run first: it parses the service item from the request params, uses its
 * payment URL as the page to load, and reads the picker origin and target advert id. loadPage logs
 * a checkout event and clears the premium services cache before loading. A close URL sends the
 * user back. A success URL logs the purchase, strips "invoice_presentation" from the previous
 * catalogue request and fetches the success URL. It then shows a success dialog and opens the
 * advert, the user's ads or the subscriptions page with history cleared.
 */
package ng.jiji.app.pages.user.premium;

import android.net.Uri;
import android.os.Build;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.DialogManager;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.pages.info.BaseWebPage;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.bl_entities.premium_services.PremiumParser;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.bl_entities.premium_services.PremiumServiceType;
import ng.jiji.utils.interfaces.Status;

public class BuyWebPage extends BaseWebPage {

    private PremiumServiceItem premiumService;
    private PickerOrigin origin;
    private int targetAdvertId;

    public BuyWebPage() {
        this.layout = R.layout.fragment_user_buy_web;
    }

    @Override
    protected void setInitialData(PageRequest request) {

        // Later methods such as isClosePage, isSuccessPage and the tracking methods use
        // premiumService without a null check; only getTitle checks it.
        premiumService = PremiumParser.parsePremiumServiceItem(request.getParams());

        url = premiumService.getPaymentUrl();

        try {
            // A missing key gives 0, the first PickerOrigin constant. An index outside values()
            // throws, and the catch falls back to PREMIUM_PACKAGES.
            int id = request.getParams().optInt("origin_id", 0);
            origin = PickerOrigin.values()[id];
        } catch (Exception e) {
            origin = PickerOrigin.PREMIUM_PACKAGES;
        }

        // The request id is the advert to open after a non-BOOST purchase; a value of 0 or less
        // opens the user's ads instead.
        targetAdvertId = request.getId();

    }

    @Override
    protected CharSequence getTitle() {
        if (premiumService != null) {
            return String.format("Buy %s", premiumService.getFullTitle());
        } else {
            return "Buy premium service";
        }
    }

    @Override
    protected void loadPage() {
        trackPremiumServiceCheckout();
        JijiApp.app().getApi().clearPremiumServicesCache();

        super.loadPage();
    }

    /**
     * removes the rounded border of the payment modal dialog
     */
    @Override
    public void onPageLoaded() {
        super.onPageLoaded();
        if (!isFinishing()) {
            try {
                // evaluateJavascript exists only from API 19 (KITKAT), so older devices skip the
                // styling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The script has its own try/catch, so a missing modal element fails silently
                    // inside the page.
                    String paystackCss = "try{$.find(\"#solid__modal .solid-widget\")[0].style.setProperty(\"border-radius\", \"0px\");}catch(e){}";
                    webView.evaluateJavascript(paystackCss, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean interceptUrlLoading(String url) {
        // The close check runs before the success check, so a URL matching both is treated as
        // close; true marks the URL as handled here.
        if (isClosePage(url)) {
            if (!isFinishing()) {
                back();
            }
            return true;
        } else if (isSuccessPage(url)) {
            setPaymentSuccessful();
            callSuccessWebPage(url);
            return true;
        }

        return false;
    }

    private boolean isSuccessPage(String url) {
        // A URL counts as success if it starts with the service's own success URL. Failing that,
        // it must contain both "/sc/success/" and the root domain followed by "/".
        if ((premiumService.getSuccessUrl() != null
                && url.startsWith(premiumService.getSuccessUrl()))) {
            return true;
        }
        if (url.contains("/sc/success/") &&
                url.contains(ApiPrefs.ROOT_DOMAIN + "/")) {
            return true;
        }
        return false;
    }

    private boolean isClosePage(String url) {
        return url.startsWith(premiumService.getCloseUrl());
    }

    private void setPaymentSuccessful() {
        trackPremiumServicePurchase();
        try {
            // backRequest is the page below this one. The param is removed only when that page is
            // the premium services catalogue. Exceptions are printed, not thrown, so the success
            // flow always continues.
            PageRequest backRequest = callbacks.getRouter().backRequest();
            if (backRequest != null
                    && backRequest.layout == R.layout.fragment_cat_premium_services
                    && backRequest.getParams() != null) {
                backRequest.getParams().remove("invoice_presentation");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getOrderIdFromQuery(String url) {
        String orderId = null;
        try {
            Uri uri = Uri.parse(url);
            // Returns null when the URL has no order_id or parsing fails; for BOOST that skips the
            // subscriptions request.
            orderId = uri.getQueryParameter("order_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderId;
    }

    private void callSuccessWebPage(String successUrl) {
        //show_progress
        callbacks.progressShow(R.string.loading);

        String orderId = getOrderIdFromQuery(successUrl);

        //call success page only
        JijiApp.app().getApi().getWebPage(successUrl, status -> {
            if (isFinishing()) return;
            try {
                callbacks.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            openSuccessPage(orderId);
        });

    }

    private void openSuccessPage(String orderId) {
        // Only BOOST takes the subscriptions flow; every other type, TOP included, takes the top
        // flow.
        switch (premiumService.getType()) {
            case BOOST:
                openBoostPaymentSuccessful(orderId);
                break;
            default:
                openTopPaymentSuccessful();
                break;
        }
    }

    private void openTopPaymentSuccessful() {
        new DialogManager(callbacks)
                .showTopPaymentSuccessful(premiumService, origin, targetAdvertId);

        PageRequest pageRequest;
        if (targetAdvertId > 0) {
            pageRequest = RequestBuilder.makeAdvert(targetAdvertId,
                    new AdItemListInfo(AdItemReferral.DIRECT, 0));
        } else {
            pageRequest = RequestBuilder.makeUserAds();
        }

        getRouter().openWithAnim(pageRequest, NavigationParams.CLEAR_HISTORY());
    }

    private void openBoostPaymentSuccessful(String orderId) {
        if (orderId != null) {
            // If the status is not S_OK or the list is null, the subscriptions page is opened
            // without a preloaded list.
            JijiApp.app().getApi().catPremiumSubscriptions((subscriptions, status) -> {
                if (isFinishing()) return;

                PageRequest pageRequest;
                if (status == Status.S_OK && subscriptions != null) {
                    pageRequest = RequestBuilder.makePremiumSubscriptions(subscriptions);
                } else {
                    pageRequest = RequestBuilder.makePremiumSubscriptions();
                }

                new DialogManager(callbacks).showBoostPaymentSuccessful(premiumService);
                getRouter().openWithAnim(pageRequest, NavigationParams.CLEAR_HISTORY());
            });
        } else {
            new DialogManager(callbacks).showBoostPaymentSuccessful(premiumService);
            getRouter().openWithAnim(RequestBuilder.makePremiumSubscriptions(),
                    NavigationParams.CLEAR_HISTORY());
        }

    }

    private void trackPremiumServiceCheckout() {
        JijiApp.app().getEventsManager().log(new Event.InitiatedPremiumServices(
                premiumService.getPaymentUrl() != null ? premiumService.getPaymentUrl() : premiumService.getId(),
                (origin == null ? PickerOrigin.PREMIUM_PACKAGES : origin).name().toLowerCase()
        ));
    }

    private void trackPremiumServicePurchase() {
        JijiApp.app().getEventsManager().log(new Event.PurchasedPremiumServices(
                premiumService.getPaymentUrl() != null ? premiumService.getPaymentUrl() : premiumService.getId(),
                premiumService.getType() == PremiumServiceType.TOP,
                (origin == null ? PickerOrigin.PREMIUM_PACKAGES : origin).name().toLowerCase()
        ));
    }

    @Override
    public String getPageName() {
        return "BuyWebview";
    }
}
