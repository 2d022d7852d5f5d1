/*
 * Runs the delete-account screen as a passive view for UserDeleteAccountPresenter. A single action
 * button calls the presenter's doNext. The presenter then calls showState to swap between an info
 * panel (with an optional password input) and a panel of radio-button reasons. Views are bound in
 * onViewCreated before present() runs. For each reason that needs details, the view keeps the
 * expandable text area created while binding its row, so the presenter can later attach its
 * details field to that area.
 */
package ng.jiji.app.pages.user.settings.delete_acc;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.checkablelist.singleselect.ISingleSelectItemView;
import ng.jiji.views.fields.checkablelist.singleselect.RadioButtonExpandableViewHolder;
import ng.jiji.views.fields.checkablelist.singleselect.RadioButtonItemAdapter;
import ng.jiji.views.fields.factory.FormFieldBuilder;
import ng.jiji.app.views.fields.inputs.IInputFieldView;
import ng.jiji.views.fields.inputs.PasswordInputView;

public class UserDeleteAccountPage extends BasePage implements IDeleteAccountView {

	/**
	 * Filled as rows are bound and read by showDetailFieldForReason. It is cleared whenever the
	 * radio group is rebuilt, so it never points at views from a discarded group.
	 */
	private final Map<AccountDeleteReason, View> reasonsExpandableViews = new HashMap<>();
	private FrameLayout reasonsParentView;
	private View reasonsPanel, infoPanel;
	private PasswordInputView password;
	private TextView actionButton, info;
	private ISingleSelectItemView<AccountDeleteReason> reasonsRadioGroup;
	private ProgressBar loading;
	private UserDeleteAccountPresenter presenter;

	public UserDeleteAccountPage() {
		layout = R.layout.fragment_delete_account;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is created here, so it already exists when onViewCreated calls present().
		presenter();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindSubviews(view);
		presenter().present();
	}

	private void bindSubviews(View view) {

		actionButton = view.findViewById(R.id.next_step);
		actionButton.setOnClickListener(this);
		loading = view.findViewById(R.id.loading);

		reasonsPanel = view.findViewById(R.id.delete_reasons_panel);
		reasonsParentView = reasonsPanel.findViewById(R.id.reason_group_panel);

		infoPanel = view.findViewById(R.id.form_header);
		info = infoPanel.findViewById(R.id.info);
		password = infoPanel.findViewById(R.id.password);
	}

	@Override
	protected CharSequence getTitle() {
		return getString(R.string.manage_account);
	}

	/**
	 * The presenter is created on first use and reused afterwards. The reason listener and onClick
	 * go through this method too.
	 */
	@Override
	protected UserDeleteAccountPresenter presenter() {
		if(presenter == null) presenter = new UserDeleteAccountPresenter(this);
		return presenter;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.next_step) {
			presenter().doNext();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void showReasons(List<AccountDeleteReason> reasons, AccountDeleteReason current) {
		// The radio group is rebuilt only when none exists yet or when it is not attached to the
		// current parent view. Otherwise only the items are refreshed below.
		if(reasonsRadioGroup == null
				|| ((View) reasonsRadioGroup).getParent() != reasonsParentView) {

			reasonsExpandableViews.clear();

			reasonsRadioGroup =
					FormFieldBuilder.customItemPickerView(
							getContext(),
							new RadioButtonItemAdapter<AccountDeleteReason>(getContext()) {

								// Flips on every bound row, so the first row gets the dark
								// background and the second the light one, alternating after that.
								private boolean zebraBGSwitch = false;

								@Override
								protected void onBindViewHolder(RadioButtonExpandableViewHolder holder, AccountDeleteReason reason) {
									holder.getTextView().setText(reason.getText());
									// Only reasons that need details get an expandable text area.
									// Its view is stored so that a details field can later be
									// attached to it.
									if(reason.isDetailsNeeded()) {
										reasonsExpandableViews.put(
												reason,
												holder.setExpandableContent(R.layout.field_text_area)
										);
									}

									// alternate row backgrounds
									if(zebraBGSwitch ^= true)
										holder.getRootView().setBackgroundResource(R.drawable.zebra_dark_bg);
									else
										holder.getRootView().setBackgroundResource(R.drawable.zebra_light_bg);

								}
							}
			);

			// A selection goes straight to the presenter, which may then call
			// showDetailFieldForReason and setButtonEnabled.
			reasonsRadioGroup.setListener(presenter()::setCurrentReason);

			reasonsParentView.removeAllViews();
			reasonsParentView.addView((View) reasonsRadioGroup, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		// Runs both for a new group and for a reused one, so the items and the selection are
		// refreshed on every call.
		reasonsRadioGroup.showAllItems(reasons, current);
	}

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}

	@Override
	public void showDetailFieldForReason(AccountDeleteReason reason, InputStringField<IInputFieldView> field) {
		// If the reason's row has not been bound yet, there is no view, and the field stays
		// unattached.
		View view = reasonsExpandableViews.get(reason);
		if(view != null) field.attachView((IFieldView) view);
	}

	@Override
	public void showState(ViewState state) {
		// Each state sets the visibility of the reasons panel, the info panel and the password
		// input, plus the button label, so a state does not depend on the one shown before it.
		switch(state) {
			case INITIAL: {
				reasonsPanel.setVisibility(View.GONE);
				infoPanel.setVisibility(View.VISIBLE);
				info.setText(R.string.delete_account_details);
				password.setVisibility(View.GONE);
				actionButton.setText(R.string.delete_account);
				break;
			}
			case CHOOSE_REASON: {
				reasonsPanel.setVisibility(View.VISIBLE);
				infoPanel.setVisibility(View.GONE);
				actionButton.setText(R.string.delete_account);
				password.setVisibility(View.GONE);
				break;
			}
			case ENTER_PASSWORD: {
				reasonsPanel.setVisibility(View.GONE);
				infoPanel.setVisibility(View.VISIBLE);
				info.setText(R.string.type_current_password);
				actionButton.setText(R.string.delete_account);
				password.setVisibility(View.VISIBLE);
				break;
			}
			case CONFIRM_BY_EMAIL: {
				reasonsPanel.setVisibility(View.GONE);
				infoPanel.setVisibility(View.VISIBLE);
				info.setText(R.string.delete_account_confirm_email);
				actionButton.setText(R.string.resend_email);
				password.setVisibility(View.GONE);
				break;
			}
			case CONFIRM_BY_SMS: {
				reasonsPanel.setVisibility(View.GONE);
				infoPanel.setVisibility(View.VISIBLE);
				info.setText(R.string.delete_account_confirm_sms);
				actionButton.setText(R.string.resend_sms);
				password.setVisibility(View.GONE);
				break;
			}
		}
	}

	@Override
	public void showPasswordField(InputStringField<IInputFieldView> passwordField) {
		passwordField.attachView(password);
	}

	@Override
	public void setButtonEnabled(boolean enabled) {
		actionButton.setEnabled(enabled);
	}

	@Override
	public void showLoadingState(boolean loading) {
		// The button stays disabled while a request runs. Clicks then cannot reach doNext.
		actionButton.setEnabled(!loading);
		this.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showLoadingError() {
		showInstantMessage(1000, R.string.no_connection_short);
		// The label becomes "retry", but the presenter's state is unchanged. For example, after a
		// failed reasons load the state is still INITIAL with no reasons, so the next click loads
		// them again.
		actionButton.setText(R.string.retry);
		actionButton.setEnabled(true);
	}

	@Override
	public String getPageName() {
		return "DeleteAccount";
	}
}
