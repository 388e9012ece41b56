// Stand-in for the EmptyView library (com.santalu.emptyview, not served here): a ConstraintLayout
// that, while loading, hides its own children behind a centred progress bar and brings them back
// as they were on showContent().
package com.santalu.emptyview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * This keeps only the loading and content states. The library's EmptyView also has showEmpty and
 * showError.
 */
class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var progressBar: ProgressBar? = null
    private val savedVisibility = HashMap<View, Int>()

    private val isLoading: Boolean
        get() = progressBar?.visibility == View.VISIBLE

    fun showLoading() {
        if (isLoading) return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child === progressBar) continue
            savedVisibility[child] = child.visibility
            child.visibility = View.GONE
        }
        val bar = progressBar ?: ProgressBar(context).also {
            it.id = View.generateViewId()
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
            })
            progressBar = it
        }
        bar.visibility = View.VISIBLE
    }

    fun showContent() {
        progressBar?.visibility = View.GONE
        for ((child, visibility) in savedVisibility) {
            if (child.parent === this) child.visibility = visibility
        }
        savedVisibility.clear()
    }
}
