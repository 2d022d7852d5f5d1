/*
 * Animates a view's right margin from its value at construction to a target, setting the layout
 * params again on each frame.
 */
package ng.jiji.animations.recycleview.animators;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view by animating its right margin from the current value to the target one.
 */
public class MoveRightAnimation extends Animation {

    private final View view;
    private final int fromMargin;
    private final int toMargin;

    public MoveRightAnimation(View view, int toRightMargin) {
        this.view = view;
        // The view must already carry MarginLayoutParams, or this cast throws.
        this.fromMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
        this.toMargin = toRightMargin;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // From 0 to 100 at interpolatedTime 0.25 this gives 25; the int cast drops any fraction.
        params.rightMargin = (int) (fromMargin + (toMargin - fromMargin) * interpolatedTime);
        view.setLayoutParams(params);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
