/*
 * Declares asynchronous sticker loading: one sticker's SVG or a sized PictureDrawable by id, or
 * the list of all sticker ids, each through a callback, plus shutdown.
 */
package ng.jiji.app.pages.user.chat.model;

import android.graphics.drawable.PictureDrawable;

import java.util.List;

import ng.jiji.svg.SVG;
import ng.jiji.utils.interfaces.IBaseRequestCallback;

public interface IStickerLoader {

    void getStickerSVG(String id, IBaseRequestCallback<SVG> callback);

    void getStickerPicture(String id, int width, int height, IBaseRequestCallback<PictureDrawable> callback);

    void loadAllStickerIds(IBaseRequestCallback<List<String>> callback);

    void shutdown();
}
