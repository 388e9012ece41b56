/*
 * Carries out the cancel actions for a pathway. The class implements the cancel action interface
 * itself, so getCancelActions hands out this same instance. Cancelling and dismissing each end by
 * setting status, while confirming collects a validation flow into count.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import kotlinx.coroutines.launch

class PathwayInformationViewModelImpl(
    private val contentRepository: ContentRepository,
    private val learningPathRepository: LearningPathRepository
) : PathwayCancelViewModel(),
    PathwayCancelViewModel.CancelContentActions {

    private val _publicRequest = MutableLiveData<PublicRequest>()
    override fun getPublicRequest(): MutableLiveData<PublicRequest> = _publicRequest

    private val _dependencies = MutableLiveData<ArrayList<Dependency>>()

    /**
     * Holds no data: each finished cancel or dismiss sets Unit, so observers react to the emission
     * itself and cannot tell the two actions apart.
     */
    private val _status = MutableLiveData<Unit>()
    override fun getStatus(): MutableLiveData<Unit> = _status

    private val _count = MutableLiveData<Int>()
    override fun getCount(): MutableLiveData<Int> = _count

    override fun getCancelActions(): PathwayCancelViewModel.CancelContentActions
        = this

    override fun onCancelContent(
        id: Int,
        contentCancelRequest: CancelContentRequest
    ) {
        // The repository result becomes an Observable so subscribeResponse can be used; status is
        // set inside its lambda, not when the request is sent.
        learningPathRepository.callLearningPathCancelContent(id, contentCancelRequest)
            .toObservable()
            .subscribeResponse { _status.value = Unit }
    }

    override fun onConfirmCancel(pathwayId: Int) {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared; each value
        // the flow emits replaces count.
        viewModelScope.launch {
            learningPathRepository.fetchLearningPathValidateCox(pathwayId)
                .collectFlow { _count.value = it }
        }
    }

    override fun onDismissCancel(id: Int) {
        // Goes through the content repository rather than the learning path one, yet reports on
        // the same status signal.
        contentRepository.callContentRequestCancel(id)
            .toObservable()
            .subscribeResponse { _status.value = Unit }
    }
}
