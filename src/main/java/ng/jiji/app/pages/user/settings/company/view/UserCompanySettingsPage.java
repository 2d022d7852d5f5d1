/*
 * Shows an editable company-details form and passes the user's actions to a
 * UserCompanySettingsPresenter, which decides what the form shows. The presenter is created in
 * onCreate and gets the request and saved state before present() runs. It calls back through
 * showFields, showInvalidFields, showMessage and setLoadingState. Saving can start from the
 * top-bar save button or the in-page button. Swipe-to-refresh asks the presenter to reload the
 * data.
 */
package ng.jiji.app.pages.user.settings.company.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.annimon.stream.Stream;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.fields.DefaultFieldViewFactory;
import ng.jiji.app.pages.user.settings.company.UserCompanySettingsPresenter;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.fields.fields.BaseFormField;
import ng.jiji.utils.collections.Sets;
import ng.jiji.app.views.animations.AnimUtils;

public class UserCompanySettingsPage extends BasePage implements IUserCompanySettingsView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	private UserCompanySettingsPresenter presenter;
	private SwipeRefreshLayout swipe;
	private LinearLayout fieldsContainer;

	public UserCompanySettingsPage() {
		layout = R.layout.fragment_user_settings_company;
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(R.id.title, R.id.save, R.id.back);
	}

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new UserCompanySettingsPresenter(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The presenter gets its initial data first. present() runs only after initSubviews,
		// because the view methods below use swipe and fieldsContainer.
		presenter.setInitialData(request, savedInstanceState);
		initSubviews(view);
		presenter.present();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The presenter writes its state before the base class saves its own.
		presenter.saveToState(outState);
		super.onSaveInstanceState(outState);
	}

	private void initSubviews(View page) {
		swipe = page.findViewById(R.id.swipe);
		swipe.setOnRefreshListener(this);
		swipe.setColorSchemeColors(getResources().getColor(R.color.green));

		page.findViewById(R.id.save_settings).setOnClickListener(this);

		fieldsContainer = page.findViewById(R.id.form_fields);
	}

	@Override
	public int getTopBarLayout() {
		return R.layout.menu_back_save;
	}

	@Override
	public void showFields(List<? extends BaseFormField> fields, boolean anim) {
		// The container is emptied first, so each call replaces the form instead of appending to
		// it.
		fieldsContainer.removeAllViews();

		DefaultFieldViewFactory factory = new DefaultFieldViewFactory(getContext());
		// Raw list from the factory. Null entries are skipped when laying out, but the whole list
		// is handed to the animation.
		List views = factory.createAndBindFieldViews(fields);

		// The horizontal margin goes on both the left and the right of each field, and the
		// vertical margin only on top, so fields are separated by the top margin alone.
		int h = getResources().getDimensionPixelSize(R.dimen.field_h_margin);
		int v = getResources().getDimensionPixelSize(R.dimen.field_v_margin);

		for(View view : (List<View>) views) {
			if(view == null) continue;

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = v;
			params.leftMargin = h;
			params.rightMargin = h;
			view.setLayoutParams(params);
			fieldsContainer.addView(view);
		}

		if(anim) {
			AnimUtils.animateBlocksLoaded(views);
		}

		// Runs after the new field views have been added to the container.
		callbacks.setupHideKeyboardOnTouchOutside(fieldsContainer);
	}

	/**
	 * The stream is lazy, so scrollIntoView is called on each invalid field in order until one
	 * returns true. Fields after that one are not touched.
	 */
	@Override
	public void showInvalidFields(List<? extends BaseFormField> invalidFields) {
		// scrolls to the first invalid field that can be brought into view
		Stream.of(invalidFields)
				.filter(BaseFormField::scrollIntoView)
				.findFirst();
	}

	@Override
	public void showMessage(String title, String text) {
		BaseDialogFragment.alert(getContext(), title, text, 0);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any handling, including clicks that fall through to the
		// base page.
		callbacks.hideSoftKeyboard();
		switch(v.getId()) {
			// The top-bar save and the in-page save_settings button both submit the form.
			case R.id.save:
			case R.id.save_settings:
				presenter.submitForm();
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	@Override
	public void onRefresh() {
		presenter.reloadDataFromServer();
	}

	@Override
	public void setLoadingState(boolean loading) {
		try {
			if(loading) {
				// Only the progress indicator is shown here. The swipe spinner is started by the
				// gesture itself and is stopped only in the hide branch.
				callbacks.progressShow(R.string.loading);
			} else {
				callbacks.progressHide();
				swipe.setRefreshing(false);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getPageName() {
		return "CompanySettings";
	}

	@Override
	protected CharSequence getTitle() {
		return "Company details";
	}
}
