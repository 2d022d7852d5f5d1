package ng.jiji.app.pages.advert.sections;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * The owner's actions under their advert: edit, renew (publish a draft, reactivate a closed ad),
 * close and top. The buttons carry no tag, so the page applies them to the advert it shows.
 */
public class MyAdEditPanelViewHolder extends TypedViewHolder {

    public static final int LAYOUT = R.layout.block_my_ad_edit_panel;

    private final View edit;
    private final View renew;
    private final View close;
    private final View topad;

    public MyAdEditPanelViewHolder(View view, View.OnClickListener listener) {
        super(view, LAYOUT);
        edit = view.findViewById(R.id.editad);
        renew = view.findViewById(R.id.renewad);
        close = view.findViewById(R.id.closead);
        topad = view.findViewById(R.id.topad);
        for (View action : new View[]{edit, renew, close, topad}) {
            action.setOnClickListener(listener);
        }
    }

    public void fill(Ad ad) {
        String status = ad.getStatus();
        boolean deleted = "deleted".equals(status);
        boolean closed = "closed".equals(status);
        show(edit, !deleted);
        show(renew, !deleted && (ad.canRenew() || ad.isDraft() || closed));
        show(close, !deleted && !closed && !ad.isDraft());
        show(topad, !deleted && ad.isAppropriateStatusForTop());
    }

    private static void show(View view, boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
