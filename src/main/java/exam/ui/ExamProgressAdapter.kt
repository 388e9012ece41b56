/*
 * Lists the sections of an exam inside the condition card, one row per section with its number and
 * name, its question count and its pass score. setData must run before the adapter is attached or
 * bound. The section list and dataManager are lateinit, and getItemCount and every row read them.
 * Each row reads the adapter's passConditionType and passScore to decide whether it shows the
 * section's pass score or a dash.
 */
package exam.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.kha.R

class ExamProgressAdapter : RecyclerView.Adapter<ExamProgressAdapter.ExamSectionViewHolder>() {

    private lateinit var sectionList: List<Exam.Section>
    /**
     * Together with passScore, this decides the centre column. Section scores appear only when
     * passScore is non-empty and not "0", and this type is not 1.
     */
    private var passConditionType = 0
    private var passScore = ""
    private lateinit var dataManager: DataManager

    /**
     * The holder is inner so each row can read the adapter's dataManager and pass settings.
     */
    inner class ExamSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var section: Exam.Section

        fun bind(examSection: Exam.Section) {
            this.section = examSection
            renderViews()
        }

        fun renderViews() {
            itemView.findViewById<TextViewCustom>(R.id.tvTitle).apply {
                // Sections are numbered from 1 using adapterPosition. The second row reads as the
                // section dictionary text, then " 2 : ", then the section name.
                text = "%s %d : %s".format(
                    dataManager.getDict("section"),
                    adapterPosition + 1,
                    section.name
                )
            }

            // PluralFormatter picks the form of the questions dictionary text that matches
            // count_question.
            itemView.findViewById<TextViewCustom>(R.id.tvRowRight).apply {
                text = "%s %s".format(
                    dataManager.getDict("total"),
                    PluralFormatter.formatChoice(
                        dataManager.getDict("questions"),
                        section.count_question
                    )
                )
            }

            // For example, a passScore of "60" with type 0 shows the section's own pass score.
            // Type 1, an empty passScore or "0" shows "-" instead.
            if (passScore != "" && passConditionType != 1 && passScore != "0") {
                itemView.findViewById<TextViewCustom>(R.id.tvRowCenter).apply {
                    text = "%s %s %s".format(
                        dataManager.getDict("pass_score"),
                        section.pass_score,
                        dataManager.getDict("point")
                    )

                }
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvRowCenter).apply {
                    text = "%s %s %s".format(
                        dataManager.getDict("pass_score"),
                        "-",
                        dataManager.getDict("point")
                    )
                }

            }
        }
    }

    /**
     * This method only stores state and does not notify observers. It has to run before the
     * adapter is attached, as ExamConditionViewHolder arranges.
     */
    fun setData(
        context: Context,
        dataManager: DataManager,
        examProgressSectionList: List<Exam.Section>,
        passConditionType: Int,
        passScore: String
    ) {
        // Requires an Activity context
        val activity = context as Activity
        this.dataManager = dataManager
        this.sectionList = examProgressSectionList
        this.passConditionType = passConditionType
        this.passScore = passScore
    }

    override fun onBindViewHolder(holder: ExamSectionViewHolder, position: Int) {
        // The section is looked up by position on each bind, so rows follow the order of the
        // stored list.
        return holder.bind(sectionList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamSectionViewHolder {
        val itemView = parent.inflateLayout(R.layout.vh_exam_post_condition_item)
        return ExamSectionViewHolder(itemView)
    }

    /**
     * This reads the lateinit list, so calling it before setData throws.
     */
    override fun getItemCount(): Int {
        return sectionList.size
    }
}
