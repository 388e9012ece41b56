/*
 * Exposes GIF search results, recent GIFs and categories from CommoRepository as LiveData, each
 * filled by a coroutine in viewModelScope that collects a repository flow. Searches and recent
 * GIFs both write the same paging stream, so whichever collector emits last decides what getGifs
 * observers receive. Only the search coroutine is kept and cancelled on the next search.
 */
package com.talsazo.hrd.ui.commo.keyboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.data.model.ui.GIFCategoryModel
import com.talsazo.hrd.data.model.ui.GIFModel
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel for handling GIF functionality in the commo keyboard
 */
class GIFViewModelImpl(
    private val commoRepository: CommoRepository,
) : GifViewModel(), GifViewModel.GifActions {

    /**
     * Returns this same instance, so actions invoked through it update the LiveData exposed here.
     */
    override fun getActions(): GifViewModel.GifActions = this

    /**
     * Written only by checkGIFRecent, as a plain list without paging.
     */
    private val mutableGIFList = MutableLiveData<List<GIFModel>>()
    override fun getGifList(): LiveData<List<GIFModel>> = mutableGIFList

    /**
     * Shared by fetchGIF and fetchGIFRecent.
     */
    private val mutablePagingGIFs = MutableLiveData<PagingData<GIFModel>>()
    override fun getGifs(): LiveData<PagingData<GIFModel>> = mutablePagingGIFs

    private val mutableCategories = MutableLiveData<List<GIFCategoryModel>>()
    override fun getCategories(): LiveData<List<GIFCategoryModel>> = mutableCategories

    /**
     * Tracks just the search coroutine; fetchGIFRecent does not cancel it.
     */
    private var fetchGIFJob: Job? = null

    override fun fetchGIF(keyword: String) {
        // Stopping the previous search first keeps its pages from arriving after the new
        // keyword's.
        fetchGIFJob?.cancel()
        fetchGIFJob = viewModelScope.launch {
            // cachedIn(this) keeps loaded pages in the launched coroutine's scope, a child of
            // viewModelScope, so re-collecting gifs replays them until the next search or the ViewModel is cleared.
            collectFlow(
                flow = commoRepository.fetchGIF(keyword).cachedIn(this)
            ) {
                mutablePagingGIFs.value = it
            }
        }
    }

    override fun updateGIFSetting() {
        viewModelScope.launch {

        }
    }

    /**
     * Reads the same recent flow as fetchGIFRecent but posts a plain list to getGifList instead of
     * paging data.
     */
    override fun checkGIFRecent() {
        viewModelScope.launch {
            collectFlow(
                flow = commoRepository.fetchGIFRecent()
            ) {
                mutableGIFList.value = it
            }
        }
    }

    override fun fetchGIFSetting() {
        viewModelScope.launch {

        }
    }

    override fun fetchGIFCategory() {
        viewModelScope.launch {
            collectFlow(
                flow = commoRepository.fetchGIFCategory()
            ) {
                mutableCategories.value = it
            }
        }
    }

    override fun fetchGIFRecent() {
        viewModelScope.launch {
            collectFlow(
                flow = commoRepository.fetchGIFRecent()
            ) {
                // Wraps the whole list in static PagingData so it fits the paging stream used for
                // searches.
                mutablePagingGIFs.value = PagingData.from(it)
            }
        }
    }
}
