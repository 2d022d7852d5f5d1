/*
 * Shows a single text notice cell in the chat list, copying the item's text into the layout's text
 * view.
 */
package ng.jiji.app.pages.user.chat.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.bl_entities.chat.ChatShowContactsItem;

/** Holds show contacts cell view and it's interaction */
class ShowContactsViewHolder extends RecyclerView.ViewHolder {
	final static int LAYOUT = R.layout.item_message_show_contacts;

	TextView title;

	ShowContactsViewHolder(View itemView) {
		super(itemView);

		// The title is the view with id date in this layout.
		title = itemView.findViewById(R.id.date);
	}

	void fill(ChatShowContactsItem message) {

		title.setText(message.getText());

	}
}
