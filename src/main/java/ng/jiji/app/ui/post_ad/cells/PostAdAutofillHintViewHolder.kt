/*
 * Draws the autofill hint cell of the ad form as a speech-bubble shaped block. Its background
 * shape and fill are built once when the holder is created, and nothing changes per item.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemPostAdAutofillHintBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.utils.ext.dpToPx

class PostAdAutofillHintViewHolder(
    view: View,
) : ItemViewHolder<AdFormItem.AutoFillHint>(view) {

    private val binding = ItemPostAdAutofillHintBinding.bind(view)

    init {
        // The corners are rounded with a 32dp radius, and the bottom edge gets an 8dp triangle.
        // The false flag makes the triangle point outward, which forms the bubble's tail.
        val shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, 32f.dpToPx())
            .setBottomEdge(TriangleEdgeTreatment(8f.dpToPx(), false))
            .build()

        binding.root.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
            fillColor = ContextCompat.getColorStateList(view.context, R.color.neutral5)
        }
    }

    /**
     * Binding does nothing, so a recycled holder keeps its look and needs no reset.
     */
    override fun onBind(item: AdFormItem.AutoFillHint) = Unit

}
