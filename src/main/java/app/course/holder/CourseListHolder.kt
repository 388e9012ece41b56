/*
 * Fills one list row with a Course: a status label, a thumbnail with a dominant-colour background
 * taken from the same image, the content-type icon and text, category, title, provider, duration,
 * an optional rating and a trailing action area. The listMode given at construction decides the
 * action area. Any non-zero mode shows an add-to-playlist button wired through
 * PlaylistActionHelper with playlistListener. Mode 0 hides that button and may show a "free" badge
 * instead. A tap on the row goes to actionHandler; when that is null, the tap does nothing.
 */
package app.course.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.google.android.material.imageview.ShapeableImageView

/**
 * Holder for course list cards.
 *
 * When [listMode] is not 0, a button for adding the course to a playlist
 * is shown; [playlistListener] is handed to that button.
 */
class CourseListHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    /** 0 (default) hides the playlist button; 1 and 2 show it */
    private val listMode: Int = 0,
    private val playlistListener: PlaylistActionHelper.AddToPlaylistListener? = null,
    private val actionHandler: MultiTypeItemClickListener? = null
): RecyclerView.ViewHolder(itemView) {

    /**
     * Call this on every reuse. Each branch below sets the visibility of the review, price, action
     * and playlist views explicitly. alreadyAddedPositions holds adapter positions the caller has
     * marked as added during this list's life.
     */
    fun bind(course: Course, alreadyAddedPositions: java.util.ArrayList<Int>? = null) {
        // Label
        val statusView = itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)
        // The raw label is passed through, and it may be null. SlotContentHelper decides how
        // statusView is shown.
        SlotContentHelper.bindStatusLabel(itemView.context, dataManager, statusView, course.label)

        // Content thumbnail
        itemView.findViewById<ImageView>(ViewIds.imgItem).loadWithBlank(course.image)

        // Background image
        itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground).loadDominantBackground(course.image)

        // Content type icon + label
        itemView.findViewById<ImageView>(ViewIds.icContentType).setImageFromResource(ContentUtils.getContentIconRes(course.content_type?.code!!))

        // content_type and its code must be non-null, or the !! here and on the icon line above
        // throws. The icon uses the raw code, while the dictionary lookup uses the normalized
        // code.
        itemView.findViewById<TextViewCustom>(ViewIds.tvContentType).text =
            dataManager.getDict(ContentUtils.normalizeContentType(course.content_type?.code!!))

        // Category label
        if (!course.category?.name.isNullOrBlank()) {
            // A non-blank category name gets bullet formatting from LabelUtils.
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text =
                LabelUtils().formatBullet(course.category?.name)
        } else {
            // Clearing the text for a null or blank category stops a recycled row from showing the
            // previous course's category.
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = ""
        }

        // Title
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = course.name

        // Provider / By
        itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).text =
            LabelUtils().formatBy(course.provider?.name, dataManager)

        // Secondary info text is hidden
        itemView.findViewById<TextViewCustom>(ViewIds.tvInfoExtra).visibility = View.GONE

        // Duration
        itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(com.talsazo.kha.R.drawable.ic_v2_total_time)
        // A null duration becomes 0 before formatting. Otherwise the value goes through toInt and
        // then formatDurationAlias.
        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo).text =
            LabelUtils().formatDurationAlias(course.duration?.toInt()?:0, dataManager)

        // Rating
        if (course.is_review!! && course.review?.score != null && course.review?.count != null) {
            // The rating block shows only when is_review is true and both review score and count
            // are present. is_review itself must be non-null, or the !! on the condition throws.
            itemView.findViewById<View>(ViewIds.layoutReview).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ViewIds.icReview_layoutReview)
                .setImageFromResource(com.talsazo.kha.R.drawable.ic_v2_rating)
            // The icon tint and the score text both use colorStar, so the two always match.
            itemView.findViewById<ImageView>(ViewIds.icReview_layoutReview)
                .setColorFilter(itemView.resources.getColor(com.talsazo.kha.R.color.colorStar))
            itemView.findViewById<TextViewCustom>(ViewIds.tvReviewScore).apply {
                text = course.review!!.score.toString()
                setTextColor(resources.getColor(com.talsazo.kha.R.color.colorStar))
            }
            // The count is turned into a string first and then wrapped by formatParenthesized.
            itemView.findViewById<TextViewCustom>(ViewIds.tvReviewCount).text =
                LabelUtils().formatParenthesized(course.review!!.count.toString())
        } else {
            // Hiding the block when any part is missing keeps stale scores off recycled rows.
            itemView.findViewById<View>(ViewIds.layoutReview).visibility = View.GONE
        }

        // Price starts hidden here. Only the mode-0 free-badge branch below turns it back on.
        itemView.findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE

        // The tap reports the course id and a ContentTypeLite, plus the fixed arguments false and
        // 1. When content_type is null, the ContentTypeLite falls back to id 0 and an empty code.
        itemView.setOnClickListener {
            actionHandler?.onMultiTypeItemClicked(
                course.id,
                ContentTypeLite(
                    course.content_type?.id ?: 0,
                    course.content_type?.code ?: ""
                ), false, 1
            )
        }

        // --- Add-to-playlist button ---
        if (listMode != 0) {
            // Playlist modes reuse the action area for the button and hide the price again.
            itemView.findViewById<LinearLayout>(ViewIds.layoutAction).visibility = View.VISIBLE
            itemView.findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE

            // Added to the playlist already, or marked as added in this list
            val isInPlaylist = course.is_added_playlist ||
                    (alreadyAddedPositions?.contains(adapterPosition) == true)
            // For example, with listMode 1, a course not in any playlist but with is_requested
            // true counts as added. Mode 2 ignores is_requested and checks is_recommended instead.
            // Any other non-zero mode uses only isInPlaylist.
            val isAlreadyAdded = when (listMode) {
                1 -> {
                    // Mode 1 also counts requested courses
                    isInPlaylist || course.is_requested
                }
                2 -> {
                    // Mode 2 also counts recommended courses
                    isInPlaylist || course.is_recommended
                }
                else -> isInPlaylist
            }

            // adapterPosition is read at bind time and passed as position. The same value was used
            // above to look up alreadyAddedPositions.
            PlaylistActionHelper.bindAddToPlaylistButton(
                mDataManager = dataManager,
                btnAddNewPlaylist      = itemView.findViewById(ViewIds.BtnAddNewPlaylist),
                hasAdded    = isAlreadyAdded,
                contentId   = course.id,
                contentTypeId  = course.content_type?.id,
                position = adapterPosition,
                listener    = playlistListener
            )
        } else {
            // Mode 0 never shows the playlist button.
            itemView.findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylist).visibility = View.GONE

            // --- Free badge ---
            if (dataManager.configExploreisEnable && course.discount_price == 0f) {
                // The badge needs both the explore config flag and a discount_price of exactly 0f.
                // Any other price hides the whole action area.
                itemView.findViewById<LinearLayout>(ViewIds.layoutAction).visibility = View.VISIBLE
                val free = itemView.findViewById<View>(ViewIds.layoutPrice)
                free.visibility = View.VISIBLE
                // Inside the price layout, the normal price text is hidden and the free text takes
                // its place, filled from the "free" dictionary entry.
                free.findViewById<TextViewCustom>(ViewIds.tv_label_price).visibility = View.GONE
                free.findViewById<TextViewCustom>(ViewIds.tv_label_price_text_free).apply {
                    visibility = View.VISIBLE
                    text = dataManager.getDict("free")
                }
            } else {
                // Both views are hidden explicitly so a recycled row does not keep a badge from an
                // earlier bind.
                itemView.findViewById<LinearLayout>(ViewIds.layoutAction).visibility = View.GONE
                itemView.findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE
            }
        }
    }
}
