/*
 * Hosts the filter picker as an activity started for a result. It returns the edited search
 * request as a JSON extra, or RESULT_CANCELED when closed. onCreate wires the layout, the
 * presenter and the form view, then loads the initial data. Button clicks go to the presenter,
 * which calls back through the IFilterView methods to show fields, report errors or finish with a
 * result. The static start and parseIntent helpers cover both ends of the exchange for the calling
 * page: building the launch intent, then parsing the result intent.
 */
package ng.jiji.app.pages.pickers.filters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;

import java.util.List;

import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.ProgressActivity;
import ng.jiji.app.R;
import ng.jiji.app.common.entities.search.SearchRequestConverter;
import ng.jiji.app.common.page.form.view.BaseFormView;
import ng.jiji.app.fields.FormFiltersViewFactory;
import ng.jiji.app.pages.pickers.filters.view.FilterFormView;
import ng.jiji.app.pages.pickers.filters.view.IFilterView;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.search.SearchRequest;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.fluentsnackbar.InstantMessageManager;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.app.views.page.IPageContext;

import org.json.JSONObject;

public class FiltersPickerActivity
        extends ProgressActivity
        implements IFilterView, View.OnClickListener, IPageContext {
    /**
     * This request code is passed to startActivityForResult, so the caller's result handler can
     * tell this picker's results apart.
     */
    public static final int FILTERS_REQUEST_CODE = 2345;

    public static void start(IPageContext page, SearchRequest request, int topCategoryId) {
        Intent i = new Intent(page.getActivityContext(), FiltersPickerActivity.class);
        // A null request or a category id of 0 or less leaves its extra out, and the presenter
        // then falls back to an empty request or no fixed category.
        if (request != null) {
            i.putExtra(FilterPresenter.Param.SEARCH_REQUEST, new SearchRequestConverter().toJSON(request, false).toString());
        }
        if (topCategoryId > 0) {
            i.putExtra(FilterPresenter.Param.FIXED_TOP_CATEGORY, topCategoryId);
        }
        page.startActivityForResult(i, FILTERS_REQUEST_CODE);
    }

    /**
     * The intent must be non-null. If the extra is absent or its JSON fails to parse, the callback
     * is not called, and the parse error is only printed.
     */
    public static void parseIntent(Intent intent, ISearchFilterCallbacks callbacks) {
        if (intent.hasExtra(FilterPresenter.Param.SEARCH_REQUEST)) {
            try {
                SearchRequest searchRequest = new SearchRequestConverter().fromJSON(new JSONObject(intent.getStringExtra(FilterPresenter.Param.SEARCH_REQUEST)));
                callbacks.applyFiltersToPage(searchRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private LinearLayout filtersPanel;

    private FilterPresenter presenter;
    private BaseFormView formView;

    private InstantMessageManager messageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        // Views are bound first because showFilters, which the presenter can trigger, needs
        // filtersPanel. The presenter is created before the form view, which takes it as an
        // argument.
        bindSubViews();

        presenter = new FilterPresenter(this, getApplicationContext());
        formView = new FilterFormView(this, presenter, new FormFiltersViewFactory(this));
        // Initial data must be loaded before present, because present builds tracking params from
        // the search request.
        presenter.setInitialData(getIntent(), savedInstanceState);

        presenter.present();
    }

    @Override
    public void showFilters(List<? extends BaseFormField> fields, boolean showProgress) {
        formView.showFieldsInLayout(fields, filtersPanel, showProgress);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so formView already exists when its state is reloaded.
        formView.loadFromState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The form view and the presenter write to the same bundle under separate keys.
        formView.saveToState(outState);
        presenter.saveToState(outState);
    }

    private void bindSubViews() {
        filtersPanel = (LinearLayout) findViewById(R.id.filter_attrs_panel);
        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.close_filter_btn).setOnClickListener(this);
        findViewById(R.id.apply_filter_btn).setOnClickListener(this);
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void applySearchFilters(SearchRequest request) {
        Intent data = new Intent();
        data.putExtra(FilterPresenter.Param.SEARCH_REQUEST, new SearchRequestConverter().toJSON(request, false).toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Crashlytics.log("filters page: click on " + id);
        if (id == R.id.apply_filter_btn) {
            presenter.applyFilters();
        } else if (id == R.id.clear) {
            presenter.clearFilters();
        } else if (id == R.id.close_filter_btn) {
            cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The form view first gets the chance to consume results from its own value pickers; only
        // unhandled results go to the superclass.
        if (!formView.handleActivityResult(requestCode, resultCode, data, presenter)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showFiltersLoadingState(boolean loading) {
        if (isFinishing()) return;
    }

    @Override
    public boolean handleError(Status s, JSONObject result) {
        // Returns true while finishing so that the caller treats the error as handled and shows
        // nothing on a closing screen. Returns false only for S_OK.
        if (isFinishing()) return true;

        if (s != Status.S_OK) {
            showInstantMessage(1000, R.string.connection_error);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleError(Status s, JSONObject result, View.OnClickListener onRetry) {
        if (isFinishing()) return true;

        // Unlike the two-argument version, this shows a retry action that runs the caller's
        // onRetry listener.
        if (s != Status.S_OK) {
            InstantMessageManager.showMessageWithAction(getInstantMessageManager().getView(),
                    getString(R.string.connection_error),
                    getString(R.string.retry),
                    getResources().getDimensionPixelSize(R.dimen.default_menu_height),
                    onRetry);
            return true;
        }
        return false;
    }

    @Override
    public void showInstantMessage(int duration, String format, Object... params) {
        getInstantMessageManager().showInstantMessage(duration, format, params);
    }

    @Override
    public void showInstantMessage(int duration, int messageId, Object... params) {
        getInstantMessageManager().showInstantMessage(duration, messageId, params);
    }

    private InstantMessageManager getInstantMessageManager() {
        // Created lazily, on first use, over the root activity_view.
        if (messageManager == null) {
            messageManager = new InstantMessageManager(findViewById(R.id.activity_view));
        }
        return messageManager;
    }

    @Override
    public void showFiltersLoadingError() {
        InstantMessageManager.showMessageWithAction(getInstantMessageManager().getView(),
                getString(R.string.failed_to_load_filters), getString(R.string.retry),
                getResources().getDimensionPixelSize(R.dimen.default_menu_height),
                view -> presenter.loadFiltersForCategory());
    }

    @Override
    public void openFieldValuePicker(BaseFormField field) {
        formView.openFieldValuePicker(field);
    }

    @Override
    public BaseFormView getFormView() {
        return formView;
    }

    @Override
    public void showNoAttrValuesError(IFieldParams attributeTitle, List<IFieldParams> parentTitles) {
        // The parent titles are joined in reverse order, each wrapped in bold tags, with " and "
        // before the first element and ", " elsewhere. For example, [A, B, C] gives "<b>C</b>,
        // <b>B</b> and <b>A</b>", and a single [A] gives "<b>A</b>".
        if (parentTitles != null && !parentTitles.isEmpty()) {
            StringBuilder parentsString = new StringBuilder();
            for (int i = parentTitles.size() - 1; i >= 0; i--) {
                if (parentsString.length() > 0) {
                    parentsString.append(i == 0 ? " and " : ", ");
                }
                parentsString.append("<b>").append(parentTitles.get(i).getTitle()).append("</b>");
            }
            showInstantMessage(2000, R.string.no_child_attribute_values_for_parent_tmpl, attributeTitle.getTitle(), parentsString.toString());
        } else {
            showInstantMessage(2000, R.string.no_attribute_values_tmpl, attributeTitle.getTitle());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The form view is stopped on pause, not on stop.
        formView.onStop();
    }

    @Override
    public NavigateCallbacks callbacks() {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
