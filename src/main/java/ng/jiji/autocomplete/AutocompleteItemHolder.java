/*
 * Holds one autocomplete row's text view and fills it from an item, storing the item as the row's
 * tag so a click handler can read it back from the view.
 */
package ng.jiji.autocomplete;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.utils.texts.TextUtils;

public class AutocompleteItemHolder extends RecyclerView.ViewHolder {

    static final int LAYOUT = R.layout.item_autocomplete;

    private TextView text;

    AutocompleteItemHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.text);
    }

    void fill(AutocompleteItem item) {
        itemView.setTag(item);
        text.setText(item.getText());
    }

    void fill(String q, AutocompleteItem item) {
        itemView.setTag(item);
        String t = item.getText();
        if (q != null && !q.isEmpty()) {
            int ql = q.length();
            // Matching is case-insensitive and only the first occurrence is bolded: query "pho" in
            // "iPhone" gives index 1 and "i<b>Pho</b>ne".
            int index = t.toLowerCase().indexOf(q.toLowerCase());
            if (index >= 0) {
                // highlight the matched part of the suggestion in bold
                text.setText(TextUtils
                        .html(t.substring(0, index)
                                + "<b>" + t.substring(index, index + ql) + "</b>"
                                + t.substring(index + ql)));
                return;
            }
        }
        // Without a query or a match, the text is shown plain.
        text.setText(t);
    }
}
