/*
 * Runs the splash screen's holiday intro on views found once from the activity layout, so the
 * layout must already be set when this is constructed. The sequence is a slow full turn of the
 * background view, a hat dropping in and then tipping, the logo block shrinking upward, two text
 * views popping in one after the other, and a particle view swelling while it fades. A progress
 * view is scaled horizontally on its own. The isAnimated flag links startNYAnimation and cancel:
 * cancel only stops the hat's tipping step from starting and leaves animations already running
 * alone.
 */
package ng.jiji.app.windows.splash.new_year;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import ng.jiji.app.R;

public class NYAnimationViewHolder {

	private NYBackgroundAnimationView newYearAnimationView;
    private View logoLayout;
    private View hat;
    private View particles;
    private View holidays;
    private View happy;
    private View logo;
    private View prog;
    /**
     * Read when the hat's drop ends; cancel clears it so that the follow-up tilt is skipped.
     */
    private boolean isAnimated = true;

    public NYAnimationViewHolder(Activity activity) {
        newYearAnimationView = activity.findViewById(R.id.animation_view);
        logoLayout = activity.findViewById(R.id.logo_layout);
        logo = activity.findViewById(R.id.logo);
        hat = activity.findViewById(R.id.ny_hat);
        happy = activity.findViewById(R.id.happy);
        holidays = activity.findViewById(R.id.holidays);
        particles = activity.findViewById(R.id.particles);
        prog = activity.findViewById(R.id.bf_progress);
    }

	public void startNYAnimation() {
		isAnimated = true;
		// One full turn over 100000 ms with a linear interpolator keeps the speed constant; this
		// is the same period the background view uses for its own clock-driven rotation.
		newYearAnimationView.animate()
				.rotationBy(360)
				.setInterpolator(new LinearInterpolator())
				.setDuration(100000)
				.start();
        // Places the hat half a screen height above its resting spot; integer division, so 1920 px
        // gives -960.
        hat.setTranslationY(-hat.getResources().getDisplayMetrics().heightPixels / 2);
        hat.setRotation(0);
		hat.setTranslationX(0);
		hat.animate()
				.translationY(0)
				.setStartDelay(0)
				.setDuration(600)
				.setInterpolator(new AccelerateInterpolator())
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Skips the tilt if cancel ran while the drop was still playing.
						if (isAnimated) {
							// Tilts 20 degrees and shifts 15 dp right and 10 dp down; dp are
							// turned into px by multiplying by density.
							hat.animate()
									.rotation(20)
									.setStartDelay(0)
									.translationX(15 * hat.getResources().getDisplayMetrics().density)
									.translationY(10 * hat.getResources().getDisplayMetrics().density)
									.setDuration(200)
									.setInterpolator(new DecelerateInterpolator())
									.start();
						}
					}
				})
				.start();

		// Waits 800 ms, just after the 600 ms drop and the 200 ms tilt, then lifts 70 dp and
		// shrinks to 60%.
		logoLayout.animate()
				.translationY(-70 * logoLayout.getResources().getDisplayMetrics().density)
				.scaleX(0.60f)
				.scaleY(0.60f)
				.setStartDelay(800)
				.setDuration(400)
				.start();

		// This view starts at 1000 ms and the one below at 1200 ms, so the two pop in one after
		// the other.
		happy.setAlpha(0f);
		happy.setTranslationY(60 * happy.getResources().getDisplayMetrics().density);
		happy.setScaleX(0.30f);
		happy.setScaleY(0.30f);
		happy.animate()
				.translationY(0)
				.alpha(1f)
                .scaleY(1f)
				.scaleX(1f)
				.setDuration(400)
				.setInterpolator(new DecelerateInterpolator())
				.setStartDelay(1000)
				.start();

		holidays.setAlpha(0f);
		holidays.setTranslationY(-20 * happy.getResources().getDisplayMetrics().density);
		holidays.setScaleX(0.30f);
		holidays.setScaleY(0.30f);
        holidays.animate()
				.translationY(0)
				.alpha(1f)
                .scaleY(1f)
				.scaleX(1f)
				.setDuration(400)
				.setInterpolator(new DecelerateInterpolator())
				.setStartDelay(1200)
				.start();

		// Final scale is the screen height divided by 140 dp: a 1920 px screen at density 3 gives
		// 1920 / 420 ≈ 4.57, and alpha drops to almost zero meanwhile.
		int displayHeight = particles.getResources().getDisplayMetrics().heightPixels;
		particles.setScaleX(0f);
		particles.setScaleY(0f);
		particles.setAlpha(1f);
		particles.animate()
				.alpha(0.01f)
				.scaleX(displayHeight / (140 * particles.getResources().getDisplayMetrics().density))
				.scaleY(displayHeight / (140 * particles.getResources().getDisplayMetrics().density))
				.setDuration(1600)
				.setStartDelay(1100)
				.setInterpolator(new DecelerateInterpolator())
				.start();

	}

    /**
     * progressValue is a percent, so 50 gives scaleX 0.5. Each call starts a new 5 s ease from the
     * current scale toward the latest value. The view may be absent from the layout, hence the
     * null check.
     */
    public void showProgress(int progressValue) {
        if(prog != null) {
            prog.animate()
                    .scaleX(progressValue / 100.f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(5000)
                    .start();
        }
    }

    public void cancel() {
		isAnimated = false;
	}
}
