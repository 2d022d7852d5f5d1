/*
 * Drives the screen for posting a new ad or editing one: it restores a cached draft into the
 * initial values, builds the user, category and packages fields, and submits the form. post()
 * first checks whether the profile phone must be supplied and, if so, sends it to the profile API
 * before the inherited post flow runs, which reaches sendAdvert. sendAdvert turns the form into
 * JSON, calls edit or create by advert id, and sends the reply to user-error handling, field
 * validation, premium-package handling or success. On success finishPostAd logs completion and
 * leavePage picks a package purchase, the top service, the premium picker or the default redirect.
 * The chosen package is stored in buyPackageOnPost whenever values are saved, and leavePage and
 * processPremiumServicesRequirements read it later.
 */
package ng.jiji.app.pages.postad.presenters;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.config.AdPrefs;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.app.fields.PackagesField;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.postad.model.PostAdFieldsResponse;
import ng.jiji.app.pages.postad.model.PostAdResponse;
import ng.jiji.app.pages.postad.views.IBasePostAdWithImagesView;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.service.jobs.FinishPostAdNotificationJob;
import ng.jiji.analytics.events.IAdInfo;
import ng.jiji.bl_entities.fields.PackagesAdFormAttribute;
import ng.jiji.bl_entities.premium_services.PremiumParser;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.bl_entities.premium_services.PremiumServiceType;
import ng.jiji.bl_entities.profile.Profile;
import ng.jiji.categories.entities.Category;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostAdPresenter<T extends IBasePostAdWithImagesView> extends BasePostAdImagesPresenter<T> {

    public PostAdPresenter(T view) {
        super(view);
    }

    @Override
    public void setInitialData(PageRequest request, Bundle savedState) {
        super.setInitialData(request, savedState);

        // The draft is merged only when its id matches the edited ad or either side has no id.
        // Editing ad 5 with a cached draft for ad 7 skips the draft; a draft without "id" (read as
        // -1) is merged.
        if (useAdCache()) {
            // pre-fill the fields according to the previously saved information
            JSONObject adToLoad = AdPrefs.getAd(appContext);
            //validate against edited ad
            if (adToLoad != null) {
                IMap valuesToUse = getInitialValues();
                int existingAdId = valuesToUse.getInt("id", -1);
                int adToLoadId = adToLoad.optInt("id", -1);
                if (existingAdId == -1 || adToLoadId == -1 || existingAdId == adToLoadId) {
                    // Draft keys overwrite the existing initial values. Skipping null values and
                    // empty strings keeps them from blanking out values that are already known. A
                    // failure on one key is printed and the remaining keys are still copied.
                    Stream.of(adToLoad.keys())
                        .forEach(key -> {
                                try {
                                    //skip null values, images and empty strings
                                    if (!adToLoad.isNull(key) && !key.equals("images")) {
                                        Object value = adToLoad.opt(key);
                                        if (!(value instanceof String) || !((String)value).isEmpty()) {
                                            valuesToUse.put(key, value);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        );
                }
            }
        }

        // Runs after the merge, so the start event sees any advert id taken from the draft.
        trackStartedAdvertPosting();
    }

    @Override
    public void present() {
        super.present();
        view.setupButtonsAndBars();
        // shouldShowInvitationDialogOnce also writes the "shown" flag, so calling it a second time
        // would return false.
        if (shouldShowInvitationDialogOnce())
            view.showPostAdInvitation();

        view.showUserFields(createUserFields());
        view.showCategoryField(createCategoryField());

        // A restored category loads its own remote fields with value substitution. Without one,
        // disabled placeholder fields are shown until a category is picked.
        if (form.getCategoryField().getCategory() != null) {
            loadFormFieldsForCategory(form.getCategoryField().getCategory().id, true);
        } else {
            view.showFields(createDummyFields(), false);
            view.setFieldsEnabled(false, false);
        }
    }

    /**
     * The phone field is optional only when the profile phone is present and passes the configured
     * regex. When there is no profile, no user fields are created here and the form's current user
     * fields are returned.
     */
    protected List<BaseFormField> createUserFields() {
        Profile profile = model.getMyProfile();
        if (profile != null) {
            String userPhoneNumber = profile.getPhone();
            boolean phoneNumberOptional = !isPhoneNumberRequired();
            form.createUserPhoneField(
                    CustomAttributesProvider.createPhoneNumber(phoneNumberOptional),
                    userPhoneNumber
            );
            form.createUserNameField(
                    CustomAttributesProvider.createReadOnlyUserName(),
                    profile.getFullUserName()
            );
            // With no phone on the profile, the phone is taken from the initial values, which may
            // hold a restored draft.
            if (userPhoneNumber == null || userPhoneNumber.isEmpty()) {
                new MapSnapshotStream(getInitialValues()).read(form.getUserPhoneField());
            }
        }
        return form.getUserFields();
    }

    /**
     * The category comes from the initial values and is cleared when it cannot be posted into.
     * That happens when its id or parentId is not positive, or when it is not under the fixed
     * parent. Example: fixed parent 10 and category parentId 12 clears the value.
     */
    private CategoryField createCategoryField() {
        CategoryField categoryField = (CategoryField) form.createCategoryField(CustomAttributesProvider.createCategory(), model, this);
        new MapSnapshotStream(getInitialValues()).read(categoryField);

        Category category = categoryField.getCategory();

        int fixedParentId = getFixedParentCategoryId(category);
        if (fixedParentId > 0) {
            categoryField.setFixedParentCategoryId(fixedParentId);
        }

        if (category != null) {
            // check for category validity
            boolean categoryFine = true;
            if (category.id <= 0 || category.parentId <= 0) categoryFine = false;
            else if (fixedParentId > 0 && category.parentId != fixedParentId) categoryFine = false;
            if (!categoryFine) {
                categoryField.clearValue();
            }
        }
        return categoryField;
    }

    @Override
    protected void onRemoteFieldsReceived(PostAdFieldsResponse result, boolean substituteValues) {
        super.onRemoteFieldsReceived(result, substituteValues);
        // The inherited handling runs first. The packages field is skipped once the page is
        // finishing.
        if (isFinishing())
            return;
        PackagesField packagesField = createPackagesField(result.getPackagesAttribute());
        view.showPackagesField(packagesField);
    }

    /**
     * A null attribute disables packages. Either way the form's packages field is returned, and
     * the view receives it.
     */
    private PackagesField createPackagesField(PackagesAdFormAttribute packagesAttribute) {
        if (packagesAttribute != null) {
            PackagesField packagesField = form.createPackagesField(packagesAttribute);
            form.setPackagesFieldEnabled(true);

            // A chosen package from the initial values or draft is restored into the new field.
            if (getInitialValues() != null) {
                new MapSnapshotStream(getInitialValues()).read(packagesField.getAttribute(), packagesField);
            }
        } else {
            form.setPackagesFieldEnabled(false);
        }
        return form.getPackagesField();
    }

    /**
     * Returns true when the profile phone is missing, empty, could not be read (the exception is
     * printed), or does not match the configured regex. A null or empty regex accepts any
     * non-empty phone. Example: phone "123" with regex "\\d{11}" returns true.
     */
    private boolean isPhoneNumberRequired() {
        String userPhoneNumber = null;
        try {
            userPhoneNumber = JijiApp.app().getProfileManager().getProfile().getPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean phoneNumberEmpty = userPhoneNumber == null || userPhoneNumber.isEmpty();

        String regexp;
        boolean phoneNumberInvalid = false;
        if (!phoneNumberEmpty) {
            regexp = JijiApp.app().getConfigProvider().getPrefs().getPhoneRegex();
            if (regexp != null && !regexp.isEmpty())
                phoneNumberInvalid = !userPhoneNumber.matches(regexp);
        }
        return phoneNumberEmpty || phoneNumberInvalid;
    }

    private boolean validatePhoneNumber() {
        return form.getUserPhoneField().validateValue();
    }

    @Override
    public void post() {
        // When the phone is required, the ad is posted only after the phone has been sent to the
        // profile.
        if (isPhoneNumberRequired()) {
            //validation phone number, with validating whole form, to collect other errors

            //whole form validation is needed
            validateFormFields();

            if (validatePhoneNumber()) {
                JSONObject userData = new JSONObject();

                //fill new user data
                new MapSnapshotStream(JSON.wrap(userData)).write(form.getUserPhoneField());
                model.changeUserPhone(userData, response -> {
                    if (response.isSuccess() && response.getResult() != null) {
                        JSONObject status = (JSONObject) response.getResult();
                        // Any status other than "error" counts as success and continues to the ad
                        // post.
                        if (!"error".equals(JSON.optString(status, "status"))) {
                            //otherwise, we're fine
                            super.post();
                        } else {
                            // field by field parsing of error and set to field must be here
                            if (isFinishing())
                                return;

                            // Server errors are keyed by field name. If the phone field accepts
                            // one, posting stops so the user can correct it. Otherwise a general
                            // message is shown and the ad is still posted.
                            JSONObject result = status.optJSONObject("result");
                            if (result != null && result.length() > 0) {
                                Map<String, String > errors = new HashMap<>();
                                for (Iterator<String> it = result.keys(); it.hasNext();) {
                                    String key = it.next();
                                    errors.put(key, ValidationErrorParser.parse(result.opt(key)));
                                }
                                if (form.getUserPhoneField() != null && form.getUserPhoneField().readValidationError(errors)) {
                                    return;
                                }
                            }

                            //user phone special error processing
                            view.showInstantMessage(1000, "Phone number cannot be changed at the moment. Try again later.");
                            super.post();
                        }
                    } else {
                        if (isFinishing())
                            return;

                        // A failed request goes to the view's error handler, and the ad is not
                        // posted.
                        view.handleError(response.getStatus(), response.getErrorBody());
                    }
                });
            }
        } else {
            super.post();
        }
    }

    @Override
    protected void sendAdvert() {
        // The serialized form also becomes the new initialValues. Through the override below it
        // may be cached as a draft and may set buyPackageOnPost.
        JSONObject userData = new JSONObject();
        saveFieldValues(initialValues = JSON.wrap(userData), true);

        // prepare to post
        final int advertId = getAdvertId();
        // The result is cleared before the request, so leavePage and premium handling never see a
        // reply from an earlier attempt.
        postAdResult = null;
        if (!isFinishing()) {
            view.showLoadingState(true);
            view.setFieldsEnabled(false, true);
        }
        // call API
        if (advertId > 0) {
            model.editAdvert(advertId, userData, response -> {
                if (response.isSuccess()) {
                    // The successful result is kept even when the page is finishing, before the
                    // early return.
                    postAdResult = (PostAdResponse) response.getResult();
                }
                if (isFinishing())
                    return;
                if (!isFinishing()) {
                    view.showLoadingState(false);
                    view.setFieldsEnabled(true, true);
                }
                if (!response.isSuccess()) {
                    handleError(response.getStatus(), response.getErrorBody());
                    return;
                }

                PostAdResponse result = (PostAdResponse) response.getResult();

                // The order is fatal user errors, then field errors, then premium requirements.
                // When field errors are bound to fields, premium handling is skipped.
                if (processUserFatalErrors(result)) return;

                if (!"ok".equals(result.getStatus())) {
                    // Validation or other error occurred
                    // Bind the received errors to the corresponding form fields
                    if (!processFieldsValidationErrors(result)) {
                        processPremiumServicesRequirements(postAdResult); //check if user has no enough credits
                    }
                } else {
                    // When the server omits the id, the id of the ad being edited is used, so
                    // follow-up steps still target it.
                    if (result.getAdvertId() <= 0)
                        result.setAdvertId(advertId);
                    result.isCheckWithThreatMetrixRequired();
                    finishPostAd();
                    leavePage();
                }
            });
        } else {
            model.postNewAdvert(userData, response -> {
                if (response.isSuccess()) {
                    postAdResult = (PostAdResponse) response.getResult();
                }
                if (isFinishing())
                    return;
                if (!isFinishing()) {
                    view.showLoadingState(false);
                    view.setFieldsEnabled(true, true);
                }
                if (!response.isSuccess()) {
                    handleError(response.getStatus(), response.getErrorBody());
                    return;
                }

                PostAdResponse result = (PostAdResponse) response.getResult();

                if (processUserFatalErrors(result))
                    return;

                if (!"ok".equals(result.getStatus())) {
                    // Validation or other error occurred
                    // Bind the received errors to the corresponding form fields
                    if (!processFieldsValidationErrors(result)) {
                        processPremiumServicesRequirements(postAdResult); //check if user has no enough credits
                    }
                } else {
                    if (result.getAdvertId() <= 0)
                        result.setAdvertId(advertId);
                    result.isCheckWithThreatMetrixRequired();
                    finishPostAd();
                    leavePage();
                }
            });
        }
    }

    /**
     * Returns true when the reply needs the user's attention before any retry, which ends the
     * callback. A missing login opens the unauthorized view. A missing phone clears the phone on
     * the model's profile and asks for one. Both cases are logged as unrecognized validation
     * errors.
     */
    private boolean processUserFatalErrors(PostAdResponse result) {
        if (result.isUserRequired()) {
            // user is unauthorized: open login screen
            UserEvents.trackUnrecognizedValidationErrorFields(formNameForTracking(), Collections.singletonList("user_required"));
            view.showUserUnauthorized();
            return true;
        }

        if (result.isUserPhoneNumberRequired()) {
            //invalidating user phone number
            model.getMyProfile().setPhone(null);

            view.showUserPhoneRequired();
            UserEvents.trackUnrecognizedValidationErrorFields(formNameForTracking(), Collections.singletonList("phone_required"));
            return true;
        }
        return false;
    }

    /**
     * Logs only when isBegunAdvert() holds. The current advert id is included.
     */
    protected void trackStartedAdvertPosting() {
        if (!isBegunAdvert())
            return;
        JijiApp.app().getEventsManager().log( new Event.StartedPostingAdvert( getAdvertId() ));
    }

    protected void trackAdvertPosted() {
        if (!isBegunAdvert())
            return;
        // The anonymous info reads the price and category from the form when the events manager
        // calls it. GUID and listing id are null and the title is empty.
        IAdInfo adInfo = new IAdInfo() {

            public long getAdID() {
                return advertId;
            }

            public long getPriceAmount() {
                return form.getPriceField().getPriceAmount();
            }

            public int getCategoryId() {
                return (int) form.getCategoryField().getValue();
            }

            public String getAdGUID() {
                return null;
            }

            public String getTitle() {
                return "";
            }

            public String getXListingID() {
                return null;
            }

        };
        JijiApp.app().getEventsManager().log( new Event.CompletedPostingAdvert(adInfo) );
    }

    @Override
    protected void finishPostAd() {
        // Completion is logged before the inherited finish runs, while the form still holds the
        // posted values.
        trackAdvertPosted();
        super.finishPostAd();
    }

    @Override
    public void clearAllValues(boolean removeSavedValues) {
        // Beyond the inherited clearing, the cached draft is removed and the notification job is
        // told that no begun ad remains.
        super.clearAllValues(removeSavedValues);
        if (useAdCache()) {
            AdPrefs.clear(appContext);
            FinishPostAdNotificationJob.onBegunAdAvailabilityChanged(appContext, false);
        }
    }

    @Override
    protected void leavePage() {
        // A priced package that is not FREE and is not the top service is fetched by id and opened
        // for purchase. If the fetch fails, a message is shown and the default redirect page
        // opens.
        if(buyPackageOnPost != null && buyPackageOnPost.hasPrice() && !buyPackageOnPost.isUseTop() && buyPackageOnPost.getType() != PremiumServiceType.FREE) {
            model.loadPackageInfo(advertId, buyPackageOnPost.getId(), response -> {
                if (isFinishing())
                    return;
                if (response.isSuccess()) {
                    PageRequest request = RequestBuilder.makeBuyPackageOnAdvert((PremiumServiceItem) response.getResult(), PickerOrigin.POSTAD, advertId);
                    view.openBuyPackage(request);
                } else {
                    view.showInstantMessage(1000, R.string.failed_to_buy_on_postad);
                    view.openPage(getRedirectRequest());
                }
            });
        } else if (buyPackageOnPost != null && buyPackageOnPost.isUseTop()) {
            processUseTopOnPost();
        } else {
            // Even without a chosen package, the server may demand a paid package. In that case
            // the picker or purchase opens instead of the default exit.
            if (processPremiumServicesRequirements(postAdResult)) return;
            super.leavePage();
        }
    }

    private void processUseTopOnPost() {
        // Prefers the id returned by the server and falls back to the local advert id.
        int adId = postAdResult.getAdvertId() > 0 ? postAdResult.getAdvertId() : advertId;
        // The draft is cleared and the redirect built before the async top request, so both exist
        // even if the reply arrives later.
        clearAllValues(true);
        PageRequest toRedirect = getRedirectRequest();
        model.topAd(adId, response -> {
            if (isFinishing())
                return;

            if (!response.isSuccess()) {
                view.openPage(toRedirect);
                return;
            }

            boolean hasSimilarAdverts = false;
            JSONObject json = (JSONObject) response.getResult();
            if (json != null) {
                String messageId = JSON.optString(json, "message");
                // An optional server message about the top service is shown before navigating.
                if (messageId != null) { //show message about using top service
                    view.showInstantMessage(1000, messageId);
                }
                JSONObject values = json.optJSONObject("values");
                if (values != null) {
                    JSONArray items = values.optJSONArray("items");
                    hasSimilarAdverts = items != null && items.length() > 0;
                }
            }
            // When the reply lists similar items, the posted ad opens with the "after_post_ad"
            // action. Otherwise, and on failure, the redirect page opens.
            if (hasSimilarAdverts) {
                view.openAdvert(RequestBuilder.makeAdvertWithAction(adId, "after_post_ad", new AdItemListInfo(AdItemReferral.DIRECT, 0)));
            } else {
                view.openPage(toRedirect);
            }
        });
    }

    /**
     * Applies only while isBegunAdvert() holds. The flag is written on the first such call even if
     * the dialog then stays hidden because "app_launches_until_rate" exists. Every later call
     * returns false.
     */
    private boolean shouldShowInvitationDialogOnce() {
        if (isBegunAdvert()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            if (!prefs.getBoolean("post_ad_invitation_shown", false)) {
                prefs.edit().putBoolean("post_ad_invitation_shown", true).apply();
            } else {
                return false;
            }
            return !prefs.contains("app_launches_until_rate");
        }
        return false;
    }

    @Override
    public void saveFieldValues(IWritableMap data, boolean addUserPhoneNumber) {
        super.saveFieldValues(data, addUserPhoneNumber);

        // The chosen package is captured on every save. It becomes null when the form has no
        // premium services.
        buyPackageOnPost = form.hasPremiumServices() ? form.getPackagesField().getChosenPackage() : null;

        // Drafts are cached only until the ad is posted. The job is told a begun ad exists only
        // when the saved map has more than two entries; two entries counts as none.
        if (useAdCache() && !isAdvertAlreadyPosted()) {
            AdPrefs.saveAdToCache(appContext, JSON.unwrapMap((IReadableMap)data));
            FinishPostAdNotificationJob.onBegunAdAvailabilityChanged(appContext, ((IReadableMap)data).getSize() > 2);
        }
        // The phone is written after the cache save, so this step does not add it to the cached
        // draft.
        if (!addUserPhoneNumber) {
            InputStringField userPhoneField = form.getUserPhoneField();
            if (userPhoneField != null) {
                new MapSnapshotStream((IMap)data).write(userPhoneField);
            }
        }
    }

    /**
     * Package chosen at the last save. leavePage and processPremiumServicesRequirements use it to
     * decide where to go after posting.
     */
    private PremiumServiceItem buyPackageOnPost;

    /**
     * When free posting is not allowed, the draft is cleared and true is returned even if no
     * packages are offered. If the user's non-FREE choice is among the offered packages, its
     * purchase opens directly; otherwise the premium picker lists the offers in server order.
     * Returns false when free posting is allowed.
     */
    private boolean processPremiumServicesRequirements(PostAdResponse toProcess) {
        if (!toProcess.canPostFreeAd()) {
            int adId = toProcess.getAdvertId() > 0 ? toProcess.getAdvertId() : advertId;
            clearAllValues(true);
            if (toProcess.getPackages() != null && toProcess.getPackages().length() > 0) {
                if (buyPackageOnPost != null && buyPackageOnPost.getType() != PremiumServiceType.FREE && toProcess.getPackages().has(buyPackageOnPost.getId())) {
                    //the chosen package is among the offered ones, so open its purchase directly
                    PremiumServiceItem item = PremiumParser.parsePremiumServiceItem(toProcess.getPackages().optJSONObject(buyPackageOnPost.getId()));
                    if (!isFinishing())
                        view.openBuyPackage(RequestBuilder.makeBuyPackageOnAdvert(item, PickerOrigin.POSTAD, adId));
                } else {
                    if (!isFinishing())
                        view.openPremiumPicker(adId, toProcess.getPackagesSortedKeys(), toProcess.getPackages(), toProcess.getMessages());
                }
            }
            return true;
        }
        return false;
    }
}
