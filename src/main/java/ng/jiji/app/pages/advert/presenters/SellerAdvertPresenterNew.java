/*
 * Runs the page a buyer sees for someone else's advert. It decides which sections to show and
 * loads the seller's rating, feedback, other ads and first-message chat suggestions. It also
 * handles the contact actions: chat, price offers, calls, phone reveal, callback requests and job
 * applications with a CV. setInitialData takes a one-shot popup action and any cached seller ads
 * from the incoming request, and saveStateToRequest writes those ads back after the base data.
 * onFullAdvertShown then fetches what is not cached, and either shows the popup or starts the
 * presentation. Busy flags stop duplicate concurrent requests, and each network callback checks
 * the view again before using it.
 */
package ng.jiji.app.pages.advert.presenters;

import android.net.Uri;
import android.os.Bundle;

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
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.AdvertAction;
import ng.jiji.app.pages.advert.interfaces.ISellerAdvertView;
import ng.jiji.app.pages.advert.model.ISellerAdvertModel;
import ng.jiji.app.pages.lists.dynamic_ads.DynamicAdListParser;
import ng.jiji.app.pages.user.chat.view.ChatSuggestionsDelegate;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.app.utils.SafeDataProvider;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.contact_buttons.AdBlockType;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;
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
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.base.ResultCallback;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.numbers.Numbers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds seller-side behaviour on top of the related-ads base presenter, and receives filled-in chat
 * suggestions through onQuickMessageReady.
 */
public class SellerAdvertPresenterNew
        extends BaseAdvertRelatedAdsPresenter<ISellerAdvertView,
                            ISellerAdvertModel>
        implements ChatSuggestionsDelegate.IQuickMessageReadyListener {
    
    /**
     * Extra taken from the opening request; it is shown once as a popup after the full advert
     * appears, then cleared.
     */
    private String popupAction = null;
    /**
     * Set on the first phone reveal so the contact-view event is tracked only once; phoneLinkClick
     * also reads it to choose between revealing the number and dialling.
     */
    private boolean isPhoneShown = false;
    
    /**
     * Null means suggestions were never loaded. An empty list means they were loaded and none
     * exist, and the view is then given null instead of the list.
     */
    private List<ChatMessageSuggestion> quickMessagesList = null;
    /**
     * Set by onQuickMessageReady; sendMessage attaches its type and values to the next message
     * that carries no price.
     */
    private ChatMessageSuggestion quickMessage = null;
    private JSONObject quickMessageParams = null;
    
    /**
     * Seller details from the advert or from the opinions response; getCanLeaveOpinion reads its
     * "can_leave_opinion" flag and returns false while it is null.
     */
    private JSONObject sellerInfo;
    private int myOpinionId;
    
    /**
     * Null means the seller's ads are neither loaded nor restored, so onFullAdvertShown requests
     * them; a non-null list, even an empty one, is shown as is.
     */
    private List<AdItem> sellerAds;
    
    /**
     * Busy flags: while one is set, a new call of the matching loader returns at once.
     */
    private boolean checkingCVAvailability = false;
    private boolean isLoadingRating = false;
    private boolean isLoadingSuggestions = false;
    private boolean isLoadingSellerAds = false;
    /**
     * Total count reported for the seller, which may be larger than sellerAds; zero selects the
     * section title without a number.
     */
    private int sellerAdsCount = 0;
    
    private AdvertManager manager;
    
    public SellerAdvertPresenterNew(ISellerAdvertView view,
                                    ISellerAdvertModel model,
                                    IListingCTRTracker listingCTRTracker) {
        super(view, model, listingCTRTracker);
    }
    
    /**
     * Created on first use with the view's callbacks, so the view must be attached by then.
     */
    public AdvertManager manager() {
        if (manager == null)
            manager = new AdvertManager(view.callbacks());
        return manager;
    }
    
    @Override
    public void setInitialData(PageRequest request, Bundle savedInstanceState, Bundle args) {
        super.setInitialData(request, savedInstanceState, args);
        
        // The extra is cleared on the request once read, so a request restored later does not show
        // the popup again.
        popupAction = request != null ? request.getExtra() : null;
        if (popupAction != null)
            request.setExtra(null);
        
        // Data entries after the first are the seller's ads saved by saveSellerAdsToRequest. For
        // example, 4 entries give 3 parsed ads, and the count becomes the larger of the saved data
        // count and 3.
        if (request != null && request.getData() != null && request.getData().size() > 1) {
            sellerAds = new ArrayList<>();
            Parsers.forAdList().parseList(request.getData().subList(1, request.getData().size()), sellerAds);
            sellerAdsCount = Math.max(request.getDataCount(), sellerAds.size());
        }
    }
    
    @Override
    public void saveStateToRequest(PageRequest request) {
        // The base state must be saved first, so that the seller ads are appended after it and
        // setInitialData can read them back from index 1.
        super.saveStateToRequest(request);
        saveSellerAdsToRequest(request);
    }
    
    /*************************************************
     * Flow
     */
    
    @Override
    protected AdSection[] getOrderedAdvertSections() {
        // Sections are laid out in exactly this order from top to bottom.
        return new AdSection[] {
            AdSection.TOP_BANNER,
            AdSection.ADVERT_INFO,
            AdSection.JIJI_DELIVERY,
            AdSection.BUYER_ATTENTION,
            AdSection.DOWNLOAD_CV,
            AdSection.ATTRIBUTES,
            AdSection.DESCRIPTION,
            AdSection.DELIVERY,
            AdSection.REQUEST_CALLBACK,
            AdSection.SELLER_INFO,
            AdSection.ADDRESS,
            AdSection.REPORT_ABUSE,
            AdSection.POST_SIMILAR,
            AdSection.SIMILAR_ADS_HEADER
        };
    }
    
    @Override
    protected boolean isSectionHiddenWhileLoading(AdSection section) {
        // While the advert is still loading, only the top banner and the advert info are visible.
        switch (section) {
            case TOP_BANNER:
            case ADVERT_INFO:
                return false;
            default:
                return true;
        }
    }
    
    /**
     * Only the sections listed here are decided locally; every other section falls through to the
     * base class.
     */
    @Override
    public boolean shouldDisplaySection(AdSection section) {
        switch (section) {
            case TOP_BANNER: {
                // Shown only while the remote banner flag is on.
                return Flags.isActive("app_admob_advert_banner");
            }
            
            case DELIVERY: {
                // Delivery details are never shown on job or CV adverts, even when the advert has
                // them.
                return !isJob() && !isCV() && ad.hasDeliveryOrStoreAddressInfo();
            }
            
            case POST_SIMILAR: {
                return true;
            }
            
            case BUYER_ATTENTION: {
                return !isCV();
            }
            
            case JIJI_DELIVERY: {
                // Both the model's delivery flag and the advert's own delivery data are required.
                return model.isDeliveryFlagActive() && ad.hasJijiDelivery();
            }
            
            // A non-null START_CHAT block entry decides this section; when there is no entry, or
            // it is null, the in-page chat is shown.
            case INPAGE_CHAT: {
                Map<String, Boolean> buttonsMap = ad.getBlocksMap();
                if (buttonsMap != null && !buttonsMap.isEmpty()) {
                    if (buttonsMap.containsKey(AdBlockType.START_CHAT.getType())) {
                        Boolean value = buttonsMap.get(AdBlockType.START_CHAT.getType());
                        if (value != null)
                            return value;
                    }
                }
                return true;
            }
            
            // The REQUEST_CALL_BACK block entry decides this section when present and non-null;
            // otherwise it stays hidden, the opposite default from INPAGE_CHAT.
            case REQUEST_CALLBACK: {
                Map<String, Boolean> buttonsMap = ad.getBlocksMap();
                if (buttonsMap != null && !buttonsMap.isEmpty()) {
                    if (buttonsMap.containsKey(AdBlockType.REQUEST_CALL_BACK.getType())) {
                        Boolean value = buttonsMap.get(AdBlockType.REQUEST_CALL_BACK.getType());
                        if (value != null)
                            return value;
                    }
                }
                return false;
            }
            
            default:
                return super.shouldDisplaySection(section);
        }
    }
    
    @Override
    protected void onFullAdvertShown() {
        super.onFullAdvertShown();
        
        // Seller rating, feedback and the seller's other ads load only when the seller info
        // section is displayed.
        if (shouldDisplaySection(AdSection.SELLER_INFO)) {
            // Rating data already in the advert is shown directly; otherwise it is fetched from
            // the server and shown when the response arrives.
            if (ad.hasRatingInfo()) {
                view.showAdvertRatingInfo(ad.getRatingInfo());
                view.showFeedback(parseFeedbackItemList(ad.getFeedbacks()),
                                     ad.getFeedbacks() != null);
                sellerInfo = ad.getSellerInfo();
            } else {
                getRatingInfoFromServer();
            }
            
            if (sellerAds == null) {
                // The seller id falls back to the advert's owner; when neither is positive, the
                // seller ads are not requested.
                if (userId <= 0)
                    userId = ad.getUserId();
                if (userId > 0)
                    loadSellerAds();
            } else {
                showSellerAds();
            }
        }
        
        // Either the pending popup or the normal presentation starts, never both, and the popup is
        // consumed so it appears only once.
        if (popupAction != null) {
            view.showPopupWithAction(popupAction);
            popupAction = null;
        } else
            view.startPresentation();
    }
    
    /*************************************************
     * Actions
     * Chat
     */
    
    public void loadChatMessageSuggestions() {
        // Cached suggestions are shown without a network call; an empty cache is passed to the
        // view as null.
        if (quickMessagesList != null) {
            view.showFirstChatMessageSuggestions(ad, quickMessagesList.isEmpty() ? null : quickMessagesList);
            return;
        }
        
        if (isLoadingSuggestions)
            return;
        isLoadingSuggestions = true;
        
        // The suggestions are requested for the advert's category, or for the top category when
        // the category id is not positive.
        JijiApp.app().getApi().suggestFirstChatMessage(category > 0 ? category : topCategory, (result, status) -> {
            isLoadingSuggestions = false;
            if (view == null)
                return;
            if (view.handleError(status, result))
                return;
            
            // When the result is null, nothing is shown and the list stays null, so the next call
            // sends a new request.
            if (result != null) {
                JSONArray jMsgArray = result.optJSONArray("results");
                quickMessagesList = new ArrayList<>();
                if (jMsgArray != null) {
                    
                    for (int i = 0; i < jMsgArray.length(); i++) {
                        JSONObject jMsg = jMsgArray.optJSONObject(i);
                        if (jMsg != null)
                            quickMessagesList.add(new ChatMessageSuggestion(jMsg));
                    }
                    
                    List<ChatMessageSuggestion> messages = !quickMessagesList.isEmpty() ? quickMessagesList : null;
                    view.showFirstChatMessageSuggestions(ad, messages);
                } else {
                    List<ChatMessageSuggestion> messages = !quickMessagesList.isEmpty() ? quickMessagesList : null;
                    view.showFirstChatMessageSuggestions(ad, messages);
                }
            }
        });
    }
    
    /**
     * Offers need an advert that allows them and are never offered on job adverts.
     */
    private boolean canMakeOffer() {
        return ad != null
                && ad.canMakeOffer()
                && !isJob();
    }
    
    private void getRatingInfoFromServer() {
        if (ad == null || isLoadingRating)
            return;
        isLoadingRating = true;
        
        // Requests the first page of opinions about the advert's owner. The response fills the
        // advert's rating, feedback and seller info, and also sets myOpinionId.
        JijiApp.app().getApi().advertOpinions(ad.getUserId(), 1,
                OpinionsListResponse.class, (response) -> {
            isLoadingRating = false;
            
            if (view == null)
                return;
            if (view.handleError(response.getStatus(), response.getErrorBody()))
                return;
        
            try {
                if (response.getStatus() == Status.S_OK) {
                    OpinionsListResponse oRes = response.getResult();
                    if (oRes != null) {
                        ad.setRatingInfo(oRes.getStats());
                        ad.setFeedbacks(oRes.getItems());
                        ad.setSellerInfo((oRes.getUserInfo()));
                        view.showAdvertRatingInfo(ad.getRatingInfo());
                        view.showFeedback(oRes.getOpinionsList(), true);
                        myOpinionId = oRes.getMyOpinionId();
                        sellerInfo = oRes.getUserInfo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    
    /**
     * Returns an empty list for null input. Entries that are not JSON objects come back from
     * optJSONObject as null and are still passed to OpinionItem.
     */
    private List<OpinionItem> parseFeedbackItemList(JSONArray jFeedbacks) {
        List<OpinionItem> items = new ArrayList<>();

        if (jFeedbacks == null)
            return items;

        for (int i = 0; i < jFeedbacks.length(); i++) {
            JSONObject jItem = jFeedbacks.optJSONObject(i);
            items.add(new OpinionItem(jItem));
        }

        return items;
    }
    
    private boolean isRent() {
        return PropertyRentalType.isRent(category);
    }
    
    /**
     * The template is picked by advert kind: a salary offer for CVs, a rent offer for rental
     * categories, otherwise a plain offer. The price is inserted after currency formatting and
     * also sent as the offer price.
     */
    public void makeAnOffer(String price) {
        long priceLong = Numbers.parseLong(price);
        
        int textRes = isCV()
                ? R.string.make_salary_offer_text_tmpl
                : (isRent() ? R.string.make_rent_offer_text_tmpl
                : R.string.make_an_offer_text_tmpl);
        
        String message = model.getString(textRes, AttrUtils.formatCurrencyPrice(priceLong));
        sendMessage(message, priceLong);
    }
    
    public void sendMessage(String text, long price) {
        try {
            // Hiding the keyboard is best effort; a failure here does not stop the message from
            // being sent.
            view.callbacks().hideSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // A CV whose contacts are locked first checks paid-employer status. When that check allows
        // it, the whole send runs again with the same text and price; otherwise the view shows the
        // unpaid-access screen for chat.
        if (cannotViewCVsContact()) {
            checkRestrictedCV(allows -> {
                if (allows) {
                    sendMessage(text, price);
                } else {
                    view.showCVContactsUnpaidAccess(AdvertAction.CHAT);
                }
            });
            return;
        }

        // Blank or null text sends no message. The contact view and the advert are stored for
        // chat, and the chat screen opens once the store callback fires.
        if (text == null || text.trim().isEmpty()) {
            model.storeAdvertContactView(advertId);
            model.storeAdItemForChat(ad, res -> {
                openChat();
            });
            return;
        }
        
        try {
            if (userId <= 0)
                userId = ad.getUserId();
            
            view.callbacks().progressShow(R.string.loading);

            ChatMessageItem message = new ChatMessageItem(advertId, userId, text);
            
            // Setting this message as a 'make_offer' if price is provided
            if (price > 0) {
                String type = JijiApp.app().getConfigProvider().getPrefs().getString("make_offer_message_type", "make_an_offer");
                JSONObject fields = new JSONObject().put("price", price);
                message.setQuickMessageType(type);
                message.setQuickMessageFields(fields);
            } else {
                // Or, setting as a chat suggestion message
                if (quickMessage != null) {
                    message.setQuickMessageType(quickMessage.getType());
                    message.setQuickMessageFields(quickMessage.getValues());
                }
            }
            
            // putOpt leaves out keys whose value is null, so a message without a quick-message
            // type carries no "type" or "fields".
            JSONObject postParams = new JSONObject();
            try {
                postParams.put("advert_id", advertId);
                postParams.putOpt("text", message.getMessage());
                postParams.putOpt("subject", message.getSubject());
                postParams.putOpt("type", message.getQuickMessageType());
                postParams.putOpt("fields", message.getQuickMessageFields());
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // The progress indicator shown above is hidden first in the callback. Tracking and
            // cache invalidation run on success before the view check, so they happen even if the
            // page has closed.
            model.chatSend(userId, postParams,
                    ad.getXListingID(), (res) -> {
                try {
                    view.callbacks().progressHide();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (res.isSuccess()) {
                    if (price > 0)
                        JijiApp.app().getGlobalViewsTracker()
                                .trackAdvertMakeOffer(advertId, ad, getReferrals());
                    JijiApp.app().getGlobalViewsTracker()
                            .trackAdvertSendMessage(advertId, ad);
                    model.invalidateAdvertChatCache(advertId, userId);
                    model.storeAdvertContactView(advertId);
                }
                
                if (view == null)
                    return;
                if (view.handleError(res.getStatus(), res.getErrorBody()))
                    return;

                // The sent confirmation appears only on success for a live view; its argument says
                // whether the message was an offer.
                if (res.isSuccess() && !view.isFinishing())
                    view.showMessageSent(price > 0);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for CV adverts whose contacts the current user may not view.
     */
    private boolean cannotViewCVsContact() {
        return isCV() && !ad.canViewContacts();
    }

    private void openChat() {
        try {
            PageRequest chat = RequestBuilder.makeAdvertChat(ad.getId(), ad.getUserId(), ad.getUserName(),
                    ad.getUserAvatarUrl(), ad.getUserPhone());
            view.callbacks().getRouter().open(chat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*************************************************
     * Apply cv for job
     */

    public void applyClick() {
        // Loads the user's CVs for this job and offers only those that are MyCVAdItem and report
        // canApply; applyForJob is then called with the chosen id.
        view.callbacks().progressShow(R.string.loading);

        model.getMyCVsForJob(advertId,
                Parsers.forMyCVList(), res -> {
            try {
                view.callbacks().progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (view == null || view.isFinishing())
                return;
            if (view.handleError(res.getStatus(), res.getErrorBody()))
                return;
            try {
                List<AdItem> cvs = Stream.of(res.getResult()
                        .getItems())
                        .filter(o -> o instanceof MyCVAdItem)
                        .filter(cv -> ((MyCVAdItem) cv).canApply())
                        .toList();
                view.showCVsForApply(cvs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /*************************************************
     * Payments CV
     */

    private void checkRestrictedCV(ResultCallback<Boolean> cb) {
        // Only one payment-history check runs at a time; a call made while one is in flight
        // returns without invoking its callback. The callback fires only for S_OK with a non-null
        // body: true for a paid employer, who is also marked PAID in the profile manager, and
        // false otherwise.
        if (checkingCVAvailability)
            return;
        checkingCVAvailability = true;

        JijiApp.app().getApi().profilePaymentsHistory((json, responseStatus) -> {
            checkingCVAvailability = false;
            if (view == null)
                return;
            if (view.handleError(responseStatus, json))
                return;

            if (responseStatus == Status.S_OK) {
                if (json != null) {
                    if (json.optBoolean("is_paid_employer", false)) {
                        JijiApp.app().getProfileManager().setEmployerStatus(ProfileManager.EmployerStatus.PAID);
                        cb.onResult(true);
                    } else {
                        cb.onResult(false);
                    }
                }
            }
        });
    }
    
    private void trackCallContact() {
        Pair<String, String> refs = getReferrals();
        JijiApp.app().getGlobalViewsTracker().trackAdvertContactsCall(ad, refs);
    }

    private void trackShowContact() {
        Pair<String, String> refs = getReferrals();
        JijiApp.app().getGlobalViewsTracker().trackAdvertContactsView(ad, refs);
    }

    public void callContact() {
        trackCallContact();

        try {
            // Only the part before the first comma is dialled; for example, "0801,0802" becomes
            // "tel:0801".
            String phoneNumber = ad.getUserPhone();
            // clean up phone number
            if (phoneNumber.contains(",")) {
                int index = phoneNumber.indexOf(',');
                phoneNumber = phoneNumber.substring(0, index);
            }
            view.call(Uri.parse("tel:" + phoneNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void copyContact() {
        // The label combines the seller name with a fixed suffix, and the confirmation toast lasts
        // 1000 ms.
        model.copyTextToClipboard(ad.getUserName() + "'s phone number", ad.getUserPhone());
        view.showInstantMessage(1000, "Phone number copied");
    }

    public void showAdvertContactsIfAvailable() {
        // Checks run in order: locked CV contacts first, which re-run this method once allowed,
        // then the guest restriction, and only then the reveal.
        if (cannotViewCVsContact()) {
            checkRestrictedCV((allows) -> {
                if (allows) {
                    showAdvertContactsIfAvailable();
                } else {
                    view.showCVContactsUnpaidAccess(AdvertAction.SHOW_PHONE);
                }
            });
        } else if (model.isGuestBuyForbidden()) {
            view.showLoginRequired(UserAction.SHOW_PHONE);
        } else {
            if (!isPhoneShown) {
                isPhoneShown = true;
                trackShowContact();
            }
            view.showPhoneNumber(ad);
        }
    }

    /*************************************************
     * Advert Actions
     */
    
    @Override
    protected void showAdvertActions(Set<AdvertAction> actions) {
        super.showAdvertActions(actions);
    }
    
    @Override
    protected Set<AdvertAction> getAllowedAdvertActions() {
        // SHOW_PHONE is always allowed, whatever the contact buttons say.
        Set<AdvertAction> actions = new HashSet<>();
        actions.add(AdvertAction.SHOW_PHONE);
        
        // Processing the advert's contact buttons
        
        List<AdButton> contactButtons = ad.getContactButtons();
        // When contact buttons exist, they alone choose the actions, and unknown button types are
        // ignored. Without them, chat is the default, with CV apply (or login to apply) for jobs,
        // or an offer where canMakeOffer allows it.
        if (contactButtons != null && !contactButtons.isEmpty()) {
            for (AdButton btn : contactButtons) {
                if (btn.isType(AdButtonType.APPLY))
                    actions.add(AdvertAction.APPLY_CV);
                else if (btn.isType(AdButtonType.CHAT))
                    actions.add(AdvertAction.CHAT);
                else if (btn.isType(AdButtonType.LOGIN_TO_APPLY))
                    actions.add(AdvertAction.LOGIN_TO_APPLY);
                else if (btn.isType(AdButtonType.CALL_ME_BACK))
                    actions.add(AdvertAction.REQUEST_CALLBACK);
                else if (btn.isType(AdButtonType.SHOW_PHONE))
                    actions.add(AdvertAction.SHOW_PHONE);
            }
        } else {
            
            // Default actions when there are no contact buttons:
            
            actions.add(AdvertAction.CHAT);
            if (isJob()) {
                if (JijiApp.app().getProfileManager().hasProfile())
                    actions.add(AdvertAction.APPLY_CV);
                else
                    actions.add(AdvertAction.LOGIN_TO_APPLY);
            } else if (canMakeOffer())
                actions.add(AdvertAction.MAKE_OFFER);
        }
        
        // Processing the advert's blocks:
        
        Map<String, Boolean> buttonsMap = ad.getBlocksMap();
        // Block entries set to true add chat or callback on top of either branch above; false or
        // missing entries remove nothing.
        if (buttonsMap != null && !buttonsMap.isEmpty()) {
            Boolean startChatBlockValue = buttonsMap.get(AdBlockType.START_CHAT.getType());
            if (startChatBlockValue != null && startChatBlockValue)
                actions.add(AdvertAction.CHAT);
            Boolean requestCallBackBlockValue = buttonsMap.get(AdBlockType.REQUEST_CALL_BACK.getType());
            if (requestCallBackBlockValue != null && requestCallBackBlockValue)
                actions.add(AdvertAction.REQUEST_CALLBACK);
        }
        
        return actions;
    }
    
    public void chatOrApplyOrMakeAnOfferClick() {
        // A guest is sent to login with a request for this advert that carries the current state,
        // so the page can return after login. The action shown is apply for jobs, else offer when
        // allowed, else chat.
        if (!JijiApp.app().getProfileManager().hasProfile()) {
            CustomPageRequest loginRequestForThisAd = RequestBuilder.makeAdvert(advertId, ad.getXListingID(), new AdItemListInfo(AdItemReferral.DIRECT, 0));
            saveStateToRequest(loginRequestForThisAd);

            UserAction action = isJob() ? UserAction.APPLY : (canMakeOffer() ? UserAction.MAKE_OFFER : UserAction.CHAT);
            view.callbacks().resolveAuthErrorForRequest(action, loginRequestForThisAd);
            
        } else if (isJob()) {
            applyClick();
        
        } else if (cannotViewCVsContact()) {
            checkRestrictedCV((allows) -> {
                if (allows) {
                    chatOrApplyOrMakeAnOfferClick();
                } else {
                    view.showCVContactsUnpaidAccess(AdvertAction.CHAT);
                }
            });
            
        } else if (canMakeOffer()) {
            String makeOfferDialogTitle = getMakeOfferDialogTitle();
            view.showMakeAnOfferDialog(ad, makeOfferDialogTitle);
            
        } else {
            openChat();
        }
    }
    
    private String getMakeOfferDialogTitle() {
        // The title is decided by the top category: CV adverts get the salary-offer title filled
        // with the configured currency abbreviation.
        return CategoriesCache.isCV(getTopCategoryId()) ?
                String.format(model.getString(R.string.make_an_offer_salary),
                        JijiApp.app().getConfigProvider().getPrefs().getCurrencyAbbr())
                : model.getString(R.string.make_an_offer);
    }
    
    /*************************************************
     * Interaction
     */

    public void openProfile() {
        try {
            view.callbacks().getRouter().open(RequestBuilder.makeProfileAds(ad.getUserId(), ad.getProfileInfo()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void applyForJob(long cvId) {
        if (view == null || view.isFinishing())
            return;

        // The advert id is copied before the request starts so the call uses the value from the
        // moment of the click.
        final int advertIdFinal = advertId;

        view.callbacks().progressShow(R.string.applying_cv);

        JijiApp.app().getApi()
                .userApplyForJob(advertIdFinal, cvId,
                ad.getXListingID(),
                (json, responseStatus) -> {
            try {
                view.callbacks().progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (view == null)
                return;
            if (view.handleError(responseStatus, json))
                return;

            try {
                // Success is either a "status" of "ok" in any letter case or a true "result".
                // Otherwise, only a response with an "error" key shows an error, using the default
                // text when that value is empty.
                if ((json.has("status")
                        && json.getString("status").equalsIgnoreCase("ok"))
                        || json.optBoolean("result")) {
                    ad.setIsSentCV(true);
                    JijiApp.app().getGlobalViewsTracker().trackAdvertAppliedCV(new AdItem(cvId), ad, getReferrals());
                    view.showCVApplied();
                } else if (json.has("error")) {
                    view.showCVApplyError(JSON.optString(json, "error",
                            model.getString(R.string.default_cv_apply_error)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    
    public void editMyCV(long cvId) {
        // The CV id is narrowed to int for the edit request, and the advert is passed as JSON.
        PageRequest request = RequestBuilder.makeEditCV((int) cvId,
                Parsers.forAd().toJSON(ad));
        view.callbacks().getRouter().open(request);
    }

    public void requestSellerCallBack() {
        // A user id that is not positive means no logged-in user, so login is requested before the
        // callback dialog opens.
        if (JijiApp.app().getProfileManager().getJijiUserId() <= 0) {
            view.showLoginRequired(UserAction.SELLER_CALLBACK);
        } else {
            RequestSellerCallBackDialogPresenter presenter = new RequestSellerCallBackDialogPresenter<>(view);
            presenter.setInitialData(ad);
            presenter.present();
        }
    }
    
    @Override
    public void phoneLinkClick(Uri uri) {
        // The first tap on a phone link reveals the number through the same access checks; later
        // taps track the call and dial the link.
        if (!isPhoneShown) {
            showAdvertContactsIfAvailable();
        } else {
            trackCallContact();
            view.call(uri);
        }
    }
    
    public void trackSellerAdClicked(AdItem item) {
    }
    
    /*************************************************
     * Ads list
     */
    
    @Override
    protected void showNoMoreAds() {
        // With no ads at all, the view is asked to show similar ads. With a tag, a short text is
        // used. Otherwise the text is built from the category and region, for example "<text>
        // Phones in <country>" when the region title cannot be found.
        if (!hasAds()) {
            view.showNoMoreAds(true, model.getString(R.string.show_similar_ads));
        } else if (ad.getLongestTag() != null) {
            view.showNoMoreAds(false, model.getString(R.string.find_more_similar));
        } else {
            StringBuilder sb = new StringBuilder(model.getString(R.string.find_more_similar_ads));
            String catName = SafeDataProvider.provide(() -> {
                return JijiApp.app().getCategoriesProvider().getCategoryTitle(ad.getCategoryId());
            });
            if (catName != null)
                sb.append(" ").append(catName);
            String regionName = SafeDataProvider.provide(() -> {
                return JijiApp.app().getRegionsProvider().getRegionTitle(ad.getRegionId(), null);
            });
            sb.append(" in ").append(regionName != null ? regionName : JijiApp.app().getConfigProvider().getCountry());
            view.showNoMoreAds(false, sb.toString());
        }
    }
    
    /*************************************************
     * Getters
     */

    public int getMyOpinionId() {
        return myOpinionId;
    }
    
    public boolean getCanLeaveOpinion() {
        return sellerInfo != null ? sellerInfo.optBoolean("can_leave_opinion", false) : false;
    }

    @Override
    public void onQuickMessageReady(ChatMessageSuggestion chatMessageSuggestion, String preview, JSONObject fieldValues) {
        quickMessage = chatMessageSuggestion;
        quickMessageParams = fieldValues;
        
        if (chatMessageSuggestion != null)
            chatMessageSuggestion.setFieldValues(fieldValues);
        
        view.applyChatSuggestion(chatMessageSuggestion, preview);
    }
    
    private void loadSellerAds() {
        // Seller ads load from page 1 with a DynamicAdListParser, and the found count becomes
        // sellerAdsCount.
        if (isLoadingSellerAds)
            return;
        isLoadingSellerAds = true;
        
        JijiApp.app().getApi().sellerAds(userId, 1, 0, null,
                null, null,
                new DynamicAdListParser(1, 0), res -> {
            isLoadingSellerAds = false;
            if (isFinishing())
                return;
            // A not-found status shows an empty seller ads block with count 0, and the status
            // still goes to handleError afterwards.
            if (res.getStatus() == Status.S_NOT_FOUND) {
                sellerAds = new ArrayList<>();
                sellerAdsCount = 0;
                showSellerAds();
            }
            if (view.handleError(res.getStatus(), res.getErrorBody()))
                return;
            if (res.getResult() != null) {
                sellerAds = res.getResult().getItems();
                sellerAdsCount = res.getResult().getFound();
                
                showSellerAds();
            }
        });
    }

    private void showSellerAds() {
        String title;
        if (isJob()) {
            title = sellerAdsCount == 0
                    ? model.getString(R.string.view_all_job_ads)
                    : model.getString(R.string.view_all_job_ads_tmpl, String.valueOf(sellerAdsCount));
        } else {
            title = sellerAdsCount == 0
                    ? model.getString(R.string.view_all_seller_ads)
                    : model.getString(R.string.view_all_seller_ads_tmpl, String.valueOf(sellerAdsCount));
        }
        // The current advert is removed from the seller's list before display, but sellerAdsCount
        // still includes it.
        view.showSellerAds(
                Stream.of(sellerAds)
                        .filter(item -> item.getId() != advertId) // do not show this ad, filter it out
                        .toList(),
                title);
    }
    
    public void saveSellerAdsToRequest(PageRequest request) {
        if (sellerAds != null) {
            // Ads are appended after the existing request data, so this must follow the base save
            // for setInitialData to find them from index 1.
            request.getData().addAll(Parsers.forAdList().saveList(sellerAds, new ArrayList()));
            request.setDataCount(sellerAdsCount);
        }
    }
    
    /*************************************************
     * Ads & CTR
     */
    
    @Override
    protected ICancellable loadAds(int page, INetworkRequestCallback<BaseAdList> cb) {
        // Page 1 lists similar ads. Page 2 lists category ads filtered by the advert's longest tag
        // and region, requested as page 1 of that listing. Any later page returns null.
        if (page == 1)
            return model.getSimilarAds(advertId, 1, 0, getAdvertListParser(), cb);
        else if (page == 2)
            return model.getCategoryAds(category, ad != null ? ad.getLongestTag() : null,
                    ad == null ? 0 : ad.getRegionId(), page - 1, adsCount, getAdvertListParser(), cb);
        else
            return null;
    }
    
    @Override
    protected void onFirstAdsPageShown() {
        super.onFirstAdsPageShown();
        // The listing name used for tracking shows which source the first shown page came from.
        if (adsPage <= 1)
            listingName = "similars";
        else
            listingName = "similar_tag";
    }
    
    @Override
    protected IListParser<AdItem> getAdvertListParser() {
        // Built once and reused. It is seeded with the current advert's id and the ids of ads
        // loaded so far, so ids loaded afterwards are not added to this seed here.
        if (parser == null) {
            Set<Long> addedIds = new HashSet<>();
            addedIds.add((long) advertId);
            if (ads != null)
                addedIds.addAll(Stream.of(ads).map(AdItem::getId).toList());
            parser = new UniqueAdItemListParser(addedIds, Parsers.forAdItem());
        }
        return parser;
    }

}
