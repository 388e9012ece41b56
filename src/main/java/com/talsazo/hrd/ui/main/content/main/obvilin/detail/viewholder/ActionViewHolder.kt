/*
 * Sets the center action control of a content detail header from the lock flag and from the
 * ObviLin's enroll condition, content type and enrollment flag, then loads the header image; all
 * of it runs once from init. The header row, background and overlay are always hidden. Locked
 * items show a lock icon or no control; unlocked ones show an eye or play icon and forward taps to
 * the PlayListener.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

class ActionViewHolder(
    context: Context,
    itemView: View,
    private val playListener: PlayListener,
    mDataManager: DataManager,
    private val mObviLin: ObviLin,
    private val isLock: Boolean
) : RecyclerView.ViewHolder(itemView) {

    private fun getView() = itemView

    init {
        bindLockState()
    }

    fun bindLockState() {
        getView().findViewById<LinearLayout>(ViewIds.headerLinearLayout)
            .setVisibility(View.GONE)

        getView().findViewById<ImageView>(ViewIds.imgBackground)
            .setVisibility(View.GONE)

        // A null enroll_condition or is_clickable leaves the center disabled, and a disabled view
        // delivers no clicks, so onPlayClicked fires only when is_clickable is true.
        getView().findViewById<ConstraintLayout>(ViewIds.layoutCenter)
            .setEnabled(
                mObviLin.enroll_condition?.is_clickable ?: false
            )

        if (isLock) {
            // locked by a dependency or by enroll condition case -2
            if (
                mObviLin.enroll_condition?.is_dependency == true ||
                mObviLin.enroll_condition?.case == -2
            ) {
                getView().findViewById<ConstraintLayout>(ViewIds.layoutCenter)
                    .setVisibility(View.VISIBLE)
                getView().findViewById<ImageView>(ViewIds.imgCenter_layoutCenter)
                    .setImageFromResource(R.drawable.ic_lock_slp2)
            } else {
                // Locked but neither dependency-locked nor case -2 means no center control at all,
                // not even the lock icon.
                getView().findViewById<ConstraintLayout>(ViewIds.layoutCenter)
                    .setVisibility(View.GONE)
            }
        } else {
            // Only the exact code "material.pdf" gets the eye icon; any other code, or a null
            // content_type, gets the play icon.
            if (mObviLin.content_type?.code == "material.pdf") {
                getView().findViewById<ImageView>(ViewIds.imgCenter_layoutCenter)
                    .setImageFromResource(R.drawable.ic_new_eye)
            } else {
                getView().findViewById<ImageView>(ViewIds.imgCenter_layoutCenter)
                    .setImageFromResource(R.drawable.ic_v2_play)
            }

            val playImage = getView().findViewById<ImageView>(ViewIds.imgCenter_layoutCenter)
            val layoutParams = playImage.layoutParams as ConstraintLayout.LayoutParams
            DisplayUtil.setMarginsDp(
                getView().context,
                layoutParams,
                0,
                0,
                0,
                0,
                getView().findViewById<ImageView>(ViewIds.imgCenter_layoutCenter),
            )

            getView().findViewById<ConstraintLayout>(ViewIds.layoutCenter).apply {
                // Only an explicit true hides the control; null or false keeps it visible, so
                // enrollment_required = null still shows the play button.
                setVisibility(
                    if (mObviLin.enrollment_required == true) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                )
                // The click handler is attached only in the unlocked branch, so a lock icon never
                // calls onPlayClicked.
                setOnClickListener { playListener.onPlayClicked() }
            }
        }

        getView().findViewById<ImageView>(ViewIds.img_header)
            .loadWithBlank(mObviLin.image)
        getView().findViewById<ImageView>(ViewIds.imgHeaderOverlay)
            .setVisibility(View.GONE)
    }

    /**
     * Implemented by the owner of this holder to react to a tap on the unlocked center control.
     */
    interface PlayListener {
        fun onPlayClicked()
    }
}
