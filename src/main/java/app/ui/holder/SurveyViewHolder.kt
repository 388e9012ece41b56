/*
 * Shows a nested list of survey slots inside one outer list row: the constructor builds a
 * SurveyAdapter from the slots and the action listener, then attaches it with a
 * LinearLayoutManager to the row's inner RecyclerView.
 */
package app.ui.holder

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.SurveyAdapter
import app.ui.survey.SurveyActions
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot
import java.util.ArrayList

class SurveyViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val surveyList: ArrayList<SurveySlot>,
    private val surveyClickListener: SurveyActions.SurveyActionListener
) : RecyclerView.ViewHolder(itemView) {
    /**
     * lateinit: reading it before setupAdapter has run throws
     * UninitializedPropertyAccessException, so setupAdapter must be called before
     * setupRecyclerView.
     */
    private lateinit var adapter: SurveyAdapter

    init {
        // The holder expects an Activity context
        context as Activity

        setupAdapter()
        setupRecyclerView()
    }

    fun setupAdapter() {
        adapter = SurveyAdapter()
        adapter.initData(context, dataManager, surveyList, 990)
        adapter.setOnActionListener(surveyClickListener)
        adapter.setRequestCode(999)
    }

    fun setupRecyclerView() {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view_content_survey)

        val llm = LinearLayoutManager(itemView.context)
        recyclerView.layoutManager = llm
        recyclerView.adapter = adapter
    }
}
