/*
 * Fills one list row for a learning path: the constructor runs bind() once, which reads the
 * LearningPath, the optional Criteria and DataManager flags and dictionary strings, shows or hides
 * the optional widgets and wires the click handlers. Clicks are passed outward: cancel goes to the
 * OnCancelClickListener, add-to-playlist sends the content type id and path id to the playlist
 * listener, and the criteria icon opens the criteria detail screen. Most optional widgets are only
 * ever switched to visible here, so what they show when their condition fails comes from the
 * inflated layout.
 */
package app.ui.holder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import java.text.NumberFormat
import java.util.Locale

class LearningPathViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val learningPath: LearningPath,
    private val criteria: Criteria?,
    private val tagContentClickListener: TagViewHelper.OnTagClickListener,
    private val addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener,
    private val clickListener: OnCancelClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Binding runs during construction, so all text, visibility and listeners are set before the
     * holder is handed back to the adapter.
     */
    init {
        bind()
    }

    fun bind() {
        val imgCover = itemView.findViewById<ImageView>(R.id.imgCover)
        imgCover.loadCropped(learningPath.image)

        itemView.findViewById<TextViewCustom>(R.id.title).text = learningPath.name

        // is_allow_cancel is a nullable Boolean; comparing it to true treats null the same as
        // false.
        if (learningPath.is_allow_cancel == true) {
            itemView.findViewById<TextViewCustom>(R.id.cancel_enrolled).apply {
                visibility = View.VISIBLE
                text = dataManager.getDict("cancel_content")
                // The underline is added to the paint flags read from the txt_cancel view, not to
                // this view's own flags, and the result is applied to cancel_enrolled.
                paintFlags = itemView.findViewById<TextViewCustom>(R.id.txt_cancel).paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
        }

        // Both the global provider flag and a non-null provider name are needed; the label comes
        // first, so a label "Provider" and a name "X" give "Provider: X".
        if (dataManager.providerIsEnabled && learningPath.provider?.name != null) {
            itemView.findViewById<TextViewCustom>(R.id.txt_content_provider).apply {
                text = String.format("%s: %s", dataManager.getDict("content_provider"), learningPath.provider.name)
                visibility = View.VISIBLE
            }
        }

        if (learningPath.category?.name != null) {
            itemView.findViewById<TextViewCustom>(R.id.category).apply {
                text = String.format("%s: %s", dataManager.getDict("category"), learningPath.category.name)
                visibility = View.VISIBLE
            }
        }

        // The ID badge is always formatted and coloured first and then hidden below when code is
        // null or empty; with a null code the text would contain "null" but is not shown.
        itemView.findViewById<TextViewCustom>(R.id.tvId).apply {
            text = String.format("%s : %s", dataManager.getDict("id"), learningPath.code)
            setTextColorHex(dataManager.getContentLearningPathColor())
            setStrokeHexWithFill(2, dataManager.getContentLearningPathColor())
        }

        if (learningPath.code == null || learningPath.code.isEmpty()) {
            itemView.findViewById<TextViewCustom>(R.id.tvId).visibility = View.GONE
        }

        // isNullOrEmpty on the safe-call chain covers a missing content_level, a null name and an
        // empty name alike.
        if (!learningPath.content_level?.name.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(R.id.text_content_level).apply {
                visibility = View.VISIBLE
                text = String.format("%s : %s", dataManager.getDict("content_level"), learningPath.content_level?.name)
            }
        }

        if (!learningPath.tag_list.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(R.id.txt_tag).text = String.format("%s:", dataManager.getDict("tag"))
            itemView.findViewById<ConstraintLayout>(R.id.wg_tag).visibility = View.VISIBLE
            // The tag container is cleared before tags are added, so running bind again does not
            // leave duplicate tag views.
            itemView.findViewById<FlexboxLayout>(R.id.layoutItemTag2).removeAllViews()
            TagViewHelper(itemView.context).addTagContents(itemView.findViewById(R.id.layoutItemTag2), learningPath.tag_list, dataManager, tagContentClickListener)
        }

        // The list and delete-file sections are hidden for every learning path row.
        itemView.findViewById<LinearLayout>(R.id.linear_list).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.wg_delete_file).visibility = View.GONE

        // The playlist container stays visible only when the playlist feature is on and
        // ContentTypeHelper allows this content type code. In that case, the add button is widened
        // to match its parent, and its icon and label are shown.
        if (dataManager.learningPlaylistIsEnable) {
            if (ContentTypeHelper.isAllowedInList(learningPath.content_type?.code)) {
                itemView.findViewById<LinearLayout>(R.id.wg_add_to_playlist).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                itemView.findViewById<ImageView>(R.id.icon_add_playlist ).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.txt_add_to_playlist).text = dataManager.getDict("add_to_playlist")
            } else {
                itemView.findViewById<LinearLayout>(R.id.wg_playlist_container).visibility = View.GONE
            }
        } else {
            itemView.findViewById<LinearLayout>(R.id.wg_playlist_container).visibility = View.GONE
        }

        // The !! depends on isTransactionLocked returning true only for a non-null transaction;
        // the start time is converted to a UTC string and then shown as a relative time inside
        // parentheses.
        if (EnrollmentStatusHelper.isTransactionLocked(learningPath.transaction)) {
            itemView.findViewById<TextViewCustom>(R.id.txt_start_date).apply {
                text = String.format("(%s: %s)", dataManager.getDict("start_date"), DateTimeHelper.formatTimeAgo(dataManager, DateTimeHelper.toUtcDateString(learningPath.transaction!!.datetime_start)))
                visibility = View.VISIBLE
            }
        }

        // The helper gets the capacity, the count of successful transactions and the enrolled and
        // unlimited views, and fills those views itself.
        EnrollmentStatusHelper.updateEnrolledCount(
            learningPath.capacity,
            learningPath.enroll_condition?.count_success_transaction,
            dataManager,
            itemView.findViewById(R.id.tvEnrolled),
            itemView.findViewById(R.id.layoutUnlimited),
            itemView.findViewById(R.id.tvUnlimited)
        )

        if (dataManager.gamificationIsEnable) {
            itemView.findViewById<LinearLayout>(R.id.box_criteria).visibility = View.VISIBLE
            // Color.parseColor throws IllegalArgumentException if the stored primary colour string
            // cannot be parsed.
            itemView.findViewById<ImageView>(R.id.img_sticker).setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))

            // A criteria without points is not shown
            if (criteria != null && criteria.total_point == 0) {
                itemView.findViewById<LinearLayout>(R.id.box_criteria).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.icon_criteria).visibility = View.GONE
            }

            // The text is built even when criteria is null, using 0 points; US grouping turns
            // 12345 into "12,345", and the unit word is picked from the point_unit entry by the
            // raw, possibly null, point count.
            itemView.findViewById<TextViewCustom>(R.id.txt_criteria).text = String.format(
                "%s %s %s",
                dataManager.getDict("current"),
                NumberFormat.getNumberInstance(Locale.US).format(criteria?.current_point ?: 0),
                PluralFormatter.pickChoice(dataManager.getDict("point_unit"), criteria?.current_point)
            )

            // This listener is attached only when gamification is enabled; onCriteriaClick repeats
            // the zero-point check before launching.
            itemView.findViewById<ImageView>(R.id.icon_criteria).setOnClickListener { view ->
                onCriteriaClick(itemView, view)
            }
        }

        // These two listeners are set on every bind, whether or not their views are visible.
        itemView.findViewById<LinearLayout>(R.id.wg_add_to_playlist).setOnClickListener { view ->
            onAddToPlaylistClick(view)
        }

        itemView.findViewById<TextViewCustom>(R.id.cancel_enrolled).setOnClickListener { view ->
            onCancelClick(view)
        }
    }

    /**
     * Implemented by the owner of the list to react to cancel taps; the callback has no arguments
     * that identify the row.
     */
    interface OnCancelClickListener {
        fun onCancelClick()
    }

    private fun onCancelClick(view: View) {
        clickListener.onCancelClick()
    }

    /**
     * A criteria with zero total points returns early, matching the hidden box, but a null
     * criteria still launches. The cast needs the row to be inflated with an Activity context, and
     * the !! throws if content_type or its external_code is null.
     */
    private fun onCriteriaClick(root: View, view: View) {
        if (criteria != null && criteria.total_point == 0) {
            return
        }

        CriteriaDetailActivity.launch(root.context as Activity, criteria, learningPath.content_type?.external_code!!, learningPath.id)
    }

    private fun onAddToPlaylistClick(view: View) {
        // A missing content type is sent as id 0.
        addToPlaylistListener.onAddToPlaylist(
            learningPath.content_type?.id ?: 0,
            learningPath.id
        )
    }
}
