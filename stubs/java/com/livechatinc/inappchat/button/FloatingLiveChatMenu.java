// Stand-in for LiveChat's floating chat menu (com.livechatinc:chat-window-android, which no registry
// serves): a ViewGroup holding its own round menu button (child 0) with the chat buttons added to it
// stacked above, aligned to the end. Tapping the menu button opens (shows the chat buttons) or closes
// (hides them) the menu; a long press goes to the listener the app sets. animateDemo fades the chat
// buttons in one after another, leaves the menu open and reports the end of the last fade to the
// listener. setOpaqueState(true) makes the menu see-through (while the page scrolls), false restores it.
package com.livechatinc.inappchat.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.widget.AppCompatImageButton;

public class FloatingLiveChatMenu extends ViewGroup {

    private static final long FADE_MS = 150;
    private static final long DEMO_FADE_MS = 400;
    private static final float SCROLLING_ALPHA = 0.4f;

    private final ImageButton menuButton;
    private final int spacing;
    private boolean opened;

    public FloatingLiveChatMenu(Context context) {
        this(context, null);
    }

    public FloatingLiveChatMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        spacing = Math.round(8 * density);
        int size = Math.round(56 * density);

        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        circle.setColor(a.getColor(0, Color.DKGRAY));
        a.recycle();

        menuButton = new AppCompatImageButton(context);
        menuButton.setImageResource(android.R.drawable.sym_action_chat);
        menuButton.setBackground(circle);
        menuButton.setElevation(6 * density);
        menuButton.setOnClickListener(v -> {
            if (opened) close(true);
            else open(true);
        });
        addView(menuButton, new MarginLayoutParams(size, size));
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void open(boolean animate) {
        opened = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == menuButton) continue;
            child.animate().cancel();
            child.setVisibility(VISIBLE);
            if (animate) {
                child.setAlpha(0f);
                child.animate().alpha(1f).setDuration(FADE_MS);
            } else {
                child.setAlpha(1f);
            }
        }
    }

    public void close(boolean animate) {
        opened = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == menuButton) continue;
            child.animate().cancel();
            if (animate && child.getVisibility() == VISIBLE) {
                child.animate().alpha(0f).setDuration(FADE_MS).withEndAction(() -> child.setVisibility(GONE));
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    /** Applies the open or closed state to the chat buttons after they were replaced. */
    public void onButtonsChanged() {
        if (opened) open(false);
        else close(false);
        requestLayout();
    }

    public void setOnMenuButtonLongClickListener(View.OnLongClickListener listener) {
        menuButton.setOnLongClickListener(listener);
    }

    public void setOpaqueState(boolean opaque) {
        setAlpha(opaque ? SCROLLING_ALPHA : 1f);
    }

    /** Runs once the menu is laid out; nothing happens if it is hidden by then. */
    public void animateDemo(Animation.AnimationListener listener) {
        post(() -> {
            if (getVisibility() != VISIBLE) return;
            open(false);
            List<View> shown = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != menuButton) shown.add(getChildAt(i));
            }
            if (shown.isEmpty()) shown.add(menuButton);
            for (int i = 0; i < shown.size(); i++) {
                Animation fade = new AlphaAnimation(0f, 1f);
                fade.setDuration(DEMO_FADE_MS);
                fade.setStartOffset(i * DEMO_FADE_MS / 2);
                if (i == shown.size() - 1) fade.setAnimationListener(listener);
                shown.get(i).startAnimation(fade);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            shown++;
        }
        if (shown > 1) height += spacing * (shown - 1);
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int bottom = b - t - getPaddingBottom();
        int right = r - l - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childBottom = bottom - lp.bottomMargin;
            int childRight = right - lp.rightMargin;
            child.layout(childRight - child.getMeasuredWidth(), childBottom - child.getMeasuredHeight(),
                    childRight, childBottom);
            bottom = childBottom - child.getMeasuredHeight() - lp.topMargin - spacing;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
