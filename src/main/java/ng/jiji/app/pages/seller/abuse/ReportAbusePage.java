/*
 * Android page for the report-abuse form: a reason field that opens a single-select dialog, a
 * comment box, a send button and a panel with the reported ad. User actions go to the presenter,
 * which calls back through the IReportAbuseView methods. Success and error both appear as an
 * alert, and only the success alert closes the page when dismissed.
 */
package ng.jiji.app.pages.seller.abuse;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog;
import ng.jiji.views.fields.checkablelist.factory.ZebraItemViewFactory;

public class ReportAbusePage extends BasePage
        implements IReportAbuseView,
        View.OnClickListener {

    /**
     * Mode values read from the request's MODE key; the presenter picks the advert or user report
     * endpoint by them.
     */
    public static final int ABUSE_ADVERT = 1;
    public static final int ABUSE_USER = 2;

    /**
     * JSON keys that the model reads from the first request data object.
     */
    public static final String MODE = "MODE";
    public static final String REPORT_ID = "REPORT_ID";
    public static final String TOP_CATEGORY_ID = "TOP_CATEGORY_ID";
    public static final String SUB_CATEGORY_ID = "SUB_CATEGORY_ID";

    // ---------------------------------------------------------

    private ReportAbusePresenter presenter;

    private TextView reportReason;
    private EditText reportText;

    private View adPanel;
    private ImageView adImage;
    private TextView adTitle;

    private ImageLoader imageLoader;

    // ---------------------------------------------------------

    public ReportAbusePage() {
        super();
        layout = R.layout.fragment_abuse;
    }

    // ---------------------------------------------------------

    @Override
    public void onViewCreated(View mainView, Bundle savedState) {
        // Order matters: the model must exist before the click listeners can reach the presenter,
        // and views must be bound before present writes to the ad panel.
        presenter = new ReportAbusePresenter(this);
        presenter.setInitialData(request);
        bindViews(mainView);
        presenter.present();
    }

    // ---------------------------------------------------------


    private void bindViews(View mainView) {
        reportReason = mainView.findViewById(R.id.reportReason);
        reportReason.setOnClickListener(view ->
                presenter.openReportReasonPicker());

        reportText = mainView.findViewById(R.id.reportText);

        mainView.findViewById(R.id.reportSend).setOnClickListener(this);

        adPanel = mainView.findViewById(R.id.advertPanel);
        adImage = mainView.findViewById(R.id.advertImage);
        adTitle = mainView.findViewById(R.id.advertTitle);
    }

    // ---------------------------------------------------------

    @Override
    public void showReportReasonPicker(List<AbuseType> abuseTypes, AbuseType value) {
        // The current selection is passed so the dialog can mark it; the picked item goes back to
        // the presenter, which stores it and updates the reason field.
        new SingleSelectDialog<AbuseType>(getActivityContext())
                .withListener(selection -> {
                    // Ignores a selection that arrives when no presenter is set.
                    if (presenter != null)
                        presenter.setAbuseType(selection);
                })
                .withItemViewFactory(new ZebraItemViewFactory<AbuseType>(getActivityContext(), true) {
                    @Override
                    public CharSequence getTitle(AbuseType value) {
                        return value.getTitle();
                    }
                })
                .withTitle("Select report reason")
                .withValues(abuseTypes, value)
                .show();
    }

    @Override
    public void showAd(Ad ad) {
        // A null ad, such as when the request held only one data entry, hides the panel.
        if (ad == null) {
            adPanel.setVisibility(View.GONE);
        } else {
            adPanel.setVisibility(View.VISIBLE);
            adTitle.setText(ad.getTitle());
            final List<String> urls = ad.getImageUrls();
            // Only the first image is loaded, cropped to fill, with default_no as fallback; the
            // size is 150 dp in pixels, so a density of 2.0 gives 300.
            if (!urls.isEmpty()) {
                getImageLoader().loadImageUrl(urls.get(0), adImage, ImageView.ScaleType.CENTER_CROP, R.drawable.default_no,
                        ImageView.ScaleType.CENTER_INSIDE, (int) (150 * getResources().getDisplayMetrics().density));
            }
        }
    }

    /**
     * Created on first use and reused for later calls.
     */
    private ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getApplicationContext(), 1, false);
        }
        return imageLoader;
    }

    @Override
    public void showAbuseType(AbuseType abuseType) {
        // A null type clears the field.
        reportReason.setText(abuseType == null ? null : abuseType.getTitle());
    }

    // ---------------------------------------------------------

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_negative;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title);
    }

    @Override
    protected CharSequence getTitle() {
        return "Report abuse";
    }

    @Override
    public String getPageName() {
        return "ReportAbuse";
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    // ---------------------------------------------------------

    @Override
    public void onClick(View v) {
        // An error while hiding the keyboard is printed and ignored, so the send still goes ahead.
        try {
            callbacks.hideSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (v.getId() == R.id.reportSend) {
            presenter.sendReport(getComment());
        }
        // The base class also receives every click, after the send check.
        super.onClick(v);
    }

    // ---------------------------------------------------------

    private String getComment() {
        // Falls back to an empty string if reading the text throws, so such an error does not stop
        // sending.
        String comment = "";
        try {
            comment = reportText.getText().toString();
        } catch (Exception e) {
        }
        return comment;
    }

    @Override
    public void showSuccess(String message) {
        // Dismissing the success alert leaves the page through back(); the error alert's listener
        // does nothing, so the form stays open for another try.
        displayAlert(message, (dialogInterface, i) -> back());
    }

    @Override
    public void showError(String message) {
        displayAlert(message, (dialogInterface, i) -> { });
    }

    private void displayAlert(final String message, final DialogInterface.OnClickListener onClickListener) {
        BaseDialogFragment.alert(getContext(), "Report Abuse", message,
                R.drawable.jiji,
                onClickListener);
    }

}
