/*
 * Builds the survey detail block, which is a dictionary title over a vertical list of the survey's
 * sections. The init block sets the title, creates the adapter and then attaches it to the list.
 */
package survey

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey

class SurveyDetailViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val survey: Survey
) :
    RecyclerView.ViewHolder(itemView) {

    private lateinit var adapter: SurveySectionsAdapter

    fun setupAdapter() {
        adapter = SurveySectionsAdapter()
        // With a null section_list, setData is skipped, so the adapter reports 0 items and binds
        // nothing.
        survey.section_list?.let {
            adapter.setData(
                context,
                dataManager,
                it
            )
        }
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    fun setupTitle(){
        itemView.findViewById<TextViewCustom>(ViewIds.headerText).text = dataManager.getDict("survey_sections")
    }

    init {
        setupTitle()
        // This must run before setupRecyclerView, which reads the lateinit adapter and would
        // otherwise throw UninitializedPropertyAccessException.
        setupAdapter()
        setupRecyclerView()
    }

}
