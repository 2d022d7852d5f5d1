/*
 * Shows the notice for a blocked user. The constructor sends taps on the submit button to the
 * caller's click listener and finds the header, hint and message views once. Each fill() call then
 * writes the status into the header and renders both the fixed hint and the given message as HTML,
 * with link taps going to the link listener.
 */
package ng.jiji.app.pages.user.profile;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.cells.TypedViewHolder;
import ng.jiji.views.layouts.FormLayout;

class BlockedUserViewHolder extends TypedViewHolder {
	public static final int LAYOUT = R.layout.block_user_blocked_info;
	private FormLayout formHeader;
	private TextView hintView;
	private TextView messageView;
	private final TextUtils.ILinkClickListener linkListener;

	BlockedUserViewHolder(View itemView, View.OnClickListener listener, TextUtils.ILinkClickListener linkListener) {
		super(itemView, LAYOUT);
		itemView.findViewById(R.id.submit).setOnClickListener(listener);
		formHeader = (FormLayout) itemView.findViewById(R.id.form_header);
		hintView = (TextView) itemView.findViewById(R.id.hint);
		messageView = (TextView) itemView.findViewById(R.id.message);
		this.linkListener = linkListener;
	}

	public void fill(String message, String status) {
		// The hint comes from a string resource and is rendered again on every fill, so only the
		// message and status change between calls.
		TextUtils.setTextViewHTMLWithLinks(hintView, hintView.getResources().getString(R.string.user_blocked_hint), linkListener);
		formHeader.setLabel(status);
		TextUtils.setTextViewHTMLWithLinks(messageView, message, linkListener);
	}

}
