/*
 * Supplies grid cells for an image picker: position 0 is a camera tile, position 1 a library tile,
 * and every later position shows a device image read from MediaStore with the highest ID first.
 * reloadIfNeeded must run before image cells are drawn; it opens the cursor, resets the selection
 * and caches column indices. Image cells map grid position minus two to a cursor row and load
 * thumbnails through GalleryImageLoader. The selection set holds cursor rows, turned into a path
 * string by getSelectedImagesPaths; releaseResources closes the cursor.
 */
package ng.jiji.app.pages.gallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.R;

class GalleryImageAdapter extends BaseAdapter {

    private final Context appContext;
    private final View.OnClickListener listener;
    private final GalleryImageLoader imageLoader;
    private final LayoutInflater inflater;
    private final int cellSize;
    /**
     * Cursor row numbers (grid position minus two), not grid positions; null until the first
     * reload and replaced by an empty set on each reload.
     */
    private Set<Integer> selection;

    private Cursor imageCursor;
    /**
     * Column name to column index for the current cursor, filled once per reload so binding a row
     * needs no name lookups.
     */
    private final Map<String, Integer> indexMap;
    private final int TYPE_CAMERA_ITEM = 0;
    private final int TYPE_EXTERNAL_GALLERY = 1;
    private final int TYPE_INAPP_GALLERY = 2;

    GalleryImageAdapter(Context appContext, View.OnClickListener listener, int cellSize) {
        imageLoader = new GalleryImageLoader(appContext);
        indexMap = new HashMap<>();
        this.appContext = appContext;
        this.listener = listener;
        inflater = LayoutInflater.from(appContext);
        this.cellSize = cellSize;
    }

    void reloadIfNeeded() {
        // An open cursor is kept as is, so only a closed or absent cursor triggers a new query and
        // a cleared selection.
        if (imageCursor == null || imageCursor.isClosed()) {
            selection = new HashSet<>();
            String[] columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            imageCursor = appContext.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.Images.Media._ID + " DESC");
            indexMap.clear();
            Stream.of(columns).forEach(field -> indexMap.put(field, imageCursor.getColumnIndex(field)));
        }
    }

    @Override
    public int getCount() {
        // Two fixed tiles plus one cell per image, e.g. 10 images give 12 cells; with no cursor
        // only the two tiles show.
        return 2 + (imageCursor == null ? 0 : imageCursor.getCount());
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Three types keep recycled views from one layout being handed to a cell of another, e.g.
        // position 5 maps to TYPE_INAPP_GALLERY.
        return 3;
    }

    @Override
    public int getItemViewType(int i) {
        switch (i) {
            case 0:
                return TYPE_CAMERA_ITEM;
            case 1:
                return TYPE_EXTERNAL_GALLERY;
            default:
                return TYPE_INAPP_GALLERY;
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        switch (pos) {
            case 0:
                // The tile is configured only when first inflated; a recycled view already has its
                // listener and height.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_pick_camera, viewGroup, false);
                    convertView.setMinimumHeight(cellSize);
                    convertView.setOnClickListener(listener);
                    // Inflating with the parent but not attaching gives the view layout params, so
                    // the height can be forced to cellSize here.
                    convertView.getLayoutParams().height = cellSize;
                }
                break;

            case 1:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_pick_library, viewGroup, false);
                    convertView.setMinimumHeight(cellSize);
                    convertView.setOnClickListener(listener);
                    convertView.getLayoutParams().height = cellSize;
                }
                break;

            default: {
                ViewHolder holder;
                // the first two cells are the camera and external gallery items
                pos -= 2;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_pick_image, viewGroup, false);
                    holder = new ViewHolder(convertView);
                    convertView.setMinimumHeight(cellSize);
                    convertView.setTag(holder);
                    convertView.setOnClickListener(listener);
                    convertView.getLayoutParams().height = cellSize;
                } else {
                    // A recycled image cell carries the ViewHolder stored in its tag when it was
                    // inflated.
                    holder = (ViewHolder) convertView.getTag();
                }
                // E.g. grid position 7 reads cursor row 5.
                imageCursor.moveToPosition(pos);
                // Reset on every bind because a recycled view still shows the previous row's check
                // state.
                holder.setChecked(selection.contains(pos));
                holder.setImage(pos, imageCursor.getInt(indexMap.get(MediaStore.Images.Media._ID)),
                        imageCursor.getString(indexMap.get(MediaStore.Images.Media.DATA)),
                        cellSize, imageLoader);
            }
        }
        return convertView;
    }

    /**
     * Appends each selected row's file path followed by "|", e.g. rows {0, 3} give "a.jpg|b.jpg|",
     * and an empty selection gives ""; order follows HashSet iteration, not the order of picking,
     * and the cursor must still be open.
     */
    String getSelectedImagesPaths() {
        StringBuilder selectedImagesPaths = new StringBuilder("");
        for (int pos : selection) {
            imageCursor.moveToPosition(pos);
            selectedImagesPaths.append(imageCursor.getString(indexMap.get(MediaStore.Images.Media.DATA))).append("|");
        }
        return selectedImagesPaths.toString();
    }

    Set<Integer> getSelection() {
        return selection;
    }

    /**
     * Nulling the cursor makes the next reloadIfNeeded query again, and getCount drops to the two
     * fixed tiles meanwhile.
     */
    void releaseResources() {
        if (imageCursor != null && !imageCursor.isClosed()) {
            imageCursor.close();
            imageCursor = null;
        }
    }

    /**
     * Caches the thumbnail and check indicator views of one image cell; position records the
     * cursor row last bound.
     */
    static class ViewHolder {
        private ImageView imageView;
        private int position;
        private View checkedIndicator;

        ViewHolder(View itemView) {
            this.imageView = itemView.findViewById(R.id.imgThumb);
            checkedIndicator = itemView.findViewById(R.id.chkImage);
        }

        public void setChecked(boolean checked) {
            checkedIndicator.setVisibility(checked ? View.VISIBLE : View.GONE);
        }

        void setImage(int pos, int imageGalleryId, String imageFilePath, int imageSize, GalleryImageLoader imageLoader) {
            this.position = pos;
            imageLoader.loadImageFromFileOrGalleryId(imageView, imageFilePath, imageGalleryId, imageSize);
        }

        public int getPosition() {
            return position;
        }
    }

}
