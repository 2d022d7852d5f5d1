package ng.jiji.app.pages.advert.sections;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * The button of a CV advert that downloads the CV (the page handles the click).
 */
public class DownloadCVViewHolder extends TypedViewHolder {

    public static final int LAYOUT = R.layout.block_download_cv;

    public DownloadCVViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        itemView.setOnClickListener(listener);
    }
}
