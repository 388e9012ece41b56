/*
 * Shows a list of notifications in a RecyclerView, where null entries are drawn as loading rows
 * rather than items. setData must run before any row is bound, since it sets the lateinit list and
 * DataManager that binding reads; setNotifications later swaps the list and redraws every row.
 * Each item row fills in the image, title, description, relative time and unread marker. A click
 * marks the entry read in the shared list and passes it to the registered listener.
 */
package com.talsazo.hrd.ui.main.menu.notification

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.notification.Notification
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView

class NotificationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries may be null, and a null marks a position that shows the loading view.
     */
    private lateinit var mNotificationList: ArrayList<Notification?>
    private lateinit var mDataManager: DataManager
    private var listener: OnNotificationClickListener? = null

    fun setContext(context: Context) {}

    fun setActivity(activity: Activity) {}

    fun setData(
        context: Context,
        mDataManager: DataManager,
        mNotificationList: ArrayList<Notification?>
    ) {
        setContext(context)
        // The context must be an Activity, or this cast throws ClassCastException.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mNotificationList = mNotificationList
    }

    /**
     * All rows are redrawn because the whole list reference is replaced, not single items.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setNotifications(mNotificationList: ArrayList<Notification?>) {
        this.mNotificationList = mNotificationList
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: OnNotificationClickListener) {
        listener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type comes from getItemViewType, so a null entry gets the loading layout.
        return if (viewType == VIEW_TYPE_ITEM) {
            val view = parent.inflateLayout(R.layout.vh_notification_item)
            NotificationViewHolder(view)
        } else {
            val view = parent.inflateLayout(R.layout.view_loading_item)
            LoadingViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NotificationViewHolder) {
            // The entry is non-null here because only non-null entries get VIEW_TYPE_ITEM and so a
            // NotificationViewHolder.
            val item = mNotificationList[position]!!
            holder.bind(item, position)
        }
    }

    override fun getItemCount(): Int {
        return mNotificationList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (mNotificationList[position] != null) VIEW_TYPE_ITEM else VIEW_TYPE_LOADING
    }

    open inner class NotificationViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("ResourceAsColor", "SetTextI18n")
        fun bind(item: Notification, position: Int) {
            // The creation time is turned into a UTC date string, which formatTimeAgo reads below
            // to show how old the notification is.
            val timeUtc = DateTimeHelper.toUtcDateString(item.datetimeCreate)
            // Rows are recycled, so each bind hides the inaccessible overlay and shows the image,
            // instead of keeping what a previous item set.
            itemView.findViewById<RelativeLayout>(ViewIds.vhNotificationItemRyViewInaccessible).visibility =
                View.GONE
            itemView.findViewById<ShapeableImageView>(ViewIds.imgNotification).visibility =
                View.VISIBLE

            val imgNotification =
                itemView.findViewById<ShapeableImageView>(ViewIds.imgNotification)
            imgNotification.loadWithBlank(item.content?.image)
            val title = itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
            title.text = item.content?.title
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).visibility =
                if (item.content?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Session event notifications put a reminder text before the body, and a missing body
            // leaves only that text. Other codes show "-" when the body is missing.
            if (item.code == "event.session") {
                itemView.findViewById<TextViewCustom>(ViewIds.vhNotificationItemTvDescription).text =
                    String.format(
                        "%s%s",
                        "Reminder to check out session ",
                        item.content?.body ?: ""
                    )
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.vhNotificationItemTvDescription).text =
                    item.content?.body ?: "-"
            }

            itemView.findViewById<TextViewCustom>(ViewIds.vhNotificationTvCreateDate).text =
                DateTimeHelper.formatTimeAgo(mDataManager, timeUtc)
            // A null isRead counts as unread, so the status marker shows.
            if (item.isRead == true) {
                itemView.findViewById<ImageView>(ViewIds.vhNotificationTvCreateStatus).visibility =
                    View.GONE
            } else {
                itemView.findViewById<ImageView>(ViewIds.vhNotificationTvCreateStatus).visibility =
                    View.VISIBLE

            }

            itemView.setOnThrottledClickListener {
                // Only an explicit false blocks the click, and a null counts as clickable.
                if (item.isClickable != false) {
                    itemView.findViewById<ImageView>(ViewIds.vhNotificationTvCreateStatus).visibility =
                        View.GONE
                    // The entry is marked read in the adapter's list, so the marker stays hidden
                    // when this row is bound again.
                    mNotificationList[position]?.isRead = true
                    listener?.onNotificationClick(item)
                }
            }


        }
    }

    interface OnNotificationClickListener {
        fun onNotificationClick(item: Notification)
    }

    companion object {
        /**
         * These are the values getItemViewType returns and onCreateViewHolder checks.
         */
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_LOADING = 1
    }
}
