/*
 * Holds a block with a title and a button. The constructor finds both views and wires the button
 * to the given listener; the setters change the button text, from a string resource id or plain
 * text, and the title text.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.views.cells.TypedViewHolder;

class PostSimilarAdViewHolder extends TypedViewHolder {
	
	static final int LAYOUT = R.layout.block_post_ad_like_this;
	static final int LAYOUT_NEW = R.layout.block_post_ad_like_this_new;
	
	private TextView postAdButton, postAdTitle;
	
	PostSimilarAdViewHolder(View v, View.OnClickListener listener) {
		super(v, LAYOUT);
		
		postAdButton = v.findViewById(R.id.post_ad_button);
		postAdButton.setOnClickListener(listener);
		
		postAdTitle = v.findViewById(R.id.post_ad_title);
	}
	
	void setButtonText(int res) {
		postAdButton.setText(res);
	}
	
	void setButtonText(CharSequence text) {
		postAdButton.setText(text);
	}
	
	void setTitle(CharSequence title) {
		postAdTitle.setText(title);
	}
	
}
