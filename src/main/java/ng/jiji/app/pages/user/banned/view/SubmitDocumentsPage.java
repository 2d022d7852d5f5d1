/*
 * Form page where a blocked user attaches and submits documents. It acts as the view for
 * SubmitDocumentsPresenter, which takes the page request and saved state, drives the header, hint,
 * fields, alert and loading display through the IView methods, and performs the submit. File
 * fields are built as AttachedDocumentView; tapping one asks for storage permissions and then
 * opens a system file chooser. The chosen Uri comes back through onModalActivityResult and is
 * handed to the presenter. After a successful submission a dialog is shown, and dismissing it
 * opens the home page with navigation history cleared.
 */
package ng.jiji.app.pages.user.banned.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.form.view.BaseFormPage;
import ng.jiji.app.common.page.form.view.BaseFormView;
import ng.jiji.app.fields.DefaultFieldViewFactory;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.user.banned.SubmitDocumentsPresenter;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.file.AttachedDocumentView;
import ng.jiji.views.layouts.FormLayout;

public class SubmitDocumentsPage extends BaseFormPage
	implements View.OnClickListener,
		SubmitDocumentsPresenter.IView,
		TextUtils.ILinkClickListener
{

	/**
	 * Identifies the chooser result in onModalActivityResult; results with any other request code
	 * go to the superclass.
	 */
	private static final int REQUEST_CHOOSER = 12345;

	private LinearLayout fieldsContainer;
	private TextView alertView, hintView, moderatedDocsInfo;
	private FormLayout formLayout;
	private View submit;
	private SubmitDocumentsPresenter presenter;

	public SubmitDocumentsPage() {
		layout = R.layout.fragment_submit_documents;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both onCreate and presenter() create the presenter only when it is still null, so
		// whichever runs first builds it and the other reuses that same instance.
		if (presenter == null) {
			presenter = new SubmitDocumentsPresenter(this);
		}
	}

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}

	@Override
	protected SubmitDocumentsPresenter presenter() {
		if (presenter == null) {
			presenter = new SubmitDocumentsPresenter(this);
		}
		return presenter;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The presenter gets the request and saved state before the views exist. present() runs
		// only after initSubviews because it calls back into the show methods, which use the bound
		// views.
		presenter.setInitialData(request, savedInstanceState);
		initSubviews(view);
		presenter.present();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the presenter write its state alongside the request, so setInitialData can restore
		// it from savedInstanceState later.
		presenter.saveToState(request, outState);
	}

	private void initSubviews(View view) {
		formLayout = view.findViewById(R.id.form_header);
		fieldsContainer = view.findViewById(R.id.fields_panel);
		alertView = view.findViewById(R.id.alert);
		alertView.setOnClickListener(this);
		moderatedDocsInfo = view.findViewById(R.id.moderated_docs);
		hintView = view.findViewById(R.id.hint);
		submit = view.findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}

	@Override
	public void showHeader(CharSequence header) {
		// A null or empty header leaves the label as it is; the check also skips the update when
		// the views are not yet bound.
		if (formLayout != null && header != null && header.length() > 0) {
			formLayout.setLabel(header);
			formLayout.setLabelBold(false);
			formLayout.setLabelTextSizePX(getResources().getDimensionPixelSize(R.dimen.text6));
		}
	}

	@Override
	public void showHint(String hint) {
		TextUtils.setTextViewHTMLWithLinks(hintView, hint, this);
	}

	@Override
	protected BaseFormView createFormView() {
		return new BaseFormView(this, presenter, new DefaultFieldViewFactory(getContext()) {
			@Override
			protected IFieldView createFieldView(String type, String name) {
				// Only the "file" type is overridden. The root view gets the id R.id.file, so a
				// tap on it reaches onClick and ends in requestPermissionsAndChooseFile, the same
				// method the delegate calls.
				if ("file".equals(type)) {
					AttachedDocumentView field = new AttachedDocumentView(SubmitDocumentsPage.this.getContext());
					field.setDelegate(SubmitDocumentsPage.this::requestPermissionsAndChooseFile);
					field.getRootView().setId(R.id.file);
					field.getRootView().setOnClickListener(SubmitDocumentsPage.this);
					return field;
				} else return super.createFieldView(type, name);
			}
		});
	}

	@Override
	public void showFields(List<? extends IAttributedFormField> fields) {
		showFieldsInLayout(fields, fieldsContainer, false);
		callbacks.setupHideKeyboardOnTouchOutside(fieldsContainer);
	}

	@Override
	public void showPageTitle(String title) {
		callbacks.topbar().setTitle(title);
	}

	@Override
	public void showLoadingState(boolean isLoading) {
		// Submit stays disabled while loading, so it cannot be pressed again until the presenter
		// reports that loading has ended.
		submit.setEnabled(!isLoading);
		if (isLoading) {
			callbacks.progressShow(R.string.loading);
		} else {
			callbacks.progressHide();
		}
	}

	@Override
	public void showAlert(String alert, List<IFieldValue> moderatedDocs) {
		if (alert == null || alert.isEmpty()) {
			alertView.setVisibility(View.GONE);
		} else {
			alertView.setVisibility(View.VISIBLE);
			alertView.setText(alert);
		}

		if (moderatedDocs == null || moderatedDocs.isEmpty()) {
			moderatedDocsInfo.setVisibility(View.GONE);
		} else {
			moderatedDocsInfo.setVisibility(View.VISIBLE);
			// For example, documents named Passport and ID produce "Documents on moderation:<br>
			// <b>·Passport</b><br> <b>·ID</b>", because the join separator closes one bold item
			// and opens the next.
			moderatedDocsInfo.setText(TextUtils.htmlFormat("Documents on moderation:<br> <b>·%s</b>", Strings.join(
					"</b><br> <b>·", Stream.of(moderatedDocs).map(IFieldValue::getName).toList()
			)));
		}
	}

	@Override
	public void showFormSuccessfullySubmitted(String message) {
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_blocked_user_submit_success, null, false);
		TextView textView = dialogView.findViewById(R.id.text);
		textView.setText(message == null ? "The request has been successfully submitted. Your document is on review." : message);
		Dialog dialog = SmallDialogs.showDialogWithCustomView(getContext(), dialogView);
		dialogView.findViewById(R.id.but_ok).setOnClickListener(v -> dialog.dismiss());
		dialogView.findViewById(R.id.but_cancel).setOnClickListener(v -> dialog.dismiss());
		// Closing the dialog with OK, with cancel or in any other way triggers this listener and
		// resets navigation to the home page.
		dialog.setOnDismissListener(dlg -> getRouter().openWithAnim(RequestBuilder.makeHome(), NavigationParams.CLEAR_HISTORY()));
	}

	@Override
	public void onClick(View v) {
		try {
			// The keyboard is hidden on every click; any failure is printed and ignored, so the
			// click is still handled.
			callbacks.hideSoftKeyboard();
		} catch (Exception e) {
			e.printStackTrace();
		}

		switch (v.getId()) {
			case R.id.alert: {
				v.setVisibility(View.GONE);
				break;
			}
			case R.id.submit: {
				presenter.submitForm();
				break;
			}
			case R.id.file: {
				requestPermissionsAndChooseFile();
				break;
			}
			default: super.onClick(v); break;
		}
	}

	private void requestPermissionsAndChooseFile() {
		// When the permissions are already granted, ensurePermissionsGranted returns true and the
		// chooser opens directly. Otherwise the callback opens it once the permission request
		// completes, unless the page is finishing by then.
		if (ensurePermissionsGranted(new String[] {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		}, 1155, (requestCode, isGranted) -> {
			if (isFinishing()) return;
			chooseFile();
		})) {
			chooseFile();
		}
	}

	private void chooseFile() {
		startActivityForResult(
			Intent.createChooser(FileUtils.createGetContentIntent(), "Select a file"),
			REQUEST_CHOOSER
		);
	}

	@Override
	public void onModalActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CHOOSER) {
			// A cancelled chooser changes nothing; only the Uri from a successful result is passed
			// to the presenter.
			if (resultCode == Activity.RESULT_OK) {
				presenter.setAttachedFileUri(data.getData());
			}
		} else {
			super.onModalActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onLinkClicked(String href) {
		open(RequestBuilder.makeWebSite(href, getString(R.string.app_name)));
	}

	@Override
	public String getPageName() {
		return "Blocked";
	}

	@Override
	protected CharSequence getTitle() {
		return "Account is blocked";
	}
}
