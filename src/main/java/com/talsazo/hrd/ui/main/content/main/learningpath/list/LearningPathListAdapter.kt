/*
 * Shows learning paths in a RecyclerView as three row kinds: a total header, a path card and a
 * loading placeholder. setup must run before the RecyclerView asks for counts or holders, because
 * getItemCount and onCreateViewHolder read its lateinit fields. setListeners must run before any
 * path row binds. The hasHeader flag moves every adapter position one step away from its list
 * index, and itemAt, getItemCount and notifyItemAdded all apply that same shift.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learningpath.LearningPathItemHolder
import app.learningpath.PathItemViewHolder
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R

/**
 * The learning path list. With a header, position 0 is the total row and the paths are shifted by
 * one; a null entry stands for the loading row at the end of a page.
 */
class LearningPathListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var context: Context
    private lateinit var mDataManager: DataManager
    /**
     * Holds the caller's list by reference. setItems swaps it and redraws every row, while
     * appending to the same list needs notifyItemAdded.
     */
    private lateinit var mLearningPathList: ArrayList<LearningPath?>
    private lateinit var clickListener: LearningPathItemHolder.LearningPathClickListener
    private lateinit var multiContentListener: MultiTypeItemClickListener
    private var totalCount = 0
    private var hasHeader = false

    fun setup(context: Context, dataManager: DataManager, learningPaths: ArrayList<LearningPath?>, totalCount: Int, hasHeader: Boolean) {
        this.context = context
        this.mDataManager = dataManager
        this.mLearningPathList = learningPaths
        this.totalCount = totalCount
        this.hasHeader = hasHeader
    }

    fun setListeners(clickListener: LearningPathItemHolder.LearningPathClickListener, multiContentListener: MultiTypeItemClickListener) {
        this.clickListener = clickListener
        this.multiContentListener = multiContentListener
    }

    fun setItems(learningPaths: ArrayList<LearningPath?>) {
        mLearningPathList = learningPaths
        notifyDataSetChanged()
    }

    /**
     * Takes a list index and converts it to an adapter position; with a header, index 4 becomes
     * position 5.
     */
    fun notifyItemAdded(position: Int) = notifyItemInserted(if (hasHeader) position + 1 else position)

    /**
     * For example, 10 entries (the last one null while a page loads) with a header give 11 rows.
     */
    override fun getItemCount(): Int = if (hasHeader) mLearningPathList.size + 1 else mLearningPathList.size

    /**
     * The header check must come first, so position 0 never reaches itemAt, which would read index
     * -1.
     */
    override fun getItemViewType(position: Int): Int = when {
        hasHeader && position == 0 -> TYPE_TOTAL
        itemAt(position) == null -> TYPE_LOADING
        else -> TYPE_PATH
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_TOTAL -> TotalViewHolder(parent.context, parent.inflateLayout(R.layout.view_total), mDataManager)
        // The card style is chosen each time a holder is created. PathItemViewHolder gets its
        // listener here, while LearningPathItemHolder gets clickListener at bind time.
        TYPE_PATH -> if (mDataManager.dynamicCardIsEnable) {
            PathItemViewHolder(parent.context, parent.inflateLayout(R.layout.vh_card_new_list_full), mDataManager, callback = multiContentListener)
        } else {
            LearningPathItemHolder(parent.context, parent.inflateLayout(R.layout.view_card_learningpath_full), mDataManager)
        }
        else -> LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
    }

    /**
     * Loading rows are not bound. The !! below holds because getItemViewType already sent null
     * entries to LoadingViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TotalViewHolder -> holder.bind(totalCount, "learning_path")
            is LearningPathItemHolder -> holder.bind(itemAt(position)!!, clickListener)
            is PathItemViewHolder -> holder.bind(itemAt(position)!!)
        }
    }

    /**
     * With a header, position 3 reads list index 2; without one, it reads index 3.
     */
    private fun itemAt(position: Int): LearningPath? = mLearningPathList[if (hasHeader) position - 1 else position]

    companion object {
        private const val TYPE_TOTAL = 0
        private const val TYPE_PATH = 1
        private const val TYPE_LOADING = 2
    }
}
