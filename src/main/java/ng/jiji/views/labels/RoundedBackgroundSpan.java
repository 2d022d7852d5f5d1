/*
 * A ReplacementSpan, so the framework calls getSize for the width the span takes in the line and
 * calls draw to paint it in place of the text. Both methods measure the text at the span's own
 * textSize on the Paint they are given. Afterwards they put back the Paint's size, and in draw its
 * colour too, so text after the span is not affected.
 */
package ng.jiji.views.labels;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text as a label: smaller text of its own color on a rounded rectangle, with padding on
 * the left and right.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final float textSize;
    private final float paddingLeft;
    private final float paddingRight;
    private final float radius;

    public RoundedBackgroundSpan(int backgroundColor, int textColor, float textSize,
                                 float paddingLeft, float paddingRight, float radius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.radius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The Paint is shared with the rest of the line, so its size is saved here and restored
        // after measuring.
        float size = paint.getTextSize();
        paint.setTextSize(textSize);
        float width = paint.measureText(text, start, end);
        paint.setTextSize(size);
        // Worked example: paddings of 8 and 8 around a width of 40.4 give round(56.4) = 56. fm is
        // left untouched, so line height comes from the surrounding text.
        return Math.round(paddingLeft + width + paddingRight);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        float size = paint.getTextSize();
        int color = paint.getColor();

        paint.setTextSize(textSize);
        float width = paint.measureText(text, start, end);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // the label box is as high as the smaller text and sits on the line's baseline
        RectF box = new RectF(x, y + metrics.ascent, x + paddingLeft + width + paddingRight, y + metrics.descent);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(box, radius, radius, paint);

        paint.setColor(textColor);
        // The text sits on the line's own baseline y, shifted right by paddingLeft inside the box.
        canvas.drawText(text, start, end, x + paddingLeft, y, paint);

        // Restoring both values keeps the span's size and colours from leaking into later text.
        paint.setTextSize(size);
        paint.setColor(color);
    }
}
