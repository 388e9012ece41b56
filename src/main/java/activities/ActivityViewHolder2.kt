/*
 * Fills one RecyclerView row with an Activity's image, type caption, category, name, provider and
 * expiry. In a non-zero viewMode it also shows an add-to-playlist button. bind must run for each
 * row shown and reads its text through mDataManager. It passes playlistCallback on to
 * PlaylistActionHelper, and a row tap goes through onItemClick to activityActions. The holder
 * keeps no state between binds beyond its constructor values.
 */
package activities

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R

class ActivityViewHolder2(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val viewMode: Int = 0,
    private val playlistCallback: PlaylistActionHelper.AddToPlaylistListener? = null,
    private val activityActions: MultiTypeItemClickListener? = null,
) : RecyclerView.ViewHolder(itemView) {
    @SuppressLint("SetTextI18n")
    fun bind(mActivity: Activity, list : ArrayList<Int>? = null) {

        SlotContentHelper.bindStatusLabel(
            itemView.context,
            mDataManager,
            itemView.findViewById(ViewIds.tvStatus),
            mActivity.label
        )

        loadWithBlank(itemView.findViewById(ViewIds.imgItem), mActivity.image)

        loadDominantBackground(itemView.findViewById(ViewIds.imgItemBackground), mActivity.image)

        setImageFromResource(itemView.findViewById(ViewIds.icType_layoutType),R.drawable.ic_v3_content_activity)

        // content_type and its code must be non-null here, since !! throws a NullPointerException
        // otherwise; the caption is the getDict result for that code.
        itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = mDataManager.getDict(mActivity.content_type?.code!!)

        // The category text is written only for a non-blank name. Otherwise tvCategory is
        // cleared.
        if (!mActivity.category?.name.isNullOrBlank()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = LabelUtils().formatBullet(mActivity.category?.name)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = ""
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mActivity.name

        itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).text = LabelUtils().formatBy(mActivity.provider?.name, mDataManager)
        itemView.findViewById<TextViewCustom>(ViewIds.tvInfoExtra).visibility = View.GONE

        setImageFromResource(itemView.findViewById(ViewIds.icInfo_layoutInfo),R.drawable.ic_v2_event)

        // duration_expire must be non-null. A positive value is formatted by formatDurationAlias,
        // and zero or a negative value shows the no_expiry entry instead.
        if (mActivity.duration_expire!! > 0) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = LabelUtils().formatDurationAlias(
                mActivity.duration_expire,
                mDataManager
            )
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = mDataManager.getDict("no_expiry")
        }

        itemView.findViewById<View>(ViewIds.layoutExtra).visibility = View.GONE

        // viewMode 0 hides the playlist area, the add button and the options. Any other value
        // shows the playlist area with the add button and still hides the options.
        if (viewMode != 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPlaylist).visibility = View.VISIBLE
            itemView.findViewById<View>(ViewIds.layoutOption).visibility = View.GONE
            // An item counts as added if is_added_playlist is set or its adapter position is in
            // list. For example, list [3] at position 3 gives true, and a null list adds nothing.
            val isAdded = mActivity.is_added_playlist || (list?.contains(position)?: false)
            // Mode 1 also treats requested items as added, and mode 2 treats recommended ones as
            // added. For example, in mode 1 with is_added_playlist false, no list match and
            // is_requested true, the result is true.
            val isAddedFinal = when (viewMode) {
                1 -> isAdded || mActivity.is_requested
                2 -> isAdded || mActivity.is_recommended
                else -> { isAdded }
            }

            val contentId = mActivity.id
            PlaylistActionHelper.bindAddToPlaylistButton(
                mDataManager,
                itemView.findViewById(ViewIds.BtnAddNewPlaylist),
                isAddedFinal,
                contentId,
                mActivity.content_type?.id, position, playlistCallback
            )
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPlaylist).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylist).visibility = View.GONE
            itemView.findViewById<View>(ViewIds.layoutOption).visibility = View.GONE
        }

        // The listener is set again on each bind so that a reused holder reports the Activity it
        // now shows.
        itemView.setOnClickListener { v -> onItemClick(this@ActivityViewHolder2, mActivity, v) }
    }

    private fun onItemClick(holder: ActivityViewHolder2, activity: Activity, v: View?) {
        if (holder.activityActions != null) {
            // A missing type code becomes an empty string and a missing type id becomes 0, so the
            // callback always receives a ContentTypeLite. With no activityActions, a tap does
            // nothing.
            val codeType = if (activity.content_type?.code != null) activity.content_type?.code!! else ""
            holder.activityActions.onMultiTypeItemClicked(activity.id, ContentTypeLite(activity.content_type?.id ?: 0, codeType)
            )
        }
    }
}
