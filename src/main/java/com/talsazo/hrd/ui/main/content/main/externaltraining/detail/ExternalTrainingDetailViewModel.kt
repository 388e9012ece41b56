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

    val externalTrainingInformation = MutableLiveData<ExternalTrainingInformationResponse?>()
    val waitingApprovalDetail = MutableLiveData<WaitingApprovalDetail?>()
    val learningResultList = MutableLiveData<List<ExternalTrainingLearningResultModel>?>()
    val learningResultSurveys = MutableLiveData<List<ExternalTrainingLearningResultSurveyResponse>?>()

    /** The tab contents, index i for the i-th tab of the activity. */
    abstract val combinedListFlow: Flow<List<Any?>>
    abstract val equivalentInfo: EquivalentResponse?
    abstract val selectedTabIndex: Int

    abstract fun loadExternalTrainingDetail()
    abstract fun selectTab(contentRequestId: Int)

    abstract fun loadWelreTroList(onSuccess: (BaseResponseList) -> Unit, page: Int, progressStepId: Int)
    abstract fun updateRequestStatus(reason: String, status: Int)
    abstract fun saveRemark(reason: String)

    abstract fun uploadLearningResultFile(contentType: String, file: File)
    abstract fun fetchLearningResultFileUrl(position: Int, onSuccess: (String) -> Unit)
    /** A null fileId removes every uploaded file. */
    abstract fun deleteLearningResultUploadFile(fileId: Int? = null)
    abstract fun clearUploadState()
}
