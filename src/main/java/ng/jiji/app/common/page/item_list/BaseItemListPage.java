/*
 * A base page that owns a RecyclerView with a linear layout manager and a header/footer adapter,
 * and saves and restores the list's scroll position in the page request. bindSubviews must run
 * before initList, because initList uses list; initList then creates the layout manager, asks the
 * subclass for the adapter, sets up headers and footers, attaches the adapter and adds an optional
 * extra scroll listener. Scroll idleness is tracked in a shared flag. saveScrollPosition records
 * the first visible adapter position, the selected item index and a pixel offset in request, and
 * restoreScrollPosition reads them back.
 */
package ng.jiji.app.common.page.item_list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.animations.recycleview.animators.BaseItemAnimator;
import ng.jiji.animations.recycleview.animators.FadeInRightAnimator;
import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter;
import ng.jiji.app.views.recyclerview.ForwardPrecachedLayoutManager;
import ng.jiji.views.recyclerview.PausableScrollListener;

public abstract class BaseItemListPage extends BasePage {
    
    protected RecyclerView list;
    protected LinearLayoutManager layoutManager;
    
    /**
     * True until a scroll starts, and set back to true each time scrolling settles to idle.
     */
    protected boolean isScrollStateIdle = true;
    
    protected BaseHeaderFooterAdapter<? extends RecyclerView.ViewHolder> adapter;

    public BaseItemListPage() {
        super();
    }

    public BaseItemListPage(int layout) {
        super(layout);
    }
    
    
    protected LinearLayoutManager createLayoutManager() {
        // A vertical, non-reversed layout.
        return new ForwardPrecachedLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }
    
    public void bindSubviews(View view) {
        list = view.findViewById(R.id.list);
        // Every return to the idle state both updates the flag and calls onUserFinishedScrolling.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrollStateIdle = true;
                    onUserFinishedScrolling();
                } else isScrollStateIdle = false;
            }
        });
        
        BaseItemAnimator baseItemAnimator = createItemAnimator();
        // Returning null keeps the RecyclerView's own default animator.
        if (baseItemAnimator != null) {
            list.setItemAnimator(baseItemAnimator);
        }
    }
    
    protected BaseItemAnimator createItemAnimator() {
        return new FadeInRightAnimator();
    }
    
    protected void onUserFinishedScrolling() {
    }
    
    
    /**
     * The layout manager is set first, and headers and footers are added before setAdapter so the
     * first layout already includes them.
     */
    protected final void initList() {
        layoutManager = createLayoutManager();
        list.setLayoutManager(layoutManager);
        
        adapter = createAdapter();
        setupAdapter();
        
        list.setAdapter(adapter);
        
        PausableScrollListener listener = createScrollListener();
        if (listener != null) {
            list.addOnScrollListener(listener);
        }
    }
    
    protected abstract BaseHeaderFooterAdapter<? extends RecyclerView.ViewHolder> createAdapter();
    
    protected void setupAdapter() {
        setupHeaders();
        setupFooters();
    }
    
    protected void setupHeaders() {
        // Existing headers are cleared so running setup again does not duplicate them.
        adapter.removeHeaders();
    }
    
    protected void setupFooters() {
    }
    
    protected PausableScrollListener createScrollListener() {
        // Null means no extra scroll listener is added.
        return null;
    }
    
    
    /**
     * Save current scroll position
     */
    public final void saveScrollPosition(int pItemHint) {
        // Nothing is saved if the list is not initialised or the page has no request.
        if (layoutManager != null && adapter != null && request != null) {
            request.setPageAdapterPosition(layoutManager.findFirstVisibleItemPosition());
            // A negative hint uses the first completely visible row, converted from adapter
            // position to item index.
            int mainItemIndex = pItemHint < 0
                ? adapter.getItemIndex(layoutManager.findFirstCompletelyVisibleItemPosition())
                    : pItemHint;
            request.setSelectedItemIndex(mainItemIndex);
            
            // adapter position can differ from item index,
            //  so a valid item index is converted to an adapter position to show
            
            View firstListItemView = layoutManager.findViewByPosition(request.getPageAdapterPosition());
            if (firstListItemView != null) {
                // The offset is measured from the list's top padding, e.g. a row top of 20 with
                // padding 8 stores 12, so restore puts the row at the same pixel.
                request.setPageAdapterExtraOffset(firstListItemView.getTop() - list.getPaddingTop());
            } else {
                // If the first visible row has no view, the hint is used instead, converted to an
                // adapter position with zero offset.
                request.setSelectedItemIndex(pItemHint);
                request.setPageAdapterPosition(adapter.getAdapterPosition(pItemHint));
                request.setPageAdapterExtraOffset(0);
            }
        }
    }
    
    
    /**
     * Restore last saved scroll position
     */
    public void restoreScrollPosition() {
        // A negative saved position means there is nothing to restore.
        if (request.getPageAdapterPosition() >= 0) {
            // A zero offset needs only scrollToPosition; otherwise the saved pixel offset is
            // applied too.
            if (request.getPageAdapterExtraOffset() == 0) {
                list.scrollToPosition(request.getPageAdapterPosition());
            } else {
                layoutManager.scrollToPositionWithOffset(
                        request.getPageAdapterPosition(),
                        request.getPageAdapterExtraOffset()
                );
            }
        }
    }

}
