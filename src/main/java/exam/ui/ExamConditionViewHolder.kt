/*
 * Shows an exam's pass conditions as a summary block of scores, attempts and status, followed by a
 * nested list with one row per section. All binding runs once from init, using the Exam given to
 * the constructor. The holder therefore shows that one exam and has no rebind step. The section
 * adapter receives its data before the RecyclerView is attached, and tapping the popup icon
 * forwards to the ExamAdapterListener.
 */
package exam.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.kha.R
import callbacks.ExamCallbacks

class ExamConditionViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val exam: Exam,
    private val summaryListener: ExamCallbacks.ExamAdapterListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The adapter is created together with the holder. Its lateinit fields stay unset until
     * bindAdapterData calls setData.
     */
    private var adapter: ExamProgressAdapter = ExamProgressAdapter()

    /**
     * bindAdapterData must run before setupRecyclerView, because the adapter's list and
     * dataManager are lateinit. setData also casts context to Activity, so any other context
     * throws here.
     */
    init {
        bindSummary()
        bindAdapterData()
        setupRecyclerView()
    }

    fun bindAdapterData() {
        adapter.setData(context, dataManager, exam.progress.section_list, exam.pass_condition_type,
            exam.condition.pass_score)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.rcyExamProgress).apply {
            layoutManager = LinearLayoutManager(itemView.context)
            addItemDecoration(DividerItemDecoration(itemView.context, DividerItemDecoration.VERTICAL))
            adapter = this@ExamConditionViewHolder.adapter
        }
    }

    fun bindSummary() {
        val progress = exam.progress

        itemView.findViewById<TextViewCustom>(R.id.tvExamProgressTitle).text = dataManager.getDict("condition")

        itemView.findViewById<TextViewCustom>(R.id.tvExamFullScore).apply {
            text = progress.full_score
        }

        itemView.findViewById<TextViewCustom>(R.id.tvExamPassScore).apply {
            // A pass score of the string "0" means there is no threshold. It is shown as the
            // always_pass dictionary text.
            if(progress.pass_score == "0"){
                text = dataManager.getDict("always_pass")
            } else {
                text = progress.pass_score
            }
        }
        itemView.findViewById<TextViewCustom>(R.id.tvExamTestRound).apply {
            // A max_submit of 0 means unlimited attempts. With 2 attempts used, the text is "2/"
            // plus the unlimited dictionary text. With a limit of 3, it is "2/3".
            text = if(progress.max_submit == 0){
                "%d/%s".format(
                    progress.count_submit,
                    dataManager.getDict("unlimited")
                )
            }else {
                "%d/%d".format(
                    progress.count_submit,
                    progress.max_submit
                )
            }
        }
        // condition_status_label is used as a dictionary key, not as the text shown.
        itemView.findViewById<TextViewCustom>(R.id.tvExamProgressStatus).text = dataManager.getDict(exam.progress.condition_status_label)

        // With a user_score of 7 and a full_score of "10", this reads as the result dictionary
        // text followed by " : 7/10".
        itemView.findViewById<TextViewCustom>(R.id.tvExamProgressCurrentScoreValue).text = "%s : %s/%s".format(
            dataManager.getDict("result"), progress.user_score.toString(), progress.full_score)

        // All four captions share the primary colour from DataManager.
        itemView.findViewById<TextViewCustom>(R.id.tvExamLabelFullScore).apply {
            setTextColorHex(dataManager.getPrimaryColor())
            text = dataManager.getDict("full_score")
        }
        itemView.findViewById<TextViewCustom>(R.id.tvExamLabelPassScore).apply {
            setTextColorHex(dataManager.getPrimaryColor())
            text = dataManager.getDict("pass_score")
        }
        itemView.findViewById<TextViewCustom>(R.id.tvExamLabelTestRound).apply {
            setTextColorHex(dataManager.getPrimaryColor())
            text = dataManager.getDict("test_round")
        }
        itemView.findViewById<TextViewCustom>(R.id.tvExamLabelStatus).apply {
            setTextColorHex(dataManager.getPrimaryColor())
            text = dataManager.getDict("status")
        }

        itemView.findViewById<ImageView>(R.id.ivShowPopup).apply {
            setOnClickListener {
                summaryListener.onSummaryClick()
            }
        }


    }
}
