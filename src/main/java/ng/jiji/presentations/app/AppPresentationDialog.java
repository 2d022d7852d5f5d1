/*
 * Shows a full-screen onboarding dialog with a transparent background. It has a ViewPager of
 * presentation pages, and it forwards user actions to a delegate. onCreate builds the pager, the
 * optional page indicator and the Next button, and it blinks the button's ripple twice.
 * onPageSelected uses the shared prevPage field to start delegate demos on pages 1 and 2 and to
 * slide in the new page's title and subtitle. onClick routes every tapped view to the delegate and
 * then dismisses the dialog. The exceptions are Next taps before the last page and sign-ups the
 * delegate refuses. Cancelling reports a skip, and every dismissal reports the page that was
 * showing.
 */
package ng.jiji.presentations.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import ng.jiji.presentations.R;
import ng.jiji.utils.collections.Lists;
import ng.jiji.views.pager.indicators.SimpleViewPageIndicator;

public class AppPresentationDialog extends Dialog implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener
{

    /**
     * Every callback gets the pager's current index. The two sign-up methods return a boolean;
     * returning false keeps the dialog open.
     */
    public interface IPresentationActionsDelegate {

        void startCategoriesDemo();

        void stopCategoriesDemo();

        void startChatDemo();

        void onNextClicked(int lastActivePage);

        void onSkipClicked(int lastActivePage);

        boolean signUpWithGoogle(int activePage);

        boolean signUpWithFacebook(int activePage);

        void openPrivacyPolicy(int activePage);

        void onDismiss(int activePage);
    }

    /**
     * This may be null; each use is guarded, and with no delegate a click only dismisses the
     * dialog.
     */
    private final IPresentationActionsDelegate delegate;
    /**
     * Set when page 1 is first selected so the categories demo starts once, and cleared on page 2
     * so returning to page 1 starts it again.
     */
    private boolean categoriesDemoIsStarted = false;

    private ViewPager pager;
    private AppPresentationAdapter adapter;

    private TextView nextStep;
    /**
     * This is non-null only on Lollipop and later when the button's background is a ripple, which
     * are the only cases where showRippleCircle is scheduled.
     */
    private RippleDrawable rippleDrawable;

    private View dimBG;

    public AppPresentationDialog(Context context, IPresentationActionsDelegate delegate) {
        super(context);

        // Back presses and outside touches cancel the dialog, and a Dialog's cancel also dismisses
        // it, so onSkipClicked is followed by onDismiss.
        setOnCancelListener(this);

        this.delegate = delegate;
    }

    @Override
    protected void onStart() {
        // The window attributes are copied and widened on every start, so the dialog fills the
        // screen even after the window resets them.
        super.onStart();

        // forcing fullscreen sizes
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        // watch outside touches, no dimming behind the dialog
        try {
            Window window = getWindow();
            if (window != null) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                );
                // A zero value with the FLAG_DIM_BEHIND mask clears that flag.
                window.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                window.setBackgroundDrawableResource(R.drawable.transparent_bg);
            }
        } catch (Exception e) {
            // A failure here is only logged, and the dialog keeps its default window styling.
            e.printStackTrace();
        }

        // The view is inflated with no parent and attached later through setContentView.
        View root = getLayoutInflater().inflate(R.layout.app_presentation_dialog, null, /*attach*/false);

        pager = root.findViewById(R.id.pager);
        // The adapter is kept so onPageSelected can reach each page's view holder.
        pager.setAdapter(adapter = new AppPresentationAdapter(getLayoutInflater()));

        SimpleViewPageIndicator pageIndicator = root.findViewById(R.id.page_indicator);
        // The indicator is optional in the layout.
        if (pageIndicator != null) {
            pageIndicator.setActiveBulb(R.drawable.bulb_green);
            pageIndicator.setInactiveBulb(R.drawable.bulb_white);
            pageIndicator.setViewPager(pager);
            pageIndicator.notifyDataSetChanged();
        }

        setContentView(root);

        // This is looked up after setContentView because the dialog's findViewById searches the
        // content view.
        nextStep = findViewById(R.id.next_step);
        nextStep.setText(R.string.next_step);
        nextStep.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable background = nextStep.getBackground();
            if (background instanceof RippleDrawable) {
                rippleDrawable = (RippleDrawable) background;

                // blink the ripple twice to draw attention to the button
                nextStep.postDelayed(() -> {
                    if (!isShowing()) return;
                    showRippleCircle(true);
                    nextStep.postDelayed(() -> {
                        if (!isShowing()) return;
                        showRippleCircle(false);
                        nextStep.postDelayed(() -> {
                            if (!isShowing()) return;
                            showRippleCircle(true);
                            nextStep.postDelayed(() -> {
                                if (!isShowing()) return;
                                showRippleCircle(false);
                            }, 50);
                        }, 150);
                    }, 50);
                }, 1000);
            }
        }

        root.setOnClickListener(this);

        dimBG = findViewById(R.id.dim_bg);

        findViewById(R.id.fb_login).setOnClickListener(this);
        findViewById(R.id.google_login).setOnClickListener(this);
        findViewById(R.id.privacy_policy).setOnClickListener(this);

        pager.addOnPageChangeListener(this);

        setOnDismissListener(this);
    }

    private void showRippleCircle(boolean show) {
        // The hotspot is the button's centre; a 200x60 button gives (100, 30). Pressed plus
        // enabled shows the ripple, and an empty state releases it.
        rippleDrawable.setHotspot(nextStep.getWidth() / 2, nextStep.getHeight() / 2);
        rippleDrawable.setState(show
                ? new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}
                : new int[] {}
        );
    }

    //<editor-fold desc="Page change animation">
    private int prevPage = 0;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ignoring
    }

    /**
     * prevPage holds the last selected index, starting at 0, and sets the slide direction.
     * Reselecting the same page does nothing.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == prevPage) return;

        // Index 2 is treated as the last page and gets the final button label.
        nextStep.setText(position == 2 ? R.string.last_step : R.string.next_step);

        if (delegate != null) {
            if (position == 1 && !categoriesDemoIsStarted) {
                categoriesDemoIsStarted = true;
                delegate.startCategoriesDemo();

                dimBG.setVisibility(View.VISIBLE);
                // The dim layer becomes visible, then fades to 80% opacity over 1 s after a 300 ms
                // delay.
                ViewCompat.animate(dimBG).alpha(0.8f).setStartDelay(300).setDuration(1000).start();
            } else if (position == 2) {
                categoriesDemoIsStarted = false;
                // will start playing chat demo
                delegate.startChatDemo();
            }
        }

        // The holder is null for pages the adapter has not built, and those pages are skipped.
        for (int index = adapter.getCount() - 1; index >= 0; index--) {
            PresentationViewHolder viewHolder = adapter.getPageViewHolder(index);
            if (viewHolder == null) continue;

            viewHolder.getTitle().clearAnimation();
            viewHolder.getSubtitle().clearAnimation();

            if (index == position) {
                int startX = 0;
                List<View> subviews = Lists.newArrayList(
                        new View[] {viewHolder.getTitle(), viewHolder.getSubtitle()}
                );
                for (int viewIndex = 0; viewIndex < subviews.size(); viewIndex++) {
                    View animating = subviews.get(viewIndex);
                    animating.clearAnimation();
                    animating.setVisibility(View.VISIBLE);

                    // The screen width is read once per selection. For 1080 px the text starts 540
                    // px to the right when moving forward, or -540 px when going back.
                    if (startX == 0) {
                        startX = animating.getContext().getResources().getDisplayMetrics().widthPixels;
                    }
                    // entering from the right or left
                    animating.setTranslationX(startX * 0.5f * (position > prevPage ? 1 : -1));
                    animating.setAlpha(0f);

                    // The title starts after 100 ms and the subtitle after 300 ms, so they arrive
                    // staggered with an overshoot.
                    ViewCompat.animate(animating)
                            .translationX(0f)
                            .alpha(1f)
                            .setDuration(500)
                            .setInterpolator(new OvershootInterpolator())
                            .setStartDelay(100 + viewIndex * 200)
                            .start();
                }

            } else if (index == prevPage) {
                // fading out the previous page
                viewHolder.getTitle().setVisibility(View.INVISIBLE);
                viewHolder.getSubtitle().setVisibility(View.INVISIBLE);
                ViewCompat.animate(viewHolder.getTitle()).alpha(0f).setDuration(300).start();
                ViewCompat.animate(viewHolder.getSubtitle()).alpha(0f).setDuration(300).start();
            } else {
                // Pages other than the new and previous ones are hidden, so their text is ready to
                // animate in later.
                viewHolder.getTitle().setVisibility(View.INVISIBLE);
                viewHolder.getSubtitle().setVisibility(View.INVISIBLE);
            }
        }

        // The page is recorded so the next selection knows its direction and which page to fade.
        prevPage = position;
    }
    //</editor-fold>

    //<editor-fold desc="Clicks handling">
    @Override
    public void onClick(View view) {
        if (delegate != null) {
            int viewId = view.getId();
            // A tap on the dialog_layout view counts as a skip.
            if (viewId == R.id.dialog_layout) {
                delegate.stopCategoriesDemo();
                delegate.onSkipClicked(pager.getCurrentItem());
            } else {
                if (viewId == R.id.fb_login) {
                    delegate.stopCategoriesDemo();
                    // If the delegate returns false, the dialog stays open.
                    if (!delegate.signUpWithFacebook(pager.getCurrentItem())) return;
                } else if (viewId == R.id.privacy_policy) {
                    delegate.stopCategoriesDemo();
                    delegate.openPrivacyPolicy(pager.getCurrentItem());
                } else if (viewId == R.id.google_login) {
                    delegate.stopCategoriesDemo();
                    if (!delegate.signUpWithGoogle(pager.getCurrentItem())) return;
                } else if (viewId == R.id.next_step) {
                    // Below the last child index, Next only advances and keeps the dialog open.
                    // With 3 pager children, pages 0 and 1 advance and page 2 falls through to
                    // finish.
                    if (pager.getCurrentItem() < pager.getChildCount() - 1) {
                        delegate.onNextClicked(pager.getCurrentItem());
                        pager.setCurrentItem(pager.getCurrentItem() + 1);
                        return;
                    }
                    // last page
                    delegate.stopCategoriesDemo();
                    delegate.onNextClicked(pager.getCurrentItem());
                } else {
                    // Any other clicked view, including the root, counts as a skip.
                    delegate.stopCategoriesDemo();
                    delegate.onSkipClicked(pager.getCurrentItem());
                }
            }
        }
        // This is reached by every branch that did not return early.
        dismiss();
    }
    //</editor-fold>

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel is reported the same way as a skip.
        if (delegate != null) {
            delegate.stopCategoriesDemo();
            delegate.onSkipClicked(pager.getCurrentItem());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (delegate != null) {
            // This runs on every dismissal path, after any click or cancel callbacks.
            delegate.onDismiss(pager.getCurrentItem());
        }
    }
}
