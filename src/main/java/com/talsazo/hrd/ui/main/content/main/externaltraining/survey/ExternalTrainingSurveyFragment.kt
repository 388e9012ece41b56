/*
 * Lists the surveys of an external training taken from the ExternalTrainingDetailViewModel shared
 * with the host activity. It observes learningResultSurveys, submits each list to the adapter and
 * refreshes the count label. As the adapter's SurveyView, it opens SurveyFormActivity when a row's
 * take-survey icon is tapped. On RESULT_OK it emits on submitSuccessFlow and reloads the detail,
 * and the new survey list arrives through the same observer.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.survey

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.config2.Preferences
import app.ui.binding.ExternalTrainingSurveyBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.hrd.ui.main.content.main.externaltraining.detail.ExternalTrainingDetailViewModel
import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity
import kotlinx.coroutines.launch
import app.dictionary.Dictionary
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingLearningResultSurveyResponse
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ExternalTrainingSurveyFragment : BaseBindingFragment<ExternalTrainingSurveyBinding>(),
    SurveyView {

    companion object {
        fun newInstance() = ExternalTrainingSurveyFragment()
    }

    /**
     * Built on first access in initViews, so the injected dictionary and preferences declared
     * below are read only then, not while the fragment is being constructed.
     */
    private val surveyAdapter by lazy { ExternalTrainingSurveyAdapter(dictionary, this, preferences) }
    private val dictionary: Dictionary by inject()
    private val preferences: Preferences by inject()
    private val detailViewModel: ExternalTrainingDetailViewModel by sharedViewModel()

    override fun getErrorSources(): List<ExternalTrainingDetailViewModel> {
        return listOf(detailViewModel)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ExternalTrainingSurveyBinding {
        return ExternalTrainingSurveyBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBinding.recyclerView.adapter = surveyAdapter
        viewBinding.tvTitle.text = dictionary["survey"]
    }

    override fun observeErrors() {
        // Bound to viewLifecycleOwner, so list updates stop when the view is destroyed and resume
        // with a new view.
        detailViewModel.learningResultSurveys.observe(viewLifecycleOwner) {
            updateSurveyList(it)
        }
    }

    private fun updateSurveyList(surveys: List<ExternalTrainingLearningResultSurveyResponse>?) {
        surveyAdapter.submitList(surveys)
        // The label reads "<total> <count> <survey in lowercase>", for example "<total> 3
        // <survey>". A null list shows 0.
        viewBinding.tvCount.text = "${dictionary["total"]} ${surveys?.size ?: 0} ${dictionary["survey"].lowercase()}"
    }

    /**
     * The activity gets the content id, the survey id and the shared model's selectedTabIndex. Its
     * result comes back through takeSurveyResultLauncher.
     */
    override fun showSurveyScore(contentId: Int, trainingSurveyId: Int) {
        SurveyFormActivity.startExternalTrainingSurvey(
            requireActivity(),
            contentId,
            detailViewModel.selectedTabIndex,
            takeSurveyResultLauncher,
            trainingSurveyId
        )
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, which
     * registerForActivityResult requires.
     */
    private val takeSurveyResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onTakeSurveyResult(it)
    }

    private fun onTakeSurveyResult(result: ActivityResult) {
        // Result codes other than RESULT_OK are ignored. emit is a suspend call, so the work runs
        // in lifecycleScope. The success signal is emitted before the detail reload starts.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                lifecycleScope.launch {
                    detailViewModel.submitSuccessFlow.emit(true)
                    detailViewModel.loadExternalTrainingDetail()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
