/*
 * Screen that shows a form for leaving or editing feedback and then sends it. During setup it
 * observes two LiveData values on its view model. The first is the field list, which it turns into
 * views stacked in a LinearLayout. The second is a tapped select field, which opens a
 * single-choice dialog. After both observers are attached it asks the view model to load the form
 * description. The post button and any dialog choice go back to the view model, which validates
 * the form and sends it.
 */
package ng.jiji.app.pages.seller.opinions.advert.leave_opinion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BaseMVVMPage;
import ng.jiji.app.fields.DefaultFieldViewFactory;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.StaticSelectField;
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog;
import ng.jiji.views.fields.checkablelist.factory.ZebraItemViewFactory;

public class LeaveOpinionPage extends BaseMVVMPage<LeaveOpinionViewModel> {

    private LinearLayout fieldsContainer;

    public LeaveOpinionPage() {
        this.layout = R.layout.fragment_leave_opinion;
    }

    @Override
    protected void setupUI(View v) {
        fieldsContainer = v.findViewById(R.id.form_container);

        View postButton = v.findViewById(R.id.leave_feedback);
        postButton.setOnClickListener(this);
    }

    @Override
    protected void bindViewModel() {
        viewModel = ViewModelProviders.of(this).get(LeaveOpinionViewModel.class);
    }

    @Override
    protected void setupData() {
        super.setupData();
        viewModel.getFields().observe(this, this::createAndBindViews);
        // A value already held when observing starts belongs to an earlier page instance and is not replayed.
        final boolean[] skipReplay = {viewModel.getSelectFormField().getValue() != null};
        // The one-element array lets the lambda change the flag. Only the first delivery is
        // dropped, so later taps on the same field still open the dialog.
        viewModel.getSelectFormField().observe(this, field -> {
            if (skipReplay[0]) {
                skipReplay[0] = false;
                return;
            }
            openAttrDialogPicker(field);
        });
        // Loaded fields come back through getFields(), and the observer above is already
        // registered to receive them.
        viewModel.loadParams();
    }

    /**
     * Rebuilds the whole form each time. A null list is ignored and the current views stay.
     * Otherwise the old views are removed first, so a repeated delivery does not add the fields
     * twice.
     */
    private void createAndBindViews(List<BaseFormField> formFields) {
        if (formFields == null) {
            return;
        }
        fieldsContainer.removeAllViews();
        DefaultFieldViewFactory fieldViewFactory = new DefaultFieldViewFactory(getContext());
        List<View> fieldViews = fieldViewFactory.createAndBindFieldViews(formFields);
        int hMargin = getResources().getDimensionPixelSize(R.dimen.field_h_margin);
        int vMargin = getResources().getDimensionPixelSize(R.dimen.field_v_margin);
        for (View itemView : fieldViews) {
            // A null entry from the factory is left out of the layout, while the other fields are
            // still added.
            if (itemView == null) continue;
            // Each field fills the width and gets the same top and side margins from resources.
            // There is no bottom margin, so the gap between fields is the top margin alone.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lParams.topMargin = vMargin;
            lParams.leftMargin = hMargin;
            lParams.rightMargin = hMargin;
            itemView.setLayoutParams(lParams);
            fieldsContainer.addView(itemView);
        }
        // Called after the rebuilt views are added to the container.
        callbacks().setupHideKeyboardOnTouchOutside(fieldsContainer);
    }

    @Override
    public void onClick(View sender) {
        // Only the post button is handled here, and other clicks fall through to the base page.
        if (sender.getId() == R.id.leave_feedback) {
            postFeedback();
        } else {
            super.onClick(sender);
        }
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    /**
     * Validation and the choice between create and edit happen in the view model. An invalid form
     * sends nothing.
     */
    private void postFeedback() {
        viewModel.save();
    }

    @Override
    public String getPageName() {
        return "LeaveFeedback";
    }

    @Override
    protected CharSequence getTitle() {
        return "Leave feedback";
    }

    /**
     * Returns early when the page has no context or is finishing. Fields that are not a
     * StaticSelectField are ignored.
     */
    private void openAttrDialogPicker(BaseFormField field) {
        Context context = getContext();
        if (context == null || isFinishing()) {
            return;
        }
        if (!(field instanceof StaticSelectField)) {
            return;
        }
        StaticSelectField selectField = (StaticSelectField) field;
        IFieldValue selectedValue = selectField.getValue();
        IFieldParams param = selectField.getAttribute();
        // Copying into a new list lets the placeholder entry be inserted without changing the
        // field's own list.
        List<IFieldValue> values = new ArrayList<>(selectField.getPossibleValues());
        boolean required = selectField.isRequired();

        // optional fields get an extra "empty" choice on top
        if (!required) {
            // The id -1 marks the placeholder, and it is preselected when the field has no value.
            // Example: an optional field with choices A and B and no value lists Not selected, A,
            // B, with Not selected marked.
            FieldValue noValue = new FieldValue(-1, "Not selected", null);
            values.add(0, noValue);
            if (selectedValue == null) {
                selectedValue = noValue;
            }
        }

        new SingleSelectDialog<IFieldValue>(context)
                .withListener(value -> {
                    // A null pick or any negative id, which means the placeholder, clears the
                    // field by passing null. Any other choice is passed on as picked, keyed by the
                    // attribute id.
                    selectField.onSelectValuePicked(param.getId(), value == null || value.getId() < 0 ? null : value);
                })
                .withItemViewFactory(new ZebraItemViewFactory<IFieldValue>(context, required) {
                    @Override
                    public CharSequence getTitle(IFieldValue item) {
                        return item.getName();
                    }
                })
                .withTitle(param.getPlaceholder())
                .withValues(values, selectedValue).show();
    }

}
