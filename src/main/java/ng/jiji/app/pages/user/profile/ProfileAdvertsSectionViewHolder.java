/*
 * Binds the profile adverts section as rows of flow buttons. It lists the sections that gained
 * adverts since they were last viewed, or else shows a confirm-email or confirm-phone button.
 * bind() builds labelled "new since last view" pairs from the view model's current and last-viewed
 * counts and picks which display to use. The show methods then rebuild the two panels, using
 * FlowButtonBuilder for every button and sending all taps to the one listener given to the
 * constructor.
 */
package ng.jiji.app.pages.user.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import com.annimon.stream.Stream;

import java.util.List;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.profile_ads.AdsSection;
import ng.jiji.utils.texts.TextUtils;

class ProfileAdvertsSectionViewHolder extends ProfileSectionViewHolder {

	final static int LAYOUT = R.layout.item_profile_section_flow_buttons;

	private LinearLayout firstPanel;
	private LinearLayout secondPanel;
	private final View.OnClickListener listener;

	ProfileAdvertsSectionViewHolder(View itemView, View.OnClickListener listener) {
		super(itemView, listener);
		this.listener = listener;
		firstPanel = (LinearLayout) itemView.findViewById(R.id.first_container);
		secondPanel = (LinearLayout) itemView.findViewById(R.id.second_container);
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	void bind(ProfileSectionViewModel item) {
		super.bind(item);

		if (item instanceof ProfileAdvertsSectionViewModel) {
			// Stays null when the model has no counts, which leads to the no-adverts display
			// below.
			List<Pair<AdsSection, CharSequence>> counts = null;

			ProfileAdvertsSectionViewModel model = (ProfileAdvertsSectionViewModel) item;
			if (model.getCounts() != null) {
				Map<AdsSection, Integer> lastViewedCounts = model.getLastViewedCounts();

				// ALL is skipped because it is a total, not a section that can be opened.
				counts = Stream.of(AdsSection.values())
						.filterNot(s -> s == AdsSection.ALL)
						.map(s ->  {
							Integer c = model.getCounts().get(s);
							Integer lastViewed = lastViewedCounts == null ? null : lastViewedCounts.get(s);
							// A section gets a label only if it has adverts, a last-viewed count
							// exists and the count has grown. With no last-viewed map at all,
							// every section is dropped. Example: count 10 and last viewed 7 give
							// the label "+3".
							if (c == null
								|| c == 0
								|| lastViewed == null
								|| lastViewed >= c) return null;
							CharSequence html = TextUtils.htmlFormat("%s +%d", s.getLabel(), c - lastViewed);
							return new Pair<>(s, html);
						})
						.withoutNulls()
						.toList();
			}
			// The confirm buttons only replace the list when at least one section has new adverts;
			// with no new adverts both panels are hidden, even for an unconfirmed account. The
			// email check comes before the phone check.
			if (counts == null || counts.isEmpty()) {
				showNoAdverts();
			} else {
				if (model.shouldShowConfirmEmailButton()) {
					showConfirmEmailButton();
				} else if (model.shouldShowConfirmPhoneButton()) {
					showConfirmPhoneButton();
				} else {
					showAdvertCounts(counts);
				}
			}
		}
	}

	private void showConfirmEmailButton() {

		// Holders are reused, so old buttons are cleared before the new one is added.
		firstPanel.removeAllViews();
		firstPanel.setVisibility(View.VISIBLE);

		new FlowButtonBuilder(firstPanel, LayoutInflater.from(firstPanel.getContext()))
				.backgroundRes(R.drawable.green_rounded_ripple)
				.textColor(R.color.white)
				.text("Confirm email")
				.clickable(R.id.resend, listener)
				.addTo(firstPanel);

		secondPanel.setVisibility(View.GONE);
	}

	private void showConfirmPhoneButton() {

		firstPanel.removeAllViews();
		firstPanel.setVisibility(View.VISIBLE);

		new FlowButtonBuilder(firstPanel, LayoutInflater.from(firstPanel.getContext()))
				.backgroundRes(R.drawable.green_rounded_ripple)
				.textColor(R.color.white)
				.text("Confirm phone")
				.clickable(R.id.confirm_phone, listener)
				.addTo(firstPanel);

		secondPanel.setVisibility(View.GONE);
	}

	private void showNoAdverts() {
		firstPanel.setVisibility(View.GONE);
		secondPanel.setVisibility(View.GONE);
	}

	private void showAdvertCounts(List<Pair<AdsSection, CharSequence>> counts) {
		int count = counts.size();
		// Up to this many buttons fit in the first panel alone; more are split across both panels.
		int flowLimit = firstPanel.getResources().getInteger(R.integer.profile_section_flow_panels_in_row);
		if (count <= flowLimit) {
			secondPanel.setVisibility(View.GONE);

			firstPanel.removeAllViews();

			LayoutInflater inflater = LayoutInflater.from(firstPanel.getContext());
			for (Pair<AdsSection, CharSequence> section : counts) {
				AdsSection adsSection = section.first;
				CharSequence label = section.second;
				// Pairs built in bind always have both parts, so this only guards against other
				// callers.
				if (adsSection != null && label != null) {
					new FlowButtonBuilder(firstPanel, inflater)
							.backgroundRes(adsSection.getTagBackground())
							.textColor(R.color.white)
							.text(label)
							.clickable(R.id.ads_section, section.first, listener)
							.addTo(firstPanel);
				}
			}

			firstPanel.setVisibility(View.VISIBLE);
		} else {
			firstPanel.removeAllViews();
			firstPanel.setVisibility(View.VISIBLE);

			secondPanel.removeAllViews();
			secondPanel.setVisibility(View.VISIBLE);

			LayoutInflater inflater = LayoutInflater.from(firstPanel.getContext());

			LinearLayout currentPanel = firstPanel;

			int i = 0;
			for (Pair<AdsSection, CharSequence> section : counts) {
				AdsSection adsSection = section.first;
				CharSequence label = section.second;
				if (adsSection != null && label != null) {
					new FlowButtonBuilder(currentPanel, inflater)
							.backgroundRes(adsSection.getTagBackground())
							.textColor(R.color.white)
							.text(label)
							.clickable(R.id.ads_section, section.first, listener)
							.addTo(currentPanel);
					// Switches panels after half the buttons, rounded up. For 5 buttons, (5+1)/2 =
					// 3, so the rows get 3 and 2; for 4, they get 2 and 2.
					if (++i >= (count+1) / 2) {
						currentPanel = secondPanel;
					}
				}

			}

		}
	}

}
