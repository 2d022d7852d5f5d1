package ng.jiji.app.pages.profile.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;

/**
 * Row with an icon and a text; the row carries its view model as the tag, so the shared click
 * listener reaches the section. Subclasses call super.bind before adding their own content.
 */
public class ProfileSectionViewHolder extends RecyclerView.ViewHolder {

    static final int LAYOUT = R.layout.item_profile_section_v2;

    protected final ImageView icon;
    protected final TextView text;

    public ProfileSectionViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(listener);
        icon = itemView.findViewById(R.id.icon);
        text = itemView.findViewById(R.id.text);
    }

    /**
     * The text resource is used when the view model has no text of its own.
     */
    public void bind(ProfileSectionViewModel section) {
        itemView.setTag(section);
        icon.setImageResource(section.getIcon());
        CharSequence value = section.getText();
        if (value == null && section.getTextResId() != 0) {
            value = itemView.getContext().getText(section.getTextResId());
        }
        text.setText(value);
    }
}
