/*
 * Drives an assessment form screen: it loads form sections from FormRepository2 into LiveData,
 * lets the screen check and fill in answers, and sends the result. Loading through submitForm or
 * updateItem stores the sections and their count. uploadAttachment puts an attachment answer into
 * the held sections. openAttachment uploads the chosen attachments through
 * UploadFileDispatchUseCase, then calls submitAssessmentForm, which builds a FormResponse from the
 * held sections. Every step reads or replaces the shared formSections list, so sections must be
 * loaded before attachments are added or the form is sent.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.answer.AttachmentAnswer
import assessment.AssessSection
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.FormResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.FormRepository2
import com.talsazo.storage.domain.UploadFileDispatchUseCase
import com.talsazo.storage.model.request.UploadUrlRequest
import java.io.File
import java.util.UUID
import kotlinx.coroutines.launch

class AssessFormViewModelImpl(
    private val repository: FormRepository2,
    private val uploadFileUseCase: UploadFileDispatchUseCase
) : EvaluationFormViewModel() {

    private val formSections = MutableLiveData<List<AssessSection>>()
    /**
     * Holds the number of loaded sections, not the number of questions, and starts at 0 until a
     * load finishes.
     */
    private val resultCount = MutableLiveData<Int>(0)
    private val submitted = MutableLiveData<Unit>()
    private val attachmentsReady = MutableLiveData<Unit>()

    override fun submitForm(
        competencyId: Int,
        currentProficiencyLevel: Int,
        isTeamDashboard: Boolean,
        isViewResult: Boolean,
        targetProficiencyLevel: Int,
        userId: Int
    ) {
        viewModelScope.launch {
            // When isViewResult is false the filtered query is used, otherwise the by-type query,
            // both with the same arguments.
            val flow = if (!isViewResult)
                repository.getFormItemsFiltered(
                    competencyId,
                    currentProficiencyLevel,
                    isTeamDashboard,
                    targetProficiencyLevel,
                    userId
                )
            else
                repository.getFormItemsByType(
                    competencyId,
                    currentProficiencyLevel,
                    isTeamDashboard,
                    targetProficiencyLevel,
                    userId
                )
            // Each emission replaces the whole section list and its count, so a later emission
            // overwrites earlier sections and any attachments already placed in them.
            collectFlow(flow) { result ->
                formSections.value = result
                resultCount.value = result.size
            }
        }
    }

    override fun updateItem(
        competencyId: Int,
        snapShotId: Int,
        isTeamDashboard: Boolean,
        targetProficiencyLevel: Int,
        userId: Int
    ) {
        viewModelScope.launch {
            // Loads sections for a snapshot id instead of a current proficiency level, and stores
            // them the same way submitForm does.
            val flow = repository.getFormItems(
                competencyId,
                snapShotId,
                isTeamDashboard,
                targetProficiencyLevel,
                userId
            )
            collectFlow(flow) { result ->
                formSections.value = result
                resultCount.value = result.size
            }
        }
    }

    override fun getQuestions(): MutableLiveData<List<AssessSection>> = formSections
    override fun getStatus(): MutableLiveData<Int> = resultCount
    override fun getUploadResult(): MutableLiveData<Unit> = submitted
    override fun getSubmitResult(): MutableLiveData<Unit> = attachmentsReady

    /**
     * A section index out of range, or a section with null or empty questions, counts as valid, so
     * index 5 on a three-section form returns true.
     */
    override fun isItemValid(sectionIndex: Int): Boolean {
        val questions = formSections.value?.getOrNull(sectionIndex)?.assessmentQuestion
        return questions.isNullOrEmpty() || questions.all { it.isComplete() }
    }

    override fun uploadAttachment(
        file: File,
        fileType: String,
        questionId: Int?,
        sectionIndex: Int
    ) {
        val attachmentAnswer = AttachmentAnswer(
            file = file,
            fileName = file.name,
            fileType = fileType
        )

        // Replace the answers of the matching question in the given section with the new attachment
        formSections.value = formSections.value?.mapIndexed { idx, section ->
            if (idx == sectionIndex) {
                section.copy(
                    assessmentQuestion = section.assessmentQuestion?.map { q ->
                        if (questionId != null && q.id == questionId) {
                            q.copy(answer = listOf(attachmentAnswer))
                        } else q
                    } ?: emptyList()
                )
            } else section
        }
        // Fires even when no question matched, so observers cannot tell from this signal alone
        // that an answer was placed.
        attachmentsReady.value = Unit
    }

    override fun openAttachment(competencyId: Int, context: Context, userId: Int) {
        // Takes only the first answer of each question, keeping those that report isEmpty and are
        // AttachmentAnswer instances.
        val attachmentAnswers = formSections.value.orEmpty()
            .flatMap { it.assessmentQuestion.orEmpty() }
            .mapNotNull { it.answer.firstOrNull() }
            .filter { it.isEmpty() }.filterIsInstance<AttachmentAnswer>()

        // Number of uploads still pending; the form is submitted once it reaches zero
        var count = attachmentAnswers.size
        // With nothing to upload, the form is sent at once.
        if (count == 0) {
            submitAssessmentForm(competencyId, userId)
            return
        }

        attachmentAnswers.filter { it.isEmpty() }.forEach { item ->
            viewModelScope.launch {
                val fileType = item.fileType
                // The object key is a random UUID plus the file's extension, so a file named
                // report.pdf gets a key ending in the UUID and .pdf, and a file with no extension
                // ends in a bare dot.
                val filePath = "grow/assessment/answer/attachment//${UUID.randomUUID()}.${item.file?.extension.orEmpty()}"
                val request = UploadUrlRequest(filePath = filePath, contentType = fileType)

                val flow = uploadFileUseCase.execute(Pair(request, item.file))
                collectFlow(flow) {
                    // Stores the upload key on the shared answer object so the later toResponse
                    // call can include it in the sent form.
                    item.filePath = request.filePath
                    // The form is sent when the last collected upload brings the counter to zero,
                    // after all uploads have reported back.
                    count--
                    if (count <= 0) {
                        submitAssessmentForm(competencyId, userId)
                    }
                }
            }
        }
    }

    fun submitAssessmentForm(competencyId: Int, userId: Int) {
        // Form-level fields come from the first section that has an assessment; if none has one,
        // they are all null while sectionList is still filled.
        val firstSection = formSections.value?.firstOrNull { it.assessment != null }
        val page = FormResponse(
            assessmentForm = firstSection?.assessment?.assessmentForm,
            competency = firstSection?.assessment?.competency,
            currentProficiencyLevel = firstSection?.assessment?.currentProficiency,
            sectionList = formSections.value.orEmpty().map { it.toResponse() },
            targetProficiencyLevel = firstSection?.assessment?.targetProficiency
        )

        viewModelScope.launch {
            val flow = repository.submitForm(page, competencyId, userId)
            collectFlow(flow) { submitted.value = Unit }
        }
    }

}
