/*
 * Shows a profile section row with an icon and text, and sends taps on the row to the listener
 * given at construction.
 */
package ng.jiji.app.pages.user.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;

class ProfileSectionViewHolder extends RecyclerView.ViewHolder {

    static final int LAYOUT = R.layout.item_profile_section;

    ImageView icon;
    TextView text;

    ProfileSectionViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(listener);
        icon = itemView.findViewById(R.id.icon);
        text = itemView.findViewById(R.id.text);
    }

    void bind(ProfileSectionViewModel vm) {
        // Setting the tag lets click-handling code read the bound model back from the row with
        // getTag.
        itemView.setTag(vm);
        icon.setImageResource(vm.getIcon());
        text.setText(vm.getText());
    }
}
