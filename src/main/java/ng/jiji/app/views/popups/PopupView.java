/*
 * Wraps a PopupWindow that shows a caller-supplied ViewGroup next to an anchor view. The setters
 * only record size, offset, limit and behaviour values. show() then calls buildDropDown to measure
 * the content and work out the maximum width and height, capped by any user limits. With those
 * results it either updates a window that is already showing, or sizes a new one and places it
 * from the anchor's position in the window. setView and setAnchorView must be called before show,
 * because both methods use the content and the anchor. dismiss detaches the content, so setView is
 * needed again before the next show.
 */
package ng.jiji.app.views.popups;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import ng.jiji.app.R;

public class PopupView {
    /**
     * Scratch rect reused for the background drawable's padding; buildDropDown leaves that padding
     * (or an empty rect) in it for its later width arithmetic.
     */
    private final Rect mTempRect = new Rect();
    private Context mContext;
    private PopupWindow mPopup;
    private ViewGroup mView;
    private View mAnchorView;

    private boolean mModal;
    /**
     * mHeight and mWidth hold either the LayoutParams constants MATCH_PARENT (-1) or WRAP_CONTENT
     * (-2), or a size in pixels; show and buildDropDown switch on which case applies.
     */
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Recomputed by every buildDropDown from the available screen space and the user caps below.
     */
    private int mMaxHeight = Integer.MAX_VALUE;
    private int mMaxWidth = Integer.MAX_VALUE;
    /**
     * Caps from setMaxHeight/setMaxWidth; Integer.MAX_VALUE means no cap.
     */
    private int mUserMaxHeight = Integer.MAX_VALUE;
    private int mUserMaxWidth = Integer.MAX_VALUE;
    private int mHorizontalOffset = 0;
    private int mVerticalOffset = 0;
    /**
     * Once an explicit vertical offset is set, buildDropDown stops replacing it with the negative
     * top padding of the background.
     */
    private boolean mVerticalOffsetSet;
    private boolean mAlwaysVisible = false;
    private boolean mOutsideTouchable = true;

    PopupView(Context context)
    {
        mContext = context;
        mPopup = new PopupWindow(context);
    }

    /**
     * A focusable PopupWindow can take focus away from the window beneath it; mModal itself is
     * only reported back by isModal.
     */
    void setModal(boolean isModal) {
        mModal = isModal;
        mPopup.setFocusable(isModal);
    }

    void setElevation(float elevation)
    {
        mPopup.setElevation(elevation);
    }

    private int getSoftInputMode() {
        return mPopup.getSoftInputMode();
    }

    void setSoftInputMode(int softInputMode) {
        mPopup.setSoftInputMode(softInputMode);
    }

    Drawable getBackground() {
        return mPopup.getBackground();
    }

    void setBackgroundDrawable(Drawable d) {
        mPopup.setBackgroundDrawable(d);
    }

    int getAnimationStyle() {
        return mPopup.getAnimationStyle();
    }

    void setAnimationStyle(int animationStyle) {
        mPopup.setAnimationStyle(animationStyle);
    }

    /**
     * Adds the background's horizontal padding so the content gets the requested width inside the
     * frame, e.g. 200 plus left 8 and right 8 stores 216. The padding is read at call time, so a
     * background set afterwards is not counted.
     */
    void setContentWidth(int width) {
        Drawable popupBackground = mPopup.getBackground();
        if (popupBackground != null) {
            popupBackground.getPadding(mTempRect);
            width += mTempRect.left + mTempRect.right;
        }
        setWidth(width);
    }

    void setContentHeight(int height) {
        Drawable popupBackground = mPopup.getBackground();
        if (popupBackground != null) {
            popupBackground.getPadding(mTempRect);
            height += mTempRect.top + mTempRect.bottom;
        }
        setHeight(height);
    }

    void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mPopup.setOnDismissListener(onDismissListener);
    }

    /**
     * The height returned by buildDropDown is the measured content height, or the max height for
     * MATCH_PARENT or always-visible popups.
     */
    void show() {
        int height = buildDropDown();

        final boolean noInputMethod = isInputMethodNotNeeded();
        PopupWindowCompat.setWindowLayoutType(mPopup, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);

        if (mPopup.isShowing()) {
            if (mHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                int widthSpec = (mWidth == ViewGroup.LayoutParams.MATCH_PARENT) ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
                if (noInputMethod) {
                    mPopup.setWidth(widthSpec);
                    mPopup.setHeight(0);
                } else {
                    mPopup.setWidth(widthSpec);
                    mPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }

            // WRAP_CONTENT follows the anchor's width, then the value is capped. For example, an
            // anchor of 300 with mMaxWidth 250 gives 250. MATCH_PARENT (-1) passes through the min
            // unchanged.
            int widthSpec = mWidth == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT
                    : mWidth == ViewGroup.LayoutParams.WRAP_CONTENT ? getAnchorView().getWidth()
                    : mWidth;
            widthSpec = Math.min(widthSpec, mMaxWidth);
            // Any negative result is normalised to MATCH_PARENT before update.
            widthSpec = widthSpec >= 0 ? widthSpec : ViewGroup.LayoutParams.MATCH_PARENT;

            // With no input method, MATCH_PARENT height becomes the computed height instead of
            // filling the screen.
            int heightSpec = mHeight == ViewGroup.LayoutParams.MATCH_PARENT
                    ? (noInputMethod ? height : ViewGroup.LayoutParams.MATCH_PARENT)
                    : mHeight == ViewGroup.LayoutParams.WRAP_CONTENT ? height
                    : mHeight;
            heightSpec = Math.min(heightSpec, mMaxHeight);
            heightSpec = heightSpec >= 0 ? heightSpec : ViewGroup.LayoutParams.MATCH_PARENT;

            mPopup.setOutsideTouchable(isOutsideTouchable());
            mPopup.update(getAnchorView(), mHorizontalOffset, mVerticalOffset,
                    widthSpec, heightSpec);
        } else {
            // First showing: the same width and height rules apply, but negative values are passed
            // to the window as they are.
            int widthSpec = mWidth == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT
                    : mWidth == ViewGroup.LayoutParams.WRAP_CONTENT ? getAnchorView().getWidth()
                    : mWidth;
            widthSpec = Math.min(widthSpec, mMaxWidth);

            int heightSpec = mHeight == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT
                    : mHeight == ViewGroup.LayoutParams.WRAP_CONTENT ? height
                    : mHeight;
            heightSpec = Math.min(heightSpec, mMaxHeight);

            mPopup.setWidth(widthSpec);
            mPopup.setHeight(heightSpec);
            mPopup.setClippingEnabled(true);
            mPopup.setOutsideTouchable(isOutsideTouchable());

            // Placement uses right/top gravity: x is the dx dimension measured from the right
            // edge, and y is the anchor's top in the window minus the content height plus dy. For
            // example, 800 - 200 + 10 = 610, which puts the popup above the anchor. An exception
            // is only printed, and the popup then stays hidden.
            try {
                int[] loc = new int[2];
                getAnchorView().getLocationInWindow(loc);

                int anchorHeight = height;

                int dy = mContext.getResources().getDimensionPixelSize(R.dimen.text_hint_popup_dy);
                int dx = mContext.getResources().getDimensionPixelSize(R.dimen.text_hint_popup_dx);

                mPopup.showAtLocation(getAnchorView(), Gravity.RIGHT | Gravity.TOP, dx, loc[1] -anchorHeight + dy);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Clearing mView means show would fail in buildDropDown until setView supplies new content.
     */
    void dismiss() {
        mPopup.dismiss();
        mPopup.setContentView(null);
        mView = null;
    }

    void setGravity(int gravity)
    {

    }

    void setInputMethodMode(int inputMethodMode) {
        mPopup.setInputMethodMode(inputMethodMode);
    }

    boolean isShowing()
    {
        return mPopup.isShowing();
    }

    private boolean isInputMethodNotNeeded() {
        return mPopup.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED;
    }

    /**
     * The content is made focusable so it can take key and touch focus. Positive layout-param
     * sizes become mWidth/mHeight as given, without background padding. MATCH_PARENT and
     * WRAP_CONTENT params are negative, so they keep the previous values.
     */
    void setView(ViewGroup view)
    {
        mView = view;
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);

        mPopup.setContentView(mView);
        ViewGroup.LayoutParams p = mView.getLayoutParams();

        if (p != null)
        {
            int h = p.height;
            if(h > 0)
            {
                setHeight(h);
            }
            int w = p.width;
            if(w > 0)
            {
                setWidth(w);
            }

        }
    }

    /**
     * Returns the height to give the window. As side effects it sets mMaxHeight and mMaxWidth,
     * refreshes mTempRect and may set mVerticalOffset.
     */
    private int buildDropDown() {
        Drawable background = mPopup.getBackground();
        int padding = 0;
        if (background != null) {
            background.getPadding(mTempRect);
            padding = mTempRect.top + mTempRect.bottom;
            // Without an explicit offset, the window is shifted up by the background's top
            // padding.
            if (!mVerticalOffsetSet) {
                mVerticalOffset = -mTempRect.top;
            }
        } else {
            mTempRect.setEmpty();
        }

        // On API 24 and later, screen space taken by bottom decorations can be ignored when no
        // input method is needed.
        final boolean ignoreBottomDecorations = mPopup.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED;
        final int maxHeight;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            maxHeight = mPopup.getMaxAvailableHeight(getAnchorView(), mVerticalOffset, ignoreBottomDecorations);
        } else {
            maxHeight = mPopup.getMaxAvailableHeight(getAnchorView(), mVerticalOffset);
        }

        // Content width is chosen in this order: the current laid-out width if it lies strictly
        // between 0 and the screen width; else a measure bounded by the popup_label_max_width
        // dimension; else the screen width minus the horizontal padding and the
        // popup_label_min_offset dimension. For example, 1080 - 8 - 8 - 40 = 1024.
        int size = mView.getWidth();
        int deviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        if (size <= 0 || size >= deviceWidth) {
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            mContext.getResources().getDimensionPixelSize(R.dimen.popup_label_max_width),
                            View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            size = mView.getMeasuredWidth();
        }
        if (size <= 0 || size >= deviceWidth) {
            size = deviceWidth
                    - mTempRect.left - mTempRect.right
                    - mContext.getResources().getDimensionPixelSize(R.dimen.popup_label_min_offset);
        }

        // Both caps include the background padding, and are then limited by the user caps.
        mMaxHeight = Math.min(maxHeight + padding, mUserMaxHeight);
        mMaxWidth = Math.min(size + mTempRect.left + mTempRect.right, mUserMaxWidth);

        // These cases skip measuring and take all the available height.
        if (mAlwaysVisible || mHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            return mMaxHeight;
        }

        int widthSpec = 0;

        switch (mWidth) {
            case ViewGroup.LayoutParams.MATCH_PARENT:
                widthSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
                break;
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                widthSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
                break;
            default:
                widthSpec = View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY);
                break;
        }

        // Padding is added only when the content measured taller than zero. For example, measured
        // 300 plus background padding 16 plus view padding 8+8 gives 332, which is then limited to
        // mMaxHeight.
        mView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        final int otherHeights = (mView.getMeasuredHeight() > 0) ? (padding + mView.getPaddingTop() + mView.getPaddingBottom()) : 0;

        return Math.min(mView.getMeasuredHeight() + otherHeights, mMaxHeight);
    }

    /**
     * An always-visible popup never dismisses on outside touches.
     */
    private boolean isOutsideTouchable() {
        return mOutsideTouchable && !mAlwaysVisible;
    }

    View getAnchorView() {
        return mAnchorView;
    }

    int getHeight() {
        return mHeight;
    }

    int getWidth() {
        return mWidth;
    }

    boolean isDropDownAlwaysVisible() {
        return mAlwaysVisible;
    }

    boolean isModal() {
        return mModal;
    }

    void setAnchorView(View anchor) {
        mAnchorView = anchor;
    }

    void setDropDownAlwaysVisible(boolean dropDownAlwaysVisible) {
        mAlwaysVisible = dropDownAlwaysVisible;
    }

    void setHeight(int height) {
        mHeight = height;
    }

    void setHorizontalOffset(int horizontalOffset) {
        mHorizontalOffset = horizontalOffset;
    }

    /**
     * Non-positive values are ignored and the previous cap stays in place.
     */
    void setMaxHeight(int maxHeight) {
        if (maxHeight > 0)
            mUserMaxHeight = maxHeight;
    }

    void setMaxWidth(int maxWidth) {
        if (maxWidth > 0)
            mUserMaxWidth = maxWidth;
    }

    void setOutsideTouchable(boolean outsideTouchable) {
        mOutsideTouchable = outsideTouchable;
    }

    void setVerticalOffset(int verticalOffset) {
        mVerticalOffset = verticalOffset;
        mVerticalOffsetSet = true;
    }

    void setWidth(int width) {
        mWidth = width;
    }
}
