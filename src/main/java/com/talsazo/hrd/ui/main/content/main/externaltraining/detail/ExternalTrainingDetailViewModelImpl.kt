/*
 * Backs the external training detail screen: it loads one training by its id, then its learning
 * result and surveys once enrolled, then the content request tied to it, writing each into the
 * live data it inherits. combinedListFlow merges those four sources, so a change to any of them
 * re-emits the whole tab list. Enrolling, deleting, submitting and approving call a repository and
 * then either reload the detail, refetch the content request, or patch the learning result list in
 * place. Flow failures are sent to errorFlow rather than thrown. loadingFlow or submitSuccessFlow
 * marks the time a call is running.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.detail

import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingInformationResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingLearningResultUploadResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingSubmitLearningResultResponse
import com.talsazo.hrd.data.repository.ExternalTrainingRepository
import androidx.lifecycle.asFlow
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentRequest
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.repository.ApprovalResultRepository
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.storage.domain.UploadFileDispatchUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.AnswerType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.Logger
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.ExternalTrainingLearningResultModel
import com.talsazo.storage.model.request.UploadUrlRequest
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.flow.collect

class ExternalTrainingDetailViewModelImpl(
    private val externalTrainingRepository: ExternalTrainingRepository,
    private val externalTrainingId: String,
    private val approvalResultRepository: ApprovalResultRepository,
    private val equivalentRepository: EquivalentRepository,
    private val uploadFileUseCase: UploadFileDispatchUseCase
) : ExternalTrainingDetailViewModel() {

    /**
     * Logs any throwable that reaches a launch using this handler instead of letting it crash the
     * app. Flow failures are already caught by catch and sent to errorFlow, so only exceptions
     * thrown downstream of catch reach here, such as those from onSuccess callbacks.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable -> Logger.e(throwable) }

    /**
     * Passes each list emitted by the progress call to onSuccess. No loading state is shown, and a
     * failure only goes to errorFlow.
     */
    fun getContentRequestProgressStepAccount(onSuccess: (BaseResponseList) -> Unit) {
        viewModelScope.launch(coroutineExceptionHandler) {
            val flow = externalTrainingRepository.getWelreTroProgress(externalTrainingId)
                .catch { throwable: Throwable -> errorFlow.emit(throwable) }
            flow.collect { onSuccess(it) }
        }
    }

    /**
     * The loading indicator stays on while the call runs. On success the whole detail reloads, so
     * the training's new transaction, and with it the learning result, is fetched.
     */
    fun enrollExternalTraining() {
        viewModelScope.launch(coroutineExceptionHandler) {
            val flow = externalTrainingRepository.enroll(externalTrainingId)
                .onStart { loadingFlow.emit(true) }
                .onCompletion { loadingFlow.emit(false) }
                .catch { throwable: Throwable -> errorFlow.emit(throwable) }
            flow.collect { loadExternalTrainingDetail() }
        }
    }

    fun cancelContentRequest() {
        viewModelScope.launch(coroutineExceptionHandler) {
            // On success the detail reloads, and the content request id is looked up again from
            // the fresh information.
            val flow = externalTrainingRepository.deleteContentRequest(externalTrainingId)
                .onStart { loadingFlow.emit(true) }
                .onCompletion { loadingFlow.emit(false) }
                .catch { throwable: Throwable -> errorFlow.emit(throwable) }
            flow.collect { loadExternalTrainingDetail() }
        }
    }

    /**
     * A null fileId deletes every uploaded file of the learning result; any other value deletes
     * only that file. The list is then patched locally rather than reloaded. For example, with
     * uploaded files 5 and 7, fileId 5 leaves file 7 and null leaves neither; answers that are not
     * uploaded files stay in both cases.
     */
    override fun deleteLearningResultUploadFile(fileId: Int?) {
        viewModelScope.launch(coroutineExceptionHandler) {
            val flow = if (fileId != null) {
                externalTrainingRepository.deleteLearningResultUploadFile(externalTrainingId, fileId)
            } else {
                externalTrainingRepository.deleteAllLearningResultUploadFile(externalTrainingId)
            }
            flow.onCompletion {
                loadingFlow.emit(false)
            }.onStart {
                loadingFlow.emit(true)
            }.catch { throwable: Throwable ->
                errorFlow.emit(throwable)
            }.collect {
                // Drop uploaded-file answers for the deleted file, or all of them when no file id is given
                learningResultList.value = learningResultList.value?.filterNotNull()?.filterNot {
                    val response = it.answer as? ExternalTrainingLearningResultUploadResponse
                    (fileId == null || fileId == response?.id) && it.type is AnswerType.UploadedFileAnswerType
                }
            }
        }
    }

    /**
     * Three chained calls: get an upload id, upload the file to storage under a year/month path,
     * then register that path with the id. The file row is appended to the learning result only
     * after the third call succeeds. submitSuccessFlow goes true at the start and false on any
     * failure or when the last call completes.
     */
    private fun uploadLearningResultAttachment(
        contentType: String,
        file: File,
    ) {
        viewModelScope.launch {
            val calendar = Calendar.getInstance()
            // Calendar.MONTH counts from 0, hence the + 1. A file named report.pdf sent in January
            // lands under the year folder at /1/report.pdf.
            val uploadUrlRequest = UploadUrlRequest(
                contentType = contentType,
                filePath = "learn/external-training/${calendar.get(Calendar.YEAR)}/${calendar.get(
                    Calendar.MONTH) + 1}/${file.name}",
            )

            externalTrainingRepository.getUploadFileId(
                externalTrainingId = externalTrainingId
            )
                .onStart { submitSuccessFlow.emit(true) }
                .catch {
                    submitSuccessFlow.emit(false)
                    errorFlow.emit(it)
                }
                .collect { uploadId ->
                    viewModelScope.launch {
                        uploadFileUseCase.execute(Pair(
                            first = uploadUrlRequest,
                            second = file
                        ))
                            .catch {
                                submitSuccessFlow.emit(false)
                                errorFlow.emit(it)
                            }
                            .collect { response ->
                                viewModelScope.launch {
                                    // Registers the stored path and the original file name with
                                    // the server, keyed by the upload id from the first step.
                                    externalTrainingRepository.getLearningResultUploadFilePath(
                                        filePath = mapOf("input_file" to (uploadUrlRequest.filePath ?: ""), "input_filename" to file.name),
                                        externalTrainingId = externalTrainingId,
                                        fileUploadId = uploadId
                                    )
                                        .onCompletion { submitSuccessFlow.emit(false) }
                                        .catch { errorFlow.emit(it) }
                                        .collect {
                                            val uploaded = ExternalTrainingLearningResultModel(
                                                ExternalTrainingLearningResultUploadResponse(uploadId, file.name),
                                                isEditable = true,
                                                type = AnswerType.UploadedFileAnswerType
                                            )
                                            // A new list is assigned, so the live data emits and
                                            // combinedListFlow re-emits. If the list is still
                                            // null, the value stays null and the file is not
                                            // added.
                                            learningResultList.value =
                                                learningResultList.value?.toMutableList()?.let {
                                                    it.plus(uploaded)
                                                }
                                        }
                                }
                            }
                    }
                }
        }
    }

    /**
     * Index i is the i-th tab of the activity: information, request form, approval result,
     * learning result, survey. A null entry hides that tab (and the ones after it).
     */
    override val combinedListFlow: Flow<List<Any?>> = combine(
        externalTrainingInformation.asFlow(),
        waitingApprovalDetail.asFlow(),
        learningResultList.asFlow(),
        learningResultSurveys.asFlow()
    ) { information, approval, learningResults, surveys ->
        listOf(information, information?.progressRequestForm, approval, learningResults, surveys)
    }

    /** The equivalent contents shown when enrolling; null until the check-enroll call answers. */
    override var equivalentInfo: EquivalentResponse? = null

    /** The survey form takes this as the external training id of its survey calls. */
    override val selectedTabIndex: Int
        get() = externalTrainingId.toIntOrNull() ?: -1

    /**
     * Loads the training's information; once it is enrolled (has a transaction), its learning
     * result and the result's surveys. Then the equivalent check and the content request the
     * information names (or the one already shown). Ends the loading the screens start before
     * reloading.
     */
    override fun loadExternalTrainingDetail() {
        viewModelScope.launch(coroutineExceptionHandler) {
            // This collect finishes before the equivalent call and the content request lookup
            // below, so both see the freshly set information. loadLearningResult runs in its own
            // coroutine and is not awaited.
            externalTrainingRepository.getExternalTrainingDetail(externalTrainingId)
                .catch { throwable: Throwable -> errorFlow.emit(throwable) }
                .collect { information ->
                    externalTrainingInformation.value = information
                    if (information.transaction != null) loadLearningResult(information)
                }
            // The lambda stores the equivalents shown when enrolling. The request passes the
            // training id as a number, or -1 when the id is not numeric; for example, "12" gives
            // 12.
            callApi(
                equivalentRepository.callEquivalentEnroll(
                    EquivalentRequest("external_training.externaltraining", selectedTabIndex)
                )
            ) { equivalentInfo = it.data }
            // Prefers the request named by the freshly loaded information and falls back to the
            // one already shown. With neither, there is nothing to fetch, so submitSuccessFlow is
            // reset here instead of by selectTab.
            val contentRequestId = externalTrainingInformation.value?.enrollCondition?.contentRequestId
                ?: waitingApprovalDetail.value?.id
            if (contentRequestId != null) {
                selectTab(contentRequestId)
            } else {
                submitSuccessFlow.emit(false)
            }
        }
    }

    /**
     * Called only for enrolled trainings. The transaction's progress goes to buildItems together
     * with the result, and the survey list is stored separately for the survey tab.
     */
    private fun loadLearningResult(information: ExternalTrainingInformationResponse) {
        viewModelScope.launch(coroutineExceptionHandler) {
            externalTrainingRepository.getLearningResult(externalTrainingId)
                .catch { throwable: Throwable -> errorFlow.emit(throwable) }
                .collect { result ->
                    learningResultList.value = ExternalTrainingLearningResultModel.buildItems(result, information.transaction?.progress)
                    learningResultSurveys.value = result.surveyList
                }
        }
    }

    /**
     * Fetches the given content request and stores it as waitingApprovalDetail. loadWelreTroList,
     * updateRequestStatus and saveRemark take their id from that value. submitSuccessFlow is reset
     * on completion, whether the call succeeded or failed.
     */
    override fun selectTab(contentRequestId: Int) {
        viewModelScope.launch(coroutineExceptionHandler) {
            approvalResultRepository.getPublicRequestDetail(contentRequestId)
                .onCompletion { submitSuccessFlow.emit(false) }
                .catch { throwable: Throwable -> errorFlow.emit(throwable) }
                .collect { waitingApprovalDetail.value = it }
        }
    }

    /** One page of the approvers of progress step [progressStepId] of the content request shown. */
    override fun loadWelreTroList(onSuccess: (BaseResponseList) -> Unit, page: Int, progressStepId: Int) {
        // Until a content request has been loaded there is no id, so the call is dropped without
        // an error.
        val contentRequestId = waitingApprovalDetail.value?.id ?: return
        // A response with no body skips onSuccess.
        collectResult(
            approvalResultRepository.callContentRequestProgressStepAccountObservable(contentRequestId, progressStepId, page)
        ) { response -> response.body()?.let(onSuccess) }
    }

    /** Approve (30) or reject (-3) the current step of the content request shown, then reload it. */
    override fun updateRequestStatus(reason: String, status: Int) {
        val contentRequestId = waitingApprovalDetail.value?.id ?: return
        viewModelScope.launch(coroutineExceptionHandler) {
            // On success selectTab refetches the request, and its completion sets
            // submitSuccessFlow back to false.
            approvalResultRepository.updateStepAction(contentRequestId, status, reason)
                .onStart { submitSuccessFlow.emit(true) }
                .catch { throwable: Throwable -> errorFlow.emit(throwable) }
                .collect { selectTab(contentRequestId) }
        }
    }

    /** The requester cancels the content request shown (status -1) with [reason], then reloads it. */
    override fun saveRemark(reason: String) {
        val contentRequestId = waitingApprovalDetail.value?.id ?: return
        viewModelScope.launch(coroutineExceptionHandler) {
            // Follows the same path as updateRequestStatus, but sends a fixed status with the
            // requester's reason.
            approvalResultRepository.cancelContentRequest(contentRequestId, -1, reason)
                .onStart { submitSuccessFlow.emit(true) }
                .catch { throwable: Throwable -> errorFlow.emit(throwable) }
                .collect { selectTab(contentRequestId) }
        }
    }

    override fun uploadLearningResultFile(contentType: String, file: File) {
        uploadLearningResultAttachment(contentType, file)
    }

    /** The download URL of the uploaded file at [position] of the learning result. */
    override fun fetchLearningResultFileUrl(position: Int, onSuccess: (String) -> Unit) {
        // A position out of range, an answer that is not an uploaded file, or a file with no id
        // returns without any call or error.
        val file = learningResultList.value?.getOrNull(position)?.answer as? ExternalTrainingLearningResultUploadResponse ?: return
        val fileId = file.id ?: return
        viewModelScope.launch(coroutineExceptionHandler) {
            externalTrainingRepository.getLearningResultFileUrl(externalTrainingId, fileId)
                .catch { throwable: Throwable -> errorFlow.emit(throwable) }
                .collect { onSuccess(it) }
        }
    }

    /** Sends the learning result's answers (status, instructor, comment), then reloads the training. */
    override fun clearUploadState() {
        // Each field takes the first item of its answer type, cast to the expected type. A missing
        // item or a value of another type sends null for that field; for example, a learning
        // status held as a String is sent as null.
        val items = learningResultList.value.orEmpty()
        val answer = ExternalTrainingSubmitLearningResultResponse(
            instructor = items.firstOrNull { it.type == AnswerType.InstructorAnswerType }?.answer as? String,
            learningStatus = items.firstOrNull { it.type == AnswerType.LearningStatusAnswerType }?.answer as? Int,
            note = items.firstOrNull { it.type == AnswerType.CommentAnswerType }?.answer as? String,
        )
        viewModelScope.launch(coroutineExceptionHandler) {
            // Failure resets submitSuccessFlow here. Success reloads the whole detail, which
            // rebuilds the learning result from the server and ends the submit state through
            // selectTab or the reset in loadExternalTrainingDetail.
            externalTrainingRepository.submitLearningResult(externalTrainingId, answer)
                .onStart { submitSuccessFlow.emit(true) }
                .catch { throwable: Throwable ->
                    submitSuccessFlow.emit(false)
                    errorFlow.emit(throwable)
                }
                .collect { loadExternalTrainingDetail() }
        }
    }

    // The activity starts no load itself, so the first one runs when the view model is made.
    init {
        loadExternalTrainingDetail()
    }
}
