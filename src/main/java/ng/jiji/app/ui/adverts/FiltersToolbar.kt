/*
 * Draws a toolbar with a row of filter views supplied by the caller, followed by an "all filters"
 * button that is inflated once and reused. The toolbar slides in from above as an AppBarLayout in
 * the same CoordinatorLayout scrolls away. Setting lifted animates the background's elevation
 * overlay between 0 and 3dp, and attaching to the window lifts it. Call showFilters before
 * updateFiltersCount, because the count indicator lives inside the button that showFilters
 * inflates.
 */
package ng.jiji.app.ui.adverts

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.MaterialShapeUtils
import ng.jiji.app.R
import ng.jiji.app.databinding.ViewAllFiltersBinding
import ng.jiji.app.databinding.ViewAllFiltersOldBinding
import ng.jiji.app.databinding.ViewFiltersToolbarBinding
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.utils.ext.dpToPx

class FiltersToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle), CoordinatorLayout.AttachedBehavior {

    /**
     * Holds the running animation so that a new lift change can cancel it first, leaving only one
     * animator writing the elevation.
     */
    private var elevationOverlayAnimator: ValueAnimator? = null

    /**
     * Only a real change of value starts an animation.
     */
    var lifted: Boolean = false
        set(lifted) {
            if (field != lifted) {
                field = lifted
                startLiftOnScrollElevationOverlayAnimation(lifted)
            }
        }

    private var viewAllFiltersBinding: ViewAllFiltersBinding? = null
    private var viewAllFiltersBindingOld: ViewAllFiltersOldBinding? = null

    val binding: ViewFiltersToolbarBinding
    private val scrollingBehavior = Behavior()

    private var allBtnFilterListener: () -> Unit = {}

    init {
        binding = ViewFiltersToolbarBinding.inflate(LayoutInflater.from(context), this)

        val shape = MaterialShapeDrawable.createWithElevationOverlay(context, dpToPx(3f))
        shape.setFillColor(context.getColorStateListCompat(R.color.background))
        background = shape
    }

    private fun startLiftOnScrollElevationOverlayAnimation(lifted: Boolean) {
        val shape = background as? MaterialShapeDrawable ?: return

        val start = if (lifted) 0f else dpToPx(3f)
        val end = if (lifted) dpToPx(3f) else 0f

        elevationOverlayAnimator?.cancel()

        val animator = ValueAnimator.ofFloat(start, end)
        elevationOverlayAnimator = animator

        animator.duration = resources.getInteger(R.integer.app_bar_elevation_anim_duration).toLong()
        animator.interpolator = LinearInterpolator()

        animator.addUpdateListener { valueAnimator ->
            shape.elevation = valueAnimator.animatedValue as Float
        }

        animator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Passes the view's elevation in the hierarchy to the background shape, which uses it when
        // computing the overlay colour.
        MaterialShapeUtils.setParentAbsoluteElevation(this)

        // Because lifted starts false, the first attach animates from 0 to 3dp. Later attaches
        // while already lifted do nothing.
        lifted = true
    }

    fun showFilters(filterViews: Collection<View>) {
        binding.filtersPanel.removeAllViews()
        for (filterView in filterViews) {
            // Each filter view gets new wrap-content params with a 4dp gap on its right, replacing
            // any params it had.
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.topMargin = 0
            lp.rightMargin = dpToPx(4)
            lp.leftMargin = dpToPx(0)
            lp.gravity = Gravity.CENTER_VERTICAL
            filterView.layoutParams = lp

            binding.filtersPanel.addView(filterView)
        }
        addAllFiltersView()
    }

    fun updateFiltersCount(count: Int) {
        // Until showFilters has run, the binding is null and this call has no effect.
        viewAllFiltersBinding?.vFiltersActive?.visibility =
            if (count > 0) View.VISIBLE else View.GONE
        viewAllFiltersBinding?.llAllFilters?.isSelected = count > 0
    }

    private fun addAllFiltersView() {
        // The cached button is added again on every call, so it must be detached first, because
        // adding a view that already has a parent throws.
        binding.moreFilters.removeAllViews()

        if (viewAllFiltersBinding == null) {
            viewAllFiltersBinding = ViewAllFiltersBinding.inflate(
                LayoutInflater.from(context),
                this,
                false
            )
        }

        binding.moreFilters.addView(viewAllFiltersBinding?.root)

        // The lambda reads allBtnFilterListener on each tap, so a listener set later still
        // applies.
        binding.moreFilters.setOnClickListener { allBtnFilterListener() }
    }

    override fun getBehavior(): CoordinatorLayout.Behavior<*> {
        return scrollingBehavior
    }

    class Behavior : CoordinatorLayout.Behavior<FiltersToolbar>() {
        private val offscreenExtraY = dpToPx(2)

        override fun layoutDependsOn(
            parent: CoordinatorLayout,
            child: FiltersToolbar,
            dependency: View
        ): Boolean {
            return dependency is AppBarLayout
        }

        override fun onDependentViewChanged(
            parent: CoordinatorLayout,
            child: FiltersToolbar,
            dependency: View
        ): Boolean {
            if (dependency is AppBarLayout) {
                val h = dependency.measuredHeight.toFloat()
                val y = dependency.top.toFloat()

                // While the app bar has scrolled up by less than half its height, the toolbar
                // stays fully hidden. Past that point the factor runs from 1 down to 0. With h =
                // 200 and y = -150, the factor is -50/100 + 1 = 0.5, so the toolbar is half
                // hidden. At y = -200 the factor is 0 and the toolbar is fully shown.
                if (y < -h / 2) {
                    child.translationY =
                        -(child.measuredHeight + offscreenExtraY) * ((y + h / 2) / (h / 2) + 1)
                } else {
                    child.translationY = -(child.measuredHeight + offscreenExtraY).toFloat()
                }
            } else {
                return false
            }

            return false
        }
    }

    fun setAllBtnFilterListener(listener: () -> Unit) {
        allBtnFilterListener = listener
    }
}
