/*
 * Runs a search request through one of two use cases and posts the result into a single LiveData
 * that the screen observes. The view model also serves as its own actions handler.
 */
package com.talsazo.hrd.ui.main.search.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talsazo.hrd.data.domain.FetchPlaylistSearchUseCase
import com.talsazo.hrd.data.domain.FetchSearchUseCase
import com.talsazo.hrd.data.model.request.SearchRequest
import com.talsazo.hrd.data.model.response.base.BaseSearch

class SearchResultViewModel constructor(private val searchUseCase: FetchSearchUseCase, private val playlistSearchUseCase: FetchPlaylistSearchUseCase) : SearchViewModel(), SearchViewModel.SearchActions {

    /**
     * Both search paths post here, so observers get the latest response without knowing which call
     * produced it.
     */
    private val searchResultData = MutableLiveData<BaseSearch>()


    override fun getSearchResult(): LiveData<BaseSearch> = searchResultData

    override fun getActions(): SearchActions =
        this

    override fun search(request: SearchRequest) {
        subscribeWithAction(
            playlistSearchUseCase.execute(request),
            { searchResultData.postValue(it) })
    }

    override fun searchSuggestions(request: SearchRequest) {
        subscribeWithAction(
            searchUseCase.execute(request),
            { searchResultData.postValue(it) })
    }
}
