package ng.jiji.app.pages.chat.model

import android.content.Context
import android.graphics.drawable.PictureDrawable
import ng.jiji.utils.interfaces.IBaseRequestCallback

/**
 * The sticker loader under the package the chat screens and the graph name: the chat page's
 * loader (ids, sprites, sized pictures), with the picture call in the named form its callers use.
 */
class StickerLoader(appContext: Context) : ng.jiji.app.pages.user.chat.model.StickerLoader(appContext) {

    override fun getStickerPicture(
        stickerId: String,
        width: Int,
        height: Int,
        callback: IBaseRequestCallback<PictureDrawable>
    ) = super.getStickerPicture(stickerId, width, height, callback)
}
