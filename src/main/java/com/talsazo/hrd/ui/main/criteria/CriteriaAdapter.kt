/*
 * Shows challenge results in a RecyclerView, where each null entry stands for a loading row and
 * each non-null entry is bound by ChallengeCriteriaViewHolder. The list is held by reference from
 * initialize, so entries the caller appends show up after a notify call or a fresh layout.
 * initialize must run before the RecyclerView asks for a count, because the list and data manager
 * are lateinit.
 */
package com.talsazo.hrd.ui.main.criteria

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import challenge.ChallengeCriteriaViewHolder
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.ChallengeResult
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

class CriteriaAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var dataManager: DataManager

    private lateinit var criteriaList: ArrayList<ChallengeResult?>

    lateinit var context: Context

    lateinit var activity: Activity

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows get no data binding here.
        if(holder is ChallengeCriteriaViewHolder) {
            val criteria = criteriaList[position]!!
            holder.bind(criteria,position,dataManager)
        }
        // The final row gets 16dp margins on every side whatever its type, so with 5 entries only
        // position 4 is changed.
        val isLast = position == criteriaList.size-1
        if(isLast) { //set margins of the last item
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.setMarginsDp(context,layoutParams,16,16,16,16,holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            TYPE_ITEM -> ChallengeCriteriaViewHolder(inflateLayout(parent,R.layout.vh_criteria_detail))
            else -> LoadingViewHolder(inflateLayout(parent,R.layout.view_loading_item))
        }
    }

    override fun getItemCount(): Int = criteriaList.size

    override fun getItemViewType(position: Int): Int {
        // A null slot, added while the next page is fetched, selects the loading layout.
        return when(criteriaList[position]) {
            null -> TYPE_LOADING
            else -> TYPE_ITEM
        }
    }

    fun updateCriteriaList(criteriaList: ArrayList<ChallengeResult?>) {
        this.criteriaList = criteriaList
        notifyDataSetChanged()
    }

    /**
     * The context must be an Activity or the cast throws, and the list reference is stored rather
     * than copied.
     */
    fun initialize(context: Context, criteriaList: ArrayList<ChallengeResult?>, dataManager: DataManager) {
        this.context = context
        this.activity = context as Activity
        this.dataManager = dataManager
        this.criteriaList = criteriaList
    }

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_LOADING = 1
    }
}
