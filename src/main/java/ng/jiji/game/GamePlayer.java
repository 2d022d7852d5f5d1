package ng.jiji.game;

import android.graphics.PointF;

/**
 * The rocket: its centre and size in pixels, its state, and the times its animation started and
 * it was last alive (objects freeze at that time once it fails).
 */
class GamePlayer {

    final PointF center = new PointF();
    final PointF size = new PointF();
    float bottomMargin;
    PlayerState state = PlayerState.DISABLED;
    long animationStart;
    long lastAliveTime = System.currentTimeMillis();
}
