/*
 * Contract the post-ad presenter uses to drive its page: enabling fields, placing category, user
 * and form fields, showing load, validation and posting results, and opening the premium picker,
 * advert or other pages. BasePostAdPage implements most of these methods. The fields are placed
 * into separate containers, and the presenter decides when each call happens.
 */
package ng.jiji.app.pages.postad.views;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.fields.PackagesField;
import ng.jiji.app.pages.postad.model.PostAdResponse;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.app.fields.fields.BaseFormField;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IBasePostAdView extends IBaseFormView {
	void setFieldsEnabled(boolean enabled, boolean includeHeaderFields);

	void showCategoryLoadError(int categoryId);
	void showInvalidFieldsToUser(List<BaseFormField> fields);
	void showCategoryField(BaseFormField field);
	void showPackagesField(PackagesField field);
	void showUserFields(List<BaseFormField> fields);
	/**
	 * BasePostAdPage treats the flag as whether to clear the form container before adding.
	 */
	void showFields(List<BaseFormField> fields, boolean updateUser);

	void showLoadingState(boolean show);
	void showConfirmLeavePage();
	void openPremiumPicker(int advertId, JSONArray ordered, JSONObject packages, JSONObject messages);
	void showAdvertPosted(int advertId, PostAdResponse status);
	void openAdvert(PageRequest request);
	void showUserUnauthorized();
	void showPostAdInvitation();
	void showUnknownFieldValidationError();

	void setupButtonsAndBars();
	void showUserPhoneRequired();
	void showNoAttrValuesError(IFieldParams field, List<IFieldParams> path);
	void openPage(PageRequest postAd);
}
