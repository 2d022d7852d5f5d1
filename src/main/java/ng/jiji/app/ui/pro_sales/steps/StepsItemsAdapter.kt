/*
 * Binds StepsItem rows to views, choosing a holder by view type, which equals the item's layout
 * resource; other types go to the base adapter. Step rows form a vertical timeline whose lines,
 * circle and colours follow the completed, nextStep, firstStep and lastStep flags. Taps on the
 * button row go straight to the listener given to the constructor, with no item data attached.
 */
package ng.jiji.app.ui.pro_sales.steps

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemStepsButtonsBinding
import ng.jiji.app.databinding.ItemStepsStepBinding
import ng.jiji.app.databinding.ItemStepsTitleBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick

class StepsItemsAdapter(val listener: OnClickListener) : ItemsListAdapter() {

    /**
     * Neither callback receives the bound Buttons item, so the caller must track which buttons are
     * currently shown.
     */
    interface OnClickListener {
        fun onMainClick()
        fun onSecondClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is itself a layout id, so it can be inflated directly before choosing the
        // holder.
        val view = parent.inflateAsChild(viewType)

        return when (viewType) {
            R.layout.item_steps_title -> TitleViewHolder(view)
            R.layout.item_steps_step -> StepViewHolder(view)
            R.layout.item_steps_buttons -> ButtonsViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class TitleViewHolder(itemView: View) : ItemViewHolder<StepsItem.Title>(itemView) {

        private val binding = ItemStepsTitleBinding.bind(itemView)

        override fun onBind(item: StepsItem.Title) {
            binding.tvTitle.text = item.title
        }

    }

    inner class StepViewHolder(itemView: View) : ItemViewHolder<StepsItem.Step>(itemView) {

        private val binding = ItemStepsStepBinding.bind(itemView)

        override fun onBind(item: StepsItem.Step) {
            // A step that is neither completed nor next is drawn grey; otherwise both lines and
            // the circle get the primary tint. For example, completed=false with nextStep=true is
            // highlighted, while completed=false with nextStep=false is grey.
            if (!item.completed && !item.nextStep) {
                binding.vLinePreviousStep.backgroundTintList = ctx.getColorStateListCompat(R.color.neutral5)
                binding.vCircleStep.backgroundTintList = ctx.getColorStateListCompat(R.color.neutral5)
                binding.vLineNextStep.backgroundTintList = ctx.getColorStateListCompat(R.color.neutral5)
            } else {
                binding.vLinePreviousStep.backgroundTintList = ctx.getColorStateListCompat(R.color.primary10)
                binding.vCircleStep.backgroundTintList = ctx.getColorStateListCompat(R.color.primary10)
                binding.vLineNextStep.backgroundTintList = ctx.getColorStateListCompat(R.color.primary10)
            }

            // Set on every bind so a reused holder always shows the emoji.
            binding.tvEmoji.visibility = View.VISIBLE
            binding.tvEmoji.text = item.emoji

            // The first step has no line above it and the last has none below; a step that is both
            // first and last shows neither line. The extra ring appears only on the next step.
            binding.vLinePreviousStep.isVisible = !item.firstStep
            binding.vCircleNextStep.isVisible = item.nextStep
            binding.vLineNextStep.isVisible = !item.lastStep

            binding.tvTitle.text = item.title
            // Assigning paintFlags replaces all flags, so completed titles get only strike-through
            // and any other flags are cleared.
            binding.tvTitle.paintFlags = if (item.completed) Paint.STRIKE_THRU_TEXT_FLAG else 0
            binding.tvTitle.setTextColor(ctx.getColorCompat(if (item.completed) R.color.primary30 else R.color.neutral80))

            binding.tvSubtitle.text = item.subtitle
            // An empty subtitle hides its view instead of leaving a blank gap.
            binding.tvSubtitle.isVisible = item.subtitle.isNotEmpty()
        }
    }

    inner class ButtonsViewHolder(itemView: View) : ItemViewHolder<StepsItem.Buttons>(itemView) {

        private val binding = ItemStepsButtonsBinding.bind(itemView)

        /**
         * Click handlers are attached once per holder rather than in onBind because they don't
         * depend on the bound item.
         */
        init {
            binding.bMain.setOnClick {
                listener.onMainClick()
            }
            binding.bSecond.setOnClick {
                listener.onSecondClick()
            }
        }

        override fun onBind(item: StepsItem.Buttons) {
            // Label order: the response label, then the string resource when mainResId is
            // positive, else null. With main null and mainResId 0, the button is also hidden
            // below.
            binding.bMain.text = item.main?.label ?: if (item.mainResId > 0) {
                ctx.getString(item.mainResId)
            } else {
                null
            }
            binding.bMain.isVisible = item.main != null || item.mainResId > 0
            // The second button has no resource fallback and is hidden whenever second is null.
            binding.bSecond.text = item.second?.label
            binding.bSecond.isVisible = item.second != null
        }
    }

}
