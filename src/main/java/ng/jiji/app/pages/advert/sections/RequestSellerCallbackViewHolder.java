/*
 * Holds a block with one action: the constructor wires the callback-request button to the given
 * listener, and the holder keeps no view references.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.views.cells.TypedViewHolder;

class RequestSellerCallbackViewHolder extends TypedViewHolder {
	
	static final int LAYOUT = R.layout.block_request_seller_call_back;
	static final int LAYOUT_NEW = R.layout.block_request_seller_call_back_new;
	
	RequestSellerCallbackViewHolder(View v, View.OnClickListener listener) {
		super(v, LAYOUT);
		
		v.findViewById(R.id.request_seller_call_back_button).setOnClickListener(listener);
	}
	
}
