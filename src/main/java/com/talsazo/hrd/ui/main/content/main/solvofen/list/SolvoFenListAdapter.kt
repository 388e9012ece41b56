/*
 * Shows a list of SolvoFen items in a RecyclerView, with an optional total row on top and a
 * loading row for each null entry. setup and setListeners must both run before the first layout,
 * since the lateinit fields they fill are read when rows are created and bound. When hasHeader is
 * true, every list index is one less than its adapter position. A DataManager flag chooses between
 * two card layouts for normal rows.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.valdavan.SolvoFenCardViewHolder
import app.valdavan.SolvoFenViewHolder
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R

class SolvoFenListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mDataManager: DataManager
    private var total: Int = 0
    private var hasHeader: Boolean = false
    /**
     * The caller's list object is kept as is, so later edits to it show only after a notify call.
     */
    private lateinit var mSolvoFenList: ArrayList<SolvoFen?>
    private lateinit var clickListener: SolvoFenViewHolder.ItemClickListener
    private lateinit var multiContentListener: MultiTypeItemClickListener

    lateinit var context: Context
    lateinit var activity: Activity

    /**
     * NORMAL_ITEM picks its holder from getDynamicCardIsEnable at creation time; any other type,
     * LOADING_ITEM included, gets a loading view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TOTAL_ITEM -> {
                val view = parent.inflateLayout(R.layout.view_total)
                TotalViewHolder(parent.context, view, mDataManager)
            }
            NORMAL_ITEM -> {
                if (mDataManager.getDynamicCardIsEnable()) {
                    val view = parent.inflateLayout(R.layout.vh_card_new_list_full)
                    SolvoFenCardViewHolder(
                        parent.context,
                        view,
                        mDataManager,
                        contentNavigator = multiContentListener
                    )
                } else {
                    val view = parent.inflateLayout(R.layout.view_card_public_learning_full)
                    SolvoFenViewHolder(parent.context, view, mDataManager)
                }
            }
            else -> {
                val view = parent.inflateLayout(R.layout.view_loading_item)
                LoadingViewHolder(view)
            }
        }

    /**
     * getItemViewType sends null entries to loading holders, which are never bound here, so the !!
     * calls only run on non-null entries.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TotalViewHolder -> holder.bind(total, "public_learning")
            is SolvoFenViewHolder -> {
                if (hasHeader) holder.bind(
                    mSolvoFenList[position - 1]!!,
                    clickListener
                ) else holder.bind(mSolvoFenList[position]!!, clickListener)
            }
            is SolvoFenCardViewHolder -> {
                if (hasHeader) holder.bind(mSolvoFenList[position - 1]!!)
                else holder.bind(mSolvoFenList[position]!!)
            }
        }
    }

    override fun getItemCount(): Int {
        // With a header, three items give four rows, and row 0 is the total.
        return if (hasHeader) mSolvoFenList.size + 1 else mSolvoFenList.size
    }

    override fun getItemViewType(position: Int): Int {
        if (hasHeader) {
            return when {
                position == 0 -> TOTAL_ITEM
                // Position 0 is the header, so position 2 reads list index 1.
                mSolvoFenList[position - 1] == null -> LOADING_ITEM
                else -> NORMAL_ITEM
            }
        } else {
            return when {
                mSolvoFenList[position] == null -> LOADING_ITEM
                else -> NORMAL_ITEM
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyLoadingInserted(position: Int) = notifyItemInserted(position)

    /**
     * Rebinds every row; total and hasHeader keep their values from setup.
     */
    fun setSolvoFenList(mSolvoFenList: ArrayList<SolvoFen?>) {
        this.mSolvoFenList = mSolvoFenList
        notifyDataSetChanged()
    }

    fun setup(
        context: Context,
        mDataManager: DataManager,
        mSolvoFenList: ArrayList<SolvoFen?>,
        total: Int,
        hasHeader: Boolean,
    ) {
        this.context = context
        // Throws ClassCastException if the context is not an Activity.
        this.activity = context as Activity
        this.mDataManager = mDataManager
        this.mSolvoFenList = mSolvoFenList
        this.total = total
        this.hasHeader = hasHeader
    }

    /**
     * Both are read while creating and binding rows, and reading an unset lateinit field throws
     * UninitializedPropertyAccessException.
     */
    fun setListeners(
        clickListener: SolvoFenViewHolder.ItemClickListener,
        multiContentListener: MultiTypeItemClickListener,
    ) {
        this.clickListener = clickListener
        this.multiContentListener = multiContentListener
    }

    companion object {
        private const val TOTAL_ITEM = 0
        private const val NORMAL_ITEM = 1
        private const val LOADING_ITEM = 2
    }
}
