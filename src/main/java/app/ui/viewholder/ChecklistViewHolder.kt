/*
 * Shows an activity's checklist as one list row, built from the constructor through setup. When
 * the checklist is empty, the row collapses to zero height and nothing else is bound. Otherwise it
 * fills the header, builds a ChecklistAdapter and attaches it to the row's RecyclerView, in that
 * order. The adapter is told whether the activity's transaction is open, and its actions go to the
 * given listener.
 */
package app.ui.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import checklist.ChecklistAdapter
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.util.EnrollmentStatusHelper
import app.checklist.ChecklistViewHolder.ChecklistActionListener
import java.util.Locale

class ChecklistViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val mActivity: Activity,
    private val mBaseCheckList: BaseCheckList,
    private val checklistActionListener: ChecklistActionListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned only in createAdapter, which must run before setupRecycler reads it; an empty
     * checklist never assigns it.
     */
    private lateinit var mAdapter: ChecklistAdapter

    fun setup() {
        // Height 0 hides the row without removing it from the list, and returning early skips the
        // header and the adapter.
        if (mBaseCheckList.checklist_list.isEmpty()) {
            itemView.layoutParams.height = 0
            return
        }

        bindHeader()
        createAdapter()
        setupRecycler()
    }

    fun createAdapter() {
        mAdapter = ChecklistAdapter().apply {
            setData(
                context,
                mDataManager,
                mActivity,
                mBaseCheckList.checklist_list,
                EnrollmentStatusHelper.isTransactionOpen(mActivity.transaction)
            )
            setClickListener(checklistActionListener)
        }
    }

    fun setupRecycler() {
        itemView.findViewById<RecyclerView>(ViewIds.rvChecklist).layoutManager =
            LinearLayoutManager(itemView.context)

        itemView.findViewById<RecyclerView>(ViewIds.rvChecklist).adapter = mAdapter
        // With nested scrolling off, the inner list scrolls along with its parent instead of on
        // its own.
        itemView.findViewById<RecyclerView>(ViewIds.rvChecklist).isNestedScrollingEnabled = false
    }

    fun bindHeader() {
        // For example, count_full_score 10 gives "<total_score label>: 10".
        itemView.findViewById<TextViewCustom>(ViewIds.tvTotalScore).text = String.format(
            "%s: %d",
            mDataManager.getDict("total_score"), mBaseCheckList.count_full_score
        )

        itemView.findViewById<TextViewCustom>(ViewIds.tvChecklistTitle).text =
            mDataManager.getDict("checklist").uppercase(Locale.getDefault())
    }

    init {
        // The context is expected to be an Activity; the cast fails otherwise
        context as android.app.Activity
        setup()
    }
}
