/*
 * Lists survey sections one row each, showing the section name and either a question count or an
 * information label. setData must be called before the list is shown. It stores the context,
 * DataManager and list, and each row holder reads the DataManager through the enclosing adapter.
 */
package survey

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.kha.R

class SurveySectionsAdapter : RecyclerView.Adapter<SurveySectionsAdapter.SurveySectionViewHolder>() {

    private lateinit var activity: Activity
    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var sections: List<SurveySection>
    /**
     * This is a copy of sections.size taken in setData, and getItemCount returns it. It therefore
     * stays 0 before setData, and the lateinit list is never read.
     */
    private var sectionCount: Int = 0

    override fun onBindViewHolder(holder: SurveySectionViewHolder, position: Int) {
        holder.bind(sections[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SurveySectionViewHolder {
        val view = parent.inflateLayout(R.layout.vh_survey_sections_item)
        return SurveySectionViewHolder(view)
    }

    open inner class SurveySectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(surveySection: SurveySection) {
            itemView.findViewById<TextViewCustom>(ViewIds.titleText).text = surveySection.name
            // A section with 0 questions shows the information label. Otherwise the count, for
            // example 3, goes to PluralFormatter.formatChoice with the questions pattern.
            if(surveySection.question_count != 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.subtitleText).text = PluralFormatter.formatChoice(dataManager.getDict("questions"), surveySection.question_count)
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.subtitleText).text = dataManager.getDict("information")
            }
        }
    }

    fun setData(
        context: Context,
        dataManager: DataManager,
        sections: List<SurveySection>
    ){
        setContext(context)
        // The context must be an Activity, or this cast throws ClassCastException.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.sections = sections
        this.sectionCount = sections.size
    }

    override fun getItemCount(): Int {
        return sectionCount
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setContext(context: Context) {
        this.context = context
    }
}
