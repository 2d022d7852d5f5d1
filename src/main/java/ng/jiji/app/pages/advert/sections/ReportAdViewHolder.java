/*
 * Holds an advert's report block. The report and contact buttons share one click listener, and the
 * contact label shows the support email read from the app's config prefs. Once a report is sent,
 * showReportSent hides the report button and reveals the contact button and hint.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.Button;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.views.cells.TypedViewHolder;

public class ReportAdViewHolder extends TypedViewHolder {
	
	static final int LAYOUT = R.layout.block_report_this_ad;
	static final int LAYOUT_NEW = R.layout.block_report_this_ad_new;
	
	private final View reportButton;
	private final Button contactButton;
	private final View hint;
	
	ReportAdViewHolder(View v, View.OnClickListener listener) {
		super(v, LAYOUT);
		
		reportButton = v.findViewById(R.id.report_abuse);
		reportButton.setOnClickListener(listener);
		
		contactButton = v.findViewById(R.id.contact);
		contactButton.setOnClickListener(listener);
		contactButton.setText(String.format("Contact us (%s)",
				JijiApp.app().getConfigProvider().getPrefs().getSupportEmail()));
		
		hint = v.findViewById(R.id.buyer_attention2);
	}
	
	public void showReportSent() {
		// Any exception from these visibility changes is printed, not thrown.
		try {
			reportButton.setVisibility(View.GONE);
			contactButton.setVisibility(View.VISIBLE);
			hint.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
