/*
 * Holds the contact button from the slow-reply layout and routes its clicks to the listener
 * supplied by the caller. getShowPhoneButton exposes the button so callers can adjust it after
 * creation.
 */
package ng.jiji.app.pages.user.chat.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.app.views.contact.ContactButton;

class ShowPhoneSlowReplyViewHolder extends RecyclerView.ViewHolder {
	final static int LAYOUT = R.layout.layout_call_slow_reply_seller_chat;

	ContactButton showPhone;

	ShowPhoneSlowReplyViewHolder(View itemView, View.OnClickListener onClickListener) {
		super(itemView);

		showPhone = itemView.findViewById(R.id.advert_call);
		showPhone.setOnClickListener(onClickListener);
	}

	ContactButton getShowPhoneButton(){
		return showPhone;
	}

}
