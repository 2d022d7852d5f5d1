/*
 * Holds a date separator row in the chat list and shows the date text of a ChatDateItem; LAYOUT is
 * the layout resource the row is inflated from.
 */
package ng.jiji.app.pages.user.chat.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.bl_entities.chat.ChatDateItem;

class DateSplitterViewHolder extends RecyclerView.ViewHolder {

	static final int LAYOUT = R.layout.item_message_split;

	TextView title;

	DateSplitterViewHolder(View itemView) {
		super(itemView);
		title = itemView.findViewById(R.id.date);
	}

	void fill(ChatDateItem dateItem) {
		title.setText(dateItem.getDate());
	}
}
