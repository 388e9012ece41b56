/*
 * Renders a learning-program list in one RecyclerView, with a total-count header row above the
 * programs and a loading row wherever the list holds null. setupAdapter must run before the first
 * view holder is created, because onCreateViewHolder passes the late-initialised DataManager to
 * the header holders. setListeners supplies the item and filter callbacks, and updateAdapterItems
 * swaps the whole list and redraws it.
 */
package com.talsazo.hrd.ui.main.learningprogram.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningprogram.LearningProgram
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.kha.R
import viewholder.SearchTotalViewHolder

/**
 * Learning program list. Position 0 is the total row (with the filter button in search mode) and
 * the programs are shifted by one; a null entry is the loading row at the end of a page.
 */
class LearningProgramListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only by setupAdapter; building a header holder before that throws, since an
     * uninitialised lateinit cannot be read.
     */
    private lateinit var mDataManager: DataManager
    private var learningPrograms: List<LearningProgram?> = emptyList()
    private var clickListener: LearningProgramClickListener? = null
    private var filterListener: SearchTotalViewHolder.LoadingCallback? = null
    private var totalCount = 0
    private var isSearch = false

    interface LearningProgramClickListener {
        fun onItemClick(learningProgram: LearningProgram)
    }

    /**
     * Stores the values without notifying the adapter, so rows already drawn keep their old count
     * and header mode until the next update.
     */
    fun setupAdapter(context: Context, dataManager: DataManager, learningPrograms: List<LearningProgram?>, totalCount: Int, isSearch: Boolean) {
        this.mDataManager = dataManager
        this.learningPrograms = learningPrograms
        this.totalCount = totalCount
        this.isSearch = isSearch
    }

    fun setListeners(clickListener: LearningProgramClickListener, filterListener: SearchTotalViewHolder.LoadingCallback) {
        this.clickListener = clickListener
        this.filterListener = filterListener
    }

    /**
     * Redraws every row, header included; totalCount and isSearch keep their setupAdapter values.
     */
    fun updateAdapterItems(learningPrograms: List<LearningProgram?>) {
        this.learningPrograms = learningPrograms
        notifyDataSetChanged()
    }

    /**
     * One extra row for the header: three programs plus a trailing null give a count of 5.
     */
    override fun getItemCount(): Int = learningPrograms.size + 1

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_HEADER
        // Positions are shifted by one for the header, so row 3 reads learningPrograms[2].
        learningPrograms[position - 1] == null -> TYPE_LOADING
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_HEADER -> if (isSearch) {
            SearchTotalViewHolder(parent.context, parent.inflateLayout(R.layout.view_search_total), mDataManager,
                object : SearchTotalViewHolder.LoadingCallback {
                    // The listener is read at click time, so one set after the holder exists still
                    // works; while it is null the tap does nothing.
                    override fun openFilter() { filterListener?.openFilter() }
                })
        } else {
            TotalViewHolder(parent.context, parent.inflateLayout(R.layout.view_total), mDataManager)
        }
        TYPE_ITEM -> LearningProgramViewHolder(parent.inflateLayout(R.layout.view_card_class_program_full))
        else -> LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
    }

    /**
     * Loading holders bind nothing. The !! is reached only for item rows, whose entry
     * getItemViewType found non-null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TotalViewHolder -> holder.bind(totalCount, "learning_program")
            is SearchTotalViewHolder -> holder.bind(totalCount, "learning_program")
            is LearningProgramViewHolder -> holder.bind(learningPrograms[position - 1]!!)
        }
    }

    inner class LearningProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(learningProgram: LearningProgram) {
            itemView.findViewById<ImageView>(R.id.imgItem).loadWithBlank(learningProgram.image)
            itemView.findViewById<TextViewCustom>(R.id.tvName).text = learningProgram.name
            // A programme card shows no status or count; ClassViewHolder fills them on the same card.
            itemView.findViewById<View>(R.id.tvStatus).visibility = View.GONE
            itemView.findViewById<View>(R.id.tvCount).visibility = View.GONE
            // The click captures this program, so a recycled card answers with whatever program it
            // was last bound to.
            itemView.setOnClickListener { clickListener?.onItemClick(learningProgram) }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_LOADING = 2
    }
}
