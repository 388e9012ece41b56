package com.talsazo.hrd.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay

/**
 * Observes the first or last visible item position in the RecyclerView.
 *
 * @param findFirstVisible if true, returns the first visible item position; if false, returns the last visible item position.
 * @return the adapter position of the visible item, or -1 if none found.
 *
 */
fun RecyclerView.findVisiblePosition(findFirstVisible: Boolean = true): Int =
    (layoutManager as? LinearLayoutManager)?.let {
        // With no layout manager, or one that is not a LinearLayoutManager, the result is
        // NO_POSITION (-1).
        if (findFirstVisible) it.findFirstCompletelyVisibleItemPosition() else it.findLastVisibleItemPosition()
    } ?: RecyclerView.NO_POSITION

/**
 * Continuously scrolls the Recycler view to top with 69ms In-between When view not at top yet.
 */
suspend fun RecyclerView.forceScrollToTop() {
    // With an empty list or no LinearLayoutManager the position stays -1, so the loop ends only
    // when the coroutine is cancelled.
    delay(69)
    while (findVisiblePosition() != 0) {
        this.scrollToPosition(0)
        delay(69)
    }
}

/**
 * Slides this layout down by its own height.
 *
 */
fun LinearLayout.slideOut() {
    // height is read when called; a view not yet laid out has height 0 and does not move.
    // Visibility is left unchanged.
    animate().translationY(height.toFloat())
}

/**
 * Slides this layout back to its original position and makes it visible
 * when the animation starts.
 *
 */
fun LinearLayout.slideIn() {
    animate().translationY(0f)
        .setListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    visibility = View.VISIBLE
                }
            },
        )
}

/**
 * Shows [layoutBottom] on every scroll.
 * [enable] flag is used to enable or disable and use this action.
 *
 */
fun RecyclerView.hideBottomOnScroll(
    layoutBottom: LinearLayout,
    enable: Boolean,
) {
    // Only ever slides the layout in; nothing here hides it. enable is fixed when the listener is
    // added, and each call adds another listener.
    addOnScrollListener(
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                super.onScrolled(recyclerView, dx, dy)
                if (enable) layoutBottom.slideIn()
            }
        },
    )
}

/**
 * Hides [layoutBottom] while the last visible item of [layoutManager] is the first item or none,
 * and otherwise shows it.
 * [enable] flag is used to enable or disable showing it.
 *
 */
fun RecyclerView.toggleBottomOnScroll(
    layoutManager: LinearLayoutManager,
    layoutBottom: LinearLayout,
    enable: Boolean,
) {
    addOnScrollListener(
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
                super.onScrollStateChanged(recyclerView, newState)

                // Position 0 or NO_POSITION hides the layout even when enable is false; enable
                // only gates showing it.
                when (layoutManager.findFirstVisibleItemPosition()) {
                    RecyclerView.NO_POSITION,
                    0,
                    ->
                        layoutBottom.slideOut()

                    else ->
                        if (enable) {
                            layoutBottom.slideIn()
                        }
                }
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                super.onScrolled(recyclerView, dx, dy)

                // Same rule as the state callback above, so both paths agree on when the layout is
                // shown.
                when (layoutManager.findFirstVisibleItemPosition()) {
                    RecyclerView.NO_POSITION,
                    0,
                    ->
                        layoutBottom.slideOut()

                    else ->
                        if (enable) {
                            layoutBottom.slideIn()
                        }
                }
            }
        },
    )
}

/**
 * Calls [callback] with two positions read from [layoutManager] on every scroll.
 *
 * @param layoutManager the LinearLayoutManager attached to the RecyclerView
 * @param callback called on every scroll
 */
fun RecyclerView.observeVisibleRange(
    layoutManager: LinearLayoutManager,
    callback: (first: Int, last: Int) -> Unit,
) {
    this.addOnScrollListener(
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                super.onScrolled(recyclerView, dx, dy)

                val firstVisible = layoutManager.getItemCount()
                val lastVisible = layoutManager.findLastVisibleItemPosition()

                callback(firstVisible, lastVisible)
            }
        },
    )
}

/**
 * Scrolls the RecyclerView to the last item in the adapter.
 *
 *
 * @receiver RecyclerView to scroll.
 */
fun RecyclerView.scrollToLastItem() {
    // With no adapter this throws NullPointerException; an empty adapter passes -1 to o1.
    val itemCount = adapter!!.getItemCount()
    scrollToPosition(itemCount - 1)
}
