/*
 * Shows one of two lists in a RecyclerView: sync progress rows or selectable event rows. A setter
 * stores the context, the data manager and one list, and records the active kind in viewType and
 * the row count in itemCount. onCreateViewHolder builds the matching holder and hands it the data
 * manager and a click listener, then onBindViewHolder reads from the matching list. A data setter
 * and setClickListeners must therefore run before any rows are created.
 */
package app.syncprogress

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewholder.EventViewHolder
import app.viewholder.EventViewHolder.EventClickListener
import app.viewholder.ProgressViewHolder
import app.viewholder.ProgressViewHolder.ProgressClickListener
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

class SyncProgressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // variable
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mProgressList: ArrayList<SyncProgress.Progress>
    private lateinit var mEventList: ArrayList<Content.Event>
    private var progress: SyncProgress? = null

    private var clickListener: ProgressClickListener? = null
    private var classesClickListener: EventClickListener? = null

    /**
     * 0 shows the progress list and 1 shows the event list; only the two data setters change it.
     */
    private var viewType: Int = 0
    /**
     * This is fixed when a setter runs, so later changes to the list do not change it until a
     * setter runs again.
     */
    private var itemCount: Int = 0

    // override function
    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type, so the list never mixes progress and event rows; an
        // unknown value falls back to 0.
        when(viewType){
            0 -> return 0
            1 -> return 1
        }
        return 0
    }

    override fun getItemCount() = itemCount

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ProgressViewHolder){
            holder.bindProgress(mProgressList[position])
        } else if(holder is EventViewHolder){
            holder.bindEvent(mEventList[position])
        }

        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // The first row gets an 8dp top margin and later rows get none, so with each row's 8dp
        // bottom margin both the top edge and the gap between rows come to 8dp.
        if(position == 0){
            DisplayUtil.setMarginsDp(context, layoutParams, 16, 8, 16, 8, holder.itemView)
        } else {
            DisplayUtil.setMarginsDp(context, layoutParams, 16, 0, 16, 8, holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 ->{
                val view = parent.inflateLayout(R.layout.vh_sync_progress_item)
                ProgressViewHolder(view, mDataManager, progress,  clickListener)
            } else -> {
            val view = parent.inflateLayout(R.layout.vh_sync_progress_select_class_item)
            EventViewHolder(view, mDataManager, classesClickListener)
            }
        }
    }

    fun setEventData(context: Context, mDataManager: DataManager, mEventList: ArrayList<Content.Event>){
        this.context = context
        // The cast throws ClassCastException when the context is not an Activity.
        this@SyncProgressAdapter.setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mEventList = mEventList
        viewType = 1
        itemCount = mEventList.size
    }

    fun setProgressData(context: Context, mDataManager: DataManager, mProgressList: ArrayList<SyncProgress.Progress>, progress: SyncProgress?){
        this.context = context
        this@SyncProgressAdapter.setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mProgressList = mProgressList
        this.progress = progress
        viewType = 0
        itemCount = mProgressList.size
    }

    fun setClickListeners(syncProgressClickListener: ProgressClickListener,  syncProgressClassesClickListener: EventClickListener){
        clickListener = syncProgressClickListener
        classesClickListener = syncProgressClassesClickListener
    }

    fun setActivity(context: Activity) {
        // The activity is not kept by the adapter.
    }

    companion object
}
