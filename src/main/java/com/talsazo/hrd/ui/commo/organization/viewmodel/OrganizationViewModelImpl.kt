/*
 * Exposes organization data to the UI through two LiveData streams: a plain list filled by
 * fetchOrganization and paged data filled by fetchChildren. Each fetch launches a coroutine in
 * viewModelScope and hands the use case's flow to collectFlow with a callback that posts every
 * emitted value into the matching MutableLiveData. The class also serves as its own actions
 * object, so the same instance both runs requests and holds their results.
 */
package com.talsazo.hrd.ui.commo.organization.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.data.domain.FetchChildrenDataUseCase
import com.talsazo.hrd.data.domain.FetchOrganizationUseCase
import com.talsazo.hrd.data.model.request.om.OrganizationRequest
import com.talsazo.hrd.data.model.ui.OrganizationModel
import kotlinx.coroutines.launch

class OrganizationViewModelImpl(
    private val fetchOrganizationUseCase: FetchOrganizationUseCase,
    private val fetchChildrenDataUseCase: FetchChildrenDataUseCase
) : OrganizationViewModel(), OrganizationViewModel.OrganizationActions {

    private val mutableOrganizations = MutableLiveData<List<OrganizationModel>>()
    /**
     * Callers see only the read-only LiveData type, so writes stay inside this class.
     */
    override fun getOrganizationList(): LiveData<List<OrganizationModel>>
        = mutableOrganizations

    private val mutablePagedData = MutableLiveData<PagingData<OrganizationModel>>()
    override fun getOrganizationPages(): LiveData<PagingData<OrganizationModel>>
        = mutablePagedData

    /**
     * Returning this routes the OrganizationActions calls straight back to the fetch methods
     * below.
     */
    override fun getActions(): OrganizationViewModel.OrganizationActions
        = this

    override fun fetchChildren(request: OrganizationRequest) {
        viewModelScope.launch {
            // Paging data is cached in the scope of this coroutine
            collectFlow(fetchChildrenDataUseCase.execute(request).cachedIn(this)) {
                // postValue can be called from any thread, and if several values arrive before the
                // main thread runs, observers receive only the latest.
                mutablePagedData.postValue(it)
            }
        }
    }

    override fun fetchOrganization(request: OrganizationRequest) {
        viewModelScope.launch {
            collectFlow(fetchOrganizationUseCase.execute(request)) {
                // The whole list replaces the previous value instead of being merged with it.
                mutableOrganizations.postValue(it)
            }
        }
    }
}
