package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View

/**
 * Reports soft keyboard visibility changes of an activity. The keyboard counts as open when the
 * visible window area is more than a quarter shorter than the root view.
 */
object KeyboardObserver {

    fun observe(activity: Activity, listener: (keyboardVisible: Boolean) -> Unit) {
        val rootView: View = activity.window.decorView.rootView
        var lastVisible: Boolean? = null
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val visibleArea = Rect()
            rootView.getWindowVisibleDisplayFrame(visibleArea)
            val heightDiff = rootView.height - visibleArea.height()
            val visible = heightDiff > rootView.height / 4
            // Only changes are reported, not every layout pass.
            if (visible != lastVisible) {
                lastVisible = visible
                listener(visible)
            }
        }
    }
}
