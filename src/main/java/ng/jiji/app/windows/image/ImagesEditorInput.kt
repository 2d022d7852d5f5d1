/*
 * Bundles the images, start index and category id for the editor contract.
 */
package ng.jiji.app.windows.image

import ng.jiji.bl_entities.ad.image.AdImageInfo

class ImagesEditorInput(
    val images: List<AdImageInfo>,
    val currentIndex: Int,
    val categoryId: Int
)
