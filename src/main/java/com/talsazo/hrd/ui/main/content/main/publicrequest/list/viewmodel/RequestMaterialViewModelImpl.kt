/*
 * Serves as both the view model and its own actions object: getActions returns this same instance.
 * onFilterChanged posts a step action and signals status, and onRefresh collects paged content
 * requests into LiveData for the view.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.FilterRepository
import kotlinx.coroutines.launch

class RequestMaterialViewModelImpl(
    private val contentRepository: ContentRepository,
    private val filterRepository: FilterRepository
) : PublicRequestListViewModel(), PublicRequestListViewModel.PublicRequestListActions {

    override fun onFilterChanged(requestId: Int, stepId: Int, message: String) {
        // Any result value is ignored. status only gets Unit when subscribeWithAction runs the
        // block, so observers of getStatus learn that the action finished, not what it returned.
        val request = contentRepository.callContentRequestStepAction(requestId, PublicRequestStepRequestRequest(stepId, message))
        subscribeWithAction(request.toObservable()){
            status.value = Unit
        }
    }

    override fun getActions(): RequestMaterialViewModelImpl
        = self

    /**
     * Set during construction, so getActions returns this instance once the object is fully built.
     */
    private val self = this
    private val publicRequestPages = MutableLiveData<PagingData<PublicRequest>>()
    override fun getPublicRequestPages(): LiveData<PagingData<PublicRequest>> = publicRequestPages
    private val status = MutableLiveData<Unit>()
    override fun getStatus(): LiveData<Unit> = status

    override fun onRefresh() {
        // Each refresh starts a new collection in viewModelScope, and every PagingData it emits
        // replaces the LiveData value.
        viewModelScope.launch {
            val activeRequestMaterials = contentRepository.fetchContentRequestKMS()
            collectFlow(activeRequestMaterials){
                publicRequestPages.value = it
            }
        }
    }
}
