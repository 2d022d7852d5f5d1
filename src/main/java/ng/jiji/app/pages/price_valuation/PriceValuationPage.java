/*
 * Shows the price valuation form for one category and, after a submit, swaps it for a result
 * panel. The page binds its views in bindSubviews and then hands control to
 * PriceValuationPresenter. The presenter calls back through the IView methods to show fields,
 * toggle the loading spinner, enable submit and run the progress dialog. A successful valuation
 * runs showValuationFinishedAnimation and then, after a delay, showValuationResult, which animates
 * the request panel out and fills the result panel with one tag per form value and one row per
 * condition price. Clicks on submit, buy, sell and back all go through onClick.
 */
package ng.jiji.app.pages.price_valuation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.common.page.form.view.BaseFormPage;
import ng.jiji.app.common.page.form.view.BaseFormView;
import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.fields.CustomAppearanceViewFactory;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.views.fields.AppearanceSettings;
import ng.jiji.app.views.layouts.FlowLimitedLayout;
import ng.jiji.views.progress.CircleProgressDialog;

public class PriceValuationPage extends BaseFormPage implements PriceValuationPresenter.IView {

    private LinearLayout fieldsContainer;
    private View submit;
    private View loadingView;

    private PriceValuationPresenter presenter;
    /**
     * Dialog for the running valuation; it is non-null only between showValuationProgress(true)
     * and its dismissal, and other code checks for null before using it.
     */
    private CircleProgressDialog valuationProgress;
    /**
     * Holds the form; it and resultPanel are shown one at a time.
     */
    private View requestPanel;
    private View resultPanel;
    private FlowLimitedLayout resultTags;
    private LinearLayout resultConditions;

    public PriceValuationPage() {
        layout = R.layout.fragment_price_valuation;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both here and in presenter() the presenter is created only when missing, so the page
        // keeps a single instance whichever runs first.
        if (presenter == null) {
            presenter = new PriceValuationPresenter(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: the category id must be set before present() may load fields for it, and
        // the subviews must be bound before the presenter's callbacks touch loadingView, submit or
        // fieldsContainer.
        presenter.setInitialData(request);
        bindSubviews(view);
        presenter.present();
    }

    private void bindSubviews(View v) {
        fieldsContainer = v.findViewById(R.id.fields_container);
        submit = v.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        // Submit stays disabled until the presenter reports the form as filled through
        // showFormFilledState.
        submit.setEnabled(false);
        loadingView = v.findViewById(R.id.loading);

        requestPanel = v.findViewById(R.id.valuation_request_container);
        requestPanel.setVisibility(View.VISIBLE);

        resultPanel = v.findViewById(R.id.valuation_result_container);
        // Stays hidden until showValuationResult swaps the panels.
        resultPanel.setVisibility(View.GONE);

        resultPanel.findViewById(R.id.valuation_buy).setOnClickListener(this);
        resultPanel.findViewById(R.id.valuation_sell).setOnClickListener(this);
        resultPanel.findViewById(R.id.back_to_filters).setOnClickListener(this);

        resultTags = resultPanel.findViewById(R.id.valuation_tags);
        resultConditions = resultPanel.findViewById(R.id.valuation_conditions);
    }

    @Override
    public void showFields(List<? extends IAttributedFormField> fields) {
        showFieldsInLayout(fields, fieldsContainer, true);
    }

    @Override
    public void showFieldsLoadingState(boolean loading, boolean clearFields) {
        // The full-page spinner appears only for a load that started with no fields; reloads after
        // a pick keep the form visible because the presenter passes clearFields false for them.
        loadingView.setVisibility(loading && clearFields ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFormFilledState(boolean valid) {
        submit.setEnabled(valid);
    }

    @Override
    public void showValuationProgress(boolean show) {
        if (!show) {
            if (valuationProgress != null) {
                // A failed dismissal is only logged, and the reference is dropped either way so
                // the next call starts fresh.
                try {
                    valuationProgress.dismiss();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                valuationProgress = null;
            }
            return;
        }
        valuationProgress = new CircleProgressDialog(getActivityContext());
        valuationProgress.show();
        // Starts filling toward 90, with 4000 in the same argument slot that later receives the
        // pause in milliseconds; showValuationFinishedAnimation completes the fill to 100.
        valuationProgress.animateProgress(90, 4000);
    }

    @Override
    public void showValuationFinishedAnimation(ValuationResultResponse response, long pause) {

        // Runs only while the dialog is showing; if it was already dismissed, the result is not
        // displayed.
        if (valuationProgress != null && valuationProgress.isShowing()) {
            valuationProgress.animateProgress(100, pause);

            // loadingView's handler delays the panel switch by the same pause the final animation
            // uses; the page may close in the meantime, hence the isFinishing check before
            // touching any views.
            loadingView.postDelayed(() -> {
                if (!isFinishing()) {

                    try {
                        valuationProgress.dismiss();
                        valuationProgress = null;
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    showValuationResult(response);
                }
            }, pause);
        }
    }

    private void showValuationResult(ValuationResultResponse response) {

        // The panel swap and list building happen in the callback, after the request panel's
        // removal animation ends; the page may have closed by then.
        AnimUtils.animateBlocksRemoved(Collections.singletonList(requestPanel), () -> {

            if (isFinishing()) {
                return;
            }

            requestPanel.setVisibility(View.GONE);
            resultPanel.setVisibility(View.VISIBLE);

            LayoutInflater inflater = getLayoutInflater();

            List<View> toAnim = new ArrayList<>();
            toAnim.add(resultPanel);

            List<String> filterValues = presenter.getValuationFilters();
            // Both containers are emptied first so that a repeated valuation, after going back to
            // filters, does not append to the old tags and rows.
            resultTags.removeAllViews();

            for (String v : filterValues) {

                // Inflated without attaching so the holder can wrap it before addView; each new
                // view also joins toAnim.
                ValuationFilterViewHolder h = new ValuationFilterViewHolder(
                        inflater.inflate(ValuationFilterViewHolder.LAYOUT, resultTags, false)
                );
                h.setText(v);
                resultTags.addView(h.itemView);
                toAnim.add(h.itemView);
            }
            resultTags.getParent().requestLayout();

            resultConditions.removeAllViews();

            for (ValuationResult result : response.getValuationResults()) {
                ValuationConditionViewHolder h = new ValuationConditionViewHolder(
                        inflater.inflate(ValuationConditionViewHolder.LAYOUT, resultConditions, false)
                );

                h.setConditionText(result.getCondition());
                h.setPriceText(result.getPriceText());
                resultConditions.addView(h.itemView);
                toAnim.add(h.itemView);
            }

            // Animates the result panel and every new tag and row together as loaded.
            AnimUtils.animateBlocksLoaded(toAnim);
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            presenter.submit();
        }
        else if (id == R.id.valuation_buy) {
            presenter.openBuy();
        }
        else if (id == R.id.valuation_sell) {
            presenter.openSell();
        }
        else if (id == R.id.back_to_filters) {
            // Goes back without a request: the result panel hides, and the request panel gets
            // default alpha and translations, in case the removal animation changed them, before
            // it shows again. Field values stay as they were.
            resultPanel.setVisibility(View.GONE);
            requestPanel.setAlpha(1);
            requestPanel.setTranslationX(0);
            requestPanel.setTranslationY(0);
            requestPanel.setVisibility(View.VISIBLE);
        }
        else {
            // Any other id goes to the base form page.
            super.onClick(v);
        }
    }

    @Override
    protected BaseFormPresenter<? extends IBaseFormView> presenter() {
        if (presenter == null) {
            presenter = new PriceValuationPresenter(this);
        }
        return presenter;
    }

    @Override
    protected BaseFormView createFormView() {
        // The form view uses the same lazily created presenter and draws its fields on the
        // light_bg colour.
        return new BaseFormView(this, presenter(), new CustomAppearanceViewFactory(getContext(), new AppearanceSettings.Builder().bgColor(ContextCompat.getColor(getApplicationContext(), R.color.light_bg)).build()));
    }

    @Override
    public String getPageName() {
        return "PriceValuation";
    }

    @Override
    protected CharSequence getTitle() {
        return "Free Valuation";
    }

    /**
     * Wraps one inflated result tag that shows a single readable field value.
     */
    private static class ValuationFilterViewHolder {
        static final int LAYOUT = R.layout.block_valuation_tag;

        View itemView;

        TextView textView;

        ValuationFilterViewHolder(View v) {
            itemView = v;
            textView = v.findViewById(R.id.text);
        }

        public void setText(CharSequence text) {
            textView.setText(text);
        }
    }

    /**
     * Wraps one result row that pairs a condition with its price text.
     */
    private static class ValuationConditionViewHolder {
        static final int LAYOUT = R.layout.block_valuation_condition;

        View itemView;

        TextView conditionView;

        TextView priceView;

        ValuationConditionViewHolder(View v) {
            itemView = v;
            conditionView = v.findViewById(R.id.valuation_condition);
            priceView = v.findViewById(R.id.valuation_price);
        }

        void setConditionText(CharSequence text) {
            conditionView.setText(text);
        }

        void setPriceText(CharSequence text) {
            priceView.setText(text);
        }
    }
}
