package ng.jiji.app.api;

import android.net.Uri;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.deeplinks.DeepLinkFactory;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.ui.home.HomeFragment;
import ng.jiji.app.ui.settings.SettingsFragment;
import ng.jiji.app.ui.web.WebFragment;
import ng.jiji.bl_entities.premium_services.PremiumParser;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the page requests of the pages that have no request builder of their own. The request's
 * layout names the page (see PageFactory). A request made with dataReady false has its data
 * downloaded by the navigation before the page opens.
 *
 * Values travel in the request's fields: ids in id, a text in extra, JSON in params, other objects
 * in extraData and named values in the arguments.
 */
public final class RequestBuilder {

    private RequestBuilder() {
    }

    public static PageRequest fromJSON(JSONObject json) {
        return PageRequestConverter.fromJSON(json);
    }

    //region Home, lists

    public static PageRequest makeHome() {
        return HomeFragment.Companion.makePageRequest();
    }

    public static PageRequest makeAdvertList() {
        return new PageRequest(R.layout.fragment_adverts);
    }

    /**
     * The listing the link describes (a link of DeepLinkFactory).
     */
    public static PageRequest makeAdvertList(Uri deepLink) {
        PageRequest request = makeAdvertList();
        request.addArgument("ARG_DEEPLINK", deepLink.toString());
        return request;
    }

    public static PageRequest makeAdvertList(int categoryId, int regionId, String query) {
        return makeAdvertList(new DeepLinkFactory()
                .makeAdsListing(Math.max(categoryId, 0), null, query, null, regionId, null)
                .build());
    }

    /**
     * A list of adverts the server makes from a link: params hold "link", "method" (GET or POST)
     * and the POST "data", and the list's "title" and "hint".
     */
    public static PageRequest makeDynamicAdvertList(JSONObject details) {
        PageRequest request = new PageRequest(R.layout.fragment_dynamic_ads);
        request.setParams(details);
        return request;
    }

    /**
     * The same, with the tracking content of a push notification in extra.
     */
    public static PageRequest makeDynamicAdvertList(JSONObject details, String trackingContent) {
        PageRequest request = makeDynamicAdvertList(details);
        request.setExtra(trackingContent);
        return request;
    }

    /**
     * Adverts recommended for the category.
     */
    public static PageRequest makeRecommendation(int categoryId) {
        PageRequest request = new PageRequest(R.layout.fragment_push_recommendations);
        request.setId(categoryId);
        return request;
    }

    public static PageRequest makeGame() {
        return new PageRequest(R.layout.activity_game);
    }

    //endregion

    //region Profile and settings

    public static PageRequest makeProfileHome() {
        return new PageRequest(R.layout.fragment_profile_home_v2);
    }

    public static PageRequest makeSettingsList() {
        return SettingsFragment.Companion.makePageRequest(false);
    }

    public static PageRequest makeSettingsChangePassword() {
        return new PageRequest(R.layout.fragment_user_settings_change_pw_v2);
    }

    public static PageRequest makeForgotPassword() {
        return new PageRequest(R.layout.fragment_user_forgot_password);
    }

    /**
     * Sign-in by a code sent to the phone; the page the user was going to comes after it.
     */
    public static PageRequest makeSignInOtp(PageRequest redirectRequest) {
        PageRequest request = new PageRequest(R.layout.fragment_signin_otp);
        request.setExtraData(redirectRequest);
        return request;
    }

    public static PageRequest makeManageChats() {
        return new PageRequest(R.layout.fragment_user_settings_chat);
    }

    public static PageRequest makeManageFeedback() {
        return new PageRequest(R.layout.fragment_feedback_settings);
    }

    public static PageRequest makeManageNotifications() {
        return new PageRequest(R.layout.fragment_manage_notifications);
    }

    public static PageRequest makeBusinessCompanyFragment() {
        return new PageRequest(R.layout.fragment_business_company);
    }

    public static PageRequest makeDeliveryFragment() {
        return new PageRequest(R.layout.fragment_settings_delivery_options);
    }

    /**
     * The statistics of the user's adverts.
     */
    public static PageRequest makeChart() {
        return new PageRequest(R.layout.fragment_profile_stats);
    }

    /**
     * The statistics of one advert.
     */
    public static PageRequest makeChart(int advertId) {
        PageRequest request = makeChart();
        request.setId(advertId);
        return request;
    }

    /**
     * The documents a blocked user sends for the reason given (e.g. "blocked_user").
     */
    public static PageRequest makeSubmitDocuments(String reason) {
        PageRequest request = new PageRequest(R.layout.fragment_submit_documents);
        request.setExtra(reason);
        return request;
    }

    /**
     * The identity form for the block reason given.
     */
    public static PageRequest makeKycForm(String reason) {
        PageRequest request = new PageRequest(R.layout.fragment_kyc_form);
        request.addArgument("block_reason", reason);
        return request;
    }

    /**
     * The review of the selfie taken, whose file is at the URI given.
     */
    public static PageRequest makeKycSelfiePreview(String fileUri) {
        PageRequest request = new PageRequest(R.layout.fragment_kyc_selfie_review);
        request.setExtra(fileUri);
        return request;
    }

    //endregion

    //region Notifications and opinions

    public static PageRequest makeGuestNotifications() {
        return new PageRequest(R.layout.fragment_notifications);
    }

    public static PageRequest makeUserJijiNotifications() {
        return new PageRequest(R.layout.fragment_user_jiji_notifications);
    }

    /**
     * The notifications of one group, downloaded before the page opens (the group travels in
     * regionId, which the download and the page read).
     */
    public static PageRequest makeGroupNotifications(int groupId) {
        PageRequest request = new PageRequest(R.layout.fragment_user_notifications_specific_type, false);
        request.setRegionId(groupId);
        return request;
    }

    /**
     * The opinions about the seller, opened at an advert and at one opinion (0 for none); rating
     * filters them.
     */
    public static PageRequest makeSellerOpinions(int sellerId, long advertId, long opinionId, String rating, JSONObject sellerInfo) {
        PageRequest request = new PageRequest(R.layout.fragment_seller_opinions);
        request.setId(sellerId);
        JSONObject params = new JSONObject();
        try {
            params.put("advert_id", advertId);
            params.put("opinion_id", opinionId);
            params.putOpt("rating", rating);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setParams(params);
        request.setExtraData(sellerInfo);
        return request;
    }

    public static PageRequest makeSellerOpinions(int sellerId, long advertId, String rating) {
        return makeSellerOpinions(sellerId, advertId, 0L, rating, null);
    }

    public static PageRequest makeReceivedOpinions() {
        return new PageRequest(R.layout.fragment_received_opinions);
    }

    public static PageRequest makeSentOpinions() {
        return new PageRequest(R.layout.fragment_sent_opinions);
    }

    /**
     * A new opinion about the user, for the advert given (0 for none).
     */
    public static PageRequest makeLeaveOpinionCreate(int userId, long advertId) {
        PageRequest request = new PageRequest(R.layout.fragment_leave_feedback);
        request.setId(userId);
        JSONObject params = new JSONObject();
        try {
            if (advertId > 0) {
                params.put("advert_id", advertId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setParams(params);
        return request;
    }

    public static PageRequest makeLeaveOpinionCreate(int userId) {
        return makeLeaveOpinionCreate(userId, 0L);
    }

    /**
     * Editing the user's own opinion about userId.
     */
    public static PageRequest makeLeaveOpinionEdit(int pageUserId, int userId, long opinionId, Long advertId) {
        PageRequest request = makeLeaveOpinionCreate(userId, advertId != null ? advertId : 0L);
        try {
            request.getParams().put("opinion_id", opinionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    //endregion

    //region Web pages

    /**
     * A site page shown in the app, titled title (the page's own title when null).
     */
    public static PageRequest makeLinkedWebPage(String url, String title) {
        return WebFragment.Companion.makePageRequest(title != null ? title : "", "", url, false);
    }

    /**
     * A web page whose links are opened by the app.
     */
    public static PageRequest makeWebAction(String url, String title) {
        return WebFragment.Companion.makePageRequest(title != null ? title : "", "", url, true);
    }

    public static PageRequest makeEULA() {
        return makeEULA(JijiApp.app().getString(R.string.terms_and_conditions));
    }

    public static PageRequest makeEULA(String title) {
        return makeLinkedWebPage(JijiApp.app().getConfigProvider().getPrefs().getTermsAndConditionsWebLink(), title);
    }

    public static PageRequest makeSafety() {
        return makeSafety(JijiApp.app().getString(R.string.safety_tips));
    }

    public static PageRequest makeSafety(String title) {
        return makeLinkedWebPage(JijiApp.app().getDomains().getSitePrefix() + "/safety-tips.html", title);
    }

    //endregion

    //region Premium services and payments

    /**
     * The site's premium services page, of one category (null for all).
     */
    public static PageRequest makeWebPremiumServices(String category) {
        PageRequest request = new PageRequest(R.layout.fragment_premium_web_page);
        Uri.Builder url = Uri.parse(JijiApp.app().getDomains().getSitePrefix()).buildUpon().appendPath("sc");
        if (category != null) {
            url.appendPath(category);
        }
        request.setExtraUrl(url.build().toString());
        return request;
    }

    public static PageRequest makeComparePremiumServices() {
        PageRequest request = new PageRequest(R.layout.fragment_premium_web_page);
        request.setExtraUrl(JijiApp.app().getDomains().getSitePrefix() + "/compare-ad-types.html");
        return request;
    }

    /**
     * The packages to promote the advert with; redirectRequest is opened after the purchase.
     */
    public static PageRequest makePremiumPicker(PickerOrigin origin, int advertId, PageRequest redirectRequest) {
        PageRequest request = new PageRequest(R.layout.fragment_premium_packages);
        request.addArgument("ARG_ADVERT_ID", String.valueOf(advertId));
        request.addArgument("ARG_ORIGIN", origin.name());
        request.setExtraData(redirectRequest);
        return request;
    }

    /**
     * The packages offered right after posting the advert.
     */
    public static PageRequest makePostAdPremiumServices(int advertId, PageRequest redirectRequest) {
        PageRequest request = new PageRequest(R.layout.fragment_post_ad_packages);
        request.addArgument("ARG_ADVERT_ID", String.valueOf(advertId));
        request.addArgument("ARG_ORIGIN", PickerOrigin.POSTAD.name());
        request.setExtraData(redirectRequest);
        return request;
    }

    /**
     * Paying for the package on the payment site.
     */
    public static PageRequest makeBuyPackageOnAdvert(PremiumServiceItem item, PickerOrigin origin, int advertId, String paymentUrl) {
        PageRequest request = new PageRequest(R.layout.fragment_user_buy_web);
        request.setId(advertId);
        request.setParams(premiumParams(item, origin));
        request.setExtraUrl(paymentUrl);
        return request;
    }

    public static PageRequest makeBuyPackageOnAdvert(PremiumServiceItem item, PickerOrigin origin, int advertId) {
        return makeBuyPackageOnAdvert(item, origin, advertId, null);
    }

    /**
     * Paying for the package in cash (an invoice), with useBalance paid from the balance and the
     * packages usePackages used.
     */
    public static PageRequest makePayCash(PremiumServiceItem item, PickerOrigin origin, Integer advertId,
                                          Long useBalance, List<Long> usePackages) {
        PageRequest request = new PageRequest(R.layout.fragment_pay_cash);
        request.setId(advertId != null ? advertId : -1);
        JSONObject params = premiumParams(item, origin);
        try {
            if (useBalance != null) {
                params.put("use_balance", useBalance);
            }
            if (usePackages != null && !usePackages.isEmpty()) {
                params.put("use_packages", new JSONArray(usePackages));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setParams(params);
        return request;
    }

    private static JSONObject premiumParams(PremiumServiceItem item, PickerOrigin origin) {
        JSONObject params = PremiumParser.toJSON(item);
        try {
            params.put("origin_id", origin.ordinal());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    //endregion

    //region Post ad, auctions

    /**
     * Tips on posting in the category.
     */
    public static PageRequest makePostAdGuides(String title, int categoryId) {
        PageRequest request = new PageRequest(R.layout.fragment_post_ad_guides);
        request.setExtra(String.valueOf(categoryId));
        request.setUserExtra(title);
        return request;
    }

    public static PageRequest makeCarInspections() {
        return new PageRequest(R.layout.fragment_inspections);
    }

    /**
     * Booking an inspection of the car the JSON describes (null for a new one).
     */
    public static PageRequest makeInspectionBooking(JSONObject car) {
        PageRequest request = new PageRequest(R.layout.fragment_inspection_booking);
        request.setParams(car);
        return request;
    }

    /**
     * Changing the booking with this id.
     */
    public static PageRequest makeEditInspectionBooking(long bookingId) {
        PageRequest request = new PageRequest(R.layout.fragment_inspection_booking);
        request.setId((int) bookingId);
        return request;
    }

    public static PageRequest makeAuctionVerifyDocuments() {
        return new PageRequest(R.layout.fragment_auction_submit_doc);
    }

    //endregion

    //region Agents

    public static PageRequest makeAgent() {
        return new PageRequest(R.layout.fragment_agent_kpi_team, false);
    }

    public static PageRequest makeAgentKPISummary() {
        return new PageRequest(R.layout.fragment_agent_kpi_summary, false);
    }

    public static PageRequest makeAgentKPIReport() {
        return new PageRequest(R.layout.fragment_agent_kpi_report, false);
    }

    public static PageRequest makeAgentCarCompanies() {
        return new PageRequest(R.layout.fragment_agent_companies, false);
    }

    public static PageRequest makeAgentCarCompany(long companyId, JSONObject company) {
        PageRequest request = new PageRequest(R.layout.fragment_agent_car_company, false);
        request.setId((int) companyId);
        request.setParams(company);
        return request;
    }

    //endregion
}
