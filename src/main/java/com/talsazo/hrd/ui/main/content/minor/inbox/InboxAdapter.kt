/*
 * Renders inbox messages from the same ArrayList that the activity owns and appends to, so the
 * activity's notifyItemInserted calls match the list the adapter reads. A null entry in that list
 * is the loading row and is left unbound. Each row shows the sender role's image and name, the
 * creation time, the HTML body and an optional image.
 */
package com.talsazo.hrd.ui.main.content.minor.inbox

import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.model.response.success.inbox.Inbox
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.load
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.vh_inbox_item.view.*

class InboxAdapter : RecyclerView.Adapter<InboxAdapter.InboxViewHolder>() {

    private lateinit var mInboxList: ArrayList<Inbox?>

    // Stores the list by reference without notifying. It must run before the adapter is set on the
    // RecyclerView, because getItemCount reads this lateinit list.
    fun attachInbox(context: Context, mInboxList: ArrayList<Inbox?>) {
        val activity = context as Activity
        this.mInboxList = mInboxList
    }

    // Refreshes every row. The activity calls this after it removes the placeholder.
    fun setInboxList(mInboxList: ArrayList<Inbox?>) {
        this.mInboxList = mInboxList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mInboxList.size

    override fun onBindViewHolder(holder: InboxViewHolder, position: Int) {
        // the loading placeholder is stored as a null item
        mInboxList[position]?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxViewHolder = InboxViewHolder(parent.inflateLayout(R.layout.vh_inbox_item))

    inner class InboxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // The images and the role text are cleared first because holders are reused. Without this,
        // a message with no role or image would show the values from a previous row.
        fun bind(mInbox: Inbox) {
            val dateTime = DateTimeHelper.toUtcDateString(mInbox.datetime_create)
            itemView.imgRole.setImageDrawable(null)
            itemView.textView_role.text = null
            mInbox.role?.let { role ->
                itemView.imgRole.loadWithBlank(role.image)
                itemView.textView_role.text = role.name
            }
            itemView.textView_time.text = dateTime
            itemView.textView_body.text = Html.fromHtml(mInbox.body)
            itemView.imgInbox.setImageDrawable(null)
            mInbox.image?.let {
                itemView.imgInbox.load(it)
            }
        }
    }

}
