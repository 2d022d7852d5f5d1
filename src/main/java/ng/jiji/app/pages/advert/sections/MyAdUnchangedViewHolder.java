package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * The owner's note that their edit changed nothing (the server's message); its close button goes
 * to the page, which removes the note.
 */
public class MyAdUnchangedViewHolder extends TypedViewHolder {

    public static final int LAYOUT = R.layout.block_my_ad_unchanged;

    private final TextView message;

    public MyAdUnchangedViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        message = itemView.findViewById(R.id.ad_unchanged);
        itemView.findViewById(R.id.ad_unchanged_close).setOnClickListener(listener);
    }

    public void fill(String error) {
        message.setText(error);
    }
}
