package ng.jiji.app.utils;

import android.content.Context;

/**
 * Density-independent pixels.
 */
public final class DP {

    private DP() {
    }

    /**
     * The dp value in whole pixels (rounded) on the context's screen.
     */
    public static int toPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
