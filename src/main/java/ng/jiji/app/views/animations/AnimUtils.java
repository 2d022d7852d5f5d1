package ng.jiji.app.views.animations;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.List;

/**
 * Small view animations: a bounce when something is added (e.g. to favourites), a shrink when it
 * is removed, and blocks fading in one after another once loaded.
 */
public final class AnimUtils {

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
}
