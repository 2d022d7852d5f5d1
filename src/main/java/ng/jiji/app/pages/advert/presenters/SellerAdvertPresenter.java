/*
 * Drives an advert page: it picks which sections appear and in what order, then fills them once
 * the full advert is shown with contact buttons, seller rating and feedback, and first-message
 * chat suggestions. It also handles the buyer's actions: revealing and dialing the phone,
 * chatting, making an offer, applying for a job with a CV, requesting a callback, viewing price
 * history and adding the ad to favorites. Contact actions on CV ads first pass an asynchronous
 * paid-employer check, and re-enter the same action when it allows them. Several fields carry
 * state between calls: `popupAction` is taken in `setInitialData` and used up in
 * `onFullAdvertShown`, `quickMessage` is set by `onQuickMessageReady` and read by `sendMessage`,
 * and boolean guards stop duplicate requests. Similar ads come in two pages from two sources, and
 * one cached parser drops repeated ads and the advert itself.
 */
package ng.jiji.app.pages.advert.presenters;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.analytics.impressions.IListingCTRTracker;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.CustomPageRequest;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.config.Flags;
import ng.jiji.app.managers.AdvertManager;
import ng.jiji.app.managers.BaseContactButtonsManager;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.AdvertAction;
import ng.jiji.app.pages.advert.interfaces.ISellerAdvertView;
import ng.jiji.app.pages.advert.model.ISellerAdvertModel;
import ng.jiji.app.pages.user.chat.view.ChatSuggestionsDelegate;
import ng.jiji.app.storage.dbs.ChatsDBOperable;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.app.utils.SafeDataProvider;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.AdPriceHistoryData;
import ng.jiji.bl_entities.ad.contact_buttons.AdBlockType;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.ad.parsers.IListParser;
import ng.jiji.bl_entities.ad_list.BaseAdList;
import ng.jiji.bl_entities.ad_list.UniqueAdItemListParser;
import ng.jiji.bl_entities.ad_visited.MyCVAdItem;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.bl_entities.chat.ChatMessageSuggestion;
import ng.jiji.bl_entities.filters.PropertyRentalType;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.bl_entities.opinion.OpinionsListResponse;
import ng.jiji.datasets.CategoriesCache;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.ResultCallback;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.numbers.Numbers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also listens for quick chat messages the user fills in, so the next `sendMessage` without a
 * price can carry the message's type and values.
 */
public class SellerAdvertPresenter extends BaseAdvertRelatedAdsPresenter<ISellerAdvertView, ISellerAdvertModel> implements ChatSuggestionsDelegate.IQuickMessageReadyListener {

    /**
     * Stays false until the number is revealed, and nothing here sets it back. While false,
     * `phoneClick` and `phoneLinkClick` reveal the number; once true, they dial.
     */
    private boolean isPhoneShown = false;

    /**
     * Allows one payments-history request at a time. A `checkRestrictedCV` call made while a
     * request is pending returns without running its callback, so that click is dropped.
     */
    private boolean checkingCVAvailability = false;

    /**
     * Stops a second opinions request while one is pending. It is cleared when the response
     * arrives, whatever the outcome, so a later call can retry.
     */
    private boolean isLoadingRating = false;

    private AdvertManager manager;

    public SellerAdvertPresenter(ISellerAdvertView view, ISellerAdvertModel model, IListingCTRTracker listingCTRTracker) {
        super(view, model, listingCTRTracker);
    }

    /**
     * Created lazily on first use from the view's callbacks, so the view must be set when this is
     * first called.
     */
    public AdvertManager manager() {
        if (manager == null) manager = new AdvertManager(view.callbacks());
        return manager;
    }

    /**
     * One-shot action passed in the request extra. It is shown as a popup instead of the normal
     * presentation and then cleared.
     */
    private String popupAction;

    @Override
    public void setInitialData(PageRequest request, Bundle arguments, Bundle viewState) {
        super.setInitialData(request, arguments, viewState);

        // Action to perform
        popupAction = (request != null) ? request.getExtra() : null;
        // Clears the extra on the request so later use of the same request object does not trigger
        // the popup again.
        if (popupAction != null) {
            request.setExtra(null);
        }
    }

    /**
     * Layout order of the page; `shouldDisplaySection` then decides which of these sections
     * actually appear.
     */
    @Override
    protected AdSection[] getOrderedAdvertSections() {
        return new AdSection[] {
                AdSection.TOP_BANNER,
                AdSection.ALREADY_APPLIED,
                AdSection.ADVERT_INFO,
                AdSection.JIJI_DELIVERY,
                AdSection.SELLER_CONTACT_BUTTONS,
                AdSection.BUYER_ATTENTION,
                AdSection.PRICE_VALUATION_HISTORY,
                AdSection.DOWNLOAD_CV,
                AdSection.ATTRIBUTES,
                AdSection.DESCRIPTION,
                AdSection.DELIVERY,
                AdSection.REQUEST_CALLBACK,
                AdSection.SELLER_INFO,
                AdSection.ADDRESS,
                AdSection.INPAGE_CHAT,
                AdSection.REPORT_ABUSE,
                AdSection.POST_SIMILAR,
                AdSection.SIMILAR_ADS_HEADER,
        };
    }

    @Override
    protected boolean isSectionHiddenWhileLoading(AdSection section) {
        // Only the banner and the main advert info stay visible while the full advert is loading.
        switch (section) {
            case TOP_BANNER:
            case ADVERT_INFO:
                return false;
            default:
                return true;
        }
    }

    @Override
    public boolean shouldDisplaySection(AdSection section) {
        // Only the sections listed here are decided in this class; any other section, such as the
        // contact buttons or seller info, falls through to the parent. PRICE_VALUATION_HISTORY
        // appears when either half holds: a valuation together with the app_price_valuation flag,
        // or a history together with the app_price_history flag.
        switch (section) {
            case TOP_BANNER:
                return Flags.isActive("app_admob_advert_banner");
            case ALREADY_APPLIED:
                return isJob() && ad.isSentCV();
            case JIJI_DELIVERY:
                return model.isDeliveryFlagActive() && ad.hasJijiDelivery();
            case BUYER_ATTENTION:
                return !isCV();
            case PRICE_VALUATION_HISTORY:
                return (ad.getPriceValuation() != null &&
                        Flags.isActive("app_price_valuation")) ||  (ad.hasPriceHistory() &&
                        Flags.isActive("app_price_history") );
            case DELIVERY:
                return !isJob() &&
                        !isCV() &&
                        ad.hasDeliveryOrStoreAddressInfo();
            case REQUEST_CALLBACK:
                // The callback block is hidden unless the server's blocks map turns it on. The
                // in-page chat below is shown unless the map turns it off.
                return isAdBlockVisible(AdBlockType.REQUEST_CALL_BACK, false);
            case POST_SIMILAR:
                return true;
            case INPAGE_CHAT:
                return isAdBlockVisible(AdBlockType.START_CHAT, true);
        }
        return super.shouldDisplaySection(section);
    }

    /**
     * Looks up the server's per-ad block map by the type's key and returns the stored value. If
     * the map is null or has no entry for that key, it returns the caller's default. For example,
     * a stored false for the START_CHAT key hides in-page chat even though its default is true.
     */
    private boolean isAdBlockVisible(AdBlockType type, boolean type_default) {
        Map<String, Boolean> map = ad.getBlocksMap();
        if (map != null) {
            Boolean bool = map.get(type.getType());
            if (bool != null) {
                return bool;
            }
        }
        return type_default;
    }

    @Override
    protected void onFullAdvertShown() {
        super.onFullAdvertShown();

        // Runs after the parent has shown the full advert. The contact buttons, rating or
        // feedback, and suggestions all depend on section visibility, so they are filled only
        // here.
        if (shouldDisplaySection(AdSection.SELLER_CONTACT_BUTTONS)) {
            List<AdButton> buttons = getContactButtonList();
            view.showContactButtons(buttons);
        }
        if (shouldDisplaySection(AdSection.SELLER_INFO)) {
            // When the opinions block is off, both rating and feedback are hidden. When it is on,
            // they come from data already in the ad, or else from a server request.
            if ((isAdBlockVisible(AdBlockType.OPINIONS, true))) {
                if (ad.hasRatingInfo()) {
                    view.showAdvertRatingInfo(ad.getRatingInfo());
                    // The flag passed to `showFeedback` tells whether the ad carried a feedback
                    // array at all; with none, the list is empty and the flag is false.
                    view.showFeedback(parseFeedbackItemList(ad.getFeedbacks()), ad.getFeedbacks() != null);
                    sellerInfo = ad.getSellerInfo();
                } else {
                    getRatingInfoFromServer();
                }
            } else {
                view.hideFeedbackAndRating();
            }
        }

        // Job ads never request first-message suggestions, even if the in-page chat section is
        // displayed.
        if (!isJob() && shouldDisplaySection(AdSection.INPAGE_CHAT)) {
            getInpageChatMessageSuggestions();
        }

        // A pending popup action replaces the normal presentation for this one showing and is then
        // dropped, so a later call starts the presentation.
        if (popupAction != null) {
            view.showPopupWithAction(popupAction);
            popupAction = null;
        } else {
            view.startPresentation();
        }
    }

    /**
     * Uses the server's buttons when the list is non-empty. Otherwise it falls back to defaults:
     * for jobs they depend on whether the user has a profile, for other ads on whether an offer
     * can be made.
     */
    private List<AdButton> getContactButtonList() {
        List<AdButton> buttons = ad.getContactButtons();
        if (buttons == null || buttons.isEmpty()) {
            if (isJob()) {
                return BaseContactButtonsManager.getDefaultButtonTypesForJobAdvert(JijiApp.app().getProfileManager().hasProfile());
            }
            return BaseContactButtonsManager.getDefaultButtonTypesForAdvert(canMakeOffer());
        }
        return buttons;
    }

    private void getInpageChatMessageSuggestions() {
        // Falls back to the top category when the specific category is 0 or negative.
        int catId = category > 0 ? category : topCategory;
        JijiApp.app().getApi().suggestFirstChatMessage(catId, (result, status) -> {
            // The response is dropped if the view is gone or the view handled it as an error. A
            // null result shows nothing, and a result without a "results" array shows null
            // suggestions. Entries in the array that are not objects are skipped.
            if (view != null && !view.handleError(status, result)) {
                if (result != null) {
                    JSONArray results = result.optJSONArray("results");
                    if (results != null) {
                        List<ChatMessageSuggestion> messages = new ArrayList<>();
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject j = results.optJSONObject(i);
                            if (j != null) {
                                ChatMessageSuggestion m = new ChatMessageSuggestion(j);
                                messages.add(m);
                            }
                        }
                        view.showFirstChatMessageSuggestions(ad, messages);
                    } else {
                        view.showFirstChatMessageSuggestions(ad, null);
                    }
                }
            }
        });
    }

    public boolean canMakeOffer() {
        return (ad != null && ad.canMakeOffer() && !isJob());
    }

    /**
     * Fetches page 1 of the advert owner's opinions. It stores the stats, items and user info on
     * the ad, and keeps the user's own opinion id and the seller info for `getMyOpinionId` and
     * `getCanLeaveOpinion`.
     */
    private void getRatingInfoFromServer() {
        if (ad == null) return;
        if (isLoadingRating) return;

        isLoadingRating = true;
        JijiApp.app().getApi().advertOpinions(ad.getUserId(), 1, OpinionsListResponse.class, response -> {
            // The guard is reset before any checks, so an error or missing view still allows a
            // later retry.
            isLoadingRating = false;
            if (view == null || view.handleError(response.getStatus(), response.getErrorBody())) {
                return;
            }
            try {
                // A non-OK status that the view did not handle, or a null parsed body, leaves the
                // rating and feedback unchanged.
                if (response.getStatus() == Status.S_OK) {
                    OpinionsListResponse parsedResponse = response.getResult();
                    if (parsedResponse != null) {
                        ad.setRatingInfo(parsedResponse.getStats());
                        ad.setFeedbacks(parsedResponse.getItems());
                        ad.setSellerInfo(parsedResponse.getUserInfo());

                        view.showAdvertRatingInfo(ad.getRatingInfo());
                        view.showFeedback(parsedResponse.getOpinionsList(), true);
                        this.myOpinionId = parsedResponse.getMyOpinionId();
                        this.sellerInfo = parsedResponse.getUserInfo();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Builds one `OpinionItem` per array entry, in order; a null array gives an empty list.
     */
    private List<OpinionItem> parseFeedbackItemList(JSONArray items) {
        List<OpinionItem> opinionItems = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.optJSONObject(i);
                opinionItems.add(new OpinionItem(it));
            }
        }
        return opinionItems;
    }

    private boolean isRent() {
        if (PropertyRentalType.isRent(category))
            return true;
        return false;
    }

    /**
     * Picks the message template by ad kind: a salary offer for CVs, a rent offer for rental
     * categories, and a generic offer otherwise. It inserts the formatted price and sends the
     * result with the parsed price, so `sendMessage` tags it as an offer.
     */
    public void makeAnOffer(String priceStr) {
        long offer = Numbers.parseLong(priceStr);

        int messageTmpl;
        if (isCV()) messageTmpl = R.string.make_salary_offer_text_tmpl;
        else if (isRent()) messageTmpl = R.string.make_rent_offer_text_tmpl;
        else messageTmpl = R.string.make_an_offer_text_tmpl;

        String message = model.getString(messageTmpl, AttrUtils.formatCurrencyPrice(offer));

        sendMessage(message, offer);
    }

    /**
     * Sends a first chat message to the advert owner, then opens the chat. On CV ads without
     * contact access, it waits for the paid-employer check and re-enters with the same arguments
     * if access is allowed. Otherwise it shows the unpaid-access screen.
     */
    public void sendMessage(String text, long price) {
        try {
            view.callbacks().hideSoftKeyboard();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // check restrictions
        if (cannotViewCVsContact()) {

            checkRestrictedCV(allowed -> {
                if (allowed)  sendMessage(text, price);
                else view.showCVContactsUnpaidAccess(AdvertAction.CHAT);
            });
            return;
        }
        // Blank or null text sends nothing and opens the chat directly.
        if (text == null || text.trim().isEmpty()) {
            openChat();
            return;
        }

        try {
            // Falls back to the ad's owner when no user id is set yet.
            if (userId <= 0) userId = ad.getUserId();
            view.callbacks().progressShow(R.string.loading);
            ChatMessageItem messageItem = new ChatMessageItem(advertId, userId, text);
            // A positive price takes precedence and marks the message as an offer, with the type
            // read from prefs (default "make_an_offer") and fields {"price": price}. Without a
            // price, the last quick message chosen through `onQuickMessageReady` supplies the type
            // and values.
            if (price > 0) {
                messageItem.setQuickMessageType(JijiApp.app().getConfigProvider().getPrefs().getString("make_offer_message_type", "make_an_offer"));
                messageItem.setQuickMessageFields(new JSONObject().put("price", price));
            } else if (quickMessage != null) {
                messageItem.setQuickMessageType(quickMessage.getType());
                messageItem.setQuickMessageFields(quickMessage.getValues());
            }

            JSONObject params = new JSONObject();
            try {
                params.put("advert_id", advertId);
                // `putOpt` leaves out null values, so a message without a subject, type or fields
                // sends only the keys it has.
                params.putOpt("text", messageItem.getMessage());
                params.putOpt("subject", messageItem.getSubject());
                params.putOpt("type", messageItem.getQuickMessageType());
                params.putOpt("fields", messageItem.getQuickMessageFields());
            } catch (Exception e) {
                e.printStackTrace();
            }
            JijiApp.app().getApi().chatSend(userId, params, ad.getXListingID(), (results, status) -> {

                // Analytics fire only on S_OK. A make-offer event is added on top of the
                // send-message event when a price was given.
                if (status == Status.S_OK) {
                    if (price > 0) JijiApp.app().getGlobalViewsTracker().trackAdvertMakeOffer(advertId, ad, getReferrals());
                    JijiApp.app().getGlobalViewsTracker().trackAdvertSendMessage(advertId, ad);
                }

                // The progress indicator is hidden before error handling, so it also clears when
                // the send fails.
                try {
                    view.callbacks().progressHide();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (view == null || view.handleError(status, results)) return;

                // After a successful send, locally stored chat data for this advert and user is
                // removed before the chat screen opens.
                try {
                    Context ctx = view.getApplicationContext();
                    new ChatsDBOperable(ctx).write(chatsDB -> chatsDB.removeAdvertRelatedData(advertId, userId));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                openChat();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for CV ads whose contacts the current user may not view.
     */
    private boolean cannotViewCVsContact() {
        return isCV() && !ad.canViewContacts();
    }

    /**
     * Records the contact view, then stores the ad for the chat screen. Only after storing
     * finishes does it route to the chat, and it skips routing if the presenter is finishing.
     */
    private void openChat() {
        model.storeAdvertContactView(advertId);
        model.storeAdItemForChat(ad, result -> {
            if (isFinishing()) return;
            PageRequest chatRequest = RequestBuilder.makeAdvertChat(
                    ad.getId(), ad.getUserId(), ad.getUserName(), ad.getUserAvatarUrl(), ad.getUserPhone());
            view.callbacks().getRouter().open(chatRequest);
        });
    }

    /**
     * Returns null for a null or empty list. Otherwise it keeps the CVs whose "can_apply" is true
     * or missing: for [{"can_apply":false}, {}] only the second entry is kept.
     */
    private JSONArray filterCVsForApply(JSONArray cvList) {
        if (cvList == null || cvList.length() == 0) return null;
        JSONArray roCvList = new JSONArray();
        for (int i = 0; i < cvList.length(); i++) {
            JSONObject cv = cvList.optJSONObject(i);
            if (cv.optBoolean("can_apply", true)) {
                roCvList.put(cv);
            }
        }
        return roCvList;
    }

    /**
     * Loads the user's CVs for this job and shows only the `MyCVAdItem` entries that can apply,
     * which may be an empty list.
     */
    public void applyClick() {
        view.callbacks().progressShow(R.string.loading);
        model.getMyCVsForJob(advertId, Parsers.forMyCVList(), response -> {
            try {
                view.callbacks().progressHide();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (view == null ||
                    view.isFinishing() ||
                    view.handleError(response.getStatus(), response.getErrorBody())) {
                return;
            }

            try {
                BaseAdList adList = response.getResult();
                List<AdItem> cvs = Stream.of(adList.getItems())
                                        .filter(i -> i instanceof MyCVAdItem && ((MyCVAdItem)i).canApply())
                                        .toList();
                view.showCVsForApply(cvs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Asks the payments history whether the user is a paid employer. The callback runs only on
     * S_OK with a body. It gets true, after the profile's employer status is set to PAID, or
     * false. On errors or an empty body it is never called.
     */
    private void checkRestrictedCV(ResultCallback<Boolean> callback) {
        if (checkingCVAvailability) return;

        checkingCVAvailability = true;
        JijiApp.app().getApi().profilePaymentsHistory((response, status) -> {
            checkingCVAvailability = false;
            if (view == null || view.handleError(status, response)) {
                return;
            }
            if (status == Status.S_OK && response != null) {
                if (response.optBoolean("is_paid_employer", false)) {
                    JijiApp.app().getProfileManager().setEmployerStatus(ProfileManager.EmployerStatus.PAID);
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        });
    }

    private void trackApplyCV(long cvId) {
        Pair<String, String> referrals = getReferrals();
        // Only the CV id is known here, so a bare `AdItem` built from it stands for the CV in the
        // event.
        JijiApp.app().getGlobalViewsTracker().trackAdvertAppliedCV(new AdItem(cvId), ad, referrals);
    }

    // region show contact

    private void trackCallContact() {
        Pair<String, String> referrals = getReferrals();
        JijiApp.app().getGlobalViewsTracker().trackAdvertContactsCall(ad, referrals);
    }

    private void trackShowContact() {
        Pair<String, String> referrals = getReferrals();
        JijiApp.app().getGlobalViewsTracker().trackAdvertContactsView(ad, referrals);
    }

    /**
     * The first tap reveals the number, unless the CV check blocks it or guests may not see it, in
     * which case login is required. Later taps dial. For a stored value like "111,222", only the
     * part before the first comma is dialed, giving "tel:111".
     */
    public void phoneClick() {
        if (!isPhoneShown) {
            // check restrictions
            if (cannotViewCVsContact()) {

                checkRestrictedCV(allowed -> {
                    if (allowed)  phoneClick();
                    else view.showCVContactsUnpaidAccess(AdvertAction.SHOW_PHONE);
                });
                return;
            }
            if (model.isGuestBuyForbidden()) {
                view.showLoginRequired(UserAction.SHOW_PHONE);
            } else {
                isPhoneShown = true;
                trackShowContact();
                view.showPhoneNumber(ad);
                view.showBuyerAttention(topCategory);
            }
        } else {
            trackCallContact();
            try {
                String phoneNumber = ad.getUserPhone();
                if (phoneNumber.contains(",")) {
                    phoneNumber = phoneNumber.substring(0, phoneNumber.indexOf(','));
                }
                view.call(Uri.parse("tel:" + phoneNumber));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a profile, it saves the page state into a fresh advert request with a DIRECT
     * referral and asks for authorization. The action is chosen in order: APPLY for jobs,
     * MAKE_OFFER when an offer is possible, and CHAT otherwise. With a profile, jobs go to
     * `applyClick` without the CV check. Other ads pass the CV check, then show the offer dialog
     * or open the chat.
     */
    public void chatOrApplyOrMakeAnOfferClick() {
        if (!JijiApp.app().getProfileManager().hasProfile()) {
            CustomPageRequest request = RequestBuilder.makeAdvert(advertId, ad.getXListingID(), new AdItemListInfo(AdItemReferral.DIRECT, 0));
            saveStateToRequest(request);

            UserAction action;
            if (isJob()) action = UserAction.APPLY;
            else if (canMakeOffer()) action = UserAction.MAKE_OFFER;
            else action = UserAction.CHAT;

            view.callbacks().resolveAuthErrorForRequest(action, request);

            return;
        }
        if (isJob()) {
            applyClick();
            return;
        }
        // check restrictions
        if (cannotViewCVsContact()) {

            checkRestrictedCV(allowed -> {
                if (allowed)  chatOrApplyOrMakeAnOfferClick();
                else view.showCVContactsUnpaidAccess(AdvertAction.CHAT);
            });
            return;
        }
        if (canMakeOffer()) {
            view.showMakeAnOfferDialog(ad, getMakeOfferDialogTitle());
        } else {
            openChat();
        }
    }

    /**
     * For CV categories the title asks for a salary and includes the configured currency
     * abbreviation.
     */
    private String getMakeOfferDialogTitle() {
        return CategoriesCache.isCV(getTopCategoryId()) ?
                model.getString(R.string.make_an_offer_salary, JijiApp.app().getConfigProvider().getPrefs().getCurrencyAbbr()) :
                model.getString(R.string.make_an_offer);
    }

    public void openProfile() {
        try {
            view.callbacks().getRouter().open(RequestBuilder.makeProfileAds(ad.getUserId(), ad.getProfileInfo()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the advert id into a local variable before the request, and the callback's tracking
     * uses that copy.
     */
    public void applyForJob(long cvId) {
        if (view == null || view.isFinishing()) return;

        int advertId = this.advertId;
        view.callbacks().progressShow(R.string.applying_cv); // Выполняется отправка CV
        JijiApp.app().getApi().userApplyForJob(advertId, cvId, ad.getXListingID(), (result, status) -> {
            try {
                view.callbacks().progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (view == null || view.handleError(status, result))
                return;

            try {
                // Counts as applied when "status" equals "ok" in any letter case, or when "result"
                // is true. Otherwise an "error" key shows its text, or a default message if that
                // text is missing. A reply with neither shows nothing.
                if ((result.has("status") && result.getString("status").equalsIgnoreCase("ok")) || result.optBoolean("result")){
                    trackApplyCV(cvId);
                    view.showCVApplied();
                } else {
                    if (result.has("error")) {
                        String errorText = JSON.optString(result, "error", model.getString(R.string.default_cv_apply_error));
                        view.showCVApplyError(errorText);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Serializes the current ad to JSON and opens the CV editor with it. The CV id is narrowed to
     * int for the request.
     */
    public void editMyCV(long cvId) {
        String json = Parsers.forAd().toJSON(ad);
        PageRequest rq = RequestBuilder.makeEditCV((int) cvId, json);
        view.callbacks().getRouter().open(rq);
    }

    /**
     * A signed-in user has a positive user id; anyone else is sent to login. Otherwise a dialog
     * presenter for the callback request is built around the same view and this ad.
     */
    public void requestSellerCallBack() {
        // check authorization
        if (JijiApp.app().getProfileManager().getJijiUserId() <= 0) {
            view.showLoginRequired(UserAction.SELLER_CALLBACK);
            return;
        }
        RequestSellerCallBackDialogPresenter presenter = new RequestSellerCallBackDialogPresenter(view);
        presenter.setInitialData(ad);
        presenter.present();
    }


    /**
     * Before the number is revealed, a tapped phone link acts like the phone button and the link
     * itself is ignored. After that, the tapped link is dialed as given.
     */
    @Override
    public void phoneLinkClick(Uri phone) {
        if (!isPhoneShown) {
            phoneClick();
        } else {
            trackCallContact();
            view.call(phone);
        }
    }

    // endregion

    // region Similar ads

    @Override
    protected void showNoMoreAds() {
        if (!hasAds()) {
            view.showNoMoreAds(true, model.getString(R.string.show_similar_ads));
        } else {
            if (ad.getLongestTag() != null) {
                view.showNoMoreAds(false, model.getString(R.string.find_more_similar));
            } else {
                StringBuilder sb = new StringBuilder();

                sb.append(model.getString(R.string.find_more_similar_ads));

                @Nullable String catTitle = SafeDataProvider.provide(() -> JijiApp.app().getCategoriesProvider().getCategoryTitle(ad.getCategoryId()));
                if (catTitle != null) {
                    sb.append(" ").append(catTitle);
                }
                @Nullable String regTitle = SafeDataProvider.provide(() -> JijiApp.app().getRegionsProvider().getRegionTitle(ad.getRegionId(), null));
                sb.append(" in ").append(regTitle != null ? regTitle : JijiApp.app().getConfigProvider().getCountry());

                String showMore = sb.toString();
                view.showNoMoreAds(false, showMore);
            }
        }
    }

    public int getMyOpinionId() {
        return myOpinionId;
    }

    /**
     * False until seller info has arrived, from the ad or from the opinions response.
     */
    public boolean getCanLeaveOpinion() {
        return (sellerInfo != null) ? sellerInfo.optBoolean("can_leave_opinion", false) : false;
    }

    // endregion

    // region Chat suggestions

    @Override
    protected Set<AdvertAction> getAllowedAdvertActions() {
        return new HashSet<>();
    }

    private ChatMessageSuggestion quickMessage;
    private JSONObject quickMessageParams;
    /**
     * Keeps the chosen suggestion so the next `sendMessage` without a price uses its type and
     * values. The filled values are also copied into the suggestion before the view applies it.
     */
    @Override
    public void onQuickMessageReady(ChatMessageSuggestion message, String text, JSONObject filledValues) {
        quickMessage = message;
        quickMessageParams = filledValues;
        if (message != null) message.setFieldValues(filledValues);
        view.applyChatSuggestion(message, text);
    }

    // endregion


    //region More Ads

    @Override
    protected ICancellable loadAds(int page, INetworkRequestCallback<BaseAdList> callback) {
        switch (page) {
            case 1: {
                return model.getSimilarAds(advertId, 1, 0, getAdvertListParser(), callback);
            }
            case 2: {
                String tag = ad != null ? ad.getLongestTag() : null;
                int regionId = (ad != null) ? ad.getRegionId() : 0;
                return model.getCategoryAds(category, tag, regionId, (page - 1), adsCount, getAdvertListParser(), callback);
            }
            default:
                break;
        }
        return null;
    }

    @Override
    protected void onFirstAdsPageShown() {
        super.onFirstAdsPageShown();
        // Names the listing for impression tracking: "similars" for the first page and
        // "similar_tag" after that.
        if (adsPage <= 1) listingName = "similars";
        else {
            listingName = "similar_tag";
        }
    }


    @Override
    protected IListParser<AdItem> getAdvertListParser() {
        // The parser is built once and then reused. Its exclusion set holds this advert and the
        // ads loaded at that moment; ads loaded later are not added to it here.
        if (parser == null) {
            Set<Long> exclude = new HashSet<Long>();
            exclude.add((long) advertId);
            if (ads != null) {
                exclude.addAll(Stream.of(ads).map(AdItem::getId).toList());
            }
            parser = new UniqueAdItemListParser(exclude, Parsers.forAdItem());
        }

        return parser;
    }

    //endregion

    private AdPriceHistoryData priceHistory;
    /**
     * The first successful load is cached, and later calls show it without a request. A failed
     * load leaves the cache null, so the next call tries again.
     */
    public void openPriceHistory() {
        if (priceHistory == null) {
            view.callbacks().progressShow(R.string.loading);
            model.loadPriceHistory(advertId, response -> {
                // The progress indicator and any dialog or error are shown only while the
                // presenter is not finishing, though a successful result is still cached.
                if (!isFinishing()) {
                    try {
                        view.callbacks().progressHide();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (response.isSuccess()) {
                    priceHistory = response.getResult();
                    if (!isFinishing()) view.showPriceHistoryDialog(priceHistory);
                } else {
                    if (!isFinishing()) view.handleError(response.getStatus(), response.getErrorBody());
                }
            });
        } else {
            view.showPriceHistoryDialog(priceHistory);
        }
    }

    /**
     * Set from the ad's embedded data or from the opinions response, and read by
     * `getCanLeaveOpinion` for its "can_leave_opinion" flag.
     */
    private JSONObject sellerInfo;

    // region -- add to favorites

    public void addToFavorites() {
        // Users without a profile are asked to log in with the current request. The ad is toggled
        // only when it is not already a favorite, so this never removes one.
        if (!JijiApp.app().getProfileManager().hasProfile()) {
            view.callbacks().loginRequest(UserAction.TAB_FAV, view.callbacks().getRouter().currentRequest());
            return;
        }
        if (!ad.isFavorite()) {
            toggleFav();
        }
    }

    /**
     * Set only from the opinions response; until then it keeps the int default of 0.
     */
    private int myOpinionId;

    // endregion
}
