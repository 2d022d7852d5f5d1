package ng.jiji.app.views.cells;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import ng.jiji.app.R;

/**
 * Row that shows one text: the row itself is the TextView, or holds one with id text.
 */
public class SimpleTextHolder extends StaticViewHolder {

    /** a section title between list items */
    public static final int LAYOUT_SPLITTER = R.layout.item_simple_text_splitter;

    private final TextView textView;

    public SimpleTextHolder(View itemView, @LayoutRes int layout) {
        super(itemView, layout);
        textView = itemView instanceof TextView ? (TextView) itemView : itemView.findViewById(R.id.text);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
