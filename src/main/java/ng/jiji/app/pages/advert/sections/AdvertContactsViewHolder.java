/*
 * Binds the seller contact card shown in the bottom bar's header slot: name, phone and avatar from
 * the advert, with copy and call buttons wired to the caller's listener. AdvertBottomBarHolder
 * inflates LAYOUT, builds this holder, calls fill, sets the collapse listener and adds rootView to
 * its slot.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.imageloader.ImageLoader;

class AdvertContactsViewHolder {

    static final int LAYOUT = R.layout.block_advert_contact_list;

    private final View collapse;
    /**
     * Package-visible so the bottom bar can add it to the header slot.
     */
    View rootView;
    private TextView name;
    private TextView phone;
    private ImageView avatar;

    AdvertContactsViewHolder(
            View view,
            View.OnClickListener listener
    ) {
        rootView = view;
        collapse = view.findViewById(R.id.collapse_contacts);
        // Copy and call share one listener, which must tell them apart by view id.
        view.findViewById(R.id.copy_contact).setOnClickListener(listener);

        name = view.findViewById(R.id.contact_name);
        phone = view.findViewById(R.id.contact_phone);
        avatar = view.findViewById(R.id.contact_photo);

        view.findViewById(R.id.call_contact).setOnClickListener(listener);
    }

    void fill(Ad ad, ImageLoader imageLoader) {
        name.setText(ad.getUserName());
        phone.setText(ad.getUserPhone());

        // Loads the avatar into a 40 dp square, e.g. 120 px at density 3.0, with the profile
        // drawable as placeholder.
        imageLoader.loadImageUrl(
                ad.getUserAvatarUrl(),
                avatar,
                ImageView.ScaleType.CENTER_CROP,
                R.drawable.profile,
                ImageView.ScaleType.CENTER_CROP,
                (int) (40f * avatar.getResources().getDisplayMetrics().density)
        );
    }

    void setOnCollapseListener(View.OnClickListener listener){
        collapse.setOnClickListener(listener);
    }
}
