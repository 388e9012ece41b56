/*
 * Keeps a full-screen flag for one target view, resizes the view and notifies registered listeners
 * on each change. Entering stretches both dimensions to MATCH_PARENT; exiting keeps width
 * MATCH_PARENT and returns height to WRAP_CONTENT. Calls that would not change the state return
 * early, so listeners hear only real transitions.
 */
package app.youtube

import android.view.View
import android.view.ViewGroup
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener

internal class FullScreenHelper(private val targetView: View) {
    private val listeners: MutableSet<YouTubePlayerFullScreenListener> = mutableSetOf()

    private var fullScreen = false

    fun addListener(fullScreenListener: YouTubePlayerFullScreenListener): Boolean {
        // Backed by a set, so adding the same listener twice returns false and it is still
        // notified only once.
        return listeners.add(fullScreenListener)
    }

    fun enterFullScreen() {
        if (fullScreen) {
            return
        }

        fullScreen = true

        val layoutParams = targetView.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the params back makes the view apply the new size; changing the fields alone
        // would not request a layout.
        targetView.layoutParams = layoutParams
        listeners.forEach { it.onYouTubePlayerEnterFullScreen() }
    }

    fun exitFullScreen() {
        if (!fullScreen) {
            return
        }

        fullScreen = false

        val layoutParams = targetView.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        targetView.layoutParams = layoutParams
        listeners.forEach { it.onYouTubePlayerExitFullScreen() }
    }

    fun toggleFullScreen() {
        if (fullScreen) {
            this.exitFullScreen()
        } else {
            this.enterFullScreen()
        }
    }

    fun isFullScreen(): Boolean {
        return fullScreen
    }
}
