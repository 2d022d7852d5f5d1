package ng.jiji.app.views.labels;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import ng.jiji.views.labels.RoundedBackgroundSpan;

/**
 * Builds a text piece by piece: plain parts and parts drawn as labels on a rounded background.
 */
public class SpannableTextBuilder {

    private SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * Sizes are given in pixels by the caller, so the resources are not kept.
     */
    public SpannableTextBuilder(Resources resources) {
    }

    public SpannableTextBuilder text(CharSequence text) {
        builder.append(text);
        return this;
    }

    /**
     * Appends text drawn as a label: textSize in pixels, paddings and corner radius in pixels.
     */
    public SpannableTextBuilder textRect(CharSequence text, float textSize, int paddingLeft,
                                         int paddingRight, int radius, int bgColor, int textColor) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new RoundedBackgroundSpan(bgColor, textColor, textSize, paddingLeft, paddingRight, radius),
                start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableTextBuilder clearBuilder() {
        builder = new SpannableStringBuilder();
        return this;
    }

    public CharSequence build() {
        return new SpannableStringBuilder(builder);
    }
}
