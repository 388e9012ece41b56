/*
 * Fills one RecyclerView row from a Live item: image, a date badge coloured by status, the
 * content-type icon and label, category, name, time range, a progress bar and either a click
 * handler or a status label. Everything happens in bindLive, which looks up each view by id on
 * every call and sets visibility and colour for each section it touches, so a recycled row shows
 * only the new item. Colours and dictionary text come from DataManager. Progress normally falls
 * back through the transaction's progress, the transaction and the live's own progress; a
 * transaction status of -2 reads only the transaction.
 */
package app.live2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTint
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.hrd.util.ResultCallback
import com.talsazo.kha.R
import numerics.PercentUtils

/**
 * The listeners are all optional; a tap notifies each one that is non-null, in the order
 * liveClickListener, navigator, actionHandler.
 */
class LiveViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val liveClickListener: LiveClickListener? = null,
    private val stateListener: PlaylistActionHelper.AddToPlaylistListener?= null,
    private val navigator: MultiTypeItemClickListener? = null,
    private val actionHandler: ResultCallback? = null
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Receives the Live that was bound when its row was tapped.
     */
    interface LiveClickListener {
        fun onLiveClick(live: Live)
    }


    /**
     * Passing a non-null status puts the row into a non-clickable status mode; with null, the row
     * gets a click listener and the status layout is hidden.
     */
    fun bindLive(mLive: Live, status: String? = null) {

        // Both UTC strings are computed once and reused by the date badge and by the time range
        // below.
        val startDateUtc: String = DateTimeHelper.toUtcDateString(mLive.datetime_start)
        val endDateUtc: String = DateTimeHelper.toUtcDateString(mLive.datetime_end)


        // The content layout is hidden on every bind, whatever the item holds.
        val content = itemView.findViewById<ConstraintLayout>(ViewIds.layoutContent)
        content.visibility = GONE

        val img = itemView.findViewById<ImageView>(ViewIds.imgItem)
        img.loadWithBlank(mLive.image)

           // The date badge is filled only when a start time exists; otherwise this method hides
           // the badge.
           if (!mLive.datetime_start.isNullOrEmpty()) {
               itemView.findViewById<View>(ViewIds.layout_date).visibility = VISIBLE
               itemView.findViewById<TextViewCustom>(ViewIds.tvDate_layoutDate).text = DateTimeHelper.extractDayOfMonth(startDateUtc)
               itemView.findViewById<TextViewCustom>(ViewIds.tvMonth_layoutDate).text = DateTimeHelper.extractMonthShort(startDateUtc)
               // Status 1 or 0 gets the primary-colour tint with white text; any other value gets
               // the gray background and gray text.
               when (mLive.status) {
                   1, 0 -> {
                       itemView.findViewById<View>(ViewIds.layout_date).setBackgroundTint(mDataManager.getPrimaryColor())
                       itemView.findViewById<TextViewCustom>(ViewIds.tvDate_layoutDate).setTextColorRes(R.color.white)
                       itemView.findViewById<TextViewCustom>(ViewIds.tvMonth_layoutDate).setTextColorRes(R.color.white)
                   }

                   else -> {
                       itemView.findViewById<View>(ViewIds.layout_date)
                           .setBackgroundColorRes(R.color.gray_background)
                       itemView.findViewById<TextViewCustom>(ViewIds.tvDate_layoutDate).setTextColorRes(R.color.gray)
                       itemView.findViewById<TextViewCustom>(ViewIds.tvMonth_layoutDate).setTextColorRes(R.color.gray)
                   }
               }
           } else {
               itemView.findViewById<View>(ViewIds.layout_date).visibility = GONE
           }


        itemView.findViewById<ImageView>(ViewIds.icContentType).apply {
            setImageFromResource(R.drawable.ic_new_live)
            // Color.parseColor throws IllegalArgumentException if the configured live colour
            // string cannot be parsed.
            setColorFilter(Color.parseColor(mDataManager.getContentLiveColor()))
        }



        itemView.findViewById<TextView>(ViewIds.tvContentType).apply {
           setTextColorHex(mDataManager.getContentLiveColor())
            // A missing content type falls back to an empty dictionary key.
            text = mDataManager.getDict(mLive.content_type?.code ?: "")
        }
        // A blank or missing category clears the label's text.
        if(!mLive.category?.name.isNullOrBlank()){
            itemView.findViewById<TextView>(ViewIds.tvCategory).text = LabelUtils().formatBullet(mLive.category?.name)
        } else {
            itemView.findViewById<TextView>(ViewIds.tvCategory).text = ""
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).apply {
            text = mLive.name
        }

        // These three visibilities are set on every bind: the hidden text and label are hidden,
        // and the time row is shown.
        itemView.findViewById<TextViewCustom>(ViewIds.tvHiddenText).visibility = GONE
        itemView.findViewById<LinearLayout>(ViewIds.layout_time).visibility = VISIBLE
        itemView.findViewById<TextViewCustom>(ViewIds.tvHiddenLabel).visibility = GONE

        itemView.findViewById<ImageView>(ViewIds.icTime_layoutTime).setImageFromResource(R.drawable.ic_time)
        // The "%s - %s" pattern joins the formatted start and end times into one range label.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTime_layoutTime).text = String.format(
            "%s - %s",
            DateTimeHelper.formatHourMinute(startDateUtc),
            DateTimeHelper.formatHourMinute(endDateUtc)
        )
        // Progress
        itemView.findViewById<View>(ViewIds.layout_progress).visibility = VISIBLE
        itemView.findViewById<TextViewCustom>(ViewIds.tvPercent_layoutProgress).setTextColorRes(R.color.white)


        // With status -2, only the transaction's own progress is read: a missing percent becomes
        // 0f and a missing label becomes an empty key, and the colour is resolved from -2 itself.
        if (mLive.transaction?.status == -2) {
            ProgressStatusHelper.updateProgressView(
                itemView.findViewById(ViewIds.progressBar_layoutProgress),
                mDataManager,
                 itemView.findViewById(ViewIds.tvProgress_layoutProgress),
                 itemView.findViewById(ViewIds.tvPercent_layoutProgress),
                ProgressStatusHelper.resolveStatusColor(mDataManager, mLive.transaction?.status ?: 0),
                PercentUtils.toPercentInt(mLive.transaction?.progress?.percent ?: 0f),
                mDataManager.getDict(mLive.transaction?.progress?.status_label ?: "")
            )
        } else {
            // Fall back from the transaction's progress to the transaction, then to the live's own progress
            val lastStatus = mLive.transaction?.progress?.status
                ?: mLive.transaction?.status
                ?: mLive.progress?.status
                ?: 0

            // Percent skips the transaction level because only the progress objects carry one.
            // Example: a transaction with status 3 and no progress, on a live whose progress has
            // status 1, gives lastStatus 3 but takes the percent from the live's progress.
            val lastPercent = mLive.transaction?.progress?.percent
                ?: mLive.progress?.percent
                ?: 0f

            // The label follows the same three-step order as the status, ending in an empty key.
            val lastLabel = mLive.transaction?.progress?.status_label
                ?: mLive.transaction?.status_label
                ?: mLive.progress?.status_label
                ?: ""

            ProgressStatusHelper.updateProgressView(
                itemView.findViewById(ViewIds.progressBar_layoutProgress),
                mDataManager,
                 itemView.findViewById(ViewIds.tvProgress_layoutProgress),
                 itemView.findViewById(ViewIds.tvPercent_layoutProgress),
                ProgressStatusHelper.resolveStatusColor(mDataManager, lastStatus),
                PercentUtils.toPercentInt(lastPercent),
                mDataManager.getDict(lastLabel)
            )
        }

        // This colour is set after the helper call, so it is the last colour this method applies
        // to the progress text.
        itemView.findViewById<TextViewCustom>(ViewIds.tvProgress_layoutProgress).setTextColorRes(R.color.white)
        if (mLive.transaction?.progress?.status_label == "expired") {
            itemView.findViewById<TextViewCustom>(ViewIds.tvPercent_layoutProgress).setTextColorRes(R.color.white)
        }
        // Only a null status makes the row clickable; with a status, this bind clears the click
        // listener and shows the status label instead.
        if (status == null) {
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutStatus).apply {
                visibility = GONE
            }
            // The lambda captures the Live from this bind; binding again replaces the listener, so
            // a tap always reports the current item.
            itemView.setOnClickListener {
                liveClickListener?.onLiveClick(mLive)
                // A missing content type is sent as id 0 with an empty code.
                navigator?.let{ nav ->
                    nav.onMultiTypeItemClicked(
                        mLive.id,
                        ContentTypeLite(id = mLive.content_type?.id?: 0, code = mLive.content_type?.code?: ""), false, 1
                    )
                }
                actionHandler?.onResult(mLive.id,mLive.content_type?.code)
            }
        } else {
            // The listener is cleared explicitly because a recycled row could still hold the
            // clickable listener from an earlier bind.
            itemView.setOnClickListener(null)
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).text = mDataManager.getDict(status ?: "")
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutStatus).apply {
                visibility = VISIBLE
            }
        }

    }
}
