/*
 * Holds a separator list cell whose title view is looked up once. setText does nothing when the
 * inflated layout has no also_title view.
 */
package ng.jiji.app.common.cells;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;

public class SplitterViewHolder extends RecyclerView.ViewHolder {

    private TextView alsoTitle;

    public SplitterViewHolder(View itemView) {
        super(itemView);
        alsoTitle = itemView.findViewById(R.id.also_title);
    }

    public void setText(CharSequence text) {
        if (alsoTitle != null)
            alsoTitle.setText(text);
    }
}
