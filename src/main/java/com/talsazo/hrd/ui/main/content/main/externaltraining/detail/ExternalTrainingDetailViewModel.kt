package com.talsazo.hrd.ui.main.content.main.externaltraining.detail

import androidx.lifecycle.MutableLiveData
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingInformationResponse
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingLearningResultSurveyResponse
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalDetail
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.ExternalTrainingLearningResultModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.io.File

/**
 * One external training, shared by ExternalTrainingDetailActivity and its tab fragments
 * (information, approval result, learning result, survey).
 */
abstract class ExternalTrainingDetailViewModel : BaseViewModel() {
    val errorFlow = MutableSharedFlow<Throwable>()
    val loadingFlow = MutableSharedFlow<Boolean>()
    /** Emits true when a form, survey or learning result was submitted (the activity shows loading). */
    val submitSuccessFlow = MutableSharedFlow<Boolean>()

    // Each starts at null (not unset), so observers and the combined tab list see a value at once.
    val externalTrainingInformation = MutableLiveData<ExternalTrainingInformationResponse?>(null)
    val waitingApprovalDetail = MutableLiveData<WaitingApprovalDetail?>(null)
    val learningResultList = MutableLiveData<List<ExternalTrainingLearningResultModel>?>(null)
    val learningResultSurveys = MutableLiveData<List<ExternalTrainingLearningResultSurveyResponse>?>(null)

    /** The tab contents, index i for the i-th tab of the activity (a null entry hides that tab). */
    abstract val combinedListFlow: Flow<List<Any?>>
    abstract val equivalentInfo: EquivalentResponse?
    /** The survey tab passes this to the survey form as the external training id. */
    abstract val selectedTabIndex: Int

    abstract fun loadExternalTrainingDetail()
    /** Loads content request [contentRequestId] into waitingApprovalDetail (the information tab shows its status). */
    abstract fun selectTab(contentRequestId: Int)

    abstract fun loadWelreTroList(onSuccess: (BaseResponseList) -> Unit, page: Int, progressStepId: Int)
    abstract fun updateRequestStatus(reason: String, status: Int)
    abstract fun saveRemark(reason: String)

    abstract fun uploadLearningResultFile(contentType: String, file: File)
    abstract fun fetchLearningResultFileUrl(position: Int, onSuccess: (String) -> Unit)
    /** A null fileId removes every uploaded file. */
    abstract fun deleteLearningResultUploadFile(fileId: Int? = null)
    /** The learning-result tab's submit confirmation. */
    abstract fun clearUploadState()
}
