/*
 * Shows a single button row that leads to the learning result of a public request, or collapses
 * the row. In init, a request with status 30 whose user is a learner and whose content is not
 * flashcard, audio or video gets the button through bindResultButton. Any other request gets a row
 * height of 0. Tapping the button opens a detail screen chosen by content type code.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity

class LearningResultViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val publicRequest: PublicRequest,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast runs at construction, so a context that is not an Activity throws
     * ClassCastException when the holder is created.
     */
    private val activity = context as Activity

    init {
        // Flashcard, audio and video content never get the result button; the row collapses instead
        if (publicRequest.status == 30 && publicRequest.is_learner
            && publicRequest.content?.content_type?.code != "flashcard.flashcard"
            && publicRequest.content?.content_type?.code != "audio.audio"
            && publicRequest.content?.content_type?.code != "video.video"
        ) {
            bindResultButton()
        } else {
            // Height 0 removes the row from view without removing it from the list; itemView must
            // already have layout params, because they are used without a null check.
            itemView.layoutParams.height = 0
        }
    }

    private fun openContentDetail(view: View) {
        // Missing content ids become 0, and only the solvofen case also passes the request id.
        // Codes not listed here make the tap do nothing.
        when (publicRequest.content?.content_type?.code) {
            "event.event" -> ClassesDetailActivity.startWithFragment(activity, publicRequest.content?.id ?: 0)
            "course.course" -> CourseDetailActivity.launch(activity, publicRequest.content?.id ?: 0)
            "public_learning.solvofen" -> PublicRequestActivity.start(activity, publicRequest.id, publicRequest.content?.id ?: 0)
            "learning_path.learningpath" -> PathwayDetailActivity.navigateToPathwayDetailActivity(activity, publicRequest.content?.id ?: 0)
        }
    }

    fun bindResultButton() {
        // When called from init, status is already 30; the else branch applies only to direct
        // calls.
        if (publicRequest.status == 30) {
            itemView.rootView.visibility = View.VISIBLE
            // The course-name view is reused to carry the button label.
            itemView.findViewById<TextViewCustom>(ViewIds.tv_course_name).text = dataManager.getDict("goto_learning_result")

            itemView.findViewById<LinearLayout>(ViewIds.layout_download).setBackgroundTintHex(dataManager.primaryColor)
            // The download layout is reused as the result button, so its icon is hidden.
            itemView.findViewById<ImageView>(ViewIds.ic_download).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.layout_download).setOnClickListener(this::openContentDetail)
        } else {
            itemView.rootView.visibility = View.GONE
        }
    }
}
