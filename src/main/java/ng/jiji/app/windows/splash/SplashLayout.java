/*
 * Splash view that inflates its own content, shows a progress message, and reveals a logo and
 * three other views either all at once or as a timed sequence of animations. The sequence posts
 * one delayed runnable per view plus one extra for a light-beam sweep. Each runnable checks that
 * the hosting activity is still alive before it animates.
 */
package ng.jiji.app.windows.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import ng.jiji.app.R;

public class SplashLayout extends LinearLayout {
	private TextView splashText;

	/**
	 * Array order is the reveal order, and the index into this array also picks the animation
	 * resource in animateViewAt.
	 */
	private final int[] appearViews = new int[] {
			R.id.logo, R.id.anim1, R.id.anim2, R.id.anim3
    };
	
	public SplashLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	public SplashLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public SplashLayout(Context context) {
		super(context);
		init(context);
	}
	
	
	void init(Context context) {
		inflate(context, R.layout.splash_layout, this);
		bindSubviews();
	}
	
	
	public void showSplash(Activity activity, boolean skipAnimation) {
		// With skipAnimation false, views appear one by one on a timer. With true, all are made
		// visible at once without animation.
		if (!skipAnimation) {
			int time = 0;
			// The loop runs one step past the end; that extra index shows the light beam. Delays
			// add up to 0, 300, 800, 1300 and 1900 ms for indexes 0 to 4.
			for (int i = 0; i <= appearViews.length; i++) {
				if (i != 0) {
					switch(i) {
					case 1: time += 300; break;
					case 2: time += 500; break;
					case 3: time += 500; break;
					case 4: time += 600; break;
					default: time += 1000; break;
                    }
				}
				// The extra index has no view of its own, so its runnable is posted on the logo;
				// only its delay matters.
				View v = findViewById(appearViews[i < appearViews.length ? i : 0]);
				if (v != null) {
					v.postDelayed(new IndexedAnimation(activity, i), time);
				}
			}
		} else {
			for (int view : appearViews) {
				View v = findViewById(view);
				if (v != null) {
					v.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	
	public void displayProgressText(int res) {
		// A value of 0 is ignored, so SplashActivity can pass its stored text even before any
		// progress has arrived.
		if (splashText != null && res != 0) {
			splashText.setText(res);
		}
	}

	
	private void bindSubviews() {
		splashText = findViewById(R.id.splashMessage);
	}
	
	
	// ---- Animation ----
	
	private void animateViewAt(Activity activity, int index) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Runnables fire after a delay, so the activity may already be gone. isDestroyed
			// exists only from API 17, hence the version check.
			if (activity.isDestroyed()) return;
		}
		if (activity.isFinishing()) return;

		// An index past the last view is the final step: the light view appears and slides across
		// its parent.
		if (index >= appearViews.length) {
            View lightEffect = findViewById(R.id.splash_light);
            if (lightEffect != null) {
                lightEffect.setVisibility(View.VISIBLE);
                Animation beamAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_x_over_parent);
                lightEffect.startAnimation(beamAnim);
            }
            return;
        }

		try {
			int resId;
            if (index == 0) resId = R.anim.appear_anim;
            else if (index == 1) resId = R.anim.appear_text1;
            else if (index == 2) resId = R.anim.appear_text2;
            else if (index == 3) resId = R.anim.appear_text3;
			else resId = R.anim.appear_text;

			Animation anim = AnimationUtils.loadAnimation(activity, resId);
            // The logo decelerates into place; the other views overshoot.
            if (index == 0)
                anim.setInterpolator(new DecelerateInterpolator());
            else
                anim.setInterpolator(new OvershootInterpolator());
			View view = findViewById(appearViews[index]);
			if (view != null) {
				view.setVisibility(View.VISIBLE);
				view.startAnimation(anim);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Pairs an activity with a step index so that a delayed post can call animateViewAt.
	 */
	private class IndexedAnimation implements Runnable {

		private Activity context;
		private int index;
		
		IndexedAnimation(Activity context, int index) {
			this.context = context;
			this.index = index;
		}
		
		@Override
		public void run() {
			animateViewAt(context, index);
		}
	}
}
