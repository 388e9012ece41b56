/*
 * Fills a learning path's detail card from a single LearningPath, uses Criteria for the point
 * total, and routes the card's buttons to callbacks passed in by its owner. All binding happens in
 * the constructor, with bindData running before bindClickListeners. Every input is a constructor
 * val, so a holder shows one path and one position for its whole lifetime. bindData chooses which
 * rows appear from DataManager feature flags and the enroll_condition. bindClickListeners connects
 * the enroll button to clickListener and the playlist button to addToPlaylistListener, and the
 * point info icon opens CriteriaDetailActivity through onCriteriaClick.
 */
package app.learningpath

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextStrokeHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import java.text.NumberFormat
import java.util.Locale

class LearningPathDetailHolder(
        private val context: Context,
        view: View,
        private val dataManager: DataManager,
        private val learningPath: LearningPath,
        private val clickListener: SimpleCallback,
        private val position: Int,
        private val criteria: Criteria?,
        private val tagContentClick: TagViewHelper.OnTagClickListener,
        private val addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
) : RecyclerView.ViewHolder(view) {
    /**
     * The context must be an Activity, or this cast throws ClassCastException during construction.
     * It is kept only to launch CriteriaDetailActivity.
     */
    private val activity: Activity = this.context as Activity

    /**
     * Both calls run exactly once here, and calling either one again just reapplies the same
     * constructor data.
     */
    init {
        bindData()
        bindClickListeners()
    }

    /**
     * The enroll button only signals the owner, and the SimpleCallback decides what happens next.
     */
    private fun onItemClick(view: View?) {
        clickListener.onComplete()
    }

    private fun onPlaylistClick(view: View?) {
        // A path without a content_type sends a content type id of 0 along with its own id.
        addToPlaylistListener.onAddToPlaylist(learningPath.content_type?.id ?: 0, learningPath.id)
    }

    private fun onCriteriaClick(view: View?) {
        // Position 0 never opens the criteria screen, which matches bindData hiding the point row
        // and its info icon at that position. For any later position, content_type and its
        // external_code must both be non-null, or the !! throws.
        if (position > 0) {
            CriteriaDetailActivity.launch(activity, criteria, learningPath.content_type?.external_code!!, learningPath.id)
        }
    }

    fun bindClickListeners() {
        itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setOnClickListener { view -> this.onItemClick(view) }
        // The playlist button appears only when the playlist feature is on and ContentTypeHelper
        // allows this content type code. The GONE branch hides it again on every other
        // combination.
        if (dataManager.learningPlaylistIsEnable && ContentTypeHelper.isAllowedInList(learningPath.content_type?.code)) {
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).setOnClickListener { view -> onPlaylistClick(view) }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).visibility = View.GONE
        }
    }

    fun bindData() {
        // The progress and course info rows are always hidden in this card. The provider,
        // category, content level and waiting rows below are only ever made visible, so when their
        // data is missing they keep whatever visibility the layout gives them.
        itemView.findViewById<LinearLayout>(ViewIds.layoutProgress).visibility = View.GONE
        loadCropped(itemView.findViewById<ImageView>(ViewIds.imgCover), learningPath.image)
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = learningPath.name
        if (dataManager.providerIsEnabled) {
            learningPath.provider?.name?.let {
                itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).text = String.format("%s: %s", dataManager.getDict("content_provider"), it)
                itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).visibility = View.VISIBLE
            }
        }
        if (learningPath.category?.name != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = String.format("%s: %s", dataManager.getDict("category"), learningPath.category.name)
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
        }
        val idTextId = itemView.findViewById<TextViewCustom>(ViewIds.tvId)
        // The ID text is built even when the code is null and is then hidden just below. Its text
        // color and outline both use the learning path content color.
        idTextId.text = String.format("%s : %s", dataManager.getDict("id"), learningPath.code)
        idTextId.setTextColorHex(dataManager.contentLearningPathColor)
        idTextId.setTextStrokeHex(2, dataManager.contentLearningPathColor)
        if (learningPath.code.isNullOrEmpty()) {
            idTextId.visibility = View.GONE
        }
        val contentLevel = learningPath.content_level
        if (!contentLevel?.name.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentLevel).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentLevel).text = String.format("%s : %s", dataManager.getDict("content_level"), contentLevel?.name)
        }
        itemView.findViewById<LinearLayout>(ViewIds.layoutCourseInfo).visibility = View.GONE
        val enrollCondition = learningPath.enroll_condition
        //count pending transaction
        enrollCondition?.count_waiting_approve_transaction?.let {
            if (it > 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvWaitingApproval).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvWaitingApproval).text = String.format(
                        "%s %s",
                        dataManager.getDict("waiting_for_approval"),
                        enrollCondition.count_waiting_approve_transaction
                )
            }
        }

        // The enroll_condition code also serves as the dictionary key for the button caption. Both
        // enroll_condition and its code must be non-null here, and the lines below read
        // enroll_condition without null checks.
        itemView.findViewById<TextViewCustom>(ViewIds.tvEnroll).text = dataManager.getDict(learningPath.enroll_condition?.code!!)

        itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setGradientColorHex(learningPath.enroll_condition.color)
        // With explore mode on, every case except 24 is disabled and repainted with
        // buttonDisableColor over the gradient set above. Case 24, or explore mode off, keeps the
        // enroll_condition color and lets is_clickable decide. For example, explore mode on with
        // case 5 gives a disabled button even when is_clickable is true.
        if (dataManager.configExploreisEnable && learningPath.enroll_condition.case != 24) {
            itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).isEnabled = false
            itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setGradientColorHex(dataManager.buttonDisableColor)
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).isEnabled = learningPath.enroll_condition.is_clickable
        }

        if (learningPath.enroll_condition.is_dependency) {
            itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = View.GONE
        }

        val openEnrollView = itemView.findViewById<TextViewCustom>(ViewIds.tvOpenEnrollment)
        // EnrollmentStatusHelper handles the open-enrollment text and the enrolled count against
        // capacity, writing straight into the views passed to it.
        EnrollmentStatusHelper.showOpenEnrollment(learningPath.enroll_condition.schedule, dataManager, openEnrollView)
        EnrollmentStatusHelper.updateEnrolledCount(
                learningPath.capacity,
                learningPath.enroll_condition.count_success_transaction,
                dataManager,
                itemView.findViewById(ViewIds.tvEnrolled),
                itemView.findViewById(ViewIds.layoutUnlimited),
                itemView.findViewById(ViewIds.tvUnlimited)
        )
        //gamification
        if (dataManager.gamificationIsEnable) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ViewIds.imgPoint).setColorFilter(Color.parseColor(dataManager.primaryColor))
            // Position 0 hides the point row even though the flag would show it, yet the total
            // text and click handler below are still set.
            if (position == 0) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.imgPointInfo).visibility = View.GONE
            }

            // The total uses US digit grouping, so 1500 becomes 1,500, and the same count picks
            // the point unit form. With no criteria, both use 0.
            itemView.findViewById<TextViewCustom>(ViewIds.tvTotalPoint).text = String.format("%s %s %s",
                    dataManager.getDict("total"),
                    NumberFormat.getNumberInstance(Locale.US).format(criteria?.total_point ?: 0),
                    PluralFormatter.pickChoice(dataManager.getDict("point_unit"), criteria?.total_point ?: 0)
            )
            itemView.findViewById<ImageView>(ViewIds.imgPointInfo).setOnClickListener { view -> onCriteriaClick(view) }
        }
        // With no tags, the tag block is never touched and keeps its layout visibility.
        if (!learningPath.tag_list.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).text = String.format("%s:", dataManager.getDict("tag"))
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.VISIBLE
            // Clearing first stops tags from piling up if bindData runs again on the same views.
            itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag2).removeAllViews()
            val tagHelper = TagViewHelper(itemView.context)
            tagHelper.addTagContents(itemView.findViewById(ViewIds.layoutItemTag2), learningPath.tag_list, dataManager, tagContentClick)
        }
    }
}
