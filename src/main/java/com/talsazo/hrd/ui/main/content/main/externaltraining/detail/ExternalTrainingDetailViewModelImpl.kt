package com.talsazo.hrd.ui.main.content.main.externaltraining.detail

import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingLearningResultUploadResponse
import com.talsazo.hrd.data.repository.ExternalTrainingRepository
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.AnswerType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.Logger
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.LearningResultItem
import com.talsazo.storage.model.request.UploadUrlRequest
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.flow.collect

class ExternalTrainingDetailViewModelImpl(
    private val externalTrainingRepository: ExternalTrainingRepository,
    private val externalTrainingId: String
) : ExternalTrainingDetailViewModel() {

    /**
     * catch only covers the repository flow, so exceptions thrown by the collect bodies, such as
     * onSuccess, are logged here instead of crashing.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable -> Logger.e(throwable) }

    fun getContentRequestProgressStepAccount(onSuccess: (BaseResponseList) -> Unit) {
        viewModelScope.launch(coroutineExceptionHandler) {
            val flow = externalTrainingRepository.getWelreTroProgress(externalTrainingId)
                .catch { throwable: Throwable -> errorFlow.emit(throwable) }
            flow.collect { onSuccess(it) }
        }
    }

    fun enrollExternalTraining() {
        viewModelScope.launch(coroutineExceptionHandler) {
            val flow = externalTrainingRepository.enroll(externalTrainingId)
                .onStart { loadingFlow.emit(true) }
                .catch { throwable: Throwable -> errorFlow.emit(throwable) }
            // Reload the detail after enrolling so the screen shows the new state.
            flow.collect { loadExternalTrainingDetail() }
        }
    }

    fun cancelContentRequest() {
        viewModelScope.launch(coroutineExceptionHandler) {
            val flow = externalTrainingRepository.deleteContentRequest(externalTrainingId)
                .onStart { loadingFlow.emit(true) }
                .catch { throwable: Throwable -> errorFlow.emit(throwable) }
            flow.collect { loadExternalTrainingDetail() }
        }
    }

    fun deleteLearningResultUploadFile(fileId: Int? = null) {
        viewModelScope.launch(coroutineExceptionHandler) {
            // A null fileId removes every uploaded file for this training, not just one.
            val flow = if (fileId != null) {
                externalTrainingRepository.deleteLearningResultUploadFile(externalTrainingId, fileId)
            } else {
                externalTrainingRepository.deleteAllLearningResultUploadFile(externalTrainingId)
            }
            // onCompletion sits upstream of catch, so loading is cleared after success, after a
            // failure (before the error is emitted) and on cancellation.
            flow.onCompletion {
                loadingFlow.emit(false)
            }.onStart {
                loadingFlow.emit(true)
            }.catch { throwable: Throwable ->
                errorFlow.emit(throwable)
            }.collect {
                // Drop uploaded-file answers for the deleted file, or all of them when no file id is given
                learningResultList.value = learningResultList.value?.filterNotNull()?.filterNot {
                    // If the cast fails, the id is null and never equals a given fileId, so that
                    // answer is kept unless every file is being deleted.
                    val response = it.answer as? ExternalTrainingLearningResultUploadResponse
                    (fileId == null || fileId == response?.id) && it.type is AnswerType.UploadedFileAnswerType
                }
            }
        }
    }

    /**
     * Runs three steps in order: fetch an upload id, upload the file, then register its stored
     * path under that id.
     */
    private fun uploadLearningResultAttachment(
        contentType: String,
        file: File,
    ) {
        viewModelScope.launch {
            // Read once, so the upload and the later registration use the same path.
            val calendar = Calendar.getInstance()
            val uploadUrlRequest = UploadUrlRequest(
                contentType = contentType,
                filePath = "learn/external-training/${calendar.get(Calendar.YEAR)}/${calendar.get(
                    Calendar.MONTH) + 1}/${file.name}",
            )

            getExternalTrainingRepository().getUploadFileId(
                externalTrainingId = getExternalTrainingId()
            )
                .onStart(UploadLearningResultLoadingStart())
                .catch(UploadLearningResultErrorHandler())
                .collect { uploadId ->
                    viewModelScope.launch {
                        getUploadFileUseCase().execute(Pair(
                            first = uploadUrlRequest,
                            second = file
                        ))
                            .catch { _errorFlow.emit(it) }
                            .collect { response ->
                                viewModelScope.launch {
                                    getExternalTrainingRepository().getLearningResultUploadFilePath(
                                        filePath = mapOf("input_file" to (uploadUrlRequest.filePath ?: ""), "input_filename" to file.name),
                                        externalTrainingId = getExternalTrainingId(),
                                        fileUploadId = uploadId
                                    )
                                        .onCompletion { _submitSuccessFlow.emit(false) }
                                        .catch { _errorFlow.emit(it) }
                                        .collect {
                                            val uploaded = LearningResultItem(
                                                ExternalTrainingLearningResultUploadResponse(uploadId, file.name),
                                                answered = true,
                                                answerType = AnswerType.UploadedFileAnswerType
                                            )
                                            // If the list is still null, it stays null and the
                                            // uploaded item is not shown; otherwise the item is
                                            // appended to a new list, so observers receive a fresh
                                            // value.
                                            _learningResultList.value =
                                                _learningResultList.value?.toMutableList()?.let {
                                                    it.plus(uploaded)
                                                }
                                        }
                                }
                            }
                    }
                }
        }
    }
}
