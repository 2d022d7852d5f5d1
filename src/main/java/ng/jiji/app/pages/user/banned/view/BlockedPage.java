/*
 * Shows a blocked-account screen. On view creation it logs a tracking event and reads the message
 * and header from the first JSON object of the page request, falling back to a templated greeting
 * and a default label. It then binds its views and fills the top bar, hint and details text. Links
 * in the details text open the safety page or an in-app deep link, while links in the hint open as
 * a web page. The submit button opens the document submission page, passing the block reason when
 * block info was parsed from the request params.
 */
package ng.jiji.app.pages.user.banned.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.bl_entities.profile.BlockedInfo;
import ng.jiji.app.model.Profile;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.layouts.FormLayout;

import org.json.JSONObject;

public class BlockedPage extends BasePage
		implements View.OnClickListener, TextUtils.ILinkClickListener {

	private BlockedInfo info;

	private String details, header;
	private TextView detailsView, hintView;
	private FormLayout formHeader;

	public BlockedPage() {
		this.layout = R.layout.fragment_blocked;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		UserEvents.trackEvent("blocked", 0);
		// setInitialData must run before present, because present reads info, header and details;
		// initSubviews must also come first because present writes into the views.
		setInitialData(request);
		initSubviews(view);
		present();
	}

	private void present() {
		// Falls back to the fixed title when there are no request params or the parsed info has no
		// title.
		String title = info != null && info.getTitle() != null
				? info.getTitle()
				: "User verification needed";

		callbacks.topbar().setTitle(title);
		TextUtils.setTextViewHTMLWithLinks(hintView, getString(R.string.user_blocked_hint), this);
		formHeader.setLabel(header);

		try {
			// A link containing "safety-tips.html" opens the safety page, and any other link is
			// parsed as an in-app deep link; if parsing yields null, the safety page opens
			// instead. Exceptions are printed and do not reach the caller.
			TextUtils.setTextViewHTMLWithLinks(detailsView, details, link -> {
				try {
					if (link.contains("safety-tips.html")) {
						open(RequestBuilder.makeSafety());
					} else {
						PageRequest pageRequest = callbacks.parseDeepLink(link, DeepLinkSource.IN_APP_PAGE);
						if (pageRequest != null) {
							open(pageRequest);
						} else {
							open(RequestBuilder.makeSafety());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setInitialData(PageRequest request) {
		// Only the first element of the data list is used; a null or empty list leaves res null,
		// so both details and header take their fallbacks.
		JSONObject res = request.getData() != null && !request.getData().isEmpty() ? request.getData().get(0) : null;
		details = res != null ? JSON.optString(res, "result") : null;

		if (details == null) {
			Profile profile = JijiApp.app().getProfileManager().getProfile();
			String name = profile != null ? profile.getFirstName() : null;
			if (name == null) name = "Dear user";
			// The resource message is formatted with the profile's first name, or with "Dear user"
			// when there is no profile or no first name.
			details = String.format(getString(R.string.user_blocked_message), name);
		}

		header = res != null ? JSON.optString(res, "title") : null;
		if (header == null) header = "Submit documents"; // default value

		if (request.getParams() != null) {
			info = new BlockedInfo(request.getParams());
		}
	}

	private void initSubviews(View view) {
		detailsView = view.findViewById(R.id.message);
		hintView = view.findViewById(R.id.hint);
		formHeader = view.findViewById(R.id.form_header);
		view.findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit: {
				getRouter().open(RequestBuilder.makeSubmitDocuments(info != null ? info.getReason() : null));
				break;
			}
			default: super.onClick(v); break;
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
