/*
 * Supplies RecyclerView rows for a live session: in mode 1 each row is a SessionViewHolder built
 * from the Session, otherwise each row is a MessengerHolder bound to one Messenger. init or
 * initWithMessages must run before the adapter is used, and setCommentViewHolder before any
 * message row is created. setMessages refreshes everything, while prependMessages inserts at the
 * top.
 */
package app.classes.messenger

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.live.comment.MessengerHolder
import app.live.info.SessionViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.live.Messenger
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class MessengerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private var messengers: ArrayList<Messenger>? = null
    private lateinit var mSession: Session
    private lateinit var commentViewHolder: MessengerHolder.DeleteListener
    private var mode = 0
    /**
     * Starts at 1, so mode 1 after init shows one session row with no messages; each message
     * setter overwrites it with the list size.
     */
    private var itemCount = 1


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MessengerHolder) {
            holder.bind(messengers!![position])
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The view type depends only on the mode, not on the position.
        return if (mode == 1) {
            0

        } else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            // mSession is set only by init, so mode 1 needs init rather than initWithMessages.
            val view = parent.inflateLayout(R.layout.vh_live_info)
            return SessionViewHolder(
                context, view, mDataManager, mSession
            )
        } else {
            val view = parent.inflateLayout(R.layout.vh_live_comment_item)

            return MessengerHolder(
                context,
                view,
                mDataManager,
                commentViewHolder
            )
        }
    }

    fun setMessages(mMessenger: ArrayList<Messenger>) {
        messengers = mMessenger
        itemCount = mMessenger.size
        notifyDataSetChanged()
    }

    fun prependMessages(mMessenger: ArrayList<Messenger>) {
        // Walking backwards keeps the input order at the top: prepending [a, b] inserts b, then a,
        // giving a, b, then the old items.
        for (i in mMessenger.size - 1 downTo 0 ){
            messengers?.add(0, mMessenger[i])
            notifyItemInserted(0);
        }
        itemCount = messengers!!.size
    }

    fun init(context: Context, mDataManager: DataManager, mSession: Session, mode: Int) {
        this.context = context
        // The context must be an Activity, or this cast throws ClassCastException.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mSession = mSession
        this.mode = mode
    }


    fun initWithMessages(
        context: Context,
        mDataManager: DataManager,
        mMessenger: ArrayList<Messenger>,
        mode: Int
    ) {
        this.context = context
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.messengers = mMessenger
        this.mode = mode
        this.itemCount = mMessenger.size
    }

    fun setCommentViewHolder(commentViewHolder: MessengerHolder.DeleteListener) {
        this.commentViewHolder = commentViewHolder
    }

    override fun getItemCount(): Int {
        // Mode 1 always reports itemCount, so a null list there still gives 1 row; other modes
        // give 0 until a list is set.
        return if (mode != 1 && messengers == null) 0 else itemCount
    }

    fun setActivity(activity: Activity) {
    }

    companion object {

    }

}
