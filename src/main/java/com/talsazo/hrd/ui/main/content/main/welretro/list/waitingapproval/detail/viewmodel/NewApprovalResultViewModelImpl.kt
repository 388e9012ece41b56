/*
 * Backs a waiting-approval detail screen by loading a public request's detail, submitting a step
 * action or cancellation, and fetching progress-step data through approvalRepository. Each result
 * is written into a MutableLiveData holder that an overridden getter returns, so the screen
 * observes the same objects the callbacks write to. Only the step action has its own failure
 * branch, which can turn a 400 reply into a text message.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalDetail
import com.talsazo.hrd.data.repository.ApprovalResultRepository
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.util.ErrorResponseParser

import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import retrofit2.HttpException

class NewApprovalResultViewModelImpl(
    private val approvalRepository: ApprovalResultRepository,
    private val ugcRepository: UGCRepository
) : WaitingApprovalDetailViewModel() {
    /**
     * One holder per screen stream. The getters return these exact instances rather than copies.
     */
    private val waitingApprovalDetail = MutableLiveData<WaitingApprovalDetail>()
    private val actionResult = MutableLiveData<Unit>()
    private val errorMessage = MutableLiveData<String>()
    private val progressSteps = MutableLiveData<BaseResponseList>()
    private val ugcMainState = MutableStateFlow<UgcMainResponse?>(null)

    init {
        ugcMainState.asLiveData()
    }

    override fun getApprovalDetail(): MutableLiveData<WaitingApprovalDetail> {
        return waitingApprovalDetail
    }

    override fun getApprovalResponse(): MutableLiveData<BaseResponseList> {
        return progressSteps
    }

    override fun getApprovalMessage(): MutableLiveData<String> {
        return errorMessage
    }

    override fun getApprovalEvent(): MutableLiveData<Unit> {
        return actionResult
    }

    override fun getPublicRequestDetail(publicRequestId: Int) {
        viewModelScope.launch {
            // Each loaded detail replaces the holder's current value, so repeated calls leave only
            // the latest result.
            collectFlow(approvalRepository.getPublicRequestDetail(publicRequestId)) { result ->
                getApprovalDetail().value = result
            }
        }
    }

    override fun updateStepAction(
        publicRequestId: Int,
        status: Int,
        message: String,
    ) {
        viewModelScope.launch {
            collectWithError(
                approvalRepository.updateStepAction(publicRequestId, status, message),
                { result ->
                    getApprovalEvent().value = result
                }, {
                    // HttpException failures are inspected for a not-enrollable detail; any other
                    // throwable goes to the generic error.
                    if (it is HttpException) {
                        // A 400 response carries a detail message when the request is not enrollable
                        if (it.code() == 400) {
                            // The anonymous TypeToken subclass keeps the generic argument
                            // BaseResponse<Any> visible at runtime, where a plain class literal
                            // would lose it.
                            val type = object : TypeToken<BaseResponse<Any>>() {}.type
                            val errorResult = ErrorResponseParser.parseErrorBody<BaseResponse<Any>>(
                                type, it.response()!!
                            )
                            // Comparing to false means a null or true flag still goes to
                            // mutableError, and only an explicit false shows text. For example, a
                            // 400 body with isEnrollable false and no detail sets the message to
                            // an empty string.
                            if (errorResult.isEnrollable == false)
                                getApprovalMessage().value = errorResult.detail ?: ""
                            else mutableError.value = it
                        } else mutableError.value = it
                    } else mutableError.value = it
                })
        }
    }

    override fun cancelContentRequest(
        publicRequestId: Int,
        status: Int,
        message: String,
    ) {
        viewModelScope.launch {
            // Success lands on the same event holder that updateStepAction uses, so an observer
            // cannot tell which of the two calls finished.
            collectFlow(
                approvalRepository.cancelContentRequest(
                    publicRequestId,
                    status,
                    message
                )
            ) { result ->
                getApprovalEvent().value = result
            }
        }
    }

    override fun updateApprovalStatus(
        responeId: Int,
        publicRequestId: Int,
        progressCurrentStepId: Int,
    ) {
        subscribeWithAction(
            approvalRepository.callContentRequestProgressStepAccountObservable(
                responeId,
                publicRequestId,
                progressCurrentStepId
            )
        ) {
            // The Retrofit Response body is stored as it is, so a response with no parsed body
            // sets the progress holder to null.
            getApprovalResponse().value = it.body()
        }
    }
}
