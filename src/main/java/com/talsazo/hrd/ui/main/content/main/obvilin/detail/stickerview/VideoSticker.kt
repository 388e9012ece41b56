/*
 * Video sticker: getMainView creates one VideoView that fills the sticker. The two setters load a
 * path or a URI, start playback and restart it on each completion, so the video loops.
 * onStickerChanged stores an area ratio as the view's tag under R.string.view_scale before calling
 * the base handler. getMainView must run before the setters or onStickerChanged, which use the
 * view with !!.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.stickerview

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.talsazo.kha.R
import android.widget.VideoView

class VideoSticker(context: Context?) : ColorPalette(context!!) {
    private  var videoPlayerView: VideoView? = null
    var ownerId: String? = null

    override fun getMainView(): View {
        videoPlayerView?:let{
            videoPlayerView = VideoView(context)
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            videoPlayerView!!.layoutParams = layoutParams
        }
        return videoPlayerView!!
    }

    override fun onStickerChanged(changed: Boolean, stickerView: ColorPalette) {
        // This is Float arithmetic, so the divisions by 100 and the final ratio keep their fractions;
        // an unmeasured sticker gives a ratio of 0.
        val overallScale = (stickerView.parent as View).width.toFloat() * width / 100f * ((stickerView.parent as View).height.toFloat() * height / 100f)
        val currentViewRatio = if (overallScale == 0f) 0f else (stickerView.width.toFloat() * stickerView.height) / overallScale
        videoPlayerView!!.setTag(R.string.view_scale, currentViewRatio)

        super.onStickerChanged(changed, stickerView)
    }

    fun setVideoPath(res_id: String) {
        videoPlayerView!!.setVideoPath(res_id)
        videoPlayerView!!.start()
        // Restarting on completion makes playback loop until the view is stopped or removed.
        videoPlayerView!!.setOnCompletionListener {
            videoPlayerView!!.start()
        }
    }

    fun setVideoResource(res_id: Uri) {
        videoPlayerView!!.setVideoURI(res_id)
        videoPlayerView!!.start()
        videoPlayerView!!.setOnCompletionListener {
            videoPlayerView!!.start()
        }
    }
}
