/*
 * Turns a list of exams into full exam cards and forwards the card holder's selection callback to
 * the screen's item listener. The adapter itself is the ExamViewHolder.ClickListener passed to
 * every bind, so one listener serves all cards.
 */
package exam.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.exam2.ExamViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

/**
 * The horizontal list of exam cards in an exam section; a tap on a card goes to the item listener.
 * setData and setItemListener must run before the list is shown.
 */
class ExamAdapter : RecyclerView.Adapter<ExamViewHolder>(), ExamViewHolder.ClickListener {

    interface ExamItemListener {
        fun onExamClick(exam: Exam)
    }

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private var examList: List<Exam> = emptyList()
    private lateinit var itemListener: ExamItemListener

    /**
     * setData does not notify the adapter, so a list replaced after the first layout is not
     * redrawn until the caller notifies.
     */
    fun setData(context: Context, dataManager: DataManager, examList: List<Exam>) {
        this.context = context
        this.dataManager = dataManager
        this.examList = examList
    }

    fun setItemListener(itemListener: ExamItemListener) {
        this.itemListener = itemListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExamViewHolder {
        val view = parent.inflateLayout(R.layout.view_card_exam_full)
        // dataManager must already be set by setData; an unset lateinit throws when the first
        // holder is created.
        return ExamViewHolder(parent.context, view, dataManager)
    }

    override fun onBindViewHolder(holder: ExamViewHolder, position: Int) {
        holder.bindExam(examList[position], this)
    }

    override fun getItemCount(): Int = examList.size

    override fun onExamSelected(exam: Exam) {
        itemListener.onExamClick(exam)
    }
}
