/*
 * Keeps one survey's sections in the sections LiveData and drives loading, answering and
 * submitting them through the repository. The constructor flag picks which load runs at creation,
 * and both loads post their collected list into sections. submitAnswer swaps an edited question
 * back into its section and reposts the list. observeResult gathers every answered question into a
 * map for submission. With nothing loaded, submitAnswer does nothing and observeResult sends an
 * empty map.
 */
package com.talsazo.hrd.ui.main.content.minor.aldezo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.ui.main.content.minor.aldezo.repository.AldeZoRepository
import kotlinx.coroutines.launch
import app.survey.likert.AldeZoQuestion
import app.survey.likert.AldeZoSection
import aldezo.SurveyItem

class AldeZoViewModelImpl(
    private val loadSurvey: Boolean,
    private val repository: AldeZoRepository,
    private val surveyId: Int,
) : AldeZoViewModel() {

    private val surveyItems = MutableLiveData<List<SurveyItem>>(emptyList())
    override fun getSections(): MutableLiveData<List<SurveyItem>>
        = surveyItems

    /**
     * Loading starts as soon as the view model is built: true fetches sections to fill in, and
     * false fetches results.
     */
    init {
        when {
            loadSurvey -> loadAldeZo()
            else -> loadAldeZoResult()
        }
    }

    // True when the section still has a required question without an answer.
    override fun isSectionLoaded(index: Int): Boolean {
        // If the data, the section at this index or its questions are missing, the answer falls
        // back to loadSurvey.
        val sectionData = sections.value ?: return loadSurvey
        val section = sectionData.filterIsInstance<AldeZoSection>()
            .getOrNull(index) ?: return loadSurvey
        val questions = section.question ?: return loadSurvey
        return questions
            .find { it.answer == null && !it.isOptional } != null
    }

    override fun observeResult(onSuccessAction: (Unit) -> Unit) {
        // Only AldeZoSection entries count, and unanswered questions are dropped. Each answered
        // question becomes an id-string to answer-string pair, so question 7 answered with a value
        // printing as 3 gives "7" to "3".
        val answers = sections.value
            ?.filterIsInstance<AldeZoSection>()
            ?.mapNotNull { it.question }
            ?.flatten()
            ?.filter { it.answer != null }
            ?.associate { it.id.toString() to it.answer.toString() }
        viewModelScope.launch {
            collectFlow(repository.submitSurvey(answers.orEmpty(), surveyId), onSuccessAction)
        }
    }

    override fun submitAnswer(question: AldeZoQuestion, sectionIndex: Int) {
        val currentSections = sections.value?.filterIsInstance<AldeZoSection>()
        val section = currentSections?.getOrNull(sectionIndex) ?: return
        // Replaces the question whose id matches. A section with no question list ends up with an
        // empty one.
        val updated = section.copy(question = section.question.orEmpty().map {
            if (it.id == question.id) question
            else it
        })
        // The posted list keeps only AldeZoSection entries, with the edited section matched by id.
        val newSections = sections.value?.filterIsInstance<AldeZoSection>()?.map {
            if (it.id == updated.id) updated
            else it
        }
        // postValue hands the new list to observers on the main thread, not at once.
        sections.postValue(newSections)
    }

    fun loadAldeZo() {
        viewModelScope.launch {
            collectFlow(
                flow = repository.getSurveyResult(surveyId),
                action = { sections.postValue(it) }
            )
        }
    }

    /**
     * Loads results rather than sections to answer, and posts them into the same sections
     * LiveData.
     */
    fun loadAldeZoResult() {
        viewModelScope.launch {
            collectFlow(
                flow = repository.getSurveySections(surveyId),
                action = { sections.postValue(it) }
            )
        }
    }

}
