// Stand-in for the ExpandableLayout library (net.cachapa.expandablelayout, not served here): a
// FrameLayout whose height follows an expansion fraction from 0 (collapsed, gone) to 1 (full
// height), animated or at once, and which reports every change to its update listener.
package net.cachapa.expandablelayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.math.roundToInt

class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun interface OnExpansionUpdateListener {
        fun onExpansionUpdate(expansionFraction: Float, state: Int)
    }

    private var expansion = 0f
    private var state = COLLAPSED
    private var animator: ValueAnimator? = null
    private var listener: OnExpansionUpdateListener? = null

    /**
     * Unlike the library, this stub always starts collapsed and gone and reads none of its own
     * layout attributes, while the library takes its starting state from el_expanded and its
     * duration from el_duration.
     */
    init {
        visibility = View.GONE
    }

    var isExpanded: Boolean
        get() = state == EXPANDING || state == EXPANDED
        set(value) = setExpanded(value, true)

    fun expand() = expand(true)

    fun expand(animate: Boolean) = setExpanded(true, animate)

    fun collapse() = collapse(true)

    fun collapse(animate: Boolean) = setExpanded(false, animate)

    fun toggle(animate: Boolean) = setExpanded(!isExpanded, animate)

    fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener?) {
        this.listener = listener
    }

    private fun setExpanded(expand: Boolean, animate: Boolean) {
        if (expand == isExpanded) return
        val target = if (expand) 1f else 0f
        val endState = if (expand) EXPANDED else COLLAPSED
        animator?.cancel()
        animator = null
        if (!animate) {
            setExpansion(target, endState)
            return
        }
        val movingState = if (expand) EXPANDING else COLLAPSING
        state = movingState
        animator = ValueAnimator.ofFloat(expansion, target).apply {
            duration = DURATION_MS
            addUpdateListener {
                val value = it.animatedValue as Float
                setExpansion(value, if (value == target) endState else movingState)
            }
            start()
        }
    }

    private fun setExpansion(value: Float, newState: Int) {
        expansion = value
        state = newState
        visibility = if (newState == COLLAPSED) View.GONE else View.VISIBLE
        listener?.onExpansionUpdate(value, newState)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, (measuredHeight * expansion).roundToInt())
    }

    private companion object {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
        const val DURATION_MS = 300L
    }
}
