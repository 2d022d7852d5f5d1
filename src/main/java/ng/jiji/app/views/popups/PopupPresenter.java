/*
 * Base for anchored pop-ups whose content a subclass builds in getView. The constructor configures
 * a non-modal PopupView with a transparent background and sizes taken from getPopupDimensions.
 * Each show method sets fresh content and opens the window 300 ms later on the main thread, and
 * hidePopup closes it.
 */
package ng.jiji.app.views.popups;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import ng.jiji.app.R;

abstract class PopupPresenter {

    private Context context;
    private PopupView popup;

    PopupPresenter(Context context, View anchor) {
        this.context = context;
        this.popup = new PopupView(context);

        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popup.setAnchorView(anchor);
        popup.setModal(false);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setElevation(0);

        // Called from this constructor, so an override runs before the subclass's own fields are
        // initialised and must not depend on them.
        PopupDimensions popupDimensions = getPopupDimensions();

        popup.setWidth(popupDimensions.width);
        popup.setHeight(popupDimensions.height);

        popup.setMaxWidth(popupDimensions.maxWidth);
        popup.setMaxHeight(popupDimensions.maxHeight);
    }

    protected PopupDimensions getPopupDimensions() {
        return new PopupDimensions();
    }

    protected abstract ViewGroup getView();

    final protected Context getContext() {
        return context;
    }

    public void showPopup() {
        if (popup.isShowing()) {
            return;
        }

        popup.setView(getView());
        try {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The anchor is checked when the delayed task runs, so if it lost focus during the
                // 300 ms the popup is not shown.
                if (popup.getAnchorView() != null && popup.getAnchorView().isFocused()) {
                    popup.show();
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  Shows the popup with the dark hint background, stretched to full width when anchored
     */
    public void showPopupToIcon() {
        if (popup.isShowing()) {
            return;
        }

        ViewGroup layout = getView();

        // Here getView must return a layout containing R.id.label and R.id.hint_popup_bg, since
        // both are used directly.
        TextView tvPopupMsg = layout.findViewById(R.id.label);
        FrameLayout bg = layout.findViewById(R.id.hint_popup_bg);
        tvPopupMsg.setTextColor(getContext().getResources().getColor(R.color.white_or_black));
        bg.setBackground(getContext().getResources().getDrawable(R.drawable.hint_popup_bg_dark));


        popup.setView(layout);
        try {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (popup.getAnchorView() != null) {
                    // -1 equals MATCH_PARENT, stretching the popup across. Unlike showPopup, this
                    // path shows even when the anchor has no focus.
                    popup.setWidth(-1);
                }
                popup.show();
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hidePopup() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public static class PopupDimensions {

        public int width = WindowManager.LayoutParams.WRAP_CONTENT;
        public int height = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * Unbounded by default, so only width and height limit the popup unless a subclass lowers
         * these.
         */
        public int maxWidth = Integer.MAX_VALUE;
        public int maxHeight = Integer.MAX_VALUE;
    }
}
