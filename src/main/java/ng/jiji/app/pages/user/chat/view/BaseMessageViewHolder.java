/*
 * Shared base for text chat rows: it shows the message text and lays out image thumbnails in a
 * grid whose layout depends on how many image URLs the message carries. The message panel and each
 * thumbnail are tagged with the message item, so the shared long-click and image-click listeners
 * can find which message was acted on. fill handles only the text; fillImages is a separate step
 * that fill does not call.
 */
package ng.jiji.app.pages.user.chat.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.utils.DateFormatter;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;

abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {

	private View msgPanel;
	private TextView message;
	private FrameLayout grid;

	BaseMessageViewHolder(View itemView, final View.OnClickListener longClickListener) {
		super(itemView);

		msgPanel = itemView.findViewById(R.id.msg_panel);
		message = itemView.findViewById(R.id.message);
		grid = itemView.findViewById(R.id.imageGrid);

		// The long-click is forwarded to a plain click listener and reported as consumed, so
		// Android does not also fire an ordinary click for the same press.
		msgPanel.setOnLongClickListener(view -> {
			longClickListener.onClick(view);
			return true;
		});
	}

	void fillImages(ChatMessageItem item, IImageLoaderHelper imageLoaderHelper, View.OnClickListener imageClickListener) {

		List<ImageView> images = new ArrayList<>();
		// Old thumbnails are removed first because a recycled holder may still hold the grid built
		// for an earlier message.
		grid.removeAllViews();
		View v;
		LayoutInflater inflater = LayoutInflater.from(grid.getContext());
		JSONArray urls = item.getImages();

		if(urls != null && urls.length() > 0) {
			switch(urls.length()) {
				case 1:
					v = inflater.inflate(R.layout.block_layout_chat_1_images, grid, false);
					// -1 is MATCH_PARENT for both width and height, so the chosen layout fills the
					// grid.
					grid.addView(v, -1, -1);
					images.add((ImageView)v.findViewById(R.id.image0));
					break;
				case 2:
					v = inflater.inflate(R.layout.block_layout_chat_2_images, grid, false);
					grid.addView(v, -1, -1);
					images.add((ImageView)v.findViewById(R.id.image0));
					images.add((ImageView)v.findViewById(R.id.image1));
					break;
				case 3:
					v = inflater.inflate(R.layout.block_layout_chat_3_images, grid, false);
					grid.addView(v, -1, -1);
					images.add((ImageView)v.findViewById(R.id.image0));
					images.add((ImageView)v.findViewById(R.id.image1));
					images.add((ImageView)v.findViewById(R.id.image2));
					break;
				case 4:
					v = inflater.inflate(R.layout.block_layout_chat_4_images, grid, false);
					grid.addView(v, -1, -1);
					images.add((ImageView)v.findViewById(R.id.image0));
					images.add((ImageView)v.findViewById(R.id.image1));
					images.add((ImageView)v.findViewById(R.id.image2));
					images.add((ImageView)v.findViewById(R.id.image3));
					break;
				// Five or more URLs use a layout with four image views. The badge counts the URLs
				// beyond three even though four are loaded, so 7 URLs show "+4".
				default:
					v = inflater.inflate(R.layout.block_layout_chat_5_images, grid, false);
					grid.addView(v, -1, -1);
					images.add((ImageView)v.findViewById(R.id.image0));
					images.add((ImageView)v.findViewById(R.id.image1));
					images.add((ImageView)v.findViewById(R.id.image2));
					images.add((ImageView)v.findViewById(R.id.image3));
					TextView more = v.findViewById(R.id.tvMoreImages);
					more.setText("+" + (urls.length() - 3));
			}

			// URLs are loaded by index into the views gathered above, so at most four are loaded
			// and any further URLs only count toward the badge.
			for(int i = 0; i < images.size(); i++) {
				String image = urls.optString(i);
				ImageView imageView = images.get(i);
				imageView.setTag(item);
				imageView.setOnClickListener(imageClickListener);
				imageLoaderHelper.getImageLoader().loadImageUrl(
						image,
						imageView,
						ImageView.ScaleType.CENTER_CROP,
						R.drawable.empty_px,
						ImageView.ScaleType.CENTER_INSIDE,
						imageLoaderHelper.getImageBestSize()
				);
			}
			grid.setVisibility(View.VISIBLE);
		}
		else {
			// A null or empty URL array hides the grid entirely.
			grid.setVisibility(View.GONE);
		}
	}

	void fill(ChatMessageItem item, final ChatUITheme theme, final DateFormatter dateFormatter) {
		// A message without text clears the label and drops the panel tag, so a long-click then
		// hands the listener a null tag instead of a stale item.
		if(item.hasMessage()) {
			message.setText(TextUtils.html(item.getMessage()));
			msgPanel.setTag(item);
		}
		else {
			message.setText("");
			msgPanel.setTag(null);
		}
	}
}
