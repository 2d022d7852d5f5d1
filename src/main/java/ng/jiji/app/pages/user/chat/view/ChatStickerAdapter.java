/*
 * Feeds a list of sticker ids to a RecyclerView, one StickerViewHolder per id, with every cell
 * sharing the same click listener and sticker loader. setStickers replaces the list and redraws
 * everything. Until setStickers is called, the adapter reports no items.
 */
package ng.jiji.app.pages.user.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ng.jiji.app.pages.user.chat.model.IStickerLoader;

class ChatStickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {

	private LayoutInflater inflater;
	private View.OnClickListener listener;
	private IStickerLoader stickerProvider;
	private List<String> stickers;

	ChatStickerAdapter(Context context, IStickerLoader stickerProvider, View.OnClickListener clickListener) {
		this.inflater = LayoutInflater.from(context);
		this.listener = clickListener;
		this.stickerProvider = stickerProvider;
		// Stable ids come from getItemId, which lets RecyclerView match cells across full
		// refreshes.
		setHasStableIds(true);
	}

	void setStickers(List<String> stickers) {
		this.stickers = stickers;
		notifyDataSetChanged();
	}

	@Override
	public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new StickerViewHolder(
				inflater.inflate(StickerViewHolder.LAYOUT, parent, false),
				listener
		);
	}

	@Override
	public void onBindViewHolder(StickerViewHolder holder, int position) {
		String sticker = stickers.get(position);
		holder.showSticker(stickerProvider, sticker);
	}

	@Override
	public int getItemCount() {
		return stickers == null? 0 : stickers.size();
	}

	@Override
	public int getItemViewType(int position) {
		// All cells share one view type.
		return 1;
	}

	@Override
	public long getItemId(int position) {
		// The id is the hash of the sticker string, so equal strings share an id and distinct
		// strings can collide.
		return stickers.get(position).hashCode();
	}
}
