/*
 * Controls the placeholder shown when there are no adverts to list. show sets the drawable
 * resource and text and makes the container visible. hide sets it to GONE, so it takes no layout
 * space.
 */
package ng.jiji.app.pages.user.profile_ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.views.cells.StaticViewHolder;

class ProfileNoAdvertsViewHolder extends StaticViewHolder {

    final static int LAYOUT = R.layout.block_no_my_ads;

    private ImageView imageView;
    private TextView textView;
    private View container;

    ProfileNoAdvertsViewHolder(View view) {
        super(view, LAYOUT);
        imageView = view.findViewById(R.id.placeholder_image);
        textView = view.findViewById(R.id.placeholder_text);
        container = view.findViewById(R.id.placeholder_container);
    }

    void show(int imageRes, CharSequence text) {
        imageView.setImageResource(imageRes);
        textView.setText(text);
        container.setVisibility(View.VISIBLE);
    }

    void hide() {
        container.setVisibility(View.GONE);
    }
}
