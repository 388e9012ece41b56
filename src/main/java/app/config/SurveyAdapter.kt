package app.config

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.survey2.SurveyRowHolder
import app.ui.survey.SurveyActions
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

/**
 * The survey list of one content (SurveyActivity, app.ui.holder.SurveyViewHolder): one survey row
 * per slot. A survey already done (progress status 30, or marked complete) opens its detail
 * (onSurveySelected); any other opens its form (onSurveyEdit). The screens start both for result
 * with requestCode.
 */
class SurveyAdapter : RecyclerView.Adapter<SurveyRowHolder>() {

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private var surveyList: ArrayList<SurveySlot> = ArrayList()
    private var viewType = 0
    private var listener: SurveyActions.SurveyActionListener? = null
    private var requestCode = 0

    fun initData(context: Context, dataManager: DataManager, surveyList: ArrayList<SurveySlot>, viewType: Int) {
        this.context = context
        this.dataManager = dataManager
        this.surveyList = surveyList
        this.viewType = viewType
        notifyDataSetChanged()
    }

    fun setOnActionListener(listener: SurveyActions.SurveyActionListener) {
        this.listener = listener
    }

    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

    override fun getItemViewType(position: Int): Int = viewType

    override fun getItemCount(): Int = surveyList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyRowHolder =
        SurveyRowHolder(context, parent.inflateLayout(R.layout.view_card_survey_full), dataManager)

    override fun onBindViewHolder(holder: SurveyRowHolder, position: Int) {
        val slot = surveyList[position]
        holder.bindSurvey(slot.content, object : SurveyRowHolder.SurveyClickListener {
            override fun onSurveySelected(survey: Survey) {
                if (slot.isComplete || slot.progress?.status == 30) listener?.onSurveySelected(slot)
                else listener?.onSurveyEdit(slot)
            }
        })
    }
}
