/*
 * A floating message bar with an optional action button, added at the bottom of a suitable
 * ancestor of an anchor view. make() finds the parent and adds the view, and show() fades it in
 * while sliding it right. Unless the duration is Integer.MAX_VALUE, the end of that animation
 * triggers hide(), which waits for the duration, fades the bar out, and then calls
 * removeFromParent. removeFromParent detaches the view and runs the dismiss callback once. The
 * isShown and isDismissed flags make repeated show, hide and removal calls no-ops.
 */
package ng.jiji.fluentsnackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public class FloatingSnackbarView extends FrameLayout {

    /**
     * Both times are in milliseconds.
     */
    public static final long SHOW_ANIMATION_TIME = 300L;
    public static final long HIDE_ANIMATION_TIME = 150L;
    private Runnable onDismissListener;
    private boolean isShown = false;
    private boolean isDismissed = false;

    private TextView messageView;
    private TextView actionButtonView;
    private int duration;

    public FloatingSnackbarView(Context context) {
        this(context, false);
    }

    private FloatingSnackbarView(Context context, boolean compact) {
        super(context);

        // The compact layout is used when there is no action button, as InstantMessageManager
        // chooses it.
        inflate(context, compact ? R.layout.view_snackbar_compact : R.layout.view_snackbar, this);

        messageView = findViewById(R.id.message);
        actionButtonView = findViewById(R.id.action_button);
    }

    /**
     * Returns null when no FrameLayout ancestor exists. Otherwise the view is added to the parent
     * straight away, before show() is called.
     */
    public static FloatingSnackbarView make(View anchorView, CharSequence text, int duration, Runnable onDismissListener, boolean compact) {
        ViewGroup parent = findSuitableParent(anchorView);
        if (parent == null) {
            return null;
        }

        FloatingSnackbarView snackbarView = new FloatingSnackbarView(anchorView.getContext(), compact);
        snackbarView.onDismissListener = onDismissListener;
        snackbarView.duration = duration;
        snackbarView.setMessage(text);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        snackbarView.setLayoutParams(params);

        parent.addView(snackbarView);

        return snackbarView;
    }

    public void show() {
        if (isShown) {
            return;
        }
        isShown = true;
        setAlpha(0f);
        // Integer division of the screen width. For a width of 1080 px, the bar starts 108 px to
        // the left and slides to 0.
        setTranslationX(-getContext().getResources().getDisplayMetrics().widthPixels / 10);
        ViewPropertyAnimatorCompat animator = ViewCompat
                .animate(FloatingSnackbarView.this)
                .translationX(0f)
                .alpha(1f)
                .setDuration(SHOW_ANIMATION_TIME)
                .setInterpolator(new DecelerateInterpolator());
        // Integer.MAX_VALUE keeps the message on screen until dismiss() or an action click.
        if (duration != Integer.MAX_VALUE) {
            animator.setListener(new DefaultVpaListener() {
                @Override
                public void onAnimationEnd(View view) {
                    hide();
                }
            });
        }
        animator.start();
    }

    public void dismiss() {
        removeFromParent();
    }

    private void hide() {
        if (!isShown) {
            return;
        }
        isShown = false;
        ViewPropertyAnimatorCompat animator = ViewCompat
                .animate(FloatingSnackbarView.this)
                .translationX(-getContext().getResources().getDisplayMetrics().widthPixels / 10)
                .alpha(0f)
                .setDuration(HIDE_ANIMATION_TIME)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new DefaultVpaListener() {
                    @Override
                    public void onAnimationEnd(View view) {
                        removeFromParent();
                    }
                });
        // Durations below one minute delay the fade-out. For example, 2000 gives 300 ms in, 2000
        // ms on screen and 150 ms out. Durations from 60000 up to Integer.MAX_VALUE - 1 get no
        // delay and fade out right after appearing.
        if (duration < 60000) {
            animator.setStartDelay(duration);
        }
        animator.start();
    }

    /**
     * isDismissed is set before the removal, so the callback runs at most once. If the removal
     * throws, for example because there is no parent, the exception is printed and the callback is
     * skipped.
     */
    private void removeFromParent() {
        try {
            if (isDismissed) {
                return;
            }
            isDismissed = true;
            clearAnimation();
            ((ViewGroup) getParent()).removeView(this);
            if (onDismissListener != null) {
                onDismissListener.run();
                onDismissListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * The icon stands before the message text.
     */
    void setIcon(int icon, int padding) {
        messageView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        messageView.setCompoundDrawablePadding(padding);
    }

    /**
     * Walks up from the given view. It returns the window's content FrameLayout at once, or the
     * inner content view of a snackbar_container if that exists below it. If there is neither, it
     * returns the outermost other FrameLayout passed on the way, or null if there was none.
     */
    public static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    View snackbarContainer = view.findViewById(R.id.snackbar_container);
                    if (snackbarContainer != null) {
                        View containerInner = snackbarContainer.findViewById(android.R.id.content);
                        if (containerInner != null) {
                            return (ViewGroup) containerInner;
                        }
                    }
                    return (ViewGroup) view;
                } else {
                    // Later matches overwrite this one, so the ancestor closest to the root wins.
                    fallback = (ViewGroup) view;
                }
            }

            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        return fallback;
    }

    /**
     * A click runs the listener, which may be null, and then hide(). hide() does nothing if the
     * bar is already hiding.
     */
    public void setAction(CharSequence cts, final View.OnClickListener listener) {
        actionButtonView.setText(cts);
        actionButtonView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view);
            }
            hide();
        });
        actionButtonView.setVisibility(View.VISIBLE);
    }

    public boolean isDismissed() {
        return isDismissed;
    }

    /**
     * Empty callbacks, so the anonymous subclasses above override only onAnimationEnd.
     */
    private static class DefaultVpaListener implements ViewPropertyAnimatorListener {

        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {

        }

        @Override
        public void onAnimationCancel(View view) {

        }
    }

}
