package ng.jiji.app.common.page.form.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.IAttributedFormField;

/**
 * A page with a form. The form view (made by createFormView once the page has its view, or on
 * first use) makes the views of the fields and opens their pickers.
 */
public abstract class BaseFormPage extends BasePage {

    protected BaseFormView formView;

    public BaseFormPage() {
        super();
    }

    public BaseFormPage(@LayoutRes int layout) {
        super(layout);
    }

    protected abstract BaseFormView createFormView();

    @Override
    protected BaseFormPresenter<?> presenter() {
        return null;
    }

    public BaseFormView getFormView() {
        if (formView == null) {
            formView = createFormView();
        }
        return formView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getFormView();
    }

    /**
     * The form's pickers (category, region, file) answer here; their results go to the presenter.
     */
    @Override
    protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        if (!getFormView().handleActivityResult(requestCode, resultCode, data, presenter())) {
            super.onModalActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (formView != null) {
            formView.onStop();
        }
    }

    /**
     * Shows the views of the fields in the layout, below its views unless clearBefore.
     */
    protected void showFieldsInLayout(List<? extends IAttributedFormField> fields, LinearLayout layout, boolean clearBefore) {
        getFormView().showFieldsInLayout(fields, layout, clearBefore);
    }

    /**
     * The picker of the field (select dialog, tree picker, file chooser) opens through the form view.
     */
    public void openFieldValuePicker(BaseFormField<?> field) {
        getFormView().openFieldValuePicker(field);
    }
}
