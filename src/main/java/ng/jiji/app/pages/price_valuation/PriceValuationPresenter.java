/*
 * Holds the valuation form's state and talks to the API for it. present() loads the field schema
 * for categoryId once. Each later pick in onSelectValuePicked clears the fields after the picked
 * one and reloads the schema, which loadFieldsForCategory merges into the existing ordered list so
 * that earlier values survive. submit() validates the fields and posts their values; on success it
 * asks the view to finish the progress animation and show the result, and the stored response then
 * backs openBuy. One isLoading flag is shared by schema loads and submits, so neither starts while
 * the other is in flight.
 */
package ng.jiji.app.pages.price_valuation;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.config.AdPrefs;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.app.fields.SearchRequestSnapshotStream;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.BaseSelectionField;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.utils.json.JSON;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.SafeView;

import org.json.JSONObject;

class PriceValuationPresenter extends BaseFormPresenter<PriceValuationPresenter.IView> implements IFormFieldPickerDelegate {

    /**
     * Ordered form fields; picks, schema merges and the "select previous first" hint all work by
     * list position.
     */
    private final List<BaseFormField> fields = new ArrayList<>();
    private int categoryId;
    /**
     * Submit time in milliseconds, used to keep the progress animation on screen for a minimum
     * time.
     */
    private long valuationStartTime;
    /**
     * Last valuation response, set on every successful reply even when its status is not ok;
     * openBuy reads its buy URL.
     */
    private ValuationResultResponse valuation;

    /**
     * Guards both schema loads and submits; it is set before each request and cleared in its
     * callback.
     */
    private boolean isLoading = false;

    interface IView extends IBaseFormView {

        void showFields(List<? extends IAttributedFormField> fields);

        void showFieldsLoadingState(boolean loading, boolean clearFields);

        void showFormFilledState(boolean valid);

        void showValuationProgress(boolean show);

        void showValuationFinishedAnimation(ValuationResultResponse response, long pause);
    }

    PriceValuationPresenter(IView view) {
        super(view);
    }

    @Override
    protected Stream<BaseFormField> getFieldsStream() {
        return Stream.of(fields);
    }

    /**
     * Must be called before present(); the page request's id is taken as the category.
     */
    void setInitialData(PageRequest request) {
        this.categoryId = request.getId();
    }

    void present() {
        // Loads only while the list is empty, so a second present() on the same presenter reuses
        // the fields it already holds.
        if (fields.isEmpty()) {
            loadFieldsForCategory();
        }
    }

    private void loadFieldsForCategory() {
        if (isLoading) {
            return;
        }

        // Captured before the request so that the callback clears the spinner state with the same
        // flag that set it.
        final boolean shouldClearFields = fields.isEmpty();

        setLoadingState(true, shouldClearFields);

        HashMap<String, String> filtersMap = new HashMap<>();

        // The snapshot stream writes the fields into the map wrapped as JSON, and that map is the
        // filter set sent with the request, so the schema reflects the current choices.
        new SearchRequestSnapshotStream.FiltersMapSnapshotStream(JSON.wrap(filtersMap)).writeList(fields);

        JijiApp.app().getApi().loadValuationFields(categoryId, filtersMap,
                new ValuationFieldsSchema.Parser(),
                response -> {
                    // Loading is cleared before the result is checked, so the retry offered on
                    // error is not blocked by the guard.
                    setLoadingState(false, shouldClearFields);

                    if (response.isSuccess() && response.getResult() != null && response.getResult().getFieldParams() != null) {
                        DefaultFormFieldFactory fieldFactory = new DefaultFormFieldFactory();
                        fieldFactory.withPickerFields(this);

                        List<BaseFormField> newFields = fieldFactory.createFieldsList(response.getResult().getFieldParams());

                        // keep already filled fields while the schema matches, drop the rest
                        int i = 0;
                        // Example: old [brand, model, year] and new [brand, model, trim, year]
                        // match at 0 and 1 and differ at 2, so the old tail from index 2 is
                        // dropped with i left at 2, and trim and year are appended below, keeping
                        // brand and model. For a matching selection field, only a non-empty new
                        // option list replaces the old one.
                        int edit = Math.min(newFields.size(), fields.size());
                        for (; i < edit; ++i) {
                            BaseFormField newField = newFields.get(i);
                            BaseFormField oldField = fields.get(i);

                            if (!newField.getName().equals(oldField.getName())) {
                                fields.removeAll(fields.subList(i, fields.size()));
                                break;
                            } else if (oldField instanceof BaseSelectionField && newField instanceof BaseSelectionField) {
                                List values = ((BaseSelectionField) newField).getPossibleValues();
                                if (values != null && !values.isEmpty()) {
                                    ((BaseSelectionField) oldField).setPossibleValues(values);
                                }
                            }
                        }
                        // If every compared name matched, old fields beyond the new schema's
                        // length are cut here.
                        if (i < fields.size()) {
                            fields.subList(i, fields.size()).clear();
                        }
                        if (i < newFields.size()) {
                            fields.addAll(newFields.subList(i, newFields.size()));
                        }

                        // The callback can arrive after the page has closed, so views are touched
                        // only while it is still open.
                        if (view != null && !view.isFinishing()) {
                            showFields();
                        }
                    } else {
                        if (view != null && !view.isFinishing()) {
                            // The retry action runs the same load again with the current field
                            // values.
                            view.handleError(response.getStatus(), response.getErrorBody(), v -> loadFieldsForCategory());
                        }
                    }
                });
    }

    private void showFields() {
        for (BaseFormField field : fields) {
            // Selection fields that have no option list yet, because an earlier pick reset them,
            // are shown disabled; other field types stay enabled.
            final boolean enabled = !(field instanceof BaseSelectionField)
                    || ((BaseSelectionField) field).getPossibleValues() != null;
            field.withView((SafeView.IViewTask<IFieldView>) view -> {
                view.setViewEnabled(enabled);
                view.getRootView().setEnabled(enabled);
            });
        }

        view.showFields(fields);
    }

    private void setLoadingState(boolean loading, boolean loadingWithClear) {
        isLoading = loading;
        if (view != null && !view.isFinishing()) {
            view.showFieldsLoadingState(loading, loadingWithClear);
        }
    }

    private boolean validateFields() {
        // True only when every field's validateValue passes; an empty field list counts as valid.
        return getFieldsStream().filterNot(BaseFormField::validateValue).count() == 0;
    }

    void submit() {
        // Validation comes first, so an invalid form never sets isLoading or shows the progress
        // dialog.
        if (!validateFields()) {
            return;
        }

        if (isLoading) {
            return;
        }

        isLoading = true;
        valuationStartTime = System.currentTimeMillis();

        view.showValuationProgress(true);

        HashMap<String, String> filtersMap = new HashMap<>();
        new SearchRequestSnapshotStream.FiltersMapSnapshotStream(JSON.wrap(filtersMap)).writeList(fields);

        JijiApp.app().getApi().postValuationFields(categoryId, filtersMap,
                new ValuationResultResponse.Parser(),
                response -> {
                    isLoading = false;

                    if (response.isSuccess()) {

                        if ((valuation = response.getResult()).isStatusOk()) {
                            if (view != null && !view.isFinishing()) {
                                // Keeps the progress on screen for about 3 seconds in total, with
                                // at least 500 ms for the final fill: a 1200 ms reply gives 3000 -
                                // 1200 = 1800, while a 2800 ms reply gives 200, which is raised to
                                // 500.
                                final long minDelay = 3000;
                                final long operationDuration = System.currentTimeMillis() - valuationStartTime;
                                view.showValuationFinishedAnimation(response.getResult(), Math.max(500, minDelay - operationDuration));
                            }
                        } else {
                            if (view != null && !view.isFinishing()) {
                                view.showValuationProgress(false);
                                if (valuation.hasValidationErrors()) {
                                    // The server's validation errors are handed to every field,
                                    // and each reads its own.
                                    getFieldsStream().forEach(f -> f.readValidationError(valuation.getValidationErrors()));
                                } else {
                                    view.showInstantMessage(2000, "Unknown error. Please try again later");
                                }
                            }
                        }

                    } else {
                        if (view != null && !view.isFinishing()) {
                            // A failed request only hides the progress; no message is shown.
                            view.showValuationProgress(false);
                        }
                    }

                });
    }

    List<String> getValuationFilters() {
        // One readable value per field, in list order; the page shows each one as a result tag.
        return getFieldsStream().map(IAttributedFormField::userReadableValue).toList();
    }

    @Override
    public void onSelectValuePicked(int attributeId, IFieldValue value) {

        super.onSelectValuePicked(attributeId, value);

        // fields after the picked one depend on it, so they are reset and reloaded
        boolean reloadRequired = false;
        // A field matching attributeId arms clearNext, so every later field is cleared, and
        // selection fields among them also lose their options, which forces a schema reload. If no
        // field matches, nothing is cleared and the form is reported as filled.
        boolean clearNext = false;
        for (BaseFormField field : fields) {
            if (clearNext) {
                field.clearValue();
                if (field instanceof BaseSelectionField) {
                    ((BaseSelectionField) field).setPossibleValues(null);
                    reloadRequired = true;
                }
            }
            else if (field.getAttribute().getId() == attributeId) {
                clearNext = true;
            }
        }

        if (reloadRequired) {
            // Submit stays off until the reloaded schema lets the user fill the reset fields.
            view.showFormFilledState(false);
            loadFieldsForCategory();
        }
        else {
            view.showFormFilledState(true);
        }
    }

    @Override
    public void openFieldValuePicker(BaseFormField field) {
        // A selection field without options cannot be picked; the hint names the field directly
        // before it, or falls back to a generic message when the field is first or is not found by
        // identity.
        if (field instanceof BaseSelectionField && (((BaseSelectionField) field).getPossibleValues() == null || ((BaseSelectionField) field).getPossibleValues().isEmpty())) {
            for (int i = 0; i < fields.size(); ++i) {
                if (fields.get(i) == field && i > 0) {
                    view.showInstantMessage(1000, String.format("Please, select %s first!", fields.get(i - 1).getAttribute().getTitle()));
                    return;
                }
            }

            view.showInstantMessage(1000, "Please, select previous fields first");
            return;
        }
        view.openFieldValuePicker(field);
    }

    void openBuy() {
        // Relies on valuation from an earlier submit, since the buy button sits on the result
        // panel. A link that does not parse to a request does nothing.
        PageRequest request = view.callbacks().parseDeepLink(valuation.getBuyUrl(), DeepLinkSource.VALUATION);

        if (request != null) {
            view.callbacks().getRouter().openWithAnim(request, NavigationParams.REPLACE());
        }
    }

    void openSell() {
        // Fills the cached ad draft, or a new one, with this category and, when the draft has
        // none, the stored region if it is positive; JSON errors are only logged.
        JSONObject ad = AdPrefs.getAd(view.getApplicationContext());
        if (ad == null) {
            ad = new JSONObject();
        }

        try {
            ad.put("category_id", categoryId);
            if (!ad.has("region_id")) {
                final int region = Prefs.getRegion(view.getApplicationContext());
                if (region > 0) {
                    ad.put("region_id", region);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        AdPrefs.saveAdToCache(view.getApplicationContext(), ad);

        PageRequest request = RequestBuilder.makePostAdNew();

        // Without a profile, the post-ad page opens through login with the POST_AD action instead
        // of directly.
        if (JijiApp.app().getProfileManager().hasProfile()) {
            view.callbacks().getRouter().openWithAnim(request, NavigationParams.REPLACE());
        } else {
            view.callbacks().loginRequest(UserAction.POST_AD, request);
        }
    }
}
