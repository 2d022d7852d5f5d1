/*
 * Shows another seller's advert and lets the viewer act on it. A lazily built
 * SellerAdvertPresenter receives the page's clicks and calls back through ISellerAdvertView to
 * refresh sections, open dialogs and show hints. Section refreshes go through views.update with a
 * section key, a holder class and a lambda. The make-offer, call-back, valuation and price-history
 * dialogs are built here, and three of them are kept in fields so later calls can close them.
 * onClick chooses its action by view id and reads whatever tag other code stored on the clicked
 * view.
 */
package ng.jiji.app.pages.advert.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.ISellerAdvertView;
import ng.jiji.app.pages.advert.model.SellerAdvertModel;
import ng.jiji.app.pages.advert.presenters.RequestSellerCallBackDialogPresenter;
import ng.jiji.app.pages.advert.presenters.SellerAdvertPresenter;
import ng.jiji.app.pages.advert.presenters.ValidatePriceAndSetTagTask;
import ng.jiji.app.pages.advert.sections.AdDescriptionViewHolder;
import ng.jiji.app.pages.advert.sections.AdSellerContactButtonsViewHolder;
import ng.jiji.app.pages.advert.sections.InpageChatViewHolder;
import ng.jiji.app.pages.user.chat.view.ChatSuggestionsDelegate;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.presentation.HintsPageHelper;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.AdPriceHistoryData;
import ng.jiji.bl_entities.ad.AdValuationInfo;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;
import ng.jiji.bl_entities.chat.ChatMessageSuggestion;
import ng.jiji.utils.numbers.Numbers;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.fields.inputs.PhoneInputView;
import ng.jiji.app.views.fields.inputs.TextInputView;
import ng.jiji.app.views.fields.price.PriceTextWatcher;

public class SellerAdvertPage extends BaseAdvertPage implements ISellerAdvertView {

    /**
     * Created on the first presenter() call. Several branches below read this field directly
     * rather than through presenter(), so they rely on it having been created before they run.
     */
    private SellerAdvertPresenter presenter;
    /**
     * Replaced each time the call-back dialog is shown, so dismissRequestToCallBackDialog closes
     * the most recent one.
     */
    private Dialog requestToCallBackDialog;
    /**
     * Set when the price history dialog opens and set back to null by that dialog's own button
     * handler.
     */
    private Dialog priceHistoryDialog;
    /**
     * Set by showPriceValuation and set back to null either by its button handler or in onStop.
     */
    private Dialog valuationDialog;

    @Override
    public SellerAdvertPresenter presenter() {
        // The model and the CTR tracker both get the application context and the app-wide
        // impressions storage, not the page itself.
        if (presenter == null) {
            final Context app = getApplicationContext();
            presenter = new SellerAdvertPresenter(this,
                    new SellerAdvertModel(app),
                    new ListingCTRTracker(app, JijiApp.app().getImpressionsStorage())
            );
        }
        return presenter;
    }

    @Override
    public void showPopupWithAction(String title) {
        // Only the exact title "apply" starts the apply flow. Any other title, including null, is
        // ignored, because equals is called on the literal.
        if ("apply".equals(title)) {
            presenter().applyClick();
        }
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        // Always reports SIMILAR, whatever route opened this page.
        return AdItemReferral.SIMILAR;
    }


    private ChatSuggestionsDelegate quickMessageHandler;
    /**
     * Built once with the current activity and presenter, then reused for every suggestion list
     * filled into the in-page chat.
     */
    private ChatSuggestionsDelegate getQuickMessageHandler() {
        if (quickMessageHandler == null) {
            quickMessageHandler = new ChatSuggestionsDelegate(getActivity(), presenter());
        }
        return quickMessageHandler;
    }


    @Override
    public void applyChatSuggestion(ChatMessageSuggestion suggestion, String processedMessage) {

        // Only the processed text reaches the chat input. The suggestion object itself is not used
        // here.
        views.update(
                AdSection.INPAGE_CHAT,
                InpageChatViewHolder.class,
                uiHolder -> uiHolder.setChatMessage(processedMessage)
        );
    }

    @Override
    public void showFirstChatMessageSuggestions(Ad ad, List<ChatMessageSuggestion> list) {
        views.update(
                AdSection.INPAGE_CHAT,
                InpageChatViewHolder.class,
                uiHolder -> uiHolder.fillSuggestions(list, getQuickMessageHandler())
        );
    }

    @Override
    public void showCVsForApply(List<AdItem> list) {

        // A null list and an empty list are handled the same way. With no CVs the page goes
        // straight to CV creation, and the current ad is passed along serialized to JSON.
        if (list == null || list.isEmpty()) {
            PageRequest request = RequestBuilder.makeCreateCV(
                    Parsers.forAd().toJSON(presenter().getAd()));
            callbacks().getRouter().open(request);

        } else {
            // The popup is as wide as the screen in pixels and is anchored to the bottom of the
            // page's root view with no offset.
            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            (new ApplyCVsPopupView(getContext(), metrics.widthPixels, 0, list, this))
                    .show(getView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void showPhoneNumber(Ad ad) {
        // Two sections are refreshed. First the show-phone button's text becomes the seller's
        // number and a call-seller hint is anchored to it. Then the description is refilled from
        // the same ad.
        views.update(
                AdSection.SELLER_CONTACT_BUTTONS,
                AdSellerContactButtonsViewHolder.class,
                l -> l.updateContactButton(AdButtonType.SHOW_PHONE,
                        button -> {
                            button.setText(ad.getUserPhone());
                            showHintForView(AppHint.ADVERT_CALL_SELLER, button);
                        }
                )
        );

        views.update(
                AdSection.DESCRIPTION,
                AdDescriptionViewHolder.class,
                l -> l.fill(ad, this, false)
        );
    }

    @Override
    public void showMakeAnOfferDialog(final Ad ad, CharSequence adViewTitle) {
        // The smallest accepted offer is half the listed price, using integer division. For
        // example, a price of "15001" gives 7500.
        final long minPrice = Numbers.parseLong(ad.getPrice()) / 2;

        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        // Inflated with no parent. The dialog helper below attaches the view.
        final View content = layoutInflater.inflate(R.layout.dialog_make_offer, null, false);

        ((TextView) content.findViewById(R.id.title)).setText(adViewTitle);
        ((TextView) content.findViewById(R.id.advert_title)).setText(
                TextUtils.htmlFormat("%s, <b>%s</b>", ad.getTitle(), ad.getPriceText()));

        // The dialog is shown first and its buttons are wired afterwards. Cancel and close share
        // one listener that only dismisses it.
        final Dialog dialog = SmallDialogs.showDialogWithCustomView(getContext(), content);
        final View.OnClickListener c = (v) -> dialog.dismiss();

        content.findViewById(R.id.btn_cancel).setOnClickListener(c);
        content.findViewById(R.id.close).setOnClickListener(c);

        final EditText text = (EditText) content.findViewById(R.id.offer_price);
        text.setFocusable(true);
        text.addTextChangedListener(new PriceTextWatcher());

        // Focus and the soft-keyboard request are posted so they run after the current message,
        // once the dialog view is in place. A failure here is only printed and does not stop the
        // dialog.
        text.post(() -> {
            text.requestFocus();
            try {
                InputMethodManager imm = (InputMethodManager) text.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Each tap builds a new validator that checks the field against minPrice and writes any
        // error into offer_price_error. Only when it passes does the dialog close and the button
        // go to this page's onClick. Because the button's id is make_offer, that call reaches
        // presenter().makeAnOffer with the button's tag as the price string.
        content.findViewById(R.id.make_offer).setOnClickListener(v -> {
            final ValidatePriceAndSetTagTask validator = new ValidatePriceAndSetTagTask(
                    text,
                    (TextView) content.findViewById(R.id.offer_price_error),
                    minPrice
            );
            if (validator.execute(v)) {
                dialog.dismiss();
                SellerAdvertPage.this.onClick(v);
            }
        });
    }

    @Override
    public void showRequestToCallBackDialog(
            String advertTitle,
            RequestSellerCallBackDialogPresenter dialogPresenter
    ) {
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        final View content = layoutInflater.inflate(R.layout.dialog_request_seller_call_back, null, false);
        ((TextView) content.findViewById(R.id.advert_title)).setText(advertTitle);

        final TextInputView name = content.findViewById(R.id.request_seller_call_back_name);
        final PhoneInputView phone = content.findViewById(R.id.request_seller_call_back_phone);

        // The dialog presenter's field objects are bound to the two inputs before the dialog is
        // shown, so the state of both fields sits with that presenter.
        dialogPresenter.getNameField().attachView(name);
        dialogPresenter.getPhoneField().attachView(phone);

        // The field is read when a button is tapped, not now. By then the dialog stored below is
        // in place, so the listener closes the current dialog.
        final View.OnClickListener c = (v) ->  requestToCallBackDialog.dismiss();

        requestToCallBackDialog = SmallDialogs.showDialogWithCustomView(getContext(), content);

        content.findViewById(R.id.btn_cancel).setOnClickListener(c);
        content.findViewById(R.id.close).setOnClickListener(c);

        final EditText nameEditText = name.getEditText();
        final EditText phoneEditText = phone.getEditText();

        // Both inputs are made focusable, focusable in touch mode and clickable, so the name field
        // can take focus.
        phoneEditText.setFocusable(true);
        phoneEditText.setFocusableInTouchMode(true);
        phoneEditText.setClickable(true);

        nameEditText.setFocusable(true);
        nameEditText.setFocusableInTouchMode(true);
        nameEditText.setClickable(true);

        // Focus is requested now and again after posting, followed by the soft-keyboard request.
        // Errors from the keyboard request are only printed.
        nameEditText.requestFocus();

        nameEditText.post(() -> {
            nameEditText.requestFocus();
            try {
                InputMethodManager imm = (InputMethodManager) nameEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(nameEditText, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The request button only delegates. The dialog stays open until the presenter calls
        // dismissRequestToCallBackDialog.
        content.findViewById(R.id.request).setOnClickListener(v -> {
            dialogPresenter.requestSellerCallBack();
        });
    }



    @Override
    public void dismissRequestToCallBackDialog() {
        // Does nothing if no call-back dialog has been shown or if it is already closed.
        if (requestToCallBackDialog != null && requestToCallBackDialog.isShowing()) {
            requestToCallBackDialog.dismiss();
        }
    }

    @Override
    public void showMessageSent(boolean messageContainedContacts) {

    }


    @Override
    protected void showHintForView(AppHint hint, View view) {
        // No hint is shown when hints are turned off or the page is finishing.
        if (!allowHints) return;

        if (isFinishing()) return;

        boolean show = false;
        // Contact hints appear only on non-job ads, and the apply hint only on job ads. The
        // make-offer hint needs both an ad that allows offers and a non-job ad. Favourite,
        // feedback and share hints always pass. Any other hint leaves show false, so for a job ad
        // ADVERT_CALL_SELLER is dropped while ADVERT_APPLY is shown.
        switch (hint) {
            case ADVERT_CHAT:
            case ADVERT_SHOW_PHONE:
            case ADVERT_CALL_SELLER:
                show = !presenter().isJob();
                break;

            case ADVERT_FAV:
            case ADVERT_READ_FEEDBACK:
            case ADVERT_SHARE:
                show = true;
                break;

            case ADVERT_APPLY:
                show = presenter().isJob();
                break;

            case ADVERT_MAKE_OFFER:
                show = presenter().canMakeOffer() && !presenter().isJob();
                break;
        }

        if (show) {
            hintsHelper().showHint(hint, isScrollStateIdle, view);
        }
    }

    // ------------------------------------------------------------------------
    // Hints
    // ------------------------------------------------------------------------

    private HintsPageHelper hintsHelper;
    /**
     * Built on first use from the application context and the hints presenter supplied by the page
     * callbacks.
     */
    private HintsPageHelper hintsHelper() {
        if (hintsHelper == null) {
            hintsHelper = new HintsPageHelper(getApplicationContext(), callbacks.hintsPresenter());
        }
        return hintsHelper;
    }


    @Override
    protected void onUserFinishedScrolling() {
        super.onUserFinishedScrolling();
        if (isFinishing()) return;
        // Forwards the event only if the helper already exists. If no hint was ever requested,
        // nothing is created here.
        if (hintsHelper != null) hintsHelper.onUserFinishedScrolling();
    }

    @Override
    public void onClick(View v) {
        // Every click resets the saved scroll position to 0 before it is handled.
        saveScrollPosition(0);

        // Tags hold a different type for each id. make_offer and chatSend carry a String, the
        // message and call buttons may carry an AdItem, and the CV buttons carry a Long.
        int id = v.getId();

        if (id == R.id.make_offer) {
            String prefilledPrice = (String) v.getTag();
            presenter().makeAnOffer(prefilledPrice);

        } else if (id == R.id.chatSend) {
            String prefilledCV = (String) v.getTag();
            presenter().sendMessage(prefilledCV, 0);

        } else if (id == R.id.advert_msg
                || id == R.id.advert_msg_btn) {
            // A message button tagged with an AdItem goes to the base page's handler. Any other
            // tag, or no tag at all, is treated as this advert's chat, apply or make-offer action.
            if (v.getTag() == null || !(v.getTag() instanceof AdItem)) {
                presenter().chatOrApplyOrMakeAnOfferClick();
            } else {
                super.onClick(v);
            }

        } else if (id == R.id.advert_call) {
            if (v.getTag() instanceof AdItem) {
                super.onClick(v);
            } else {
                presenter().phoneClick();
            }

        } else if (id == R.id.profile
                || id == R.id.profile_panel
                || id == R.id.profile_photo) {

            presenter().openProfile();

        } else if (id == R.id.request_seller_call_back_button) {
            presenter().requestSellerCallBack();

        } else if (id == R.id.edit_cv) {
            Long userCVId = (Long) v.getTag();
            presenter().editMyCV(userCVId);

        } else if (id == R.id.apply_cv) {
            Long userCVId = (Long) v.getTag();
            presenter().applyForJob(userCVId);

        } else if (id == R.id.create_cv) {
            open(RequestBuilder.makeCreateCV(Parsers.forAd().toJSON(presenter().getAd())));

        } else if (id == R.id.cv_title) {
            // The Long tag is unboxed and narrowed to int for the advert request. It opens with
            // the MY_ADS referral at position 0.
            long msgId = (Long) v.getTag();
            callbacks.getRouter().open(RequestBuilder.makeAdvert((int) msgId, new AdItemListInfo(AdItemReferral.MY_ADS, 0)));

        } else if (id == R.id.leave_feedback) {
            leaveFeedback();

        } else if (id == R.id.valuation) {
            // Reads the ad's valuation through the presenter field, not presenter().
            showPriceValuation(presenter.getAd().getPriceValuation());
        } else if (id == R.id.price_history) {
            presenter.openPriceHistory();
        } else {
            // Any id not matched above falls through to the base page.
            super.onClick(v);
        }
    }

    private void showPriceValuation(AdValuationInfo info) {
        // Every listed button first closes the dialog and clears the field, then acts.
        // valuation_close does nothing more after that.
        valuationDialog = new SmallDialogs.Builder(getActivityContext(), R.layout.dialog_ad_valuation_info)
                .withButtons(
                        new int[]{R.id.make_offer, R.id.valuation_buy, R.id.valuation_close},
                        button -> {

                            final int id = button.getId();

                            valuationDialog.dismiss();
                            valuationDialog = null;

                            if (id == R.id.make_offer) {
                                presenter().chatOrApplyOrMakeAnOfferClick();
                            } else if (id == R.id.valuation_buy) {
                                // The deep link is built from the valuation URL. If it cannot be
                                // parsed into a request, nothing is opened.
                                final PageRequest req = callbacks.parseDeepLink(info.getUrl(), DeepLinkSource.VALUATION);
                                if (req != null) open(req);
                            }

                        })
                .withLabel(R.id.valuation_verdict, info.getLabel())
                .withLabel(R.id.valuation_title, String.format("We've analyzed prices for %s from all sellers on Jiji", presenter.getAd().getTitle()))
                .withLabel(R.id.valuation_range, TextUtils.htmlFormat("Valuation range:<br>%s", info.getValue()))
                .withOptionalBlock(R.id.make_offer, presenter.getAd().canMakeOffer())
                .show();
    }

    @Override
    public void showPriceHistoryDialog(AdPriceHistoryData data) {
        // Follows the same pattern as the valuation dialog. The chart view is found by id and
        // given data.getInfo().
        priceHistoryDialog = new SmallDialogs.Builder(getActivityContext(), R.layout.dialog_ad_price_history)
                .withButtons(
                        new int[]{R.id.make_offer, R.id.add_favorite, R.id.close},
                        button -> {

                            final int id = button.getId();
                            priceHistoryDialog.dismiss();
                            priceHistoryDialog = null;

                            if (id == R.id.make_offer) {
                                presenter().chatOrApplyOrMakeAnOfferClick();
                            } else if (id == R.id.add_favorite) {
                                presenter().addToFavorites();
                            }
                        })
                .withOptionalBlock(R.id.make_offer, presenter.getAd().canMakeOffer())
                .withLabel(R.id.title, String.format(Locale.US, "Price History for %s", presenter.getAd().getTitle()))
                .setupView(R.id.chart, PriceChartView.class, chart -> chart.setData(data.getInfo()))
                .show();
    }

    @Override
    public void onStop() {
        // Only the valuation dialog is closed when the page stops. Any exception from dismiss is
        // swallowed, and the field is cleared either way.
        if (valuationDialog != null && valuationDialog.isShowing()) {
            try {
                valuationDialog.dismiss();
            } catch (Exception ignored) {
            } finally {
                valuationDialog = null;
            }
        }
        super.onStop();
    }

    private void leaveFeedback() {

        // The seller's user id comes from the ad. The opinion id is this user's existing feedback
        // on that seller, if there is one.
        final int userId = presenter().getAd().getUserId();
        final int opinionId = presenter.getMyOpinionId();

        boolean done = false;
        // An existing opinion (id above 0) opens in edit mode with the seller, current user,
        // opinion and advert ids. Otherwise a new opinion is created only if the presenter allows
        // it, and if it does not, an explanatory alert is shown instead.
        if (opinionId > 0) {
            open(RequestBuilder.makeLeaveOpinionEdit(
                    userId,
                    JijiApp.app().getProfileManager().getJijiUserId(),
                    opinionId,
                    presenter().getAdvertId()
            ));
            done = true;
        }

        if (!done) {
            if (!presenter.getCanLeaveOpinion()) {
                BaseDialogFragment.alert(
                        getContext(),
                        "You haven't entered into a transaction",
                        "Feedback must be linked to the transaction. This is to ensure a trusted feedback system in the long run. You will be prompted to leave feedback once an offer has been made and accepted, and the deal completed",
                        R.drawable.jiji
                );
            } else {
                open(RequestBuilder.makeLeaveOpinionCreate(userId));
            }
        }
    }

}
