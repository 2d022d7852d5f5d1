/*
 * Runs the shared post-ad form flow. It reads the page request and any saved state into an advert
 * id and a map of initial values, then loads the field list for a category, reusing a saved
 * response up to a day old. Fields are built through a factory chain that calls back into the
 * presenter, and the view shows them. Picker and change callbacks write the user's choices back
 * into initialValues and set a change flag that decides whether the page may be left. Subclasses
 * send the advert; post validates first, and finishPostAd and getRedirectRequest then pick the
 * next page.
 */
package ng.jiji.app.pages.postad.presenters;

import android.content.Context;
import android.os.Bundle;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.app.fields.images.IImageActionsDelegate;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.pickers.category.ICategoryChosenListener;
import ng.jiji.app.pages.pickers.region.IRegionChosenListener;
import ng.jiji.app.pages.postad.PostAdForm;
import ng.jiji.app.pages.postad.model.IPostAdModel;
import ng.jiji.app.pages.postad.model.PostAdFieldsResponse;
import ng.jiji.app.pages.postad.model.PostAdModel;
import ng.jiji.app.pages.postad.model.PostAdResponse;
import ng.jiji.app.pages.postad.views.IBasePostAdView;
import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.categories.entities.Category;
import ng.jiji.app.fields.delegates.IAttributeValuesProvider;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.delegates.IMultiSelectPickerListener;
import ng.jiji.app.fields.delegates.IParentFieldValueChangedListener;
import ng.jiji.app.fields.delegates.IParentFormField;
import ng.jiji.app.fields.delegates.ISelectPickerListener;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.BaseSelectionField;
import ng.jiji.app.fields.fields.BaseSingleSelectionField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.app.fields.fields.PriceField;
import ng.jiji.fields.fields.UnknownFormField;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.numbers.Numbers;
import ng.jiji.app.views.fields.IFieldView;

import org.json.JSONObject;

/**
 * Abstract because only the sending step differs; the class also serves as the form's field
 * factory, picker delegate and listener for category, region, select and parent-value changes, so
 * the fields it builds report back here.
 */
public abstract class BasePostAdPresenter<View extends IBasePostAdView> extends BaseFormPresenter<View>
        implements IAttributeValuesProvider,
        IFormFieldPickerDelegate,
        ISelectPickerListener,
        IRegionChosenListener,
        ICategoryChosenListener,
        IParentFieldValueChangedListener,
        IMultiSelectPickerListener,
        IImageActionsDelegate,
        BaseFormField.IFieldChangedListener,
        IFormFieldFactory {

    /**
     * Last field list for a category, restored from the saved-state bundle or set after a
     * successful load; loadFormFieldsForCategory reuses it when category and advert match and it
     * is under a day old.
     */
    private PostAdFieldsResponse savedResponse;
    /**
     * Set only by finishPostAd and reset by setInitialData.
     */
    private boolean isAdvertPosted = false;
    /**
     * Becomes true on any pick or field change; canLeavePage reads it and setCanLeavePage writes
     * its inverse.
     */
    private boolean isAdvertChanged = false;
    /**
     * True when the request id is zero or negative, decided before any fallback to the id in the
     * initial values.
     */
    private boolean isAdvertNew;

    protected Context appContext;
    protected IPostAdModel model;
    protected PostAdForm form;
    /**
     * Stays -1 until setInitialData; a positive value means an existing advert, and finishPostAd
     * may replace it with the id the server returns.
     */
    protected int advertId;

    /**
     * Values used to pre-fill fields; picker callbacks store the user's choices here so a form
     * rebuilt for a new category is filled again.
     */
    IMap initialValues;
    /**
     * Read by finishPostAd, which dereferences it, and by getRedirectRequest, which treats null as
     * no result; no shown method here assigns it, so it has to be set before finishPostAd runs.
     */
    PostAdResponse postAdResult;
    private IFormFieldFactory fieldFactory;

    BasePostAdPresenter(View view) {
        super(view);
        appContext = view.getApplicationContext();
        model = new PostAdModel(appContext);

        form = new PostAdForm();

        advertId = -1;
        // The presenter itself is passed as picker delegate, values provider and singleton field
        // factory, while the model backs the category and region fields.
        fieldFactory = new DefaultFormFieldFactory()
                .withPickerFields(this)
                .withDynamicSelectFields(this, this)
                .withCategoryField(model)
                .withRegionField(model)
                .withSingletonFields(this)
                .withUnknownFieldHandler(params -> {
                    // An input type no creator recognises is reported to the user, logged as an
                    // analytics event with the form name, then turned into an UnknownFormField so
                    // the list still builds.
                    view.showInstantMessage(
                            1000, R.string.no_field_for_input_type_error
                    );
                    Event event = new Event.UnrecognizedFieldsError(
                            formNameForTracking(),
                            Collections.singletonList(params.getInputType())
                    );
                    JijiApp.app().getEventsManager().log(event);
                    return new UnknownFormField(params);
                });
    }

    public void setInitialData(PageRequest request, Bundle savedState) {
        JSONObject rawInitialValues = request.getParams();
        // A request without params yields an empty map, so later reads and writes have a map to
        // work on.
        this.initialValues = JSON.wrap(rawInitialValues != null ? rawInitialValues : new JSONObject());
        isAdvertPosted = false;
        // Newness comes from the request id alone; e.g. a request id of 0 with params {"id": 42}
        // gives isAdvertNew true yet advertId 42.
        isAdvertNew = (advertId = request.getId()) <= 0;
        if (advertId <= 0 && initialValues.has(Param.ADVERT_ID)) {
            advertId = initialValues.getInt(Param.ADVERT_ID);
        }

        // Saved fields are restored only when an advert id is known; a JSON parse failure just
        // leaves savedResponse unset, so fields come from the network instead.
        if (advertId > 0 && savedState != null) {
            String categoryFieldsJson = savedState.getString(Param.CATEGORY_FIELDS);
            if (categoryFieldsJson != null)
                try {
                    JSONObject json = new JSONObject(categoryFieldsJson);
                    savedResponse = new PostAdFieldsResponse(json);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
    }

    public void present() {
        try {
            // Without a profile the view gets an unauthorized status; an exception from the
            // profile check is only printed.
            if (!JijiApp.app().getProfileManager().hasProfile()) {
                view.handleError(Status.S_UNAUTHORIZED, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the parent id to lock the category choice to, or -1 for no lock. The lock applies
     * only when isAdvertNew is false, the category has a parent and allow_change_category is not
     * true; e.g. such an advert in a category with parent 5 returns 5.
     */
    protected int getFixedParentCategoryId(Category chosenCategory) {
        return (!isBegunAdvert() &&
                chosenCategory != null &&
                chosenCategory.parentId > 0 &&
                (initialValues == null || !initialValues.getBoolean(Param.ALLOW_CHANGE_CATEGORY, false)) ?
                chosenCategory.parentId : -1);
    }

    public boolean isBegunAdvert() {
        return isAdvertNew;
    }

    boolean isAdvertAlreadyPosted() {
        return isAdvertPosted;
    }

    IMap getInitialValues() {
        return initialValues;
    }

    @Override
    public Map<String, Object> getPageParameters() {
        // The page is identified by the advert id, which is -1 if none was set.
        return Collections.singletonMap(Param.ADVERT_ID, advertId);
    }

    @Override
    public void getFieldValues(IFieldParams params, IBaseRequestCallback<List<? extends IFieldValue>> callback) {
        // Dependent attributes load their values keyed by the parent's chosen value id; when that
        // value is missing, the reason is logged to Crashlytics and the request still goes out
        // with parent id 0.
        if (params.getParentId() > 0) {
            IFieldValue parentValue = getParentFieldValue(params.getParentId());
            if (parentValue == null) {
                // The log tells apart three cases: no field has that attribute id, the field
                // cannot act as a parent, or the parent simply has no value.
                form.findFieldWithAttributeId(params.getParentId())
                        .executeIfAbsent(() -> Crashlytics.logException(PostAdErrors.noParentField(
                                params.getId(),
                                form.getCategoryField().getCategory()
                        )))
                        .executeIfPresent(field -> {
                            if (!(field instanceof IParentFormField)) {
                                Crashlytics.logException(PostAdErrors.fieldIsNotParent(
                                        params.getId(),
                                        form.getCategoryField().getCategory(),
                                        field.getClass().getSimpleName(),
                                        field.getAttribute().getId()
                                ));
                            } else {
                                Crashlytics.logException(PostAdErrors.parentValueIsNull(
                                        params.getId(),
                                        form.getCategoryField().getCategory(),
                                        ((IParentFormField)field).getValue()
                                ));
                            }
                        });
            }
            model.loadDependentAttributeValues(params.getId(),
                    parentValue == null ? 0 : parentValue.getId(),
                    response -> {
                        // Results that arrive after the view starts finishing are dropped, so
                        // callbacks never reach a closing page.
                        if (!isFinishing()) {
                            callback.onResult(response);
                        }
                    });
        } else {
            model.loadAttributeValues(params.getId(),
                    response -> {
                        if (!isFinishing()) {
                            callback.onResult(response);
                        }
                    });
        }
    }

    public void loadFormFieldsForCategory(int categoryId, boolean clearExistingValues) {
        if (isFinishing()) {
            return;
        }
        // Cache window for the saved field list is 24 hours.
        final long ONE_DAY_MILLIS = TimeUnit.HOURS.toMillis(24);
        // A cache hit rebuilds the fields at once without a request; animation is on only when
        // existing values are kept, as animate is the inverse of clearExistingValues.
        if (savedResponse != null &&
                savedResponse.matches(categoryId, advertId) &&
                !savedResponse.isExpired(ONE_DAY_MILLIS)) {
            form.getCategoryField().setLoadingState(false);
            view.setFieldsEnabled(true, true);
            onRemoteFieldsReceived(savedResponse, !clearExistingValues);
            return;
        }
        // When clearing, read-only title, region and description placeholders stand in while the
        // new list loads.
        if (clearExistingValues) {
            view.showFields(createDummyFields(), false);
        }
        // The category field shows its loading state and all fields are disabled until the
        // response arrives.
        form.getCategoryField().setLoadingState(true);
        view.setFieldsEnabled(false, true);
        model.loadFormFieldsForCategory(categoryId, advertId, 0L, response -> {
            // Cleared before the finishing check so the category field never stays stuck in its
            // loading state.
            form.getCategoryField().setLoadingState(false);
            if (isFinishing()) {
                return;
            }
            view.setFieldsEnabled(true, true);
            // Only a successful, non-null result replaces the cache; any other outcome empties the
            // field list, then shows a category error for S_ERROR or hands other statuses to the
            // view's error handler.
            if (response.isSuccess()) {
                savedResponse = response.getResult();
                if (savedResponse != null) {
                    onRemoteFieldsReceived(savedResponse, !clearExistingValues);
                    return;
                }
            }
            view.showFields(Collections.emptyList(), false);
            if (response.getStatus() == Status.S_ERROR) {
                view.showCategoryLoadError(categoryId);
            } else {
                view.handleError(response.getStatus(), response.getErrorBody());
            }
        });
    }

    /**
     * Builds placeholders from three custom attributes, drops any the factory could not create,
     * then fills them from the initial values so known title, region and description still show.
     */
    List<BaseFormField> createDummyFields() {
        List<BaseFormField> result = Stream.of(
                CustomAttributesProvider.createReadOnlyTitle(),
                CustomAttributesProvider.createRegion().readOnly(),
                CustomAttributesProvider.createReadOnlyDescription()
        )
                .map(params -> fieldFactory.createFormField(params))
                .withoutNulls()
                .collect(Collectors.toList());

        new MapSnapshotStream(getInitialValues()).readList(result);

        return result;
    }

    protected void finishPostAd() {
        // A zero or negative id from the server keeps the current advertId.
        if (postAdResult.getAdvertId() > 0) {
            advertId = postAdResult.getAdvertId();
        }
        isAdvertPosted = true;
        // Clearing the change flag makes canLeavePage return true, and clearAllValues drops the
        // initial values and fields so any rebuild starts empty.
        setCanLeavePage(true);
        clearAllValues(true);

        if (!isFinishing()) {
            view.setFieldsEnabled(false, true);
            // Prefers the server's id when positive, else the current advertId; after the update
            // above both choices give the same id.
            view.showAdvertPosted(
                    postAdResult.getAdvertId() > 0 ? postAdResult.getAdvertId() : advertId,
                    postAdResult
            );
        }
    }

    /**
     * Picks the next page in priority order: the user's ads with no result, then email
     * confirmation, then phone confirmation, then the advert page for a new advert, else the
     * user's ads. E.g. a new advert with email verified but phone unconfirmed goes to phone
     * confirmation for that id.
     */
    PageRequest getRedirectRequest() {
        if (postAdResult == null) {
            return RequestBuilder.makeUserAds();
        }
        if (!postAdResult.isEmailVerified()) {
            return RequestBuilder.makeConfirmEmailAfterPostAd(advertId);
        }
        if (!postAdResult.isPhoneConfirmed()) {
            return RequestBuilder.makeConfirmPhoneAfterPostAd(
                    advertId,
                    postAdResult.getPhoneToConfirm()
            );
        }
        if (isBegunAdvert()) {
            return RequestBuilder.makeAdvertWithAction(
                    advertId,
                    "after_post_ad",
                    new AdItemListInfo(AdItemReferral.DIRECT, 0)
            );
        }
        return RequestBuilder.makeUserAds();
    }

    protected void leavePage() {
        PageRequest target = getRedirectRequest();
        view.openPage(target);
    }

    protected boolean handleError(Status status, JSONObject errorBody) {
        // Counts as handled when there is no view or it is finishing, so errors are swallowed once
        // the page is going away.
        return view == null || view.isFinishing() || view.handleError(status, errorBody);
    }

    public boolean isFinishing() {
        return view == null || view.isFinishing();
    }

    /**
     * Common end of both the cached and the network paths of loadFormFieldsForCategory.
     */
    protected void onRemoteFieldsReceived(PostAdFieldsResponse response, boolean animate) {
        if (isFinishing()) {
            return;
        }
        List<BaseFormField> formFields = createAdvertFields(response.getFieldAttributes());
        view.showFields(formFields, animate);
    }

    /**
     * Fields are set on the form before initial values are filled, and listeners are attached only
     * after filling, so the pre-filled values never reach onFieldValueChanged.
     */
    private List<BaseFormField> createAdvertFields(List<AttributeFieldParams> attributes) {
        List<BaseFormField> formFields = fieldFactory.createFieldsList(attributes);
        form.setFields(formFields);

        form.fillInitialFieldValues(initialValues);

        for (BaseFormField field : formFields) {
            field.setValueChangedListener(this);
        }

        return form.getFields();
    }

    /**
     * Returns null both when no field has the id and when the field cannot be a parent, so callers
     * cannot tell these apart from a parent with no value.
     */
    private IFieldValue getParentFieldValue(int attributeId) {
        Optional<BaseFormField> optParentField = form.findFieldWithAttributeId(attributeId);
        if (optParentField.isPresent()) {
            BaseFormField parentField = optParentField.get();
            return parentField instanceof IParentFormField ? ((IParentFormField)parentField).getValue() : null;
        } else {
            return null;
        }
    }

    @Override
    public void openFieldValuePicker(BaseFormField field) {
        if (isFinishing()) {
            return;
        }
        // Selection fields need their possible values first; a dependent field whose parent has no
        // value shows a message naming that parent, or a generic one if the parent field is
        // absent, and does not open.
        if (field instanceof BaseSelectionField) {
            int parentId = field.getAttribute().getParentId();
            BaseSelectionField selectionField = (BaseSelectionField) field;
            if (parentId > 0 && getParentFieldValue(parentId) == null) {
                if (!isFinishing()) {
                    form.findFieldWithAttributeId(parentId)
                            .executeIfPresent(parentField -> view.showInstantMessage(
                                    1000,
                                    R.string.choose_parent_attr_first,
                                    parentField.getAttribute().getTitle()))
                            .executeIfAbsent(() -> view.showInstantMessage(
                                    1000,
                                    R.string.fill_parent_attrs_first
                            ));
                }
                return;
            }
            // The picker opens only when a non-empty list arrives; an empty list goes to the view
            // as an error, together with the parent's dependency tree for dependent fields.
            selectionField.withPossibleValues(response -> {
                if (isFinishing()) {
                    return;
                }
                if (response.isSuccess()) {
                    List<? extends IFieldValue> possibleValues = response.getResult();
                    if (possibleValues != null && !possibleValues.isEmpty()) {
                        view.openFieldValuePicker(field);
                    } else {
                        if (parentId > 0) {
                            List<IFieldParams> attributeDependencyTree = form.getAttributeDependencyTree(parentId);
                            view.showNoAttrValuesError(selectionField.getAttribute(), attributeDependencyTree);
                        } else {
                            view.showNoAttrValuesError(selectionField.getAttribute(), null);
                        }
                    }
                } else {
                    // A failed load names the attribute in a short message instead of opening the
                    // picker.
                    view.showInstantMessage(
                            1000,
                            R.string.error_loading_attribute_values_tmpl,
                            field.getAttribute().getTitle()
                    );
                }
            });
        } else if (!isFinishing()) {
            view.openFieldValuePicker(field);
        }
    }

    @Override
    public void onCategoryChosen(Category category) {
        // Changing category drops the current fields; a positive id reloads them without
        // placeholders, keeping initial values, while a null category or id 0 leaves the form
        // empty.
        form.getCategoryField().updateCategory(category);
        form.setFields(null);
        isAdvertChanged = true;
        if (category != null && category.id > 0) {
            loadFormFieldsForCategory(category.id, false);
        }
    }

    /**
     * Keeps initialValues in step with user choices so a rebuilt form refills them; remove drops
     * the key instead of storing a zero.
     */
    private void setInitialValue(String name, Object value, boolean remove) {
        if (remove)
            initialValues.remove(name);
        else
            initialValues.put(name, value);
    }

    @Override
    public void onRegionChosen(Region region) {
        form.getRegionField().executeIfPresent(regionField -> regionField.updateRegion(region));
        isAdvertChanged = true;
        // A chosen region is also stored as the user's region; a null region or region id 0
        // removes region_id from the initial values.
        if (region != null) {
            Prefs.setUserRegion(appContext, region.id, false);
        }
        setInitialValue("region_id", region != null ? region.id : 0,
                region == null || region.id <= 0);
    }

    @Override
    protected Stream<BaseFormField> getFieldsStream() {
        // Null fields, as after a category change or clearAllValues, are treated as an empty form.
        return Stream.of(form.getFields() == null ? Collections.<BaseFormField>emptyList() : form.getFields());
    }

    @Override
    public void onSelectValuePicked(int attributeId, IFieldValue value) {
        super.onSelectValuePicked(attributeId, value);
        isAdvertChanged = true;
        // Only the first field with this attribute id that is also a select picker listener
        // records the choice under its name; a null value or id 0 removes the key.
        getFieldsStream()
                .filter(field -> field.getAttribute().getId() == attributeId && field instanceof ISelectPickerListener)
                .findFirst()
                .executeIfPresent(field ->
                        setInitialValue(
                                field.getName(),
                                value != null && value.getId() > 0 ? value.getId() : 0,
                                value == null || value.getId() <= 0
                        ));
    }

    @Override
    public void onMultiSelectValuesPicked(IFieldParams attribute, Set<Integer> valueIds) {
        super.onMultiSelectValuesPicked(attribute, valueIds);
        isAdvertChanged = true;
        // The id set is stored as JSON under the attribute name; an empty set is stored too, not
        // removed.
        setInitialValue(
                attribute.getName(),
                JSON.jsonify(valueIds),
                false
        );
    }

    // handling attribute updates

    @Override
    public void onParentFieldValueChanged(IFieldParams parent, IFieldValue value) {
        // Any parent change counts as an edit, even when the form has no fields yet.
        isAdvertChanged = true;

        if (form.getFields() == null) {
            return;
        }

        // go through all dependent fields and update them
        Stream.of(form.getFields())
                .filter(field -> field.getAttribute().getParentId() == parent.getId() &&
                        field instanceof BaseSelectionField)
                .map(field -> (BaseSelectionField) field)
                .forEach(field -> {

                    // reset possible values so they are loaded again for the new parent value
                    field.setPossibleValues(null);

                    // set no value for field
                    if (value == null) {

                        field.clearValue();

                    } else if (field instanceof BaseSingleSelectionField) {

                        // A single select keeps its value if the new list holds an equal one;
                        // otherwise the list's default is chosen and pushed to this field's own
                        // children, recursing down the chain, or the field is cleared when no
                        // default exists.
                        BaseSingleSelectionField singleTypeField = (BaseSingleSelectionField) field;
                        // get possible values and try the current value from them
                        singleTypeField.withPossibleValues(response -> {
                            if (!response.isSuccess()) {
                                // A failed load clears the field rather than keep a value the new
                                // parent may not offer.
                                field.clearValue();
                                return;
                            }

                            IFieldValue currentValue = singleTypeField.getValue();
                            if (currentValue != null) {
                                // then try to find current value in possible
                                IFieldValue goodValue = Stream.of(response.getResult())
                                        // maybe it has the same id
                                        .filter(currentValue::isEqual)
                                        .findFirst().orElse(null);
                                if (goodValue != null) {
                                    // show this
                                    singleTypeField.setValue(goodValue);
                                    singleTypeField.showValue();
                                    return;
                                }
                            }

                            // if the current value is not found, or is not set or the value is unknown
                            // then try to set the default value
                            Stream.of(response.getResult())
                                    .filter(IFieldValue::isCheckedByDefault)
                                    .findFirst()
                                    .executeIfAbsent(singleTypeField::clearValue)
                                    .executeIfPresent(defaultValue -> {
                                        // set it as current value and dive into recursion

                                        singleTypeField.setValue(defaultValue);
                                        singleTypeField.showValue();
                                        // trigger update in this own child too
                                        BasePostAdPresenter.this
                                                .onParentFieldValueChanged(singleTypeField.getAttribute(), defaultValue);
                                    });
                        });

                    } else {

                        // Multi selects are cleared and their values reloaded without opening
                        // anything.
                        field.clearValue();
                        field.withPossibleValues(response -> {
                            // just update possible values list
                        });
                    }
                });
    }

    // sending the advert

    String formNameForTracking() {
        // Any failure reading the category value leaves an empty tail, giving "post_ad_".
        String tail = "";
        try {
            tail = form.getCategoryField().getValue() + "";
        } catch (Exception ignored) {
        }
        return "post_ad_" + tail;
    }

    protected boolean validateFormFields() {
        // Invalid fields are tracked with the flag true here, whereas server-side errors below are
        // tracked with false.
        List<BaseFormField> invalidFields = form.getInvalidFields();
        if (invalidFields != null && !invalidFields.isEmpty()) {
            UserEvents.trackValidationErrorFields(
                    formNameForTracking(),
                    true,
                    Stream.of(invalidFields).map(BaseFormField::getName).toList()
            );
            if (!isFinishing()) {
                view.showInvalidFieldsToUser(invalidFields);
            }
            return false;
        } else {
            return true;
        }
    }

    public void post() {
        // Sending happens only after local validation passes.
        if (validateFormFields()) {
            sendAdvert();
        }
    }

    public void saveFieldValues(IWritableMap values, boolean forContacts) {
        // The forContacts flag is passed through to the form unchanged.
        form.gatherFieldValues(values, forContacts);
    }

    public int getAdvertId() {
        return advertId;
    }

    protected abstract void sendAdvert();

    /**
     * Returns true whenever the server sent any errors, even if none matched a field. Matched
     * errors mark their fields; unmatched ones are joined as "key: value" lines on the category
     * field and tracked by key, e.g. an error foo with message bad becomes the line foo: bad.
     */
    boolean processFieldsValidationErrors(PostAdResponse result) {
        Map<String, String> errors = result.getErrors();
        if (errors != null && !errors.isEmpty()) {
            List<BaseFormField> fieldsWithErrors = form.processErrors(errors);
            if (fieldsWithErrors != null && !fieldsWithErrors.isEmpty()) {
                UserEvents.trackValidationErrorFields(
                        formNameForTracking(),
                        false,
                        Stream.of(fieldsWithErrors).map(BaseFormField::getName).toList()
                );
                onValidationErrors(fieldsWithErrors);
            } else {
                StringBuffer allErrors = new StringBuffer();
                Stream.of(result.getErrors()).forEach(entry -> {
                    allErrors.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
                });
                if (allErrors.length() > 0) {
                    form.getCategoryField().showFieldError(allErrors.toString());
                    UserEvents.trackUnrecognizedValidationErrorFields(formNameForTracking(), result.getErrors().keySet());
                    onValidationErrors(Collections.singletonList(form.getCategoryField()));
                }
                // The generic message is shown in addition to the error placed on the category
                // field.
                view.showUnknownFieldValidationError();
            }
            return true;
        }
        return false;
    }

    private void onValidationErrors(List<BaseFormField> fieldsWithErrors) {
        if (!isFinishing()) {
            view.showInvalidFieldsToUser(fieldsWithErrors);
        }
    }

    public void clearAllValues(boolean successfullyPosted) {
        // Resets to an empty map rather than null, so setInitialValue keeps working after a post.
        initialValues = JSON.wrap(new JSONObject());
        form.setFields(null);
    }

    public void saveFormFieldsForAdvertAndCategory(Bundle stateBundle) {
        if (savedResponse != null) {
            // Written under the same key that setInitialData reads back when an advert id is
            // known.
            stateBundle.putString(Param.CATEGORY_FIELDS, savedResponse.toJSON().toString());
        }
    }

    public boolean canLeavePage() {
        // Leaving is allowed when the form or its fields are absent, nothing changed, or the
        // advert is new.
        return form == null ||
                form.getFields() == null ||
                !isAdvertChanged ||
                isBegunAdvert();
    }

    public void setCanLeavePage(boolean canLeave) {
        // Stores the inverse, so setCanLeavePage(true) marks the form unchanged.
        this.isAdvertChanged = !canLeave;
    }

    @Override
    public void onFieldValueChanged(BaseFormField<? extends IFieldView> field) {
        isAdvertChanged = true;
    }

    // brings to single place the creation and processing of fields
    // that are bound to the form or the model

    @Override
    public BaseFormField<? extends IFieldView> createFormField(IFieldParams attributeParams) {
        // Null means this presenter builds no field for that input type.
        switch (attributeParams.getInputType()) {
            case "price":
                // Both price and price_type go through createOrUpdatePriceField, so the two
                // attributes act on one price field.
                PriceField priceField = form.createOrUpdatePriceField(attributeParams);
                priceField.setFallbackPriceType(new FieldValue(0, "Amount"));
                // A stored price wins; otherwise the attribute's default value is parsed as a long
                // and set as the price.
                if (!priceField.hasPrice()
                        && attributeParams instanceof AttributeFieldParams
                        && ((AttributeFieldParams) attributeParams).getDefaultValue() != null) {
                    priceField.setPrice(
                            Numbers.parseLong(((AttributeFieldParams) attributeParams).getDefaultValue())
                    );
                }
                return priceField;
            case "category":
                return form.createCategoryField(attributeParams, model, this);
            case "region":
                return form.createOrUpdateRegionField(attributeParams, model, this);
            case "price_type":
                form.createOrUpdatePriceField(attributeParams);
                return new UnknownFormField(attributeParams); // a workaround to remove this field from the form
            default:
                return null;
        }
    }

    /**
     * Keys shared by the page params and the saved-state bundle.
     */
    static class Param {

        static final String ADVERT_ID = "id";
        static final String ALLOW_CHANGE_CATEGORY = "allow_change_category";
        static final String CATEGORY_FIELDS = "category_fields";
    }
}
