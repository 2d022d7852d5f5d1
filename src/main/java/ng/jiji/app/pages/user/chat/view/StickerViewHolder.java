/*
 * Shows one sticker cell by loading its SVG asynchronously. showSticker records the requested URL,
 * clears the image and tag, and asks the loader. The callback holds the holder only weakly and
 * draws the result only if the holder still wants that URL; it then stores the URL as the item
 * tag. The tag marks a sticker already drawn and requestedSticker marks one in flight, so repeated
 * binds with the same URL do nothing.
 */
package ng.jiji.app.pages.user.chat.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.chat.model.IStickerLoader;
import ng.jiji.svg.SVG;
import ng.jiji.svg.SVGImageView;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;

class StickerViewHolder extends RecyclerView.ViewHolder {
	final static int LAYOUT = R.layout.cell_sticker;

	private final SVGImageView stickerView;
	private String requestedSticker;

	StickerViewHolder(View itemView, View.OnClickListener onClickListener) {
		super(itemView);

		stickerView = itemView.findViewById(R.id.svg_view);
		stickerView.setAsyncRendering(true);
		itemView.setOnClickListener(onClickListener);
	}

	void showSticker(
			IStickerLoader stickerLoader, String stickerUrl) {
		// The tag equals the URL only after that sticker was drawn, so there is nothing to do.
		if (itemView.getTag() instanceof String
				&& stickerUrl.equals(itemView.getTag())) {
			return;
		}
		// A load for this URL is already pending, so a second request is not sent.
		if (stickerUrl.equals(requestedSticker)) {
			return;
		}
		requestedSticker = stickerUrl;
		// Clears the old sticker so it is not shown while the new one loads.
		stickerView.setImageDrawable(null);
		itemView.setTag(null);
		stickerLoader.getStickerSVG(stickerUrl,
				new StickerSVGDisplayer(this, stickerUrl));
	}

	/**
	 * Static class with a weak reference, so a pending load does not keep a discarded holder and
	 * its views alive.
	 */
	private static class StickerSVGDisplayer implements IBaseRequestCallback<SVG> {
		private final WeakReference<StickerViewHolder> holderWeak;
		private final String stickerId;

		StickerSVGDisplayer(StickerViewHolder holder, String stickerId){
			this.holderWeak = new WeakReference<>(holder);
			this.stickerId = stickerId;
		}

		@Override
		public void onResult(BaseResponse<SVG> response) {
			StickerViewHolder holder = holderWeak.get();
			if (holder == null) {
				return;
			}
			// The holder was rebound to another URL while this load ran, so the stale result is
			// dropped.
			if (!stickerId.equals(holder.requestedSticker)) {
				return;
			}
			if (!response.isSuccess() || response.getResult() == null) {
				// Clearing the pending marker lets the next showSticker with the same URL try
				// again.
				holder.requestedSticker = null;
				return;
			}
			holder.itemView.setTag(stickerId);
			holder.stickerView.setSVGSymbol(response.getResult(), stickerId,
					holder.stickerView.getResources().getDimensionPixelSize(R.dimen.sticker_size));
		}
	}
}
