/*
 * Feeds a RecyclerView with a header row showing a total, then one row per progress entry, where a
 * null entry becomes a loading row. Adapter position p maps to list index p-1 because position 0
 * is always the header. bindData must run before the adapter is used, since getItemCount and
 * onCreateViewHolder read its lateinit fields.
 */
package com.talsazo.hrd.ui.main.progresslog

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressResult
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R
import viewholder.ProgressLogDetailViewHolder
import com.talsazo.hrd.base.TotalViewHolder

class ProgressLogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    private lateinit var progressList: ArrayList<ProgressResult?>
    private var totalCount = 0
    private lateinit var dataManager: DataManager

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_LOADING = 2
    }

    fun bindData(context: Context, mProgressList: ArrayList<ProgressResult?>, mDataManager: DataManager) {
        this.context = context
        setActivity(context as Activity)
        dataManager = mDataManager
        progressList = mProgressList
        // Counted only here; setProgressList leaves it unchanged, so the header keeps the size
        // taken at binding.
        totalCount = progressList.size
    }

    fun setActivity(activity: Activity) {
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty list still yields one row.
        return progressList.size + 1
    }

    /**
     * Example: with entries [a, null], position 0 is the header, 1 is item a, 2 is a loading row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_HEADER
            else -> if (progressList[position - 1] != null) TYPE_ITEM else TYPE_LOADING

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> TotalViewHolder(context, parent.inflateLayout(R.layout.view_total),dataManager)
            TYPE_ITEM -> ProgressLogDetailViewHolder(parent.inflateLayout(R.layout.vh_progress_log_detail))
            else -> LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is ProgressLogDetailViewHolder -> {
                val progresslog = progressList[position-1]
                // Item holders are created only for non-null entries, so the entry at position-1
                // is expected to be present; loading rows get no binding.
                holder.bind(progresslog!!,position,dataManager)
            }


            holder is TotalViewHolder -> holder.bindTotal(totalCount)
        }
    }

    fun setProgressList(mProgressList: ArrayList<ProgressResult?>) {
        progressList = mProgressList
        // Rebinds every row rather than reporting a specific insert or removal.
        notifyDataSetChanged()
    }



}
