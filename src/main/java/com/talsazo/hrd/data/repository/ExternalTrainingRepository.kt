/*
 * Every call returns a Kotlin Flow, and trainings are identified by String ids. Calls that only
 * change server state emit Unit, so a caller learns of success by completion and of failure by the
 * flow's error. getUploadFileId returns an Int id of the kind getLearningResultUploadFilePath
 * takes as fileUploadId. The list count is a separate flow from the paged list.
 */
package com.talsazo.hrd.data.repository

import androidx.paging.PagingData
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingInformationResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingLearningResultResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingSubmitLearningResultResponse
import kotlinx.coroutines.flow.Flow

/**
 * External trainings: the paged list with its count, and for one training its information, request
 * progress, enrolment, cancellation, the learning result and its files.
 */
interface ExternalTrainingRepository {
    /**
     * The map's entries are the list filters, passed to every page load.
     */
    fun getExternalTrainingList(params: HashMap<String, Any>): Flow<PagingData<ExternalTrainingResponse>>

    fun getExternalTrainingListCount(): Flow<Int>

    fun getExternalTrainingDetail(externalTrainingId: String): Flow<ExternalTrainingInformationResponse>

    fun getWelreTroProgress(externalTrainingId: String): Flow<BaseResponseList>

    /**
     * Emits Unit once the enrolment succeeds.
     */
    fun enroll(externalTrainingId: String): Flow<Unit>

    fun deleteContentRequest(externalTrainingId: String): Flow<Unit>

    fun getLearningResult(externalTrainingId: String): Flow<ExternalTrainingLearningResultResponse>

    /**
     * Sends the learner's answer to the training's learning result.
     */
    fun submitLearningResult(externalTrainingId: String, answer: ExternalTrainingSubmitLearningResultResponse): Flow<Unit>

    fun deleteLearningResultUploadFile(externalTrainingId: String, fileId: Int): Flow<Unit>

    fun deleteAllLearningResultUploadFile(externalTrainingId: String): Flow<Unit>

    fun getUploadFileId(externalTrainingId: String): Flow<Int>

    /**
     * filePath is a string map describing the uploaded file, and it is tied to the upload given by
     * fileUploadId.
     */
    fun getLearningResultUploadFilePath(
        filePath: Map<String, String>,
        externalTrainingId: String,
        fileUploadId: Int
    ): Flow<Unit>

    /**
     * Emits the download URL of one uploaded learning-result file.
     */
    fun getLearningResultFileUrl(externalTrainingId: String, fileId: Int): Flow<String>
}
