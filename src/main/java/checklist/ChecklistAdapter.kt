/*
 * Shows one ChecklistViewHolder row per CheckList. setData stores the list and the values every
 * row shares; onCreateViewHolder passes those values, the listener and a fixed true to each new
 * row, and onBindViewHolder hands each row its CheckList by position.
 */
package checklist

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checklist.ChecklistViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

/**
 * The checklist rows of an activity. setData and setClickListener must run before the first row
 * is created, since the rows take the data and the listener when they are built.
 */
class ChecklistAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var activity: Activity
    /**
     * Empty until setData runs, so getItemCount is 0 and no row is created while the lateinit
     * fields are still unset.
     */
    private var checklists: List<CheckList> = emptyList()
    private var checkInEnabled = false
    /**
     * Read in onCreateViewHolder, so if setData has run without setClickListener, creating the
     * first row throws UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: ChecklistViewHolder.ChecklistActionListener

    fun setData(
        context: Context,
        dataManager: DataManager,
        activity: Activity,
        checklists: List<CheckList>,
        checkInEnabled: Boolean
    ) {
        this.context = context
        this.dataManager = dataManager
        this.activity = activity
        this.checklists = checklists
        this.checkInEnabled = checkInEnabled
    }

    fun setClickListener(clickListener: ChecklistViewHolder.ChecklistActionListener) {
        this.clickListener = clickListener
    }

    /**
     * viewType is ignored. Rows already built keep the activity and check-in flag they received
     * here, even after a later setData.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ChecklistViewHolder(parent.context, parent.inflateLayout(R.layout.vh_checklist_item), dataManager, activity,
            checkInEnabled, true, clickListener)

    /**
     * The cast holds because onCreateViewHolder makes no other holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChecklistViewHolder).bind(checklists[position])
    }

    override fun getItemCount(): Int = checklists.size
}
