/*
 * Opinion list page for one seller, built on the shared opinions list page. It adds two list
 * headers, a summary and a leave-feedback button. It also adds a top-bar more menu with
 * leave-feedback and report entries. Clicks on the rating tabs, the button, the menu and the item
 * edit buttons go to the view model, which decides which page to open. The report entry opens its
 * page directly from here. The title uses user_name from the request extra data when that data is
 * a JSON object.
 */
package ng.jiji.app.pages.seller.opinions.advert.seller_opinions;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.lifecycle.ViewModelProviders;

import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.pages.seller.opinions.base.BaseOpinionsListPage;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.cells.StaticViewHolder;
import ng.jiji.views.popups.PopupMenuBuilder;

import org.json.JSONObject;

public class SellerOpinionsPage extends BaseOpinionsListPage<SellerOpinionsViewModel> implements PopupMenu.OnMenuItemClickListener {

    private PopupMenu popupMenu;

    public SellerOpinionsPage() {
        this.layout = R.layout.fragment_seller_opinions;
    }

    @Override
    protected void setupHeaders() {
        // The summary holder is kept in the header field and added before the button header, so it
        // comes first in the list.
        header = new OpinionsHeaderHolder(
                LayoutInflater.from(getContext()).inflate(OpinionsHeaderHolder.LAYOUT, list, false),
                this,
                true
        );
        adapter.addHeader(header);
        adapter.addHeader(
                new ButtonHeaderHolder(
                        LayoutInflater.from(getContext()).inflate(ButtonHeaderHolder.LAYOUT, list, false),
                        this
                )
        );
    }

    @Override
    protected void bindViewModel() {
        viewModel = ViewModelProviders.of(this).get(SellerOpinionsViewModel.class);
    }

    @Override
    protected CharSequence getTitle() {
        // The name is wrapped in bold HTML ahead of the word Feedback. Without JSON extra data, a
        // fixed title is used.
        return request != null && request.getExtraData() instanceof JSONObject ?
                TextUtils.html("<b>" + ((JSONObject) request.getExtraData()).optString("user_name", "") + "</b> Feedback") :
                "SellerPage Feedback";
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_back_more;
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        // The more button in this set is handled in onClick, where it opens the popup menu.
        return Sets.newHashSet(R.id.more, R.id.title, R.id.back);
    }

    /**
     * Any open menu is dismissed before a new one is built, so repeated taps on more do not stack
     * popups. Errors from dismiss are printed and then ignored.
     */
    private void showToolbar(View anchor) {
        if (popupMenu != null) {
            try {
                popupMenu.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupMenu = null;
        }
        popupMenu = new PopupMenuBuilder(getContext(), anchor, this)
                .first(R.id.leave_feedback, "Leave feedback")
                .first(R.id.report_abuse, "Report")
                .show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.leave_feedback:
                leaveFeedback();
                return true;
            case R.id.report_abuse:
                // Opens an abuse report for the id of this page's request. The other arguments are
                // passed as fixed values.
                open(RequestBuilder.makeAdReportAbuse(
                        2,
                        0, 0,
                        request.getId()
                ));
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View sender) {
        // The three rating tabs share one handler, and the view model tells them apart by the
        // sender view.
        switch (sender.getId()) {
            case R.id.rating_positive:
            case R.id.rating_negative:
            case R.id.rating_neutral:
                viewModel.tabSelected(sender);
                break;
            case R.id.more:
                showToolbar(sender);
                break;
            // Reached from the button header, whose click listener is this page.
            case R.id.leave_feedback:
                leaveFeedback();
                break;
            // Each item's edit button carries its OpinionItem as the tag, set when the item is
            // bound.
            case R.id.edit:
                editFeedback(sender.getTag());
                break;
            default:
                super.onClick(sender);
        }
    }

    private void leaveFeedback() {
        viewModel.leaveFeedback();
    }

    private void editFeedback(Object tag) {
        viewModel.editFeedback(tag);
    }

    @Override
    public String getPageName() {
        return "Opinions";
    }

    /**
     * List header holding a single leave-feedback button, wired to the page's click listener.
     */
    private static class ButtonHeaderHolder extends StaticViewHolder {

        public static final int LAYOUT = R.layout.block_opinions_add_button;

        ButtonHeaderHolder(View v, View.OnClickListener listener) {
            super(v, LAYOUT);

            leaveFeedback = v.findViewById(R.id.leave_feedback);
            leaveFeedback.setOnClickListener(listener);
        }

        Button leaveFeedback;

    }
}
