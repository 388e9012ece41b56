/*
 * Shows one row per exam section with its number, user score, regrade score and a status label
 * looked up in the dictionary. setData must run before the first bind because the list and the
 * DataManager are lateinit, and it does not notify the RecyclerView. Each bind stripes the row
 * background, picks score texts from the regrade flag and two visibility switches, and takes the
 * status from passScore or from the section.
 */
package app.score

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.ProgressSectionList
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.QuestionHintBinder
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.item_pass_score.view.*

class ScoreAdapter() : RecyclerView.Adapter<ScoreAdapter.ScoreViewHolder>() {

    private lateinit var progressSectionList: List<ProgressSectionList>

    private var showUserScore = false
    private var showRegradeScore = false
    private var passScore = 0
    private lateinit var dataManager: DataManager

    fun setData(context: Context, dataManager: DataManager, progressSectionList: List<ProgressSectionList>, showUserScore: Boolean, showRegradeScore: Boolean, passScore: Int) {
        setContext(context)
        // The cast throws ClassCastException for a context that is not an Activity.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.progressSectionList = progressSectionList
        this.showUserScore = showUserScore
        this.showRegradeScore = showRegradeScore
        this.passScore = passScore
    }

    fun setContext(context: Context) {}

    fun setActivity(activity: Activity) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
        val view = parent.inflateLayout(R.layout.item_pass_score)
        return ScoreViewHolder(view)
    }

    override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
        holder.bindItem(progressSectionList[position])
    }

    override fun getItemCount() = progressSectionList.size

    inner class ScoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindItem(item: ProgressSectionList) {
            // Even positions get the background colour and odd positions white, which stripes the
            // rows.
            if (bindingAdapterPosition % 2 == 0) {
                itemView.layoutBackground.setBackgroundTintRes(R.color.color_background)
            } else {
                itemView.layoutBackground.setBackgroundTintRes(R.color.white)
            }

            // Numbers are one-based: position 0 shows 1.
            itemView.tvSectionNo.text = (bindingAdapterPosition + 1).toString()

            // For a regraded section, your score shows old_score and the regrade column shows
            // userScore; with showUserScore off both read like "-/20" for a full score of 20.
            if (item.is_regrade == true) {

                if (!showUserScore) {
                    itemView.tvYourScore.text = "-/" + item.fullScore
                } else {
                    itemView.tvYourScore.text = "${item.old_score}/${item.fullScore}"
                }

                if (!showUserScore) {
                    itemView.tvRegradeScore.text = "-/" + item.fullScore
                } else {
                    itemView.tvRegradeScore.text = "${item.userScore}/${item.fullScore}"
                }

            } else {

                if (!showUserScore) {
                    itemView.tvYourScore.text = "-/" + item.fullScore
                } else {
                    itemView.tvYourScore.text = "${item.userScore}/${item.fullScore}"
                }

                // Without a regrade, the regrade column shows the score only when showRegradeScore
                // is on, and a plain dash otherwise.
                if(showRegradeScore) {
                    if (!showUserScore) {
                        itemView.tvRegradeScore.text = "-/" + item.fullScore
                    } else {
                        itemView.tvRegradeScore.text = "${item.userScore}/${item.fullScore}"
                    }
                } else {
                    itemView.tvRegradeScore.text = "-"
                }
            }

            // A passScore of 300 sets every row's status to 300; otherwise the item's status is
            // used, with 0 when it is null.
            val status = if (passScore == 300) {
                passScore
            } else {
                item.status ?: 0
            }

            // A new binder is created on every bind; the label it returns is a dictionary key
            // resolved by getDict, and its colour is applied as a hex string.
            val binderQuestionHint = QuestionHintBinder(itemView.context, dataManager)
            val labelData = binderQuestionHint.createStatusLabel(1, status, true)

            itemView.statusTextView.text = dataManager.getDict(labelData.label)
            itemView.statusTextView.setTextColorHex(labelData.color)
        }
    }
}
