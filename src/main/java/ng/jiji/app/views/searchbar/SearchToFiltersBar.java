/*
 * A search bar that can swap its search row for a filters row with a vertical slide, and fills two
 * filter rows with views supplied by callers. showSearchPanel and showFiltersPanel store the
 * requested side, then either jump filterFactor straight to it or animate it there, with 0 meaning
 * search and 1 meaning filters. setFilterFactor switches the rows at 0.5: the outgoing block is
 * hidden and parked above once its half is passed, while the incoming one slides down into place.
 * updateFiltersCount also copies the count onto the more-filters button once showMoreFiltersButton
 * has bound that button's counter.
 */
package ng.jiji.app.views.searchbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Collection;

import ng.jiji.app.R;
import ng.jiji.utils.texts.TextUtils;

/**
 * search and filters bar, supports sliding animation, and can show dynamic filters
 */
public class SearchToFiltersBar extends SearchBar {

    private View searchToggleBlock;
    private View filtersToggleBlock;
    private View moreFiltersLayout;

    private LinearLayout dynamicFiltersLayout;
    private LinearLayout fixedFiltersLayout;
    private int margin;
    private TextView moreFiltersCount;

    public SearchToFiltersBar(Context context) {
        super(context);
    }

    public SearchToFiltersBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchToFiltersBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_search_to_filters;
    }

    @Override
    protected void bindSubviews() {
        super.bindSubviews();

        searchToggleBlock = findViewById(R.id.search_toggle_block);
        filtersToggleBlock = findViewById(R.id.filters_toggle_block);

        dynamicFiltersLayout = findViewById(R.id.filters_panel);
        fixedFiltersLayout = findViewById(R.id.fixed_filters_panel);
        moreFiltersLayout = findViewById(R.id.more_filters);
    }

    @Override
    protected void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The filter margin is 8dp converted to pixels, for example 24px at density 3, and is used
        // by showFiltersInLayout.
        margin = (int) (8F * density);

        super.init(context);
    }

    public void showStaticFilters(Collection<? extends View> filters) {
        showFiltersInLayout(filters, fixedFiltersLayout);
    }

    public void showDynamicFilters(Collection<? extends View> filters) {
        showFiltersInLayout(filters, dynamicFiltersLayout);
    }

    public void showMoreFiltersButton(OnClickListener onClickListener) {
        // Both lookups are scoped to moreFiltersLayout, so they find that block's own button and
        // counter.
        View moreFiltersBtn = moreFiltersLayout.findViewById(R.id.filter_btn);
        moreFiltersBtn.setOnClickListener(onClickListener);

        moreFiltersCount = moreFiltersLayout.findViewById(R.id.more_filters_cnt);
        // The counter starts hidden; updateFiltersCount shows it only for a positive count.
        moreFiltersCount.setVisibility(GONE);

        moreFiltersLayout.setVisibility(VISIBLE);
    }

    public View getFiltersToggleBlock() {
        return filtersToggleBlock;
    }

    /**
     * Replaces the layout's children with the given views. Each one gets wrap-content size, the
     * horizontal margin on both sides and vertical centering. A view that already has a parent
     * elsewhere cannot be added, because addView throws in that case.
     */
    private void showFiltersInLayout(@NonNull Collection<? extends View> filters, LinearLayout layout) {

        layout.removeAllViews();
        for (View view : filters) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            lp.topMargin = 0;
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            lp.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(lp);
            layout.addView(view);
        }
    }

    @Override
    public void updateFiltersCount(int count) {
        super.updateFiltersCount(count);
        if (moreFiltersCount != null) {
            if (count > 0) {
                // Shows the count as bold "+N" with no cap, so 12 shows "+12", unlike the "9+"
                // badge drawn by the superclass.
                moreFiltersCount.setText(TextUtils.htmlFormat("<b>+%d</b>", count));
                moreFiltersCount.setVisibility(VISIBLE);
            } else {
                moreFiltersCount.setVisibility(GONE);
            }
        }
    }

    /* animation */

    private ObjectAnimator animator;
    /**
     * 0 means the search row is shown and 1 means the filters row is shown; values in between are
     * mid-slide.
     */
    private float filterFactor = 0F;
    private boolean isSearchVisible = true;
    private boolean isFiltersVisible = true;
    /**
     * The side last requested; the early returns in the show methods make a repeated request for
     * the same side do nothing.
     */
    private boolean isFiltersVisibleRequested = false;

    public void showSearchPanel(boolean animate) {

        if (!isFiltersVisibleRequested)
            return;

        isFiltersVisibleRequested = false;
        if (animate)
            animateToFilterFactor();
        else
            setFilterFactor(0F);
    }

    public void showFiltersPanel(boolean animate) {

        if (isFiltersVisibleRequested)
            return;

        isFiltersVisibleRequested = true;
        if (animate)
            animateToFilterFactor();
        else
            setFilterFactor(1F);
    }

    private void animateToFilterFactor() {

        if (animator == null) {
            // ObjectAnimator finds the property by name through setFilterFactor and
            // getFilterFactor, so renaming those methods stops the animation. The animator is
            // created once and reused.
            animator = ObjectAnimator.ofFloat(this, "filterFactor", 0F, 1F);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the animation ends, the factor snaps exactly to the requested end
                    // value.
                    setFilterFactor(isFiltersVisibleRequested ? 1F : 0F);
                }
            });
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500);
            animator.start();
        }

        // Each run starts from the current factor, so reversing the request mid-slide carries on
        // from where the blocks are.
        animator.setFloatValues(filterFactor, isFiltersVisibleRequested ? 1F : 0F);
        animator.start();
    }

    /**
     * @param factor from 0 to 1, animates translation of blocks with following half-switching
     */
    public void setFilterFactor(float factor) {

        if (filterFactor == factor) {
            return;
        }

        filterFactor = factor;

        // At 0.75 the search block is hidden and the filters block sits at -h*2*0.25 = -h/2, where
        // h is its height; at 1 it reaches 0. At exactly 0.5 the else branch runs and the search
        // block sits at -h.
        if (filterFactor > 0.5F) {
            if (isSearchVisible) {
                isSearchVisible = false;
                // The hidden block is parked one full height above its place and made invisible,
                // so the flags prevent these steps from repeating on each frame.
                searchToggleBlock.setTranslationY(-searchToggleBlock.getHeight());
                searchToggleBlock.setVisibility(View.INVISIBLE);
            }
            if (!isFiltersVisible) {
                filtersToggleBlock.setVisibility(VISIBLE);
                isFiltersVisible = true;
            }
            filtersToggleBlock.setTranslationY(-filtersToggleBlock.getHeight() * 2 * (1F - factor));

        } else {
            if (isFiltersVisible) {
                isFiltersVisible = false;
                filtersToggleBlock.setTranslationY(-filtersToggleBlock.getHeight());
                filtersToggleBlock.setVisibility(View.INVISIBLE);
            }
            if (!isSearchVisible) {
                searchToggleBlock.setVisibility(VISIBLE);
                isSearchVisible = true;
            }
            searchToggleBlock.setTranslationY(-searchToggleBlock.getHeight() * 2 * factor);
        }
    }

    public float getFilterFactor() {
        return filterFactor;
    }

}
