/*
 * Hosts a swappable header layout, routes clicks from the title, back and any extra child ids to
 * one listener, and slides the bar in or out from the top. isVisible tracks the requested state,
 * and show and setLayout keep the children's click wiring in step with it. enableClicks must run
 * after inflation because it looks children up by id.
 */
package ng.jiji.app.views.bars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.view.ViewCompat;

import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.utils.collections.Sets;

public class TopBar extends FrameLayout implements View.OnClickListener {

    private OnClickListener listener;
    private boolean isVisible = true;
    private Set<Integer> buttons;

    public TopBar(Context context) {
        super(context);
        init();
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setVisibility(View.VISIBLE);
        isVisible = true;
    }

    /**
     * A supplied set is changed in place and kept, so it must be mutable. Title and back are
     * always added to it.
     */
    public void setOnClickListener(OnClickListener l, Set<Integer> buttonsRes) {
        if (buttonsRes == null || buttonsRes.isEmpty())
            buttons = Sets.newHashSet(R.id.title, R.id.back);
        else {
            buttonsRes.add(R.id.title);
            buttonsRes.add(R.id.back);
            buttons = buttonsRes;
        }
        listener = l;
        enableClicks(true);
    }

    /**
     * Ids with no matching child are skipped. Disabling also makes the bar itself non-clickable,
     * but enabling does not turn that back on.
     */
    private void enableClicks(boolean enable) {
        if (buttons != null) {
            for (Integer id : buttons) {
                View b = findViewById(id);
                if (b != null) {
                    b.setOnClickListener(enable ? this : null);
                    b.setClickable(enable);
                }
            }
        }
        if (!enable)
            setClickable(false);
    }

    /**
     * A layout id of 0 clears the bar and hides it at once. Otherwise the new children are wired
     * to the stored listener and the bar slides in.
     */
    public void setLayout(Context context, @LayoutRes int layoutId) {
        removeAllViews();
        if (layoutId == 0)
            show(false, false);
        else {
            inflate(context, layoutId, this);
            enableClicks(true);
            show(true, true);
        }
    }

    public void show(boolean show, boolean anim) {
        // The animation runs only when the state actually changes. Otherwise, or when anim is
        // false, the position is snapped, so a repeated show(true, ...) resets translation and
        // visibility.
        if (show != isVisible) {
            this.isVisible = show;
            enableClicks(show);
            if (anim) {
                // The bar stays VISIBLE while animating out, so hiding ends with it translated up
                // by its height rather than GONE.
                setVisibility(View.VISIBLE);

                // Slides in over 300 ms and out over 150 ms. Before layout getHeight is 0, so
                // hiding does not move the bar.
                ViewCompat.animate(this)
                        .translationY(show ? 0 : -getHeight())
                        .setDuration(show ? 300 : 150)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
                return;
            }
        }
        if (show) {
            setVisibility(View.VISIBLE);
            setTranslationY(0);
        } else {
            setTranslationY(-getHeight());
            setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the current layout has no title view.
     */
    public CharSequence getTitle() {
        TextView t = findViewById(R.id.title);
        return t == null ? null : t.getText();
    }

    public void setTitle(CharSequence title) {
        TextView t = findViewById(R.id.title);
        if (t != null) {
            t.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onClick(v);
    }

    public boolean isVisible() {
        return isVisible;
    }
}
