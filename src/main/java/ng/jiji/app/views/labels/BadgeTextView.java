/*
 * Draws a text label whose background is a flat color or, when any corner radius is set, a
 * RoundedDrawable, with an optional one-pixel line down its left edge. Radii and a starting color
 * are read from XML in init; setBadge later applies line, background and text colors given as
 * color strings. setCornerRadius only stores the radii, so it must run before setBadge to shape
 * that background.
 */
package ng.jiji.app.views.labels;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ng.jiji.app.R;
import ng.jiji.app.views.drawables.RoundedDrawable;
import ng.jiji.ui_theme.UITheme;

public class BadgeTextView extends AppCompatTextView {

    /**
     * Stays null until setBadge runs, so a badge configured only from XML draws no edge line.
     */
    private Paint linePaint;

    private float topLeftRadius = 0, topRightRadius = 0, bottomLeftRadius = 0, bottomRightRadius = 0;
    private int initialBGColor = 0;

    public BadgeTextView(Context context) {
        super(context);
        init(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A view built in code keeps all radii at zero, which gives a plain color background
        // unless setCornerRadius runs first.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BadgeTextView);
            try {
                topLeftRadius = array.getDimensionPixelSize(R.styleable.BadgeTextView_topLeftRadius, 0);
                topRightRadius = array.getDimensionPixelSize(R.styleable.BadgeTextView_topRightRadius, 0);
                bottomRightRadius = array.getDimensionPixelSize(R.styleable.BadgeTextView_bottomRightRadius, 0);
                bottomLeftRadius = array.getDimensionPixelSize(R.styleable.BadgeTextView_bottomLeftRadius, 0);
                initialBGColor = array.getColor(R.styleable.BadgeTextView_bgcolor, 0);
            } finally {
                array.recycle();
            }
        } else {
            topLeftRadius = 0;
            topRightRadius = 0;
            bottomLeftRadius = 0;
            bottomRightRadius = 0;
        }
        if (initialBGColor != 0) {
            setBadgeBackground(initialBGColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (linePaint != null) {
            // The line is inset by the left-side radii so it stays clear of rounded corners:
            // top-left 8 and bottom-left 8 on a 40 px tall view draw it from y 8 to y 32.
            canvas.drawRect(0, topLeftRadius, 1, getHeight() - bottomLeftRadius, linePaint);
        }
    }

    private void setBadgeBackground(int bgcolor) {
        // rounded drawable only when at least one corner is rounded
        if (topRightRadius > 0 || topLeftRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            setBackground(new RoundedDrawable(
                    bgcolor,
                    topLeftRadius,
                    topRightRadius,
                    bottomRightRadius,
                    bottomLeftRadius
            ));
        } else {
            setBackgroundColor(bgcolor);
        }
    }

    /**
     * lineColor is always parsed; the other arguments are skipped when null, and the colors also
     * when empty, which leaves those properties unchanged.
     */
    public void setBadge(String lineColor, String bgColor, String text, String textColor) {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor(lineColor));
        if (bgColor != null && !bgColor.isEmpty()) {
            // The parsed color passes through UITheme.replaceBadgeBGColor first, so the shown
            // background can differ from bgColor.
            setBadgeBackground(UITheme.replaceBadgeBGColor(Color.parseColor(bgColor)));
        }
        if (textColor != null && !textColor.isEmpty()) {
            setTextColor(Color.parseColor(textColor));
        }
        if (text != null) {
            setText(text);
        }
        invalidate();
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomLeftRadius = bottomLeft;
        bottomRightRadius = bottomRight;
    }
}
