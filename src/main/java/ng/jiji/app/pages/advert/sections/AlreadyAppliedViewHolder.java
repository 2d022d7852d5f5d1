package ng.jiji.app.pages.advert.sections;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * The note on a job advert the user has already applied for.
 */
public class AlreadyAppliedViewHolder extends TypedViewHolder {

    public static final int LAYOUT = R.layout.block_already_applied;

    public AlreadyAppliedViewHolder(View itemView) {
        super(itemView, LAYOUT);
    }
}
