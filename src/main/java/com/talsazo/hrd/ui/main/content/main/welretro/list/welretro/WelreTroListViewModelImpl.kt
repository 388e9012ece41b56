/*
 * Turns a search keyword into a stream of paged public requests and also exposes a request count.
 * Each new keyword in keywordFlow starts a fresh repository query. Pages are cached in the view
 * model's scope, so collectors share them.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.welretro

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.repository.WelreTroRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class WelreTroListViewModelImpl(
    private val repository: WelreTroRepository
) : WelreTroListViewModel(){

    // Current search keyword
    private val keywordFlow = MutableStateFlow("")

    private val pagingData: Flow<PagingData<PublicRequest>> = keywordFlow
        .distinctUntilChangedBy { it }
        .flatMapLatest { keyword ->
            repository.getWelreTroList(keyword)
        }
        .cachedIn(viewModelScope)

    override val requestPages: Flow<PagingData<PublicRequest>> = pagingData

    private val welreTroCount = repository.getWelreTroCount()

    override fun updateKeyword(newKeyword: String) {
        viewModelScope.launch {
            keywordFlow.emit(newKeyword) // trigger paging reload
        }
    }

    override val requestCount: MutableStateFlow<Int> = welreTroCount

    /**
     * This is the same mutable flow that drives paging, so setting its value reloads the list just
     * as updateKeyword does.
     */
    override val keywordState: MutableStateFlow<String> = keywordFlow
}
