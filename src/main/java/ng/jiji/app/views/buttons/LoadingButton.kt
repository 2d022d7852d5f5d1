/*
 * Builds a button that swaps its label for a progress bar when tapped and later shows a result.
 * The init block inflates view_loading_button, which supplies progress_bar, then creates the text
 * view from the LoadingButton attributes. A first tap enters the loading state and then calls
 * onActiveButtonClick. setLoadedState restores text, sets a background and rebinds taps to
 * onLoadedResultClick, so setListener must be called before either tap can happen.
 */
package ng.jiji.app.views.buttons

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import ng.jiji.app.R

class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val button: TextView
    private val progressBar: ProgressBar
    private lateinit var listener: OnClickListenerLoadingButton

    init {
        inflate(context, R.layout.view_loading_button, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton)
        try {
            val style = typedArray.getResourceId(
                R.styleable.LoadingButton_loading_button_style,
                R.style.OrangeRoundedButton
            )
            // Passing attrs again lets ordinary TextView attributes on the same XML tag apply to
            // the inner text view, on top of the chosen style (OrangeRoundedButton when none is
            // given).
            button = TextView(context, attrs, 0, style)
                .apply {
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        typedArray.getDimension(
                            R.styleable.LoadingButton_loading_button_text_size,
                            resources.getDimension(R.dimen.text4)
                        )
                    )
                    setTextColor(
                        typedArray.getColor(
                            R.styleable.LoadingButton_loading_button_text_color,
                            ContextCompat.getColor(context, R.color.white_or_black)
                        )
                    )
                    text = typedArray.getString(R.styleable.LoadingButton_loading_button_text)
                    setOnClickListener {
                        setLoadingState()
                        listener.onActiveButtonClick()
                    }
                }
            // Index 0 puts the text view beneath the inflated children, so the progress bar draws
            // over it.
            addView(button, 0)
            progressBar = findViewById(R.id.progress_bar)
        } finally {
            // Recycled only after every read above, including those inside the apply block.
            typedArray.recycle()
        }
    }

    private fun setLoadingState() {
        button.text = ""
        button.isClickable = false
        progressBar.visibility = View.VISIBLE
    }

    fun setLoadedState(@DrawableRes background: Int, text: String) {
        button.setOnClickListener { listener.onLoadedResultClick() }
        button.text = text
        button.background = ContextCompat.getDrawable(context, background)
        button.isClickable = true
        progressBar.visibility = View.GONE
    }

    fun setListener(listener: OnClickListenerLoadingButton) {
        this.listener = listener
    }

}
