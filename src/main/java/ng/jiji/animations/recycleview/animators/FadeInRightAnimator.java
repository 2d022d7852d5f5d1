package ng.jiji.animations.recycleview.animators;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Added items fade in while sliding from a quarter of their width to the right.
 */
public class FadeInRightAnimator extends BaseItemAnimator {

    @Override
    protected void preAnimateAdd(View view) {
        view.setTranslationX(view.getRootView().getWidth() * 0.25f);
        view.setAlpha(0f);
    }

    @Override
    protected ViewPropertyAnimator animateAddImpl(View view) {
        return view.animate().translationX(0f).alpha(1f);
    }

    @Override
    protected void resetView(View view) {
        view.setTranslationX(0f);
        view.setAlpha(1f);
    }
}
