/*
 * A search bar variant that collapses three resizeable views as content scrolls. In the lower half
 * of that range the text view also shrinks and fades. readAttrs loads allow_expand, and init loads
 * the dimensions before calling super.init, so bindSubviews already knows whether to show or hide
 * those views. handleScroll maps a scroll offset to a ratio from 0 (collapsed) to 1 (expanded) and
 * passes it to setSizeRatio, which ignores repeated values and sets each view's height to its full
 * height times the ratio.
 */
package ng.jiji.app.views.searchbar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ng.jiji.app.R;

public class SearchBarNew extends SearchBar implements TextView.OnEditorActionListener, View.OnFocusChangeListener {

    public static final float RATIO_EXPANDED = 1F;
    public static final float RATIO_COLLAPSED = 0F;

    private static final float SCALE_RATIO_THRESHOLD = 0.5F;
    private static final float ALPHA_RATIO_THRESHOLD_RANGE = 0.25F;
    /**
     * The text view's alpha goes from 0 to 1 as the ratio moves from 0.25 up to 0.5.
     */
    private static final float ALPHA_MINIMUM_RATIO_THRESHOLD = ALPHA_RATIO_THRESHOLD_RANGE;

    private TextView resizeableTextView;
    private View resizeableBlock1;
    private View resizeableBlock2;
    private boolean allowExpand;

    private int maxHeight;
    private int minHeight;
    private float maxGap;

    private int resizeableBlock1Height;
    private int resizeableBlock2Height;
    private int resizeableTextViewHeight;

    /**
     * Starts at -1, a value no real ratio equals, so the first setSizeRatio call always applies.
     */
    private float prevRatio = -1F;
    /**
     * Set while the ratio is below 0.5, so that the first call at or above 0.5 makes one more
     * scaleView call, which restores full scale and opacity.
     */
    private boolean isInScaleZone;

    public SearchBarNew(Context context) {
        super(context);
    }

    public SearchBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBarNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void readAttrs(Context context, AttributeSet attrs) {
        super.readAttrs(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBarNew);
        allowExpand = typedArray.getBoolean(R.styleable.SearchBarNew_allow_expand, false);
        typedArray.recycle();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_search_new;
    }

    @Override
    protected void init(Context context) {
        initDimens(context.getResources());
        super.init(context);
    }

    protected void initDimens(Resources resources) {
        maxHeight = resources.getDimensionPixelSize(R.dimen.search_bar_new_max_height);
        minHeight = resources.getDimensionPixelSize(R.dimen.search_bar_new_min_height);
        // The scroll distance over which the bar goes from fully expanded to fully collapsed.
        maxGap = maxHeight - minHeight;

        resizeableBlock1Height = resources.getDimensionPixelSize(R.dimen.search_bar_resizeable_block_1_height);
        resizeableBlock2Height = resources.getDimensionPixelSize(R.dimen.search_bar_resizeable_block_2_height);
        resizeableTextViewHeight = resources.getDimensionPixelSize(R.dimen.search_bar_resizeable_text_view_height);
    }

    @Override
    protected void bindSubviews() {
        super.bindSubviews();

        resizeableBlock1 = findViewById(R.id.resizeable_block_1);
        resizeableBlock2 = findViewById(R.id.resizeable_block_2);
        resizeableTextView = findViewById(R.id.resizeable_text_view);

        if (allowExpand) {
            resizeableBlock1.setVisibility(VISIBLE);
            resizeableBlock2.setVisibility(VISIBLE);
            resizeableTextView.setVisibility(VISIBLE);
        } else {
            resizeableBlock1.setVisibility(GONE);
            resizeableBlock2.setVisibility(GONE);
            resizeableTextView.setVisibility(GONE);
        }
    }

    /**
     * With maxGap 100px, dy 40 gives a ratio of 0.6 and dy 150 gives -0.5, clamped to 0. Only the
     * lower bound is clamped, so a negative dy gives a ratio above 1.
     */
    public void handleScroll(int dy) {
        if (!allowExpand)
            return;

        float ratio = 1F;
        // When maxGap is 0 or less the ratio stays 1, so the views keep their full height.
        if (maxGap > 0F)
            ratio = (maxGap - dy) / maxGap;

        setSizeRatio((ratio < 0F) ? 0F : ratio);
    }

    public void setSizeRatio(float ratio) {
        if (prevRatio == ratio) return;
        prevRatio = ratio;
        resizeViewHeight(resizeableBlock1, resizeableBlock1Height, ratio);
        resizeViewHeight(resizeableBlock2, resizeableBlock2Height, ratio);
        resizeViewHeight(resizeableTextView, resizeableTextViewHeight, ratio);

        // At a ratio of 0.4 the text scales to 0.8 and its alpha is (0.4 - 0.25) / 0.25 = 0.6. At
        // 0.2 the scale is 0.4 and the alpha is clamped to 0.
        if (ratio < SCALE_RATIO_THRESHOLD) {
            isInScaleZone = true;
            scaleView(resizeableTextView, ratio);
        } else if (isInScaleZone) {
            isInScaleZone = false;
            scaleView(resizeableTextView, ratio);
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    private void resizeViewHeight(View view, int maxHeight, float ratio) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The cast truncates, so a 50px view at a ratio of 0.33 gets 16px.
        lp.height = (int) (maxHeight * ratio);
        view.setLayoutParams(lp);
    }

    private void scaleView(View view, float ratio) {
        float scaleRatio = ratio / SCALE_RATIO_THRESHOLD;

        if (scaleRatio < 0F)
            scaleRatio = 0F;
        else if (scaleRatio > 1F)
            scaleRatio = 1F;

        float alphaCalculationRatio = (ratio - ALPHA_MINIMUM_RATIO_THRESHOLD) / ALPHA_RATIO_THRESHOLD_RANGE;
        if (alphaCalculationRatio < 0F) {
            alphaCalculationRatio = 0F;
        } else if (alphaCalculationRatio > 1F) {
            alphaCalculationRatio = 1F;
        }

        view.setScaleX(scaleRatio);
        view.setScaleY(scaleRatio);
        view.setAlpha(alphaCalculationRatio);
    }
}
