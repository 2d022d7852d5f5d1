/*
 * Shows and edits the signed-in user's contact details and company settings, and uploads a new
 * avatar. onViewCreated gets the profile manager, then setInitialData takes company settings from
 * the request params or loads them, and takes the profile from cache or a session check.
 * bindSubviews wires the views, and present fills them. Two JSON objects are shared:
 * companySettings holds loaded values used to fill the fields, and postCompanySettings collects
 * what is sent. saveAll posts company settings first, when they were loaded, and saves the profile
 * only after that succeeds. Avatar picks go through the image picker into onPhotoReadyToUpload.
 */
package ng.jiji.app.pages.user.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.annimon.stream.Stream;
import com.soundcloud.android.crop.Crop;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.utils.SystemAccounts;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.form.FieldAddressAttr;
import ng.jiji.app.views.form.FieldCachedSelectAttr;
import ng.jiji.app.views.form.FieldCheckboxAttr;
import ng.jiji.app.windows.image.IImageUploadPage;
import ng.jiji.app.windows.image.ImagePickerDelegate;
import ng.jiji.app.model.Profile;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;
import ng.jiji.networking.tasks.UploadHandler;
import ng.jiji.regions.entities.Region;
import ng.jiji.regions.providers.IRegionsProvider;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.edittext.MaterialEditText;
import ng.jiji.app.views.progress.RoundProgressBar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page that is also the click, refresh, key and focus listener for its own views and the
 * image-upload target for its picker, so every callback routes back into this one object.
 */
public class UserSettingsPage extends BasePage
        implements IImageUploadPage,
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnKeyListener,
        View.OnFocusChangeListener {

    private SwipeRefreshLayout swipe;

    private ImageView avatar;
    private TextView avatarStatus;

    private MaterialEditText firstName;
    private MaterialEditText lastName;
    private MaterialEditText phone;
    private MaterialEditText email;
    private TextView firstNameError;
    private TextView lastNameError;
    private TextView phoneError;
    private TextView emailError;
    private View changePhoneBlock;
    private View changeEmail;
    private View confirmPhone;
    private View emailNotConfirmedBlock;

    private FieldCachedSelectAttr regionField;
    private FieldAddressAttr address;
    private FieldCheckboxAttr showAddressOnAds;
    private RoundProgressBar avatarUploadProgressView;

    /**
     * showCompanyFields runs at first display and again after each successful company settings
     * load; this flag makes sure address.setupWith is called only the first time.
     */
    boolean googleMapNeedsSetup = true;
    private ScrollView scrollView;

    /**
     * Set by createPostCompanySettings. saveAll reads it to decide whether company settings are
     * posted before the profile.
     */
    boolean companySettingsLoaded = false;

    private ProfileManager profileManager;
    private Profile profile;
    /**
     * companySettings is the last loaded or passed-in settings and is only read to fill fields.
     * postCompanySettings is the outgoing payload: it starts with the region id and gets the field
     * values written in at save time.
     */
    private JSONObject companySettings, postCompanySettings;

    private IRegionsProvider regionsProvider;

    private ImageLoader imageLoader;
    private ImagePickerDelegate imagePicker;

    /**
     * Blocks overlapping session checks from check_now, refresh and start-up. It is cleared in the
     * checkSession callback, so it stays set until that callback runs.
     */
    private boolean isLoadingProfile = false;

    /**
     * BasePage inflates this layout for the page.
     */
    public UserSettingsPage() {
        this.layout = R.layout.fragment_user_settings;
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must be set before setInitialData, because loadProfile and loadCompanySettings both call
        // into it.
        profileManager = JijiApp.app().getProfileManager();

        // Data comes first, then views, then display, so present finds both the views and whatever
        // data is already available.
        setInitialData(request, savedInstanceState);
        bindSubviews(view);
        present();
    }

    private void present() {
        showProfileFields();
        showCompanyFields();
    }

    /**
     * With no request, nothing is loaded and companySettings stays null, so showCompanyFields
     * returns at once.
     */
    private void setInitialData(PageRequest request, Bundle instate) {
        if (request == null) {
            return;
        }
        // The request params act as preloaded company settings. An empty object counts as absent
        // and triggers a load instead.
        companySettings = request.getParams();

        postCompanySettings = new JSONObject();

        // loadProfile(true) uses the profile manager's cached profile when there is one, and
        // starts a session check otherwise.
        loadProfile(true);

        if (companySettings != null && companySettings.length() != 0) {
            createPostCompanySettings();
        } else {
            loadCompanySettings(false);
        }
    }

    /**
     * Marks settings as loaded and copies only the region id into the payload, so the region
     * picker opens on the current region. The other fields are written from the views in
     * saveCompanySettings.
     */
    private void createPostCompanySettings() {
        companySettingsLoaded = true;
        if (companySettings.has(Param.REGION_ID)) {
            try {
                postCompanySettings.putOpt(Param.REGION_ID, companySettings.opt(Param.REGION_ID));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On S_OK, stores the settings, rebuilds the payload and redraws the company fields. On any
     * other status, shows a message whose action calls this again with force set.
     */
    private void loadCompanySettings(boolean force) {
        profileManager.getCompanySettings(force, (settings, status) -> {
            if (status == Status.S_OK) {
                companySettings = settings;
                createPostCompanySettings();
                showCompanyFields();

            } else {
                showInstantMessageWithAction(null, 0, v -> loadCompanySettings(true));
            }
        });
    }

    /**
     * Looks up and wires every view. Only the resend and check_now buttons inside the
     * unconfirmed-email block are null-checked; every other view is expected to be in the layout.
     */
    private void bindSubviews(View page) {

        changeEmail = page.findViewById(R.id.change_email);
        changeEmail.setOnClickListener(this);

        confirmPhone = page.findViewById(R.id.confirm_phone);
        confirmPhone.setOnClickListener(this);

        scrollView = (ScrollView) page.findViewById(R.id.scrollView);

        emailNotConfirmedBlock = page.findViewById(R.id.confirm_email_block);
        if (emailNotConfirmedBlock != null) {
            View resend = emailNotConfirmedBlock.findViewById(R.id.resend);
            if (resend != null) resend.setOnClickListener(this);

            View check = emailNotConfirmedBlock.findViewById(R.id.check_now);
            if (check != null) check.setOnClickListener(this);
        }

        changePhoneBlock = page.findViewById(R.id.change_phone_block);

        swipe = (SwipeRefreshLayout) page.findViewById(R.id.swipe);

        avatar = (ImageView) page.findViewById(R.id.profile_photo);
        avatarStatus = (TextView) page.findViewById(R.id.textState);

        firstName = (MaterialEditText) page.findViewById(R.id.first_name);
        firstNameError = (TextView) page.findViewById(R.id.first_name_error);
        lastName = (MaterialEditText) page.findViewById(R.id.last_name);
        lastNameError = (TextView) page.findViewById(R.id.last_name_error);
        email = (MaterialEditText) page.findViewById(R.id.email);
        emailError = (TextView) page.findViewById(R.id.email_error);
        phone = (MaterialEditText) page.findViewById(R.id.phone);
        phoneError = (TextView) page.findViewById(R.id.phone_error);

        regionField = (FieldCachedSelectAttr) page.findViewById(R.id.region);
        address = (FieldAddressAttr) page.findViewById(R.id.address);
        showAddressOnAds = (FieldCheckboxAttr) page.findViewById(R.id.show_address);

        avatarUploadProgressView = (RoundProgressBar) page.findViewById(R.id.loadingProgress);

        regionField.setOnClickListener(this);
        address.setOnKeyListener(this);
        address.setOnFocusChangeListener(this);

        // Passes the key names the address field uses for its coordinates.
        address.setLongitudeAttrName(Param.LONGITUDE);
        address.setLatitudeAttrName(Param.LATITUDE);

        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.green));

        avatar.setOnClickListener(this);
        changePhoneBlock.setOnClickListener(this);

        page.findViewById(R.id.save).setOnClickListener(this);
    }

    /**
     * Fills the show-address checkbox, address text, map location and region from companySettings.
     * The region id defaults to 0 when absent and is resolved through the regions provider. A
     * lookup exception is logged as a non-fatal event and leaves region null, which clears the
     * region field.
     */
    private void showCompanyFields() {
        if (companySettings == null) {
            return;
        }
        showAddressOnAds.initValue(companySettings.optBoolean(Param.SHOW_ADDRESS_ON_ADS, false));

        address.initValue(companySettings);
        address.initLocation(companySettings.optJSONObject(Param.COMPANY_LOCATION));

        if (googleMapNeedsSetup) {
            address.setupWith(this, scrollView);
            googleMapNeedsSetup = false;
        }

        int regionId = companySettings.optInt(Param.REGION_ID, 0);
        Region region = null;

        try {
            region = getRegionsProvider().getRegion(regionId);
        } catch (Exception ex) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(ex));
        }
        regionField.initValue(region != null ? region.getAsJSON() : null);
    }

    /**
     * Creates the provider on first use and reuses it for later lookups.
     */
    private IRegionsProvider getRegionsProvider() {
        if (regionsProvider == null) {
            regionsProvider = new RegionsProvider(getApplicationContext());
        }
        return regionsProvider;
    }

    /**
     * Reads the profile field, so it expects loadProfile to have set it. It runs again after every
     * successful session check in loadProfile.
     */
    private void showProfileFields() {

        if (profile.hasAvatarStatus()) {
            avatarStatus.setVisibility(View.VISIBLE);
            // The status is lowercased before matching, so "On Moderation" becomes "on moderation"
            // and takes the orange case. Any status other than declined or on moderation is shown
            // as is in green.
            String status = profile.getAvatarStatus(AvatarStatus.ACTIVE)
                    .toLowerCase();
            switch (status) {
                case AvatarStatus.DECLINED:
                    avatarStatus.setTextColor(getResources().getColor(R.color.red_button));
                    avatarStatus.setText(R.string.avatar_declined);
                    break;
                case AvatarStatus.ON_MODERATION:
                    avatarStatus.setTextColor(getResources().getColor(R.color.orange_button));
                    avatarStatus.setText(status);
                    break;
                default:
                    avatarStatus.setText(status);
                    avatarStatus.setTextColor(getResources().getColor(R.color.green));
            }
        }
        // Loads the avatar URL into the image view, with R.drawable.profile as the placeholder.
        imageLoader().loadImageUrl(profile.getAvatarUrl(), avatar,
                ImageView.ScaleType.CENTER_CROP, R.drawable.profile,
                ImageView.ScaleType.CENTER_CROP, 500);

        firstName.setText(profile.getFirstName(), false);
        lastName.setText(profile.getLastName(), false);
        phone.setText(profile.getPhone(), false);
        // A non-empty phone makes the field read-only and clickable, and tapping it opens phone
        // settings. saveProfile checks for this TYPE_NULL input type to leave the phone out of the
        // request.
        if (profile.getPhone() != null && !profile.getPhone().isEmpty()) {
            phone.setInputType(InputType.TYPE_NULL);
            phone.setFocusable(false);
            phone.setShowClearButton(false);
            phone.setOnClickListener(this);
        }

        if (profile.hasUnconfirmedPhone()) {
            confirmPhone.setVisibility(View.VISIBLE);
            // The unconfirmed number is kept in the view tag, and onClick reads it back for the
            // confirm-phone request.
            confirmPhone.setTag(profile.getUnconfirmedPhone());
        } else {
            confirmPhone.setVisibility(View.GONE);
        }

        email.setText(profile.getEmail(), false);
        boolean confirmed = profile.isEmailConfirmed();
        // A confirmed email becomes read-only. Tapping it shows the contact-support message, and
        // the separate change-email button is shown instead.
        if (confirmed) {
            email.setInputType(InputType.TYPE_NULL);
            email.setFocusable(false);
            email.setOnClickListener(this);
            changeEmail.setVisibility(View.VISIBLE);

        } else {
            changeEmail.setVisibility(View.GONE);
        }
        // saveProfile reads this block's visibility as the "email unconfirmed" flag when deciding
        // whether to add email_sources.
        emailNotConfirmedBlock.setVisibility(confirmed ? View.GONE : View.VISIBLE);

        changePhoneBlock.setVisibility(profile.isUserUnreachable() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled, including clicks passed on to the
        // base class.
        callbacks.hideSoftKeyboard();

        int id = v.getId();
        if (id == R.id.change_email) {
            open(RequestBuilder.makeSubmitDocuments("email_change"));
        } else if (id == R.id.resend) {
            resendEmail();
        } else if (id == R.id.check_now) {
            // Ignored while a profile load is already running. Otherwise it shows the spinner,
            // which the load callback stops, and reloads without using the cache.
            if (!isLoadingProfile) {
                swipe.setRefreshing(true);
                loadProfile(false);
            }
        } else if (id == R.id.confirm_phone) {
            open(RequestBuilder.makeConfirmPhone((String) v.getTag()));
        } else if (id == R.id.email) {
            int duration = 1000;
            String message = String.format(
                    getString(R.string.contact_support_to_change_email),
                    JijiApp.app().getConfigProvider().getPrefs().getSupportEmail()
            );
            showInstantMessage(duration, message);
        } else if (id == R.id.phone) {
            open(RequestBuilder.makePhoneSettings(null));
        } else if (id == R.id.region) {
            openRegionPicker();
        } else if (id == R.id.save) {
            saveAll();
        } else if (id == R.id.profile_photo) {
            getImagePicker().pickImage(getContext(), false);
        } else if (id == R.id.change_phone_block) {
            open(RequestBuilder.makePhoneSettings(null));
        } else {
            // Ids not handled here, such as top-bar buttons, go to BasePage.
            super.onClick(v);
        }
    }

    /**
     * Shows progress, then in the callback returns early if the page is finishing, hides progress
     * and lets handleError deal with failures. On success it disables the resend button and, when
     * the response has a non-null "message", shows it in resend_result.
     */
    private void resendEmail() {
        callbacks().progressShow(R.string.loading);

        JijiApp.app()
                .getApi()
                .resendEmail((data, status) -> {
                    if (isFinishing())
                        return;

                    try {
                        callbacks().progressHide();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (handleError(status, data))
                        return;

                    try {
                        emailNotConfirmedBlock.findViewById(R.id.resend).setEnabled(false);
                        if (data != null && !data.isNull("message"))
                            ((TextView) emailNotConfirmedBlock.findViewById(R.id.resend_result)).setText(JSON.optString(data, "message", null));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                });
    }

    /**
     * With company settings loaded, the profile is saved only after saveCompanySettings gets S_OK.
     * Otherwise only the profile is saved.
     */
    private void saveAll() {
        if (!companySettingsLoaded) {
            saveProfile();
        } else {
            saveCompanySettings();
        }
    }

    /**
     * A non-null region updates both the displayed field and the region id in the payload. A null
     * region only clears the field.
     */
    private void onRegionChanged(Region region) {
        try {
            if (region != null) {
                regionField.initValue(region.getAsJSON());
                postCompanySettings.put(Param.REGION_ID, region.id);
            } else {
                regionField.initValue(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the picker on the payload's region id, or 0 when none is set, and lets the user choose
     * a parent region as well as a leaf.
     */
    private void openRegionPicker() {
        Intent intent = new Intent(getContext(), RegionTreePickerActivity.class);
        intent.putExtra("id", postCompanySettings.optInt(Param.REGION_ID, 0));
        intent.putExtra("allow_choose_parent", true);
        // The request code must match the one handled in onModalActivityResult.
        startActivityForResult(intent, RegionTreePickerActivity.PICK_REGION_REQUEST_CODE);
    }

    /**
     * Returns trimmed text, or null when the text is empty after trimming or cannot be read. For
     * null it shows "This field is required!" under the field; otherwise it hides the error view.
     * For example, "  Ada " gives "Ada" and "   " gives null.
     */
    private String readAndValidateEditText(EditText input, TextView output) {
        String text = null;
        try {
            text = input.getText().toString().trim();
        } catch (Exception e) {
        }
        if (text == null || text.isEmpty()) {
            try {
                output.setText("This field is required!");
                output.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        try {
            output.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return text;
    }

    /**
     * Writes the address, the location (only when the address field saved any keys into it), the
     * checkbox and the region into postCompanySettings, then wraps them as {"settings": ...}. Any
     * exception while building aborts before the request is sent.
     */
    private void saveCompanySettings() {
        JSONObject settings;

        try {
            address.saveToJSON(postCompanySettings);

            JSONObject location = new JSONObject();
            address.saveLocation(location);
            if (location.length() > 0) {
                postCompanySettings.put(Param.COMPANY_LOCATION, location);
            }

            showAddressOnAds.saveToJSON(postCompanySettings);
            regionField.saveToJSON(postCompanySettings);

            settings = new JSONObject().put("settings", postCompanySettings);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        JijiApp.app().getApi().userSaveCompanySettings(settings, (response, status) -> {
            if (isFinishing()) {
                return;
            }

            if (status == Status.S_OK) {
                saveProfile();
            }
        });

    }

    /**
     * Each field is validated on its own, so every empty field shows its error at once, not just
     * the first. The names of failed fields are collected for analytics.
     */
    private void saveProfile() {
        JSONObject settings = new JSONObject();
        Set<String> invalidInputs = new HashSet<>();//set of field names

        try {
            String firstNameText = readAndValidateEditText(firstName, firstNameError);
            if (firstNameText == null)
                invalidInputs.add("first_name");

            settings.put("first_name", firstNameText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            String lastNameText = readAndValidateEditText(lastName, lastNameError);
            if (lastNameText == null)
                invalidInputs.add("last_name");

            settings.put("last_name", lastNameText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            String emailText = readAndValidateEditText(email, emailError);
            if (emailText == null)
                invalidInputs.add("email");

            settings.put("email", emailText);

            // email_sources is added only while the email is unconfirmed and the typed email
            // matches a system account on the device.
            if (emailNotConfirmedBlock.getVisibility() == View.VISIBLE && SystemAccounts.isSystemEmail((Context) callbacks, emailText))
                settings.put("email_sources", SystemAccounts.accountsForSystemEmail((Context) callbacks, emailText));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // A read-only phone, meaning one the profile already has, is neither validated nor
            // sent.
            if (phone.getInputType() != InputType.TYPE_NULL) {
                String phoneText = readAndValidateEditText(phone, phoneError);
                if (phoneText == null)
                    invalidInputs.add("phone");

                settings.put("phone", phoneText);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Any invalid field tracks the field names with the flag set to true and stops before a
        // request is made.
        if (!invalidInputs.isEmpty()) {
            UserEvents.trackValidationErrorFields("user_settings", true, invalidInputs);
            return;
        }

        JSONObject body = new JSONObject();
        try {
            body.put("settings", settings);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown before the request and hidden first thing in the callback, whatever the outcome.
        callbacks.progressShow(R.string.saving_settings_dlg);

        JijiApp.app()
                .getApi()
                .profileEdit(body, (response, status) -> {
                    try {
                        callbacks.progressHide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (handleError(status, response)) {
                        return;
                    }

                    try {
                        // An error response carries "result" as field name → array of messages.
                        // Every key is tracked with the flag false, and the first key's first
                        // message is shown as "<key>: <message>", with the key passed through
                        // capitalizeString. Any parsing failure falls back to the generic
                        // save-error text.
                        if (response.has("status") && response.getString("status").equalsIgnoreCase("error")) {
                            try {
                                JSONObject result = response.getJSONObject("result");
                                List<String> errorsList = Stream.of(result.keys()).toList();
                                UserEvents.trackValidationErrorFields("user_settings", false, errorsList);

                                String errorKey = result.keys().next();
                                JSONArray array = result.getJSONArray(errorKey);
                                String error = array.getString(0);
                                showInstantMessage(1000, String.format("%s: %s", TextUtils.capitalizeString(errorKey), error));
                            } catch (Exception e) {
                                showInstantMessage(1000, R.string.settings_save_error);
                            }
                        } else {
                            int duration = 1000;
                            showInstantMessage(duration, R.string.settings_saved);
                            // After a successful save a session check runs; its result is ignored
                            // here.
                            profileManager.checkSession(callbacks, (r, s) -> {});
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });

    }

    @Override
    public void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Code 4 and Crop.REQUEST_CROP are passed to the image picker. The region picker is
            // started in openRegionPicker.
            case 4:
            case Crop.REQUEST_CROP:
                getImagePicker().onActivityResult(getContext(), requestCode, resultCode, data);
                break;
            case RegionTreePickerActivity.PICK_REGION_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // A cancelled pick or a result without a "region" extra leaves the current
                    // selection as it is.
                    if (data != null && data.hasExtra("region")) {
                        try {
                            Region region = data.getParcelableExtra("region");
                            onRegionChanged(region);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            default:
                // Request codes this page does not own go to BasePage.
                super.onModalActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    //region SwipeRefreshLayout.OnRefreshListener
    @Override
    public void onRefresh() {
        // The profile is always fetched, skipping the cache; company settings load with force off.
        loadProfile(false);
        loadCompanySettings(false);
    }

    private void loadProfile(boolean cached) {
        // With cached true, the profile field is assigned from the manager inside the condition.
        // If that is non-null it returns with no network call; otherwise it falls through to a
        // session check.
        if (cached && ((profile = profileManager.getProfile()) != null))
            return;

        if (isLoadingProfile)
            return;

        isLoadingProfile = true;

        // The callback clears the busy flag and stops the swipe spinner before error handling, so
        // both are reset even on failure. On success it re-reads the profile and redraws only the
        // profile fields.
        profileManager.checkSession(callbacks,
                (r, s) -> {
                    isLoadingProfile = false;

                    try {
                        swipe.setRefreshing(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (handleError(s, r))
                        return;

                    try {
                        profile = profileManager.getProfile();
                        showProfileFields();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

    }
    //endregion

    //region IImageUploadPage
    @Override
    public boolean onMultiplePhotosReadyToUpload(String[] images) {
        return false;
    }

    @Override
    public void onPhotoReadyToUpload(final String image) {
        // Progress is hidden in both onRequestFinished and onUploadError, unless the page is
        // finishing.
        callbacks.progressShow(R.string.saving_settings_dlg);

        final BaseNetworkRequestTask task = JijiApp.app().getApi().uploadAvatar(
                image,
                new UploadHandler<String>(image) {
                    @Override
                    protected void onUploadProgress(String uploadObject, int loaded, int total) {
                        if (callbacks == null || avatarUploadProgressView == null)
                            return;

                        // Progress is loaded / total: 512 of 1024 gives 0.5. At completion the bar
                        // is set full and hidden 300 ms later; before that it is made visible if
                        // needed.
                        if (loaded == total) {
                            avatarUploadProgressView.setProgressAnimated((float) loaded / total);
                            avatarUploadProgressView.postDelayed(
                                    () -> {try{avatarUploadProgressView.setVisibility(View.GONE);} catch(Exception ex) {}},
                                    300);
                        } else {
                            if (avatarUploadProgressView.getVisibility() != View.VISIBLE)
                                avatarUploadProgressView.setVisibility(View.VISIBLE);

                            avatarUploadProgressView.setProgressAnimated((float) loaded / total);
                        }
                    }

                    @Override
                    protected void onRequestFinished(String uploadObject, JSONObject response, int status) {
                        if (isFinishing())
                            return;

                        try {callbacks.progressHide();} catch (Exception ex) {ex.printStackTrace();}
                        try {
                            if (response == null) {
                                showInstantMessage(1000, R.string.no_connection_short);
                                return;
                            }

                            // For an error response, the message comes from "result", or from
                            // "error" when "result" is absent.
                            if (response.has("status") && response.getString("status").equalsIgnoreCase("error")) {
                                String message = response.has("result") ?
                                        response.getString("result") :
                                        response.getString("error");
                                showInstantMessage(1000, message);
                                return;
                            }
                        } catch (Exception e) {e.printStackTrace();}

                        // On success, the avatar status label is hidden and both profile and
                        // company settings are reloaded through onRefresh.
                        showInstantMessage(2000, R.string.avatar_review);
                        avatarStatus.setVisibility(View.GONE);

                        onRefresh();

                        String localFileUrl =
                                image.startsWith("file:/") ? image : "file://" + image;
                        try {
                            imageLoader().loadImageUrl(localFileUrl, avatar,
                                    ImageView.ScaleType.CENTER_CROP, R.drawable.profile,
                                    ImageView.ScaleType.CENTER_CROP, 500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onUploadError(String uploadObject, boolean isCancelled, String msg) {
                        if (isFinishing())
                            return;

                        try {callbacks.progressHide();} catch (Exception ex) {ex.printStackTrace();}
                        // Uses the handler's message, or the no-connection text. A cancelled
                        // upload only shows the text; any other failure offers a retry that
                        // uploads the same path again.
                        String text = msg != null ? msg : getString(R.string.no_connection_short);
                        if (isCancelled)
                            showInstantMessage(1000, text);
                        else
                            showInstantMessageWithAction(text, R.string.retry, (w) -> onPhotoReadyToUpload(uploadObject));
                    }
                }
        );
        // SERIAL_EXECUTOR runs queued tasks one at a time in submission order, so repeated uploads
        // do not overlap.
        AsyncTask.SERIAL_EXECUTOR.execute(task);
    }
    //endregion

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title, R.id.save, R.id.back);
    }
    @Override
    public String getPageName() {
        return "MySettings";
    }

    @Override
    protected CharSequence getTitle() {
        return "Contact Details";
    }

    /**
     * Created once and reused, so the same delegate that started a pick also receives its activity
     * results in onModalActivityResult.
     */
    public ImagePickerDelegate getImagePicker() {
        if (imagePicker == null) {
            imagePicker = new ImagePickerDelegate(this, ImagePickerDelegate.CropType.AVATAR);
        }
        return imagePicker;
    }

    /**
     * Created on first use and reused for both the profile avatar and the uploaded local file.
     */
    private ImageLoader imageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getApplicationContext(), 1);
        }
        return imageLoader;
    }

    /**
     * Enter key-down on the address field hides the keyboard. It always returns false, so the
     * field still gets every key event.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                try {callbacks.hideSoftKeyboard();} catch (Exception ex) {ex.printStackTrace();}
                return false;
            }
        }
        return false;
    }


    @Override
    public int getTopBarLayout() {
        return R.layout.menu_back_save;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * JSON keys for the company settings object, shared by loading, the address field and saving.
     */
    private static final class Param {
        static final String REGION_ID = "company_region_id";
        static final String SHOW_ADDRESS_ON_ADS = "show_address";
        static final String LONGITUDE = "longitude";
        static final String LATITUDE = "latitude";
        static final String COMPANY_LOCATION = "company_location";
    }

    /**
     * Lowercase avatar statuses, matched against the profile's status after it is lowercased.
     */
    private static final class AvatarStatus {
        static final String ACTIVE = "active";
        static final String ON_MODERATION = "on moderation";
        static final String DECLINED = "declined";
    }

}
