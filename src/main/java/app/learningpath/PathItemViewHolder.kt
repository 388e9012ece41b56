/*
 * Binds one LearningPath into a list row: status label, images, type and category, name, provider,
 * date badge, duration and footer, using the model plus the DataManager's dictionary and colours.
 * bind is the only entry point and runs again each time the holder is reused. Every view it
 * touches gets an explicit visibility and text, so nothing carries over from the row bound before.
 * The constructor's mode picks the footer: a non-zero mode shows an add-to-playlist button, whose
 * state also depends on the position list passed to bind. Mode 0 shows only a free tag, when
 * allowed. Row clicks go to the optional callback.
 */
package app.learningpath

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.PlaylistActionHelper.AddToPlaylistListener
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import java.util.Locale

/**
 * mode 0 is the default and hides the playlist button. actionListener is handed to the playlist
 * button helper. callback gets row clicks, and when it is null a click does nothing.
 */
class PathItemViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val mode: Int = 0,
    private val actionListener: AddToPlaylistListener? = null,
    private val callback: MultiTypeItemClickListener? = null
) : RecyclerView.ViewHolder(itemView) {


    /**
     * list holds adapter positions to treat as already added to a playlist. It is read only when
     * mode is non-zero, and null counts as holding no positions.
     */
    fun bind(mLearningPath: LearningPath, list: ArrayList<Int>? = null) {

        // A null or empty label hides the status chip entirely; otherwise its text and colours
        // come from LabelUtils.
        if (mLearningPath.label.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).text =
                mDataManager.getDict(mLearningPath.label)
            val labelInfo =
                LabelUtils().createLabelByName(
                    itemView.context,
                    mDataManager,
                    mLearningPath.label
                )
            // The shown text is the one LabelUtils builds, replacing the dictionary lookup set
            // just above; labelInfo.color is reused for the styling below.
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).text =
                labelInfo.label
            // Full/badge style when label == content_label_full
            if (mLearningPath.label == "content_label_full") {
                // Full style puts white text on a chip tinted with the label colour, and every
                // other label reverses this. Both the text colour and the tint are set in each
                // branch, so a recycled chip keeps neither from its last row.
                itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)
                    .setTextColor(Color.WHITE)
                itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)
                    .setBackgroundTintHex(labelInfo.color)
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)
                    .setTextColorHex(labelInfo.color)
                itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)
                    .setBackgroundTintRes(R.color.white)
            }
        }

        // Both images load from the same image value: the foreground with a blank placeholder, the
        // background from the image's dominant colour.
        val imgItem = itemView.findViewById<ImageView>(ViewIds.imgItem)
        imgItem.loadWithBlank(
            mLearningPath.image
        )

        val imgItemBackground = itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground)
        imgItemBackground.loadDominantBackground(
            mLearningPath.image
        )
        itemView.findViewById<ImageView>(ViewIds.icType).setImageFromResource(R.drawable.ic_v3_content_pathway)

        // The type text is always the pathway dictionary entry. Only the category's visibility and
        // text depend on the category name, and a blank name counts as absent.
        if (mLearningPath.category?.name.isNullOrBlank()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).text =
                mDataManager.getDict("pathway")
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility =
                View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = mDataManager.getDict("pathway")

            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.tvCategory).text =
                LabelUtils().formatBullet(mLearningPath.category?.name)
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mLearningPath.name
        // Builds the dictionary word for by, lowercased in the device locale, then a space and the
        // provider's name.
        itemView.findViewById<TextView>(ViewIds.tvBy).text = String.format(
            "%s %s",
            mDataManager.getDict("by").lowercase(Locale.getDefault()),
            mLearningPath.provider?.name
        )

        //region price
        itemView.findViewById<TextViewCustom>(ViewIds.tvOldPrice).visibility = View.GONE
        // The price and duration rows start hidden here and are reopened only by the branches
        // below, so each bind resets what a previous row showed.
        itemView.findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE
        //endregion

        //region duration
        itemView.findViewById<View>(ViewIds.layoutDuration).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.layoutDate).visibility = View.GONE
        // The date badge appears whenever a start time exists, whatever the path type; day and
        // month come from the start converted to a UTC date string.
        mLearningPath.datetime_start?.let { datetime ->
            val utcDate = DateTimeHelper.toUtcDateString(datetime)
            itemView.findViewById<View>(ViewIds.layoutDate).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvDay).text =
                DateTimeHelper.extractDayOfMonth(utcDate)

            itemView.findViewById<TextViewCustom>(ViewIds.tvMonth).text =
                DateTimeHelper.extractMonthShort(utcDate)

            itemView.findViewById<View>(ViewIds.layoutDate)
                .setBackgroundTintHex(mDataManager.primaryColor)
        }
        // Type 1 is the scheduled path: the info line shows the start-to-end range, or the
        // no_expiry entry when either end is missing. layoutDuration is not reopened in this
        // branch, so it stays hidden as set above.
        if (mLearningPath.type_learning_path == 1) {
            //region scheduled pathway

            itemView.findViewById<ImageView>(ViewIds.icInfo).setImageFromResource(R.drawable.ic_v2_event)
            val startDate = mLearningPath.datetime_start
            val endDate = mLearningPath.datetime_end
            if (endDate == null || startDate == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text = mDataManager.getDict(
                    "no_expiry"
                )
            } else {
                val utcStartDate = DateTimeHelper.toUtcDateString(startDate)
                val utcEndDate = DateTimeHelper.toUtcDateString(endDate)

                itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text =
                    DateTimeHelper.formatDateRange(utcStartDate, utcEndDate)
            }
            //endregion
        } else {
            //region pathway
            itemView.findViewById<View>(ViewIds.layoutDuration).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ViewIds.icInfo).setImageFromResource(R.drawable.ic_v2_total_time)
            // A duration whose toInt() is, say, 90 is passed to formatDurationAlias(90); null,
            // zero or negative falls back to the no_expiry entry. Only this branch fills the
            // item-count row.
            itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text =
                if ((mLearningPath.duration?.toInt() ?: 0) > 0) LabelUtils().formatDurationAlias(mLearningPath.duration?.toInt() ?: 0,mDataManager) else mDataManager.getDict(
                    "no_expiry"
                )
            itemView.findViewById<ImageView>(ViewIds.icReview).setImageResource(R.drawable.ic_v2_material)
            itemView.findViewById<ImageView>(ViewIds.icReview).setImageTintRes(R.color.gray)
            // The text is the count, a space, then the plural form PluralFormatter picks from the
            // items dictionary entry for that same count.
            itemView.findViewById<TextViewCustom>(ViewIds.tvReview).text = String.format(
                "%s %s",
                mLearningPath.count_item.toString(),
                PluralFormatter.pickChoice(
                    mDataManager.getDict("items"),
                    mLearningPath.count_item
                )
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvReview).setTextColorRes(R.color.gray)
            //endregion
        }

        // In any non-zero mode the footer always shows the playlist button and never the price.
        if (mode != 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutFooter).visibility = View.VISIBLE
            itemView.findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE

            // A row counts as added if the model says so or its current adapter position is in
            // list. For example, with list [3] the row at position 3 shows as added even when
            // is_added_playlist is false.
            val stateCheck =
                mLearningPath.is_added_playlist
                        || list?.contains(adapterPosition) ?: false

            // Mode 1 also treats requested content as added and mode 2 recommended content; any
            // other non-zero mode uses stateCheck alone.
            val isInPlaylist = when (mode) {
                1 -> stateCheck || mLearningPath.is_requested
                2 -> stateCheck || mLearningPath.is_recommended
                else -> stateCheck
            }

            // adapterPosition is read now, at bind time, and passed to the helper along with the
            // content and content type ids.
            PlaylistActionHelper.bindAddToPlaylistButton(
                mDataManager = mDataManager,
                btnAddNewPlaylist = itemView.findViewById(ViewIds.btnAddNewPlaylist),
                hasAdded = isInPlaylist,
                contentId = mLearningPath.id,
                contentTypeId = mLearningPath.content_type?.id,
                position = adapterPosition,
                listener = actionListener,
                canAdd = true
            )
        } else {
            // Mode 0 has no playlist button. The footer shows a free tag only when explore is
            // enabled and the discounted price is exactly 0, and otherwise the whole footer is
            // hidden.
            itemView.findViewById<LinearLayout>(ViewIds.btnAddNewPlaylist).visibility = View.GONE
            // check explore is enable
            if (mDataManager.configExploreisEnable && mLearningPath.discount_price == 0f) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutFooter).visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.layoutPrice).visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.layoutPrice).findViewById<TextViewCustom>(ViewIds.tvDiscount).visibility =
                    View.GONE
                itemView.findViewById<View>(ViewIds.layoutPrice).findViewById<TextViewCustom>(ViewIds.tvFree).visibility =
                    View.VISIBLE
                itemView.findViewById<View>(ViewIds.layoutPrice)
                    .findViewById<TextViewCustom>(ViewIds.tvFree).text = mDataManager.getDict("free")
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutFooter).visibility = View.GONE
                itemView.findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE
            }
        }
        // The listener is replaced on each bind so it refers to the current model. It reports the
        // id, the content type (0 and an empty code when absent), and whether the path is
        // scheduled (type 1).
        itemView.setOnClickListener {
            callback?.onMultiTypeItemClicked(
                mLearningPath.id,
                ContentTypeLite(
                    mLearningPath.content_type?.id ?: 0,
                    mLearningPath.content_type?.code ?: ""
                ),
                mLearningPath.type_learning_path == 1, 1
            )
        }

    }
}
