/*
 * Lays out a learning path as a vertical list: position 0 is a header whose type depends on
 * whether the enrollment transaction is open, position 1 is a start row, and each schedule path
 * after that alternates between right-hand and left-hand slot rows. updateData must be called
 * before the adapter is used, because it fills the lateinit fields, computes currentPathIndex and
 * showFooter, and sets the count that getItemCount returns. Binding compares each row's path index
 * with currentPathIndex to decide whether that row is open or done. Slot rows are pulled up with a
 * negative top margin so that neighbouring rows overlap.
 */
package com.talsazo.hrd.ui.main.content.minor.zalvanex

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.kha.R
import app.learningpath.ui.InfoViewHolder
import app.learningpath.ui.LearningPathViewHolder
import app.learningpath.ui.SlotViewHolder
import app.learningpath.ui.SlotViewHolder2
import app.learningpath.ui.StartViewHolder

class ZalvaNexPathAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var learningPath: LearningPath
    private var scheduleMode: Int = 0
    /**
     * Stored rather than derived from the lists, and stays 0 until updateData runs.
     */
    private var itemCount: Int = 0
    private var schedulePathList: ArrayList<SchedulePath> = arrayListOf()
    private var materialList: ArrayList<Material> = arrayListOf()
    private var slotList: ArrayList<SchedulePath> = arrayListOf()

    /**
     * Set to -1 when the transaction is not open; otherwise it is the index of the last path
     * counted as reached.
     */
    private var currentPathIndex: Int = -1
    private var showFooter: Boolean = true

    /**
     * Mencari index path sebelum slot wajib pertama
     * yang status progress-nya bukan 30.
     */
    private fun findCurrentPathIndex(): Int {
        // For paths [A, B required with status 30, C required with status 10], C at index 2 is the
        // first match, so 1 is returned. A match at index 0 returns -1, and a required slot with
        // null progress also matches because null is not 30.
        var currentPathIndex = -1

        // Return jika transaction tidak open
        if (!EnrollmentStatusHelper.isTransactionOpen(learningPath.transaction)) return currentPathIndex

        // Cari slot wajib yang status progress-nya bukan 30
        currentPathIndex = schedulePathList.indexOfFirst { mPath ->
            val mSlot = mPath.slot
            val isRequired = mSlot?.is_required == true
            val isUnlock = mSlot?.progress?.status != 30

            isRequired && isUnlock
        }

        // Last index jika tidak ada slot yang ditemukan,
        // sebaliknya index sebelum slot yang ditemukan
        return if (currentPathIndex == -1) schedulePathList.lastIndex else currentPathIndex - 1
    }

    /**
     * Bernilai true apabila transaction open,
     * tidak ada item yang `isCompleted`, dan current path index
     * kurang dari atau sama dengan 0
     */
    private fun isFinished(): Boolean {
        val isOpen = EnrollmentStatusHelper.isTransactionOpen(learningPath.transaction)
        // Reads the currentPathIndex field, so it must run after findCurrentPathIndex has stored
        // its result, as updateData does; for example, a first path that matches gives -1 and lets
        // this return true.
        val isNoneCompleted = schedulePathList.none { mPath -> mPath.isCompleted }

        return isOpen && isNoneCompleted && currentPathIndex <= 0
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Type numbers map to holders in onCreateViewHolder: 4 LearningPathViewHolder, 3
     * InfoViewHolder, 0 StartViewHolder, 1 SlotViewHolder, and 2 falls to SlotViewHolder2;
     * positions 2, 3, 4 and 5 get 2, 1, 2 and 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> when {
                EnrollmentStatusHelper.isTransactionOpen(learningPath.transaction) -> 4
                else -> 3
            }
            position == 1 -> 0
            else -> {
                when (position % 2 == 0) {
                    true -> 2
                    false -> 1
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StartViewHolder -> holder.updateState(currentPathIndex > 0, showFooter)
            is SlotViewHolder2 -> {
                // Rows start at position 2, so realPosition is the schedulePathList index; with
                // currentPathIndex 1, the path at index 1 is open but not done, and index 0 is
                // both.
                val realPosition = position - 2
                val isOpen = currentPathIndex >= realPosition
                val isDone = currentPathIndex > realPosition
                applyTopMargin(holder)
                // The first argument picks the row variant: 3 when there is a single path, 1 for
                // position 2 (open only if currentPathIndex > 0), 2 for the last row, 0 otherwise;
                // only this holder receives 1 or 3 because it holds every even position.
                when {
                    schedulePathList.size == 1 -> holder.bind(3, schedulePathList[realPosition], isOpen, isDone)
                    position == 2 -> holder.bind(1, schedulePathList[realPosition], isOpen && (currentPathIndex > 0), isDone)
                    position == itemCount - 1 -> holder.bind(2, schedulePathList[realPosition], isOpen, isDone)
                    else -> holder.bind(0, schedulePathList[realPosition], isOpen, isDone)
                }
            }
            is SlotViewHolder -> {
                val realPosition = position - 2
                val isOpen = currentPathIndex >= realPosition
                val isDone = currentPathIndex > realPosition
                applyTopMargin(holder)
                // Left rows never sit at position 2, so they only separate the last row (1) from
                // the rest (0).
                when (position) {
                    itemCount - 1 -> holder.bind(1, schedulePathList[realPosition], isOpen, isDone)
                    else -> holder.bind(0, schedulePathList[realPosition], isOpen, isDone)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> StartViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_material_schedule_path_center_top),
                dataManager,
                learningPath
            )
            1 -> SlotViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_material_schedule_path_left),
                dataManager,
                learningPath,
                slotList
            )
            3 -> InfoViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_material_schedule_path_detail),
                dataManager,
                learningPath,
                scheduleMode
            )
            4 -> LearningPathViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_material_schedule_path_duration),
                dataManager,
                learningPath,
                schedulePathList,
                materialList,
                scheduleMode
            )
            else -> SlotViewHolder2(
                parent.context,
                parent.inflateLayout(R.layout.vh_material_schedule_path_right),
                dataManager,
                learningPath,
                slotList
            )
        }
    }

    fun updateData(
        context: Context,
        dataManager: DataManager,
        learningPath: LearningPath,
        schedulePathList: ArrayList<SchedulePath>,
        materialList: ArrayList<Material>,
        slotList: ArrayList<SchedulePath>,
        scheduleMode: Int
    ) {
        this.context = context
        // The cast throws ClassCastException unless context is an Activity.
        val activity = context as Activity
        this.dataManager = dataManager
        this.learningPath = learningPath
        this.schedulePathList = schedulePathList
        this.materialList = materialList
        this.slotList = slotList
        this.scheduleMode = scheduleMode

        // Order matters here, because isFinished reads the currentPathIndex just stored.
        currentPathIndex = findCurrentPathIndex()
        showFooter = isFinished()

        // An empty list leaves only the header; otherwise the header and start row come before one
        // row per path, so 3 paths give 5 items.
        itemCount = when {
            schedulePathList.isEmpty() -> 1
            else -> this.schedulePathList.size + 2
        }
    }

    fun applyTopMargin(holder: RecyclerView.ViewHolder) {
        // Converts -130dp to pixels for the screen density, giving -390 px at density 3.0; it is
        // applied on every bind so recycled holders keep the overlap.
        val topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -130f, context.resources.displayMetrics).toInt()
        (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
            setMargins(0, topMargin, 0, 0)
            holder.itemView.layoutParams = this
        }
    }

    companion object
}
