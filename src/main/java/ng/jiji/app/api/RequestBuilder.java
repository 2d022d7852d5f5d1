package ng.jiji.app.api;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.deeplinks.DeepLinkFactory;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.pages.seller.abuse.ReportAbusePage;
import ng.jiji.app.pages.user.messages.model.ChatRoom;
import ng.jiji.app.pages.user.premium.services.model.PackageType;
import ng.jiji.app.ui.chat.ChatFragment;
import ng.jiji.app.ui.chats.ChatsFragment;
import ng.jiji.app.ui.faq.FaqFragment;
import ng.jiji.app.ui.followers.FollowersFragment;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment;
import ng.jiji.app.ui.home.HomeFragment;
import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment;
import ng.jiji.app.ui.my_ads.MyAdsFragment;
import ng.jiji.app.ui.post_ad.PostAdFragment;
import ng.jiji.app.ui.saved.SavedFragment;
import ng.jiji.app.ui.settings.SettingsFragment;
import ng.jiji.app.ui.settings.about.AboutFragment;
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsFragment;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment;
import ng.jiji.app.ui.settings.user.delete.UserDeleteFragment;
import ng.jiji.app.ui.web.WebFragment;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.AdItemParser;
import ng.jiji.bl_entities.chat.ChatRoomStatus;
import ng.jiji.bl_entities.premium_services.PremiumParser;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;

import ng.jiji.utils.json.JSON;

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
    public static PageRequest makeLeaveOpinionEdit(int pageUserId, int userId, long opinionId, long advertId) {
        PageRequest request = makeLeaveOpinionCreate(userId, advertId);
        if (opinionId > 0) {
            // The opinion's values are downloaded before the page opens.
            request.layout = R.layout.fragment_leave_opinion;
            request.setDataReady(false);
        }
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
     * The packages to promote the advert with; redirectRequest is opened after the purchase. The
     * server is asked first (the navigation's download of the picker), which may refuse them.
     */
    public static PageRequest makePremiumPicker(PickerOrigin origin, int advertId, PageRequest redirectRequest) {
        PageRequest request = new PageRequest(R.layout.fragment_premium_picker, false);
        request.setId(advertId);
        request.setExtra(origin.name());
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
    public static PageRequest makeEditInspectionBooking(int bookingId) {
        PageRequest request = new PageRequest(R.layout.fragment_inspection_booking);
        request.setId(bookingId);
        return request;
    }

    public static PageRequest makeAuctionVerifyDocuments() {
        return new PageRequest(R.layout.fragment_auction_verify_docs);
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

    //region Lists and search of the other callers

    public static PageRequest makeAdvertList(int categoryId, int regionId) {
        return makeAdvertList(categoryId, regionId, (String) null);
    }

    /**
     * The params are the listing's filters (name and value).
     */
    public static PageRequest makeAdvertList(int categoryId, int regionId, JSONObject params) {
        DeepLinkFactory.Builder listing = new DeepLinkFactory()
                .makeAdsListing(Math.max(categoryId, 0), null, null, null, regionId, null);
        if (params != null) {
            Iterator<String> names = params.keys();
            while (names.hasNext()) {
                String name = names.next();
                listing.getFilters().put(name, params.optString(name));
            }
        }
        return makeAdvertList(listing.build());
    }

    /**
     * The listing of a link in text form (e.g. a saved search's link).
     */
    public static PageRequest makeAdvertList(String deepLink) {
        return makeAdvertList(Uri.parse(deepLink));
    }

    /**
     * The source names where the listing was opened from (e.g. "saved").
     */
    public static PageRequest makeAdvertList(String deepLink, String source) {
        PageRequest request = makeAdvertList(deepLink);
        request.addArgument("ARG_SOURCE", source);
        return request;
    }

    public static PageRequest makeAdvertListCategoryLimited(int categoryId, int regionId) {
        return makeAdvertList(categoryId, regionId);
    }

    /**
     * The adverts of the category with the tag.
     */
    public static PageRequest makeTagAds(String tag, int regionId, int categoryId) {
        return makeAdvertList(categoryId, regionId, tag);
    }

    /**
     * The similar adverts of an advert in the region, kept with the advert page's state.
     */
    public static PageRequest makeAdSimilars(int regionId) {
        PageRequest request = makeAdvertList();
        request.setRegionId(regionId);
        return request;
    }

    /**
     * Recommended adverts of every category in the region.
     */
    public static PageRequest makeInfiniteRecommendations(int regionId) {
        PageRequest request = new PageRequest(R.layout.fragment_push_recommendations);
        request.setRegionId(regionId);
        return request;
    }

    public static PageRequest makeSubcat(int categoryId, int regionId) {
        PageRequest request = SubCategoriesFragment.Companion.makePageRequest(categoryId);
        request.setRegionId(regionId);
        return request;
    }

    /**
     * The page of the landing (its slug).
     */
    public static PageRequest makeLandingPage(String slug) {
        PageRequest request = new PageRequest(R.layout.fragment_lp_ads);
        request.setExtra(slug);
        return request;
    }

    /**
     * The past searches; with focusInput the search field takes the focus.
     */
    public static PageRequest makeSearchHistory(boolean focusInput) {
        PageRequest request = new PageRequest(R.layout.fragment_search_history_new);
        if (focusInput) {
            request.setExtra("focus");
        }
        return request;
    }

    public static PageRequest makeViewHistory() {
        return new PageRequest(R.layout.fragment_ad_view_history);
    }

    public static PageRequest makePriceValuation(int categoryId) {
        return FreeEvaluationFragment.Companion.makePageRequest(categoryId);
    }

    //endregion

    //region Adverts of the older pages

    /**
     * The advert, downloaded before its page opens, with the list it was opened from.
     */
    public static CustomPageRequest makeAdvert(int advertId, AdItemListInfo listInfo) {
        return makeAdvert(advertId, null, listInfo);
    }

    public static CustomPageRequest makeAdvert(AdItem item, AdItemListInfo listInfo) {
        return makeAdvert((int) item.getId(), item.getXListingID(), listInfo);
    }

    /**
     * The listing id names the paid placement the advert was shown in.
     */
    public static CustomPageRequest makeAdvert(int advertId, String listingId, AdItemListInfo listInfo) {
        CustomPageRequest request = new CustomPageRequest(R.layout.fragment_ad, false);
        request.setId(advertId);
        JSONObject args = new JSONObject();
        try {
            args.putOpt("X-Listing-ID", listingId);
            if (listInfo != null) {
                if (listInfo.getReferral() != null) {
                    args.put("referral", listInfo.getReferral().getName());
                }
                args.put("position", listInfo.getPosition());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setArgs(args);
        return request;
    }

    /**
     * The advert opens with the action ("call", "chat", "apply", "after_post_ad") started.
     */
    public static CustomPageRequest makeAdvertWithAction(AdItem item, String action, AdItemListInfo listInfo) {
        CustomPageRequest request = makeAdvert(item, listInfo);
        request.setExtra(action);
        return request;
    }

    public static CustomPageRequest makeAdvertWithAction(int advertId, String action, AdItemListInfo listInfo) {
        CustomPageRequest request = makeAdvert(advertId, listInfo);
        request.setExtra(action);
        return request;
    }

    /**
     * Who saved the advert; the advert (its JSON text) heads the page.
     */
    public static PageRequest makeAdvertFollowers(int advertId, String advert) {
        PageRequest request = new PageRequest(R.layout.fragment_ad_followers);
        request.setId(advertId);
        request.setParams(parse(advert));
        return request;
    }

    /**
     * Ordering the advert's delivery; the order details are downloaded before the page opens.
     */
    public static PageRequest makeAdvertOrderDelivery(AdItem advert) {
        PageRequest request = new PageRequest(R.layout.fragment_advert_delivery, false);
        request.setId((int) advert.getId());
        request.setExtraData(new AdItemParser().jsonify(advert));
        return request;
    }

    /**
     * Reporting an advert (type 1) or a user (type 2) by id; the advert (its JSON text) shows what
     * is reported. The abuse types are downloaded before the page opens.
     */
    public static PageRequest makeAdReportAbuse(int type, int categoryId, int topCategoryId, int reportId) {
        return makeAdReportAbuse(type, categoryId, topCategoryId, reportId, null);
    }

    public static PageRequest makeAdReportAbuse(int type, int categoryId, int topCategoryId, int reportId, String advert) {
        PageRequest request = new PageRequest(R.layout.fragment_abuse, false);
        request.setId(reportId);
        List<JSONObject> data = new ArrayList<>();
        try {
            data.add(new JSONObject()
                    .put(ReportAbusePage.MODE, type)
                    .put(ReportAbusePage.REPORT_ID, reportId)
                    .put(ReportAbusePage.TOP_CATEGORY_ID, topCategoryId)
                    .put(ReportAbusePage.SUB_CATEGORY_ID, categoryId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (advert != null) {
            data.add(parse(advert));
        }
        request.setData(data);
        return request;
    }

    /**
     * The seller's adverts; the profile info (name, avatar...) shows before they load.
     */
    public static PageRequest makeProfileAds(int userId, JSONObject profileInfo) {
        PageRequest request = new PageRequest(R.layout.fragment_seller_ads);
        request.setId(userId);
        request.setParams(profileInfo);
        return request;
    }

    /**
     * Only the adverts posted from the date on, when it is given.
     */
    public static PageRequest makeProfileAds(int userId, String userName, String avatarUrl, String newAdsFromDate) {
        JSONObject profileInfo = new JSONObject();
        try {
            profileInfo.putOpt("user_name", userName);
            profileInfo.putOpt("avatar_url", avatarUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageRequest request = makeProfileAds(userId, profileInfo);
        request.setExtra(newAdsFromDate);
        return request;
    }

    /**
     * Boosters of the advert (its JSON) to move to other adverts.
     */
    public static PageRequest makeMoveBoosterAds(JSONObject advert) {
        PageRequest request = new PageRequest(R.layout.fragment_my_ads_boosters);
        request.setParams(advert);
        return request;
    }

    /**
     * The advert by its global id, looked up before anything opens.
     */
    public static PageRequest makeAdvertByGUIDTask(String guid) {
        return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.ADVERT_GUID).withExtra(guid);
    }

    //endregion

    //region Posting

    /**
     * A new advert; the params may name its category.
     */
    public static PageRequest makePostAd(JSONObject params) {
        int categoryId = params != null ? params.optInt("category_id", 0) : 0;
        return PostAdFragment.Companion.makePageRequest(categoryId > 0 ? categoryId : null);
    }

    public static PageRequest makePostAdNew() {
        return PostAdFragment.Companion.makePageRequest(null);
    }

    public static PageRequest makeEditAd(int advertId) {
        return PostAdFragment.Companion.makeEditPageRequest(advertId);
    }

    /**
     * A CV, made for applying to the job advert (its JSON text) when one is given.
     */
    public static PageRequest makeCreateCV(String job) {
        return makeCV(null, parse(job));
    }

    public static PageRequest makeEditCV(int cvId, String job) {
        return makeCV((long) cvId, parse(job));
    }

    private static PageRequest makeCV(Long cvId, JSONObject job) {
        if (job == null) {
            return PostAdFragment.Companion.makeCVPageRequest(cvId, null, null, null);
        }
        return PostAdFragment.Companion.makeCVPageRequest(cvId,
                job.optLong("id"), job.optInt("category_id"), JSON.optString(job, "title"));
    }

    /**
     * The phone to confirm; after posting an advert (its id) the page says so.
     */
    public static PageRequest makeConfirmPhone(String phone) {
        PageRequest request = new PageRequest(R.layout.fragment_confirm_phone);
        request.setUserExtra(phone);
        return request;
    }

    public static PageRequest makeConfirmPhoneAfterPostAd(int advertId, String phone) {
        PageRequest request = makeConfirmPhone(phone);
        request.setId(advertId);
        return request;
    }

    public static PageRequest makeConfirmEmailAfterPostAd(int advertId) {
        PageRequest request = new PageRequest(R.layout.fragment_confirm_email);
        request.setId(advertId);
        return request;
    }

    //endregion

    //region Account

    public static PageRequest makeUserAds() {
        return MyAdsFragment.Companion.makePageRequest(null);
    }

    public static PageRequest makeUserMessages() {
        return ChatsFragment.Companion.makePageRequest();
    }

    /**
     * The chat about the advert with the user (the chat list it was opened from does not matter).
     */
    public static PageRequest makeAdvertChat(ChatRoom chatRoom, ChatRoomStatus status) {
        return makeAdvertChat(chatRoom.getAdvertId(), chatRoom.getUserId(),
                chatRoom.getUserName(), chatRoom.getUserAvatarUrl(), null);
    }

    public static PageRequest makeAdvertChat(int advertId, int userId) {
        return ChatFragment.Companion.makePageRequest(advertId, userId);
    }

    /**
     * The chat page reads the user's phone with the chat, so the phone is not carried.
     */
    public static PageRequest makeAdvertChat(int advertId, int userId, String userName, String userAvatarUrl, String userPhone) {
        return ChatFragment.Companion.makePageRequest(advertId, userId, userName, userAvatarUrl,
                null, null, null, null, null, null, null, null);
    }

    /**
     * The saved adverts and searches.
     */
    public static PageRequest makeFavorites() {
        return SavedFragment.Companion.makePageRequest();
    }

    public static PageRequest makeFavoriteSearches() {
        return SavedFragment.Companion.makePageRequest();
    }

    /**
     * The current user's followers, or the user's.
     */
    public static PageRequest makeFollowers() {
        return FollowersFragment.Companion.makePageRequest(null, 0);
    }

    public static PageRequest makeFollowers(int userId) {
        return FollowersFragment.Companion.makePageRequest(userId, 0);
    }

    public static PageRequest makeFollowing() {
        return FollowersFragment.Companion.makePageRequest(null, 1);
    }

    public static PageRequest makeFollowing(int userId) {
        return FollowersFragment.Companion.makePageRequest(userId, 1);
    }

    public static PageRequest makeAccountSettings() {
        return PersonalDetailsFragment.Companion.makePageRequest();
    }

    /**
     * The linked social accounts are part of the personal details.
     */
    public static PageRequest makeSocialSettings() {
        return makeAccountSettings();
    }

    /**
     * The phone numbers; the page loads them, so the given settings are not carried.
     */
    public static PageRequest makePhoneSettings(JSONObject settings) {
        return PhoneNumbersFragment.Companion.makePageRequest(false);
    }

    public static PageRequest makeDeliverySettings() {
        return makeDeliveryFragment();
    }

    /**
     * The shop settings; the page loads them, so the given settings are not carried.
     */
    public static PageRequest makeCompanySettings(JSONObject settings) {
        return new PageRequest(R.layout.fragment_user_settings_company_v2);
    }

    public static PageRequest makeUserDeleteAccount() {
        return UserDeleteFragment.Companion.makePageRequest();
    }

    public static PageRequest makeMyOpinions() {
        return new PageRequest(R.layout.fragment_my_opinions);
    }

    public static PageRequest makeUserFeedback() {
        return new PageRequest(R.layout.fragment_user_feedback);
    }

    public static PageRequest makeSellerOpinions(int sellerId, int advertId, long opinionId, String rating, JSONObject sellerInfo) {
        return makeSellerOpinions(sellerId, (long) advertId, opinionId, rating, sellerInfo);
    }

    /**
     * The opinions about the seller; the seller's info (name, rating...) heads the page.
     */
    public static PageRequest makeSellerOpinions(int sellerId, long advertId, JSONObject sellerInfo) {
        return makeSellerOpinions(sellerId, advertId, 0L, null, sellerInfo);
    }

    /**
     * Editing the user's own opinion about userId, with its text.
     */
    public static PageRequest makeLeaveOpinionEdit(int userId, long advertId, int opinionId, String opinionText) {
        PageRequest request = makeLeaveOpinionEdit(userId, userId, opinionId, advertId);
        try {
            request.getParams().putOpt("opinion_text", opinionText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    public static PageRequest makeInviteFriends() {
        return new PageRequest(R.layout.fragment_invite_friends);
    }

    /**
     * Leads of the user's adverts, and the leads of one kind (the counts in params).
     */
    public static PageRequest makeLeads() {
        return new PageRequest(R.layout.fragment_leads);
    }

    public static PageRequest makeLeadsByType(int type, JSONObject params) {
        PageRequest request = new PageRequest(R.layout.fragment_leads_handling);
        request.setId(type);
        request.setParams(params);
        return request;
    }

    //endregion

    //region Sign-in

    /**
     * The ways to sign in; the redirect request opens after signing in, the action says why.
     */
    public static PageRequest makeUnauthorized(PageRequest redirectRequest, String actionSlug) {
        PageRequest request = new PageRequest(R.layout.fragment_authorization_list);
        request.setExtra(actionSlug);
        request.setExtraData(redirectRequest);
        return request;
    }

    public static PageRequest makeEmailAuthorization(PageRequest redirectRequest) {
        PageRequest request = new PageRequest(R.layout.fragment_signin_new);
        request.setExtraData(redirectRequest);
        return request;
    }

    public static PageRequest makeRegister(PageRequest redirectRequest) {
        PageRequest request = new PageRequest(R.layout.fragment_signup_new);
        request.setExtraData(redirectRequest);
        return request;
    }

    /**
     * A one-time login link (mail), processed at once.
     */
    public static PageRequest makeOneTimeLogin(Uri link) {
        PageRequest request = new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.MAIL_FIRE_LINK);
        request.setExtraData(link);
        return request;
    }

    public static PageRequest makeAutoLoginTask(String code) {
        return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.AUTO_LOGIN_BY_CODE).withExtra(code);
    }

    public static PageRequest makeResendEmailTask() {
        return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.RESEND_EMAIL);
    }

    /**
     * A link whose host may be a shop's subdomain, checked before anything opens.
     */
    public static PageRequest makeCheckCompanySubdomainTask(Uri link) {
        return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.POSSIBLE_COMPANY_SUBDOMAIN).withExtra(link.getHost());
    }

    /**
     * Why the account is blocked (the blocked info), downloaded before the page opens.
     */
    public static PageRequest makeBlocked(JSONObject blockedInfo) {
        PageRequest request = new PageRequest(R.layout.fragment_blocked, false);
        request.setParams(blockedInfo);
        return request;
    }

    public static PageRequest makeKycIDPhotoPicker() {
        return new PageRequest(R.layout.fragment_kyc_capture_id_photo);
    }

    public static PageRequest makeKycSubmitResult() {
        return new PageRequest(R.layout.fragment_kyc_form_submit);
    }

    //endregion

    //region Information, web and premium pages

    public static PageRequest makeAbout() {
        return AboutFragment.Companion.makePageRequest();
    }

    public static PageRequest makeFaq() {
        return FaqFragment.Companion.makePageRequest(null);
    }

    public static PageRequest makePrivacyPolicy() {
        return makeLinkedWebPage(JijiApp.app().getConfigProvider().getPrefs().getPrivacyPolicyWebLink(),
                JijiApp.app().getString(R.string.privacy_policy));
    }

    /**
     * A site page shown in the app, titled title.
     */
    public static PageRequest makeWebSite(String url, String title) {
        return makeLinkedWebPage(url, title);
    }

    /**
     * The hiring form; the query of the link prefills it.
     */
    public static PageRequest makeJijiHiring(String query) {
        PageRequest request = new PageRequest(R.layout.fragment_jiji_hiring);
        request.setExtraUrl(query);
        return request;
    }

    /**
     * Ordering a delivery, or (createOrder false) the orders made.
     */
    public static PageRequest makeDeliveryHome(boolean createOrder) {
        return createOrder ? new PageRequest(R.layout.fragment_delivery_create_order) : makeDeliveryOrders();
    }

    public static PageRequest makeDeliveryOrders() {
        return new PageRequest(R.layout.fragment_delivery_orders);
    }

    public static PageRequest makeAboutJijiDelivery() {
        return makeWebSite(JijiApp.app().getDomains().getSitePrefix() + "/delivery", null);
    }

    /**
     * The category premium services (null: the first category), on the package type's section;
     * downloaded before the page opens.
     */
    public static PageRequest makePremiumServices(String category) {
        return makePremiumServices(category, null);
    }

    public static PageRequest makePremiumServices(String category, PackageType type) {
        PageRequest request = new PageRequest(R.layout.fragment_cat_premium_services, false);
        request.setExtra(category);
        request.setFetchRegion(type != null ? type.ordinal() : -1);
        return request;
    }

    public static PageRequest makeAboutBoost(String category) {
        return makePremiumServices(category, PackageType.BOOST);
    }

    public static PageRequest makeAboutTop(String category) {
        return makePremiumServices(category, PackageType.TOP);
    }

    public static PageRequest makeAboutCatPremium() {
        return new PageRequest(R.layout.fragment_cat_premium_about);
    }

    /**
     * The premium services home, downloaded before the page opens unless its data is given.
     */
    public static PageRequest makeCatPremiumHome() {
        return new PageRequest(R.layout.fragment_cat_premium_home, false);
    }

    public static PageRequest makeCatPremiumHome(JSONObject premiumServices) {
        PageRequest request = new PageRequest(R.layout.fragment_cat_premium_home, premiumServices != null);
        request.setParams(premiumServices);
        return request;
    }

    /**
     * The user's premium subscriptions, downloaded before the page opens unless they are given.
     */
    public static PageRequest makePremiumSubscriptions() {
        return new PageRequest(R.layout.fragment_cat_premium_subscription, false);
    }

    public static PageRequest makePremiumSubscriptions(JSONObject subscriptions) {
        PageRequest request = new PageRequest(R.layout.fragment_cat_premium_subscription, subscriptions != null);
        request.setParams(subscriptions);
        return request;
    }

    public static PageRequest makeBuyPackage(PremiumServiceItem item, PickerOrigin origin) {
        return makeBuyPackageOnAdvert(item, origin, 0);
    }

    /**
     * Null for no text or text that is not a JSON object.
     */
    private static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static PageRequest makeInspectionCheckList(String conditionId) {
        PageRequest request = new PageRequest(R.layout.fragment_inspection_checklist);
        request.addArgument("ARG_CONDITION_ID", conditionId);
        return request;
    }

    //endregion
}
