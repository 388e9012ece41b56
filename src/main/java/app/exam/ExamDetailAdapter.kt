/*
 * Shows an exam's details as a fixed four-row list: a header at position 0, the description at 1,
 * the instructions at 2 and a pre-condition row at 3. bindData and setClickListeners must both run
 * before the list creates any holder, because onCreateViewHolder reads the lateinit exam,
 * dataManager and listeners. Since the view type equals the position, the type picks the holder
 * class and the position picks which exam text is bound. The last row also gets extra margin equal
 * to the action-bar height.
 */
package app.exam

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import precondition.ExamPreConditionViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.exam.detail.unenroll.viewholder.ExamViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import app.solvofen.ui.DescriptionViewHolder

class ExamDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    lateinit var context: Context

    private lateinit var exam: Exam
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null

    private lateinit var dataManager: DataManager
    /**
     * Nothing in this class changes this value, so getItemCount always returns 4 and the margin
     * check below targets position 3.
     */
    private var itemCount = 4// header, description, instruction and pre-condition rows
    private var enabled = false

    private lateinit var startTestClickListener: ExamViewHolder.StartTestListener
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is DescriptionViewHolder -> {
                // Both text rows use the same holder class, so the position decides which exam
                // text they show. The header and pre-condition holders receive their data through
                // their constructors and have no bind step here.
                when (position) {
                    1 -> {
                        holder.bindText(exam.desc)
                    }
                    2 -> {
                        holder.bindText(exam.instruction)
                    }
                }
            }

        }

        // With itemCount at 4, only position 3 passes this check. The action-bar height is passed
        // as the last of the four margin values.
        if (position == itemCount - 1) {
            val itemView = holder.itemView
            // This cast throws if the item view's layout params are not RecyclerView.LayoutParams.
            val params: RecyclerView.LayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            val margin = DisplayUtil.getActionBarHeight(context)
            DisplayUtil.setMarginsDp(context, params, 0, 0, 0, margin, holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so it equals the position. Any other type,
        // including 3, falls through to the pre-condition holder.
        return when (viewType) {
            1 -> DescriptionViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_information_textview),
                dataManager,
                "DESCRIPTION"
            )
            2 -> DescriptionViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_information_textview),
                dataManager,
                "INSTRUCTION"
            )
            0 -> {
                // The header gets exam, criteria, competencies, enabled and both listeners only
                // when it is built. Values passed to bindData later reach it only if the holder is
                // created again.
                ExamViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.vh_exam_detail_header),
                    dataManager, exam, startTestClickListener, criteria, competencies, enabled, addToPlaylistListener
                )
            }
            else -> ExamPreConditionViewHolder(
                parent.context,
                parent.inflateLayout(R.layout.vh_exam_pre_condition),
                dataManager, exam
            )
        }

    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Maps positions 0 to 3 to themselves. Any higher position would map to the header type, but
     * itemCount keeps positions within 0 to 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        }
    }

    fun bindData(
        context: Context,
        dataManager: DataManager,
        it: Exam,
        criteria: Criteria?,
        competencies: java.util.ArrayList<NewCompetency>?,
        enabled: Boolean
    ) {
        this.context = context
        // A context that is not an Activity throws ClassCastException here, before any field below
        // is set.
        setActivity(context as Activity)
        this.dataManager = dataManager
        exam = it
        this.criteria = criteria
        this.competencies = competencies
        this.enabled = enabled
    }

    fun setClickListeners(
        startTestListener: ExamViewHolder.StartTestListener,
        addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
    ) {
        startTestClickListener = startTestListener
        this.addToPlaylistListener = addToPlaylistListener
    }

    // The activity is not retained
    fun setActivity(activity: Activity) {
    }

    companion object

}
