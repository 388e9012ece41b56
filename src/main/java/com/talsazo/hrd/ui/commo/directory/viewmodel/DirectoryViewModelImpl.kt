/*
 * Exposes paged account and team listings as LiveData for the directory screen. Each fetch method
 * runs its use case's paging flow in viewModelScope, caches it with cachedIn, and pushes each
 * PagingData into a private MutableLiveData that getResults() or getTeams() expose read-only. The
 * two streams keep separate Jobs, so refetching teams never cancels the directory load.
 * getActions() returns the instance itself as the action interface.
 */
package com.talsazo.hrd.ui.commo.directory.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.data.domain.FetchAccountsUseCase
import com.talsazo.hrd.data.domain.FetchTeamsDataUseCase
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.ui.ResultModel
import com.talsazo.hrd.data.model.ui.TeamsModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DirectoryViewModelImpl(
    directoryFetchDataUseCase: FetchAccountsUseCase,
    fetchTeamsDataUseCase: FetchTeamsDataUseCase
) : DirectoryViewModel(), DirectoryViewModel.DirectoryActions{

    private val accountsUseCase = directoryFetchDataUseCase

    private val teamsUseCase = fetchTeamsDataUseCase

    private val directoryResult = MutableLiveData<PagingData<ResultModel>>()
    override fun getResults(): LiveData<PagingData<ResultModel>> = directoryResult

    private val teamsResult = MutableLiveData<PagingData<TeamsModel>>()
    override fun getTeams(): LiveData<PagingData<TeamsModel>> = teamsResult

    /**
     * Holds the running teams collection so the next fetchTeams call can cancel it, and it stays
     * null until the first call.
     */
    private var teamsJob: Job? = null

    private var directoryJob: Job? = null

    override fun getActions(): DirectoryViewModel.DirectoryActions
        = this

    override fun fetchTeams(request: AccountRequest) {
        // Every call cancels the previous collection and starts a new one in viewModelScope, which
        // is cancelled when the view model is cleared. cachedIn keeps the loaded pages so they
        // survive configuration changes.
        teamsJob?.cancel()
        teamsJob = viewModelScope.launch {
            teamsUseCase.execute(request)
                .cachedIn(this).collectFlow { pagingData ->
                    teamsResult.value = pagingData
                }
        }
    }

    /**
     * Follows the same cancel-and-relaunch pattern as fetchTeams, but for accounts. A second call
     * with a new request replaces directoryResult's value once the new flow emits.
     */
    override fun fetchDirectory(request: AccountRequest) {
        directoryJob?.cancel()
        directoryJob = viewModelScope.launch {
            accountsUseCase.execute(request)
                .cachedIn(this).collectFlow { pagingData ->
                    directoryResult.value = pagingData
                }
        }
    }
}
