package com.talsazo.hrd.ui.main.content.main.externaltraining.detail

import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingLearningResultUploadResponse
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.AnswerType
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.LearningResultItem
import com.talsazo.storage.model.request.UploadUrlRequest
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ExternalTrainingDetailViewModelImpl:
    ExternalTrainingDetailViewModel() {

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
