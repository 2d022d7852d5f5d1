package ng.jiji.app.views.animations;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.List;

import androidx.cardview.widget.CardView;

/**
 * Small view animations: a bounce when something is added (e.g. to favourites), a shrink when it
 * is removed, and blocks fading in or out one after another.
 */
public final class AnimUtils {

    /**
     * Animation listener whose callbacks do nothing unless overridden.
     */
    public abstract static class Adapter implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private static final long PULSE_MS = 150;
    private static final long BLOCK_MS = 300;
    private static final long BLOCK_STAGGER_MS = 50;

    private AnimUtils() {
    }

    public static void somethingAdded(View view) {
        pulse(view, 1.3f);
    }

    public static void somethingRemoved(View view) {
        pulse(view, 0.7f);
    }

    /**
     * Something left the list in container for the place target shows (e.g. the favourites tab):
     * the target shrinks and comes back.
     */
    public static void somethingRemoved(View container, View target) {
        pulse(target, 0.7f);
    }

    private static void pulse(View view, float scale) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate()
                .scaleX(scale).scaleY(scale)
                .setDuration(PULSE_MS)
                .withEndAction(() -> view.animate()
                        .scaleX(1f).scaleY(1f)
                        .setDuration(PULSE_MS)
                        .setInterpolator(new OvershootInterpolator())
                        .start())
                .start();
    }

    /**
     * Fades the views in from slightly below, each a little later than the one before.
     */
    public static void animateBlocksLoaded(List<? extends View> views) {
        if (views == null) {
            return;
        }
        float shift = 0;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (shift == 0) {
                shift = 16 * view.getResources().getDisplayMetrics().density;
            }
            view.setAlpha(0f);
            view.setTranslationY(shift);
            view.animate()
                    .alpha(1f).translationY(0f)
                    .setStartDelay(i * BLOCK_STAGGER_MS)
                    .setDuration(BLOCK_MS)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    /**
     * Fades the views in while they grow to full size, each a little later than the one before.
     */
    public static void animateBlocksAppeared(List<? extends View> views) {
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            view.setAlpha(0f);
            view.setScaleX(0.8f);
            view.setScaleY(0.8f);
            view.animate()
                    .alpha(1f).scaleX(1f).scaleY(1f)
                    .setStartDelay(i * BLOCK_STAGGER_MS)
                    .setDuration(BLOCK_MS)
                    .setInterpolator(new OvershootInterpolator())
                    .start();
        }
    }

    /**
     * Fades the views out in place, one after another; onEnd runs once the last has gone.
     */
    public static void animateBlocksDisappeared(List<? extends View> views, Runnable onEnd) {
        animateBlocksOut(views, 0f, onEnd);
    }

    /**
     * Fades the views out while they move up, one after another; onEnd runs once the last has
     * gone.
     */
    public static void animateBlocksRemoved(List<? extends View> views, Runnable onEnd) {
        animateBlocksOut(views, -16, onEnd);
    }

    private static void animateBlocksOut(List<? extends View> views, float shiftDp, Runnable onEnd) {
        if (views == null || views.isEmpty()) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            boolean last = i == views.size() - 1;
            view.animate()
                    .alpha(0f)
                    .translationY(shiftDp * view.getResources().getDisplayMetrics().density)
                    .setStartDelay(i * BLOCK_STAGGER_MS)
                    .setDuration(BLOCK_MS)
                    .setInterpolator(new AccelerateInterpolator())
                    .withEndAction(last && onEnd != null ? onEnd : null)
                    .start();
        }
    }

    /**
     * Changes the card's background from one colour to another over duration ms.
     */
    public static void animateCardViewBGColorTransition(CardView card, int fromColor, int toColor, long duration) {
        ValueAnimator animator = ValueAnimator.ofArgb(fromColor, toColor);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> card.setCardBackgroundColor((int) a.getAnimatedValue()));
        animator.start();
    }
}
