/*
 * Binds the header of a live session: the cover image, the back button, and status, viewer and
 * center overlays chosen from mLive.status and the enrollment state. Only enrolled users, or users
 * who may enroll on a clickable condition, get the status overlays; for others the center is
 * hidden. Statuses 1 and 2 show a live badge and viewer count, with the center opening playback.
 * Status 5 shows a lock or a play button, and enroll case -2 hides the center at the very end.
 * Taps go to LiveHeaderListener, and both the viewer center and the play button call onPlayClick.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollAction
import com.talsazo.kha.R

class LiveHeaderViewHolder(
    private val context: Context,
    itemView: View,
    private val clickListener: LiveHeaderListener,
    private val mDataManager: DataManager,
    private val mLive: Live,
    private val isEnrolled: Boolean,
    private val enrollType: EnrollAction,
    private val hideBackButton: Boolean?
) : RecyclerView.ViewHolder(itemView) {

    init {
        (context as Activity)

        bindHeader()
    }

    private fun onBackClicked(unused: View?) {
        clickListener.onBackClick()
    }

    private fun onLiveViewerClicked(unused: View?) {
        clickListener.onPlayClick()
    }

    private fun onPlayButtonClicked(unused: View?) {
        clickListener.onPlayClick()
    }

    fun bindHeader() {
        loadWithBlank(itemView.findViewById<View>(ViewIds.img_header) as ImageView, mLive.image)
        itemView.findViewById<View>(ViewIds.imgHeaderOverlay).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.imgHeaderOverlay).visibility = View.GONE


        // A null hideBackButton leaves the back button's visibility as set in the layout.
        if (hideBackButton != null) {
            val hideBack = hideBackButton
            itemView.findViewById<View>(ViewIds.btn_navigation_back).visibility =  if (hideBack) View.GONE else View.VISIBLE
        }

        itemView.findViewById<View>(ViewIds.btn_navigation_back).setOnClickListener { v -> this.onBackClicked(v) }

        // Status 1 shows these regardless of enrollment, but the else branch below can hide the
        // center again.
        if (mLive.status == 1) {
            show(itemView.findViewById(ViewIds.layout_top_status))

            show(itemView.findViewById(ViewIds.layoutCenter))
        }

        // Enrolled users, or users whose enroll action is ENROLL on a clickable condition, reach
        // the status-specific overlays.
        if (this.isEnrolled || (enrollType == EnrollAction.ENROLL && mLive.enroll_condition.is_clickable)) {
            when (mLive.status) {
                1, 2 -> {
                    show(itemView.findViewById(ViewIds.layoutStatus))
                    itemView.findViewById<TextViewCustom>(ViewIds.tv_layoutStatus).text =
                        mDataManager.getDict("live")
                    setImageFromResource(
                        itemView.findViewById<View>(ViewIds.ic_layoutStatus) as ImageView,
                        R.drawable.ic_live
                    )
                    (itemView.findViewById<View>(ViewIds.ic_layoutStatus) as ImageView).setColorFilter(
                        Color.parseColor(
                            mDataManager.contentLiveColor
                        )
                    )
                    show(itemView.findViewById(ViewIds.layoutViewer))
                    // Drawable alpha runs from 0 to 255, so 90 leaves the viewer background about
                    // 35% opaque.
                    itemView.findViewById<ConstraintLayout>(ViewIds.layoutViewer).background.setAlpha(90)
                    itemView.findViewById<TextViewCustom>(ViewIds.tv_layoutViewer)
                        .setText(mLive.learner_count.toString())
                    itemView.findViewById<ConstraintLayout>(ViewIds.layoutCenter)
                        .setOnClickListener { v -> this.onLiveViewerClicked(v) }
                    setImageFromResource(itemView.findViewById(ViewIds.imgCenter_layoutCenter), R.drawable.ic_new_eye)
                }
                5 -> {
                    show(itemView.findViewById(ViewIds.layoutCenter))
                    // With the back button hidden, the lock appears for dependency or case -2
                    // conditions. Case -2 is hidden again at the end, so the lock stays visible
                    // only for dependencies with another case.
                    if (hideBackButton == true) {
                        if (mLive.enroll_condition.is_dependency || mLive.enroll_condition.case == -2) {
                            itemView.findViewById<ConstraintLayout>(ViewIds.layoutCenter).visibility =
                                View.VISIBLE
                            setImageFromResource(
                                (itemView.findViewById<View>(ViewIds.imgCenter_layoutCenter) as ImageView),
                                R.drawable.ic_lock_slp2
                            )
                        } else {
                            itemView.findViewById<ConstraintLayout>(ViewIds.layoutCenter).visibility =
                                View.GONE
                        }
                    } else {
                        // The cast requires the center image's parent to be a ConstraintLayout.
                        // DisplayUtil applies margins of 6, 0, 0, 0 dp before the play icon is
                        // set.
                        val layoutParams: ViewGroup.LayoutParams? =
                            itemView.findViewById<ImageView>(ViewIds.imgCenter_layoutCenter).layoutParams
                        DisplayUtil.setMarginsDp(
                            itemView.context,
                            layoutParams as ConstraintLayout.LayoutParams,
                            6,
                            0,
                            0,
                            0,
                            (itemView.findViewById<View>(ViewIds.imgCenter_layoutCenter) as ImageView)
                        )
                        setImageFromResource(
                            (itemView.findViewById<View>(ViewIds.imgCenter_layoutCenter) as ImageView),
                            R.drawable.ic_v2_play
                        )
                        (itemView.findViewById<View>(ViewIds.ic_layoutStatus) as ImageView).setColorFilter(
                            Color.parseColor(
                                mDataManager.contentLiveColor
                            )
                        )
                        itemView.findViewById<ConstraintLayout>(ViewIds.layoutCenter)
                            .setOnClickListener { v -> this.onPlayButtonClicked(v) }
                    }
                }
                else -> {}
            }

        } else {
            itemView.findViewById<View>(ViewIds.layoutCenter).hide()
        }

        // Runs last, so case -2 hides the center whatever the branches above chose.
        if (mLive.enroll_condition.case == -2) {
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutCenter).visibility = View.GONE
        }
    }

    /**
     * Implemented by the host. onPlayClick serves both the status 1 and 2 center and the status 5
     * play button.
     */
    interface LiveHeaderListener {
        fun onBackClick()
        fun onPlayClick()
    }
}
