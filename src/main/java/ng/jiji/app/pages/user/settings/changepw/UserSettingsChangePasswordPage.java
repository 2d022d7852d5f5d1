/*
 * Android page that hosts the change-password form and hands all logic to
 * UserSettingsChangePasswordPresenter. onViewCreated creates the presenter, restores saved field
 * values into it, looks up the subviews, and then asks the presenter to bind its field models to
 * the input views. A click on the change button goes to the presenter. The presenter calls back
 * through IChangePasswordView to show progress, scroll to the first invalid field, or replace the
 * form with a result message. Field state is written back through the presenter in
 * onSaveInstanceState.
 */
package ng.jiji.app.pages.user.settings.changepw;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.utils.collections.Sets;
import ng.jiji.app.views.fields.inputs.TextInputView;

public class UserSettingsChangePasswordPage extends BasePage implements IChangePasswordView {

    private UserSettingsChangePasswordPresenter presenter;

    private View formLayout;
    private TextView resultView;
    private View buttonsLayout;

    private TextInputView oldPassword;
    private TextInputView newPassword;
    private TextInputView newPasswordRetype;
    private ScrollView scrollView;

    /**
     * Selects the layout resource only; the views inside it are looked up later in initSubviews.
     */
    public UserSettingsChangePasswordPage () {
        layout = R.layout.fragment_user_settings_change_pw;
    }
    
    @Override
    public String getPageName() {
        return "PasswordSettings";
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title, R.id.back);
    }

    @Override
    protected CharSequence getTitle() {
        return "Change password";
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Order matters: setInitialData must restore values before present() runs. initSubviews
        // must also run first, because showFields attaches the field models to the input views
        // found there.
        presenter = new UserSettingsChangePasswordPresenter(this);
        presenter.setInitialData(request, savedInstanceState);
        initSubviews(v);
        presenter.present();
    }

    private void initSubviews(View v) {
        scrollView = v.findViewById(R.id.scroll_view);
        formLayout = v.findViewById(R.id.form_layout);
        resultView = v.findViewById(R.id.details);
        buttonsLayout = v.findViewById(R.id.buttons_layout);

        // Both buttons use this page as their listener, so their clicks arrive in onClick below.
        v.findViewById(R.id.forgot_password).setOnClickListener(this);
        v.findViewById(R.id.change_password).setOnClickListener(this);

        oldPassword = v.findViewById(R.id.current_password);
        newPassword = v.findViewById(R.id.new_password);
        newPasswordRetype = v.findViewById(R.id.new_password_retype);
    }

    @Override
    public void showFields(
        InputStringField oldPasswordField,
        InputStringField newPasswordField,
        InputStringField newPasswordRetypeField
    ) {
        oldPasswordField.attachView(oldPassword);
        newPasswordField.attachView(newPassword);
        newPasswordRetypeField.attachView(newPasswordRetype);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Field values go into the bundle before the superclass saves its own state, so
        // setInitialData can read them back when the page is recreated.
        presenter.saveToState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, including clicks passed on to the base class.
        callbacks.hideSoftKeyboard();
        final int id = view.getId();
        if (id == R.id.change_password) {
            presenter.changePassword();
        } else if (id == R.id.forgot_password) {
            openForgotPassword();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void showPasswordChanged(CharSequence message) {
        // The form and buttons are hidden and the result text takes their place; nothing on this
        // page shows the form again.
        resultView.setText(message);
        resultView.setVisibility(View.VISIBLE);
        buttonsLayout.setVisibility(View.GONE);
        formLayout.setVisibility(View.GONE);
    }

    @Override
    public void showInvalidFields(List<InputStringField> invalidFields) {
        // Only the first invalid field is scrolled to, and an empty list does nothing.
        if (invalidFields.isEmpty()) {
            return;
        }
        final InputStringField invalidField = invalidFields.get(0);
        // The instanceof check skips any attached view that is not an Android View.
        invalidField.withView(view -> {
            if (view instanceof View) {
                scrollIntoView((View) view);
            }
        });
    }

    /**
     * The scroll target is 20 pixels above the view. When the view's grandparent is not the scroll
     * view, the immediate parent's top is added as well. Example: a view at top 50 inside a
     * wrapper at top 300 gives 50 - 20 + 300 = 330. Any exception, such as one from a null parent,
     * is printed and ignored.
     */
    private void scrollIntoView(View view) {
        try {
            int top = view.getTop() - 20;
            if (view.getParent().getParent() != scrollView) {
                top += ((View) view.getParent()).getTop();
            }
            scrollView.smoothScrollTo(0, top);
        } catch(Exception e) { e.printStackTrace(); }
    }

    @Override
    public void openForgotPassword() {
        open(RequestBuilder.makeForgotPassword());
    }

    @Override
    public void showProgress(int message) {
        // The message is a string resource id, passed straight to the host callbacks.
        callbacks.progressShow(message);
    }

    @Override
    public void hideProgress() {
        callbacks.progressHide();
    }
}
