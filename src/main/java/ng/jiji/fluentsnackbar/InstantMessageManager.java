/*
 * Builds and queues short on-screen messages shown over a container view. newMessage returns a
 * Builder whose show() posts it to a MessageQueueHandler. showSnackbar creates a
 * FloatingSnackbarView for a builder, applies the icon and action, lets an optional listener veto
 * display, and then shows it. When the view is removed, its dismiss callback posts the builder's
 * removal back to the handler. The deprecated static helpers bypass the queue and show a view
 * directly.
 */
package ng.jiji.fluentsnackbar;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.utils.texts.TextUtils;

public final class InstantMessageManager {

    private final View containerView;
    /**
     * Every queue change is sent as a handler message instead of a direct call, with the builder
     * attached where there is one.
     */
    private final MessageQueueHandler snackbarHandler;

    public InstantMessageManager(View v) {
        containerView = v;
        snackbarHandler = new MessageQueueHandler(this);
    }

    public View getView() {
        return containerView;
    }

    public Builder newMessage(int message) {
        return newMessage(containerView.getContext().getString(message));
    }

    public Builder newMessage(CharSequence message) {
        return new Builder(message);
    }

    /**
     * message is formatted with formatObjects through TextUtils.htmlFormat before it is queued
     * with the given duration.
     */
    public void showInstantMessage(int duration, String message, Object... formatObjects) {
        newMessage(TextUtils.htmlFormat(message, formatObjects))
                .duration(duration)
                .show();
    }

    public void showInstantMessage(int duration, int message, Object... formatObjects) {
        showInstantMessage(duration, getView().getResources().getString(message), formatObjects);
    }

    private void putToMessageQueue(Builder builder) {
        snackbarHandler.sendMessage(
                snackbarHandler.obtainMessage(1, builder));
    }

    public void clearMessageQueue() {
        snackbarHandler.sendMessage(snackbarHandler.obtainMessage(2));
    }

    private void removeFromMessageQueue(Builder builder) {
        snackbarHandler.sendMessage(
                snackbarHandler.obtainMessage(0, builder));
    }

    void showSnackbar(Builder builder) {
        FloatingSnackbarView view;
        try {
            // The bar is compact exactly when the builder has no action listener. Its dismiss
            // callback posts the builder's removal from the queue.
            view = FloatingSnackbarView.make(containerView, builder.getText(), builder.getDuration(), () -> removeFromMessageQueue(builder), !builder.hasAction());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // No suitable parent was found, so nothing is shown and no dismiss callback will ever fire
        // for this builder.
        if (view == null) {
            return;
        }

        // An icon of 0 means no icon.
        if (builder.icon != 0) {
            view.setIcon(builder.icon, builder.compoundDrawablePadding);
        }

        if (builder.hasAction()) {
            view.setAction(builder.getActionText(), builder.getActionListener());
        }

        // A false answer skips show(), so displayedMessageView is not set for this builder.
        OnSnackbarShownListener onSnackbarShownListener = builder.getOnSnackbarShownListener();
        if (onSnackbarShownListener != null) {
            boolean canDisplay = onSnackbarShownListener.shouldDisplay(view);
            if (!canDisplay) {
                return;
            }
        }

        view.show();
        builder.displayedMessageView = view;
    }

    /**
     * Shows immediately for 2000 ms, outside the queue, with a bottom margin. The action click
     * calls the listener and then dismisses the bar.
     */
    @Deprecated
    public static void showMessageWithAction(
            View mRootView,
            String text,
            String action,
            int margin,
            View.OnClickListener listener
    ) {
        FloatingSnackbarView snackbar = FloatingSnackbarView.make(mRootView, text, 2000, () -> {}, false);
        if (snackbar != null) {
            // make() set FrameLayout.LayoutParams, which extends MarginLayoutParams, so this cast
            // holds.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbar.getLayoutParams();
            params.bottomMargin = margin;
            snackbar.setLayoutParams(params);
            snackbar.setAction(action, v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                snackbar.dismiss();
            });
            snackbar.show();
        }
    }

    @Deprecated
    public static void showMessage(View mRootView, String text, int margin) {
        FloatingSnackbarView snackbar = FloatingSnackbarView.make(mRootView, text, 2000, () -> {}, false);
        if (snackbar != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbar.getLayoutParams();
            params.bottomMargin = margin;
            snackbar.setLayoutParams(params);
            snackbar.show();
        }
    }

    public interface OnSnackbarShownListener {
        boolean shouldDisplay(FloatingSnackbarView view);
    }

    /**
     * An inner class because it reads containerView's resources for its action text. Instances
     * therefore belong to one manager.
     */
    public class Builder {
        private CharSequence text;
        private CharSequence actionText;
        private int maxLines;
        private int textColor;
        private int duration;
        private int icon;
        private int compoundDrawablePadding;
        private View.OnClickListener actionListener;
        private OnSnackbarShownListener onSnackbarShownListener;
        private FloatingSnackbarView displayedMessageView;

        /**
         * Defaults: one line, white text, 2000 ms, no icon, and the default_action string as the
         * action label.
         */
        private Builder(CharSequence text) {
            this.text = text;
            this.maxLines = 1;
            this.textColor = Color.WHITE;
            this.duration = 2000;
            this.actionText = containerView.getResources().getString(R.string.default_action);
        }

        public Builder maxLines(int lines) {
            this.maxLines = lines;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder compoundDrawablePadding(int padding) {
            this.compoundDrawablePadding = padding;
            return this;
        }

        public Builder action(View.OnClickListener listener) {
            this.actionListener = listener;
            return this;
        }

        public Builder actionText(String actionText) {
            this.actionText = actionText;
            return this;
        }

        public Builder actionText(int actionText) {
            this.actionText = containerView.getResources().getString(actionText);
            return this;
        }

        public void show() {
            putToMessageQueue(this);
        }

        /**
         * The builder is queued first and the listener stored afterwards. showSnackbar reads it
         * only when it handles the queued builder.
         */
        public void show(OnSnackbarShownListener listener) {
            show();
            this.onSnackbarShownListener = listener;
        }

        CharSequence getText() {
            return text;
        }

        int getMaxLines() {
            return maxLines;
        }

        int getDuration() {
            return duration;
        }

        OnSnackbarShownListener getOnSnackbarShownListener() {
            return onSnackbarShownListener;
        }

        int getTextColor() {
            return textColor;
        }

        CharSequence getActionText() {
            return actionText;
        }

        View.OnClickListener getActionListener() {
            return actionListener;
        }

        /**
         * Only a listener enables the action. Setting the action text alone adds no button.
         */
        boolean hasAction() {
            return actionListener != null;
        }

        FloatingSnackbarView getDisplayedView() {
            return displayedMessageView;
        }
    }
}
