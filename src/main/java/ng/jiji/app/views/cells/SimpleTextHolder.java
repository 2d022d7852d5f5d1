package ng.jiji.app.views.cells;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import ng.jiji.app.R;

/**
 * Row that shows one text: the row itself is the TextView, or holds one (by default with id
 * text).
 */
public class SimpleTextHolder extends StaticViewHolder {

    /** a plain line of text above a list */
    public static final int LAYOUT = R.layout.item_simple_text;

    /** a section title between list items */
    public static final int LAYOUT_SPLITTER = R.layout.item_simple_text_splitter;

    private final TextView textView;

    /**
     * A plain text line made for the list parent.
     */
    public SimpleTextHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(LAYOUT, parent, false), LAYOUT);
    }

    public SimpleTextHolder(View itemView, @LayoutRes int layout) {
        this(itemView, layout, R.id.text);
    }

    public SimpleTextHolder(View itemView, @LayoutRes int layout, @IdRes int textViewId) {
        super(itemView, layout);
        textView = itemView instanceof TextView ? (TextView) itemView : itemView.findViewById(textViewId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
