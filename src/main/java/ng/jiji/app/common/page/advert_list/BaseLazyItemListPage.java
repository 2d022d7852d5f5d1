/*
 * Adds lazy loading, pull-to-refresh, a retry footer and hiding of the bottom tab bar to the base
 * list page. bindSubviews wires the optional swipe layout, and createScrollListener, called from
 * initList, builds an endless scroll listener that reports both end-of-list and significant motion
 * back to this page. The retry footer is created once during setupFooters and then switched
 * between loading, error and hidden by the three show/hide methods. Retrying, from the retry
 * button or on return from the network diagnostics screen, goes through onRetryLoadingData, which
 * here only hides the error.
 */
package ng.jiji.app.common.page.advert_list;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ng.jiji.app.R;
import ng.jiji.app.common.cells.RetryFooterHolder;
import ng.jiji.app.common.page.item_list.BaseItemListPage;
import ng.jiji.app.pages.info.NetworkDiagnosticsPage;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.BottomTabBar;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;
import ng.jiji.views.recyclerview.ILazyLoadListener;
import ng.jiji.views.recyclerview.PausableScrollListener;

public abstract class BaseLazyItemListPage extends BaseItemListPage
        implements ILazyLoadListener, SwipeRefreshLayout.OnRefreshListener,
        EndlessLinearOnScrollListener.ISignificantMotionListener {

    public BaseLazyItemListPage() {
        super();
    }

    public BaseLazyItemListPage(int layout) {
        super(layout);
    }

    
    private SwipeRefreshLayout swipe;
    
    private RetryFooterHolder retryFooter;
    
    
    @Override
    public void bindSubviews(View view) {
        super.bindSubviews(view);
        
        swipe = view.findViewById(R.id.swipe);
        // The swipe layout is optional; layouts without R.id.swipe simply get no pull-to-refresh.
        if (swipe != null) {
            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.green));
            swipe.setProgressViewOffset(
                    true,
                    getResources().getDimensionPixelSize(R.dimen.swipe_spinner_start),
                    getResources().getDimensionPixelSize(R.dimen.swipe_spinner_offset)
            );
        }
    }
    
    @Override
    protected PausableScrollListener createScrollListener() {
        return new EndlessLinearOnScrollListener(layoutManager)
                .withLazyLoadListener(this)
                .withSignificantMotionListener(this);
    }

    @Override
    public void onVerticalScroll(int distance, int offsetY) {
        // Scroll events arriving while the page is finishing are ignored.
        if (isFinishing()) return;
        
        if (getBottomBarAppearance() != BarAppearance.HIDDEN) {
            BottomTabBar tabBar = callbacks.tabbar();
            if (tabBar != null) {
                int itemH = getItemViewHeight();
                // A height of zero means the row size is unknown, so the tab bar is not toggled at
                // all.
                if (itemH > 0) {
                    // Shown when scrolling up or still within one row of the top; with itemH 300,
                    // offsetY 120 and distance 40 it stays shown, while offsetY 900 and distance
                    // 40 hides it.
                    tabBar.show(distance < 0 || offsetY < itemH);
                }
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.but_retry) {
            onRetryLoadingData();
        } else if (id == R.id.but_diagnostics) {
            // The request code must match onModalActivityResult.
            startActivityForResult(new Intent(getContext(), NetworkDiagnosticsPage.class), NetworkDiagnosticsPage.REQUEST_CODE);
        } else super.onClick(v);
    }
    
    /**
     * Create retry less item panel
     */
    @Override
    protected void setupFooters() {
        super.setupFooters();
        
        // The null check stops a second retry footer from being added when setupFooters runs
        // again.
        if (retryFooter == null) {
            retryFooter = createRetryFooter();
            if (retryFooter != null) {
                adapter.addFooter(retryFooter);
            }
        }
    }
    
    protected RetryFooterHolder createRetryFooter() {
        // Built from the list view, so bindSubviews must already have set list.
        return new RetryFooterHolder(RetryFooterHolder.createView(list, false), this);
    }

    public void showLoadingState(boolean show) {
        if (retryFooter != null) {
            retryFooter.showLoadingState(show);
            // Starting a load hides the retry panel so the spinner and the retry button never show
            // together.
            if (show) retryFooter.showRetryPanel(false);
        }
    }

    public void showLoadingError() {
        if (retryFooter != null) {
            // On error the spinner stops before the retry panel appears.
            retryFooter.showLoadingState(false);
            retryFooter.showRetryPanel(true);
        }
    }
    
    public void hideLoadingError() {
        if (retryFooter != null) {
            retryFooter.showRetryPanel(false);
        }
    }
    
    
    @Override
    public void onScrolledToEnd() {
    }
    
    
    @Override
    public void onRefresh() {
        hideLoadingError();
        
        if (swipe != null) {
            // The spinner is stopped at once, since this base class starts no load itself.
            swipe.setRefreshing(false);
        }
    }
    
    protected void onRetryLoadingData() {
        hideLoadingError();
    }
    
    
    /**
     * Pixel height of one list row, used by onVerticalScroll; returning 0 disables tab bar
     * toggling.
     */
    protected abstract int getItemViewHeight();
    
    
    @Override
    protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the diagnostics screen, whatever its result code, triggers a retry.
        if (requestCode == NetworkDiagnosticsPage.REQUEST_CODE) {
            onRetryLoadingData();
        } else super.onModalActivityResult(requestCode, resultCode, data);
    }
}
