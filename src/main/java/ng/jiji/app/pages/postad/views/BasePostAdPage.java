/*
 * Base Android page for posting or editing an advert. onCreate hands the page request to the
 * presenter; onViewCreated binds the field containers and the post button, then calls present. The
 * presenter then drives the page through IBasePostAdView calls such as showFields and
 * showLoadingState. Post and clear clicks go back to the presenter. Field values are written into
 * the request params on save-instance-state or, failing that since the last start, on stop.
 * isBegunAdvert picks post or edit texts, the title, the page name and whether the clear button
 * shows.
 */
package ng.jiji.app.pages.postad.views;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.form.view.BaseFormPage;
import ng.jiji.app.common.page.form.view.BaseFormView;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.postad.model.PostAdResponse;
import ng.jiji.app.pages.postad.presenters.BasePostAdPresenter;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.inputs.PhoneInputView;
import ng.jiji.views.layouts.FormLayout;
import ng.jiji.views.utils.ViewScroll;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BasePostAdPage extends BaseFormPage implements IBasePostAdView {

	@Override
	protected abstract BasePostAdPresenter<? extends IBasePostAdView> presenter();

	/**
	 * The user, header and form field containers are filled by showUserFields, showCategoryField
	 * and showFields respectively.
	 */
	protected LinearLayout userFieldsContainer;
	protected LinearLayout headersContainer;
	private LinearLayout formFieldsContainer;

	protected TextView clearButton;
	protected TextView postAdButton;

	/**
	 * loading and clearButton come from the top bar in setupTopBar and may be null, so every use
	 * checks them.
	 */
	private View loading;
	protected FormLayout formTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset so onStop saves values unless onSaveInstanceState runs first.
		isAdvertSavedToState = false;
		// The presenter gets the request before any view exists; rendering waits for present in
		// onViewCreated.
		presenter().setInitialData(request, savedInstanceState);
	}

	@Override
	protected BaseFormView createFormView() {
		return new PostAdFormView(this);
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		bindSubviews(rootView);
		callbacks().setupHideKeyboardOnTouchOutside(rootView);

		// Must follow bindSubviews, because the presenter fills the bound containers; the advert
		// id is passed to the form view only after present.
		presenter().present();

		((PostAdFormView)formView).setAdvertId(presenter().getAdvertId());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-armed on each start, so a stop after a restart saves again.
		isAdvertSavedToState = false;
	}

	protected void bindSubviews(View rootView) {

		formFieldsContainer = rootView.findViewById(R.id.form_fields);
		headersContainer = rootView.findViewById(R.id.header_form_fields);
		userFieldsContainer = rootView.findViewById(R.id.user_fields);

		postAdButton = rootView.findViewById(R.id.postAd);
		postAdButton.setOnClickListener(this);

		formTitle = rootView.findViewById(R.id.form_header);
	}

	@Override
	public void setFieldsEnabled(boolean enabled, boolean includeHeaders) {
		// Needs bindSubviews to have run, since the containers are not null-checked. Only children
		// implementing IFieldView change, and the user fields container is never touched.
		for(int i = formFieldsContainer.getChildCount() - 1; i >= 0; --i) {
			View c = formFieldsContainer.getChildAt(i);
			if(c instanceof IFieldView) {
				((IFieldView) c).setViewEnabled(enabled);
			}
		}
		if(includeHeaders) {
			for(int i = headersContainer.getChildCount() - 1; i >= 0; --i) {
				View c = headersContainer.getChildAt(i);
				if(c instanceof IFieldView) {
					((IFieldView) c).setViewEnabled(enabled);
				}
			}
		}
		if(postAdButton != null) {
			postAdButton.setEnabled(enabled);
		}
		if(clearButton != null) {
			clearButton.setEnabled(enabled);
		}
	}

	@Override
	public void showCategoryField(BaseFormField categoryField) {
		// Added to the headers container without clearing it first.
		showFieldsInLayout(Lists.newArrayList(new BaseFormField[]{categoryField}), headersContainer, false);
	}

	@Override
	public void showUserFields(List<BaseFormField> userFields) {
		showFieldsInLayout(userFields, userFieldsContainer, false);
	}

	@Override
	public void showFields(List<BaseFormField> fields, boolean clearBefore) {
		showFieldsInLayout(fields, formFieldsContainer, clearBefore);
	}

	@Override
	public void showInvalidFieldsToUser(List<BaseFormField> fields) {
		// findFirst stops at the first field whose scrollIntoView returns true. If none does, or
		// the list is empty, a generic message is shown instead.
		Stream.of(fields).map(IAttributedFormField::scrollIntoView).filter(r -> r).findFirst().executeIfAbsent(() -> {
			showInstantMessage(2000, R.string.check_validated_fields);
		});
	}

	@Override
	public void showLoadingState(boolean show) {
		if(loading != null) {
			loading.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		if(clearButton != null) {
			clearButton.setEnabled(!show);
		}
	}

	@Override
	public void showCategoryLoadError(int categoryId) {
		// The retry reloads fields for the same category, passing false.
		if(!isFinishing()) {
			showInstantMessageWithAction(getString(R.string.category_fields_loading_error), R.string.retry,
					v -> presenter().loadFormFieldsForCategory(categoryId, false));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.postAd) {
			try {
				callbacks.hideSoftKeyboard();
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
			presenter().post();
		} else if(id == R.id.menu_clear) {
			try {
				callbacks.hideSoftKeyboard();
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
			// Values are cleared and the request params dropped before present runs again.
			presenter().clearAllValues(false);
			request.setParams(null);
			presenter().present();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void showUserPhoneRequired() {

		if(isFinishing()) {
			return;
		}

		callbacks.progressHide();

		// Only the first PhoneInputView among the user fields gets the error; without one, a toast
		// is shown instead.
		for(int i = 0; i < userFieldsContainer.getChildCount(); ++i) {
			View v = userFieldsContainer.getChildAt(i);
			if(v instanceof PhoneInputView) {
				v.setEnabled(true);
				ViewScroll.scrollIntoView(v);
				((PhoneInputView)v).showError(getString(R.string.error_phone_number_invalid));
				return;
			}
		}

		showInstantMessage(2000, R.string.error_phone_number_invalid);
	}

	@Override
	public void openPremiumPicker(int advertId, JSONArray ordered, JSONObject packages, JSONObject messages) {
		// A non-positive id is replaced by the presenter's advert id.
		if(advertId <= 0) {
			advertId = presenter().getAdvertId();
		}
		PageRequest request = RequestBuilder.makePremiumPicker(
				PickerOrigin.POSTAD,
				advertId,
				RequestBuilder.makeAdvert(advertId, new AdItemListInfo(AdItemReferral.DIRECT, 0))
		);
		// If building the params throws, the exception is only printed and the picker opens
		// anyway, possibly without params or the data-ready mark.
		try {
			request.setParams(
					new JSONObject()
							.put("packages", packages)
							.put("ordered_key_list", ordered)
							.put("messages", messages)
							.put("payment_required", true)
			);
			request.setDataReady(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		open(request);
	}

	@Override
	public void showAdvertPosted(int advertId, PostAdResponse status) {
		if(presenter().isBegunAdvert()) {
			showInstantMessage(1000, R.string.ad_posted);
		} else {
			showInstantMessage(1000, R.string.ad_edited);
		}
	}

	@Override
	public void openAdvert(PageRequest request) {
		getRouter().openWithAnim(request, NavigationParams.CLEAR_HISTORY());
	}

	@Override
	public void showUserUnauthorized() {
		callbacks().resolveAuthErrorForRequest(UserAction.POST_AD, request);
	}

	private boolean isAdvertSavedToState = false;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Set before saving, so the onStop that follows doesn't save a second time. Values go into
		// the request, then the presenter writes form fields into the bundle.
		isAdvertSavedToState = true;
		saveAdvertToRequest();
		presenter().saveFormFieldsForAdvertAndCategory(outState);
		super.onSaveInstanceState(outState);
	}

	private void saveAdvertToRequest() {
		// Params are created so JSON.wrap has an object to write into; validation is off for this
		// save.
		if(request.getParams() == null) {
			request.setParams(new JSONObject());
		}
		presenter().saveFieldValues(JSON.wrap(request.getParams()), false);
	}

	@Override
	public void onStop() {
		super.onStop();
		if(!isAdvertSavedToState) {
			saveAdvertToRequest();
		}
	}

	@Override
	public void onDetach() {
		try {
			// Errors while detaching are printed so that super.onDetach still runs.
			presenter().detachView();
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		super.onDetach();
	}

	@Override
	public void showPostAdInvitation() {
		SmallDialogs.showAlertWithLayout(getContext(), R.layout.post_ad_invite);
	}

	@Override
	public void showUnknownFieldValidationError() {
		showInstantMessage(1000, R.string.unknown_validation_field_err);
	}

	@Override
	public int getTopBarLayout() {
		return R.layout.menu_postad;
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(R.id.menu_clear);
	}

	@Override
	public void setupTopBar(TopBar bar) {
		super.setupTopBar(bar);

		loading = bar.findViewById(R.id.loading);
		if(loading != null) {
			loading.setVisibility(View.GONE);
		}

		clearButton = bar.findViewById(R.id.menu_clear);
		if(clearButton != null) {
			// Shown only for new adverts; setupButtonsAndBars applies the same rule again later.
			clearButton.setVisibility(presenter().isBegunAdvert() ? View.VISIBLE : View.GONE);
			clearButton.setOnClickListener(this);
		}

		bar.setTitle(getTitle());
	}

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}

	@Override
	protected CharSequence getTitle() {
		return getString(presenter().isBegunAdvert() ? R.string.post_ad : R.string.edit_ad);
	}

	@Override
	public String getPageName() {
		return presenter().isBegunAdvert() ? "PostAd" : "EditAd";
	}

	@Override
	public void setupButtonsAndBars() {
		if(clearButton != null) {
			clearButton.setVisibility(presenter().isBegunAdvert() ? View.VISIBLE : View.GONE);
		}

		if(postAdButton != null) {
			postAdButton.setText(presenter().isBegunAdvert() ? "Post Ad" : "Edit Ad");
		}
		if(formTitle != null) {
			formTitle.setLabel(presenter().isBegunAdvert() ? "New Advert" : "Edit Advert");
		}
		callbacks().topbar().setTitle(getTitle());
	}

	@Override
	public void showNoAttrValuesError(IFieldParams field, List<IFieldParams> path) {
		if(path == null || path.isEmpty()) {
			showInstantMessage(2000, R.string.no_attribute_values_tmpl, field.getTitle());
		} else {
			StringBuilder list = new StringBuilder();
			// The path is listed in reverse, with " and " before the first element. For path [A,
			// B, C] this gives "<b>C</b>, <b>B</b> and <b>A</b>".
			for (int i = path.size() - 1; i >= 0; --i) {
				if(list.length() > 0) {
					list.append(i == 0 ? " and " : ", ");
				}
				list.append("<b>").append(path.get(i).getTitle()).append("</b>");
			}
			showInstantMessage(2000, R.string.no_child_attribute_values_for_parent_tmpl, field.getTitle(), list.toString());
		}
	}

	@Override
	public void openPage(PageRequest request) {
		// Opens with history cleared, like openAdvert.
		getRouter().openWithAnim(request, NavigationParams.CLEAR_HISTORY());
	}

	@Override
	protected AppTab getBottomBarTab() {
		return AppTab.POSTAD;
	}
}
