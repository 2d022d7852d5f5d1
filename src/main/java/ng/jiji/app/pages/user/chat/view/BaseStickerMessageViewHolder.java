/*
 * Shows a sticker in a chat row and fetches its picture through the sticker loader only when the
 * sticker to show changes. The requested sticker id is shared between fill and the asynchronous
 * callback. The callback draws only if the holder still wants that same sticker, so a late reply
 * for a recycled row is dropped. A failed load clears the id so that the next fill asks again.
 */
package ng.jiji.app.pages.user.chat.view;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.chat.model.IStickerLoader;
import ng.jiji.app.utils.DateFormatter;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;

abstract class BaseStickerMessageViewHolder extends RecyclerView.ViewHolder {

	ImageView stickerView;

	/**
	 * Id of the sticker last requested. It is null until the first fill and again after a failed
	 * load.
	 */
	private String requestedSticker;

	BaseStickerMessageViewHolder(View itemView, final View.OnClickListener longClickListener) {
		super(itemView);

		stickerView = itemView.findViewById(R.id.sticker_msg);
		stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	void fill(ChatMessageItem item, final ChatUITheme theme, IStickerLoader stickerLoader, final DateFormatter dateFormatter) {

		// If the item and the sticker are the same as before, only the row tag is refreshed and no
		// new load starts. A different item with the same sticker id also returns early and reuses
		// the picture that is shown or still loading.
		if(itemView.getTag() instanceof ChatMessageItem && item.equals(itemView.getTag())
				&& item.getStickerId().equals(requestedSticker)) {
			itemView.setTag(item);
			return;
		}
		else if(item.getStickerId().equals(requestedSticker)) {
			return;
		}

		requestedSticker = item.getStickerId();
		// The view is cleared before the request so the previous sticker is not visible while the
		// new one loads.
		stickerView.setImageDrawable(null);
		stickerView.setTag(item);

		int size = itemView.getResources().getDimensionPixelSize(R.dimen.sticker_message_size);

		stickerLoader.getStickerPicture(
				requestedSticker,
				size,
				size,
				new StickerDisplayer(this, item)
		);
	}

	private static class StickerDisplayer implements IBaseRequestCallback<PictureDrawable> {

		/**
		 * A weak reference lets a pending load finish without keeping the holder and its views in
		 * memory.
		 */
		private final WeakReference<BaseStickerMessageViewHolder> holderWeak;
		private final ChatMessageItem item;

		StickerDisplayer(BaseStickerMessageViewHolder holder, ChatMessageItem item) {
			this.holderWeak = new WeakReference<>(holder);
			this.item = item;
		}

		@Override
		public void onResult(BaseResponse<PictureDrawable> response) {
			BaseStickerMessageViewHolder holder = this.holderWeak.get();

			if(holder == null) return;
			// Drops replies for a sticker the holder no longer wants, for example after the row
			// was rebound to another message.
			if(!this.item.getStickerId().equals(holder.requestedSticker)) return;

			if(response.isSuccess() && response.getResult() != null) {
				holder.itemView.setTag(item);
				holder.stickerView.setImageDrawable(response.getResult());
			}
			else {
				// Forgetting the id lets the next fill with this sticker start a fresh request.
				holder.requestedSticker = null;
			}
		}
	}
}
