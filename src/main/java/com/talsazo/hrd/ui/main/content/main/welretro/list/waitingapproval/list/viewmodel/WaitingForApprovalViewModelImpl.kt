/*
 * Backs the waiting-for-approval list screen by turning repository flows into LiveData the UI
 * observes. The total count, the content-type list and the paged approvals each come from their
 * own repository flow, written into their LiveData inside viewModelScope. searchApprovals reshapes
 * the screen's filter map before querying. filterApprovals sends a step action through the
 * approval repository: success fires a one-shot message event, and failures are sorted into either
 * the search keyword or the shared error LiveData.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.list.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalContentModel
import com.talsazo.hrd.data.repository.ApprovalResultRepository
import com.talsazo.hrd.data.repository.WaitingForApprovalRepository
import com.talsazo.hrd.util.ErrorResponseParser

import com.google.gson.reflect.TypeToken

import com.talsazo.hrd.util.livedataevent.Event

import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent.inject

import app.config2.Preferences

import retrofit2.HttpException

import java.util.ArrayList
import java.util.HashMap

class WaitingForApprovalViewModelImpl(
    private val repo: WaitingForApprovalRepository,
    private val approvalRepo: ApprovalResultRepository,
) : WaitingApprovalListViewModel() {

    override val approvalPages = MutableLiveData<PagingData<WaitingApprovalContentModel>>()
    override val totalCount = MutableLiveData<Int>()
    override val contentTypes = MutableLiveData<ArrayList<BaseContentType>>()
    override val messageEvents = MutableLiveData<Event<Unit>>()
    override val searchKeyword = MutableLiveData<String>()


    private val appPreferences: Preferences by inject(Preferences::class.java)

    /**
     * The count is set to 0 first so observers see a number before the repository flow delivers
     * the real total.
     */
    init {
        viewModelScope.launch {
            totalCount.value = 0
            collectFlow(flow = repo.getTotalContent()) { totalCount.value = it }
        }
    }

    override fun loadWaitingApprovals() {
        viewModelScope.launch {
            collectFlow(flow = repo.callContentRequestContentTypeList()) { contentTypes.value = it }
        }
    }

    override fun searchApprovals(page: Int?, searchKey: String?, filter: HashMap<String, Any>) {
        viewModelScope.launch {
            // Only two keys are carried over. The "content-type" list is joined with the default
            // ", " separator under "content_type", so ["A","B"] becomes "A, B", and "approve_type"
            // is copied unchanged. Missing keys are simply left out.
            val newFilter = hashMapOf<String, Any?>()

            // Content type
            filter["content-type"]
                ?.let { it as ArrayList<String> }
                ?.let { newFilter["content_type"] = it.joinToString() }

            // Approve type
            filter["approve_type"]
                ?.let { newFilter["approve_type"] = it }

            collectFlow(flow = repo.callWaitingApprovalInquiryList(page, searchKey, newFilter)) { approvalPages.value = it }
        }

    }

    /**
     * Passes approvalId, operationType and reason to updateStepAction; despite the name, it
     * filters nothing locally.
     */
    override fun filterApprovals(operationType: Int, approvalId: Int, reason: String) {
        viewModelScope.launch {
            collectWithError(flow = approvalRepo.updateStepAction(
                approvalId,
                operationType,
                reason
            ), action= {
                messageEvents.value = Event(Unit)
            }, errorAction = { throwable ->

                if (throwable is HttpException) {
                    // Only a 400 response has its body parsed as a BaseResponse; other HTTP codes
                    // and non-HTTP failures go straight to mutableError.
                    if (throwable.code() == 400) {
                        val listType = object : TypeToken<BaseResponse<Any?>>() {}.type
                        val errorResponse =
                            ErrorResponseParser.parseErrorBody<BaseResponse<Any?>>(listType, throwable.response()!!)

                        // Only an explicit false routes the server's detail text (or "" when
                        // absent) into searchKeyword; true or null is treated as a plain error.
                        if (errorResponse.isEnrollable == false) {
                            searchKeyword.value = errorResponse.detail ?: ""
                        } else {
                            mutableError.value = throwable
                        }
                    } else {
                        mutableError.value = throwable
                    }
                } else {
                    mutableError.value = throwable
                }
            })
        }
    }
}
