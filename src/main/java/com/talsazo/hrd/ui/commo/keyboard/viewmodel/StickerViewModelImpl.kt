/*
 * Exposes sticker and sticker-anchor lists as read-only LiveData backed by private mutable
 * holders, filled from repository flows collected in viewModelScope. Construction starts
 * collecting both lists; the action methods launch more repository work in the same scope, which
 * is cancelled when the view model is cleared.
 */
package com.talsazo.hrd.ui.commo.keyboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.model.ui.StickerAnchorModel
import com.talsazo.hrd.data.model.ui.StickerModel
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class StickerViewModelImpl(private val repository: CommoRepository) : StickerViewModel(),
    StickerViewModel.StickerActions {

    private val stickerListMutable = MutableLiveData<List<StickerModel>>()
    private val stickerList: LiveData<List<StickerModel>> = stickerListMutable

    private val anchorListMutable = MutableLiveData<List<StickerAnchorModel>>()
    private val anchorList: LiveData<List<StickerAnchorModel>> = anchorListMutable

    /**
     * Returns the view model itself, so callers get actions and state from one object.
     */
    override fun getActions(): StickerViewModel.StickerActions
        = this

    override fun getStickerAnchors(): LiveData<List<StickerAnchorModel>>
        = anchorList

    override fun getStickers(): LiveData<List<StickerModel>>
        = stickerList

    init {
        viewModelScope.launch {
            collectFlow(repository.getSicker()) { stickerListMutable.value = it }
        }

        viewModelScope.launch {
            collectFlow(repository.getSickerCollection()) { anchorListMutable.value = it }
        }
    }

    override fun updateStickerSetting() {
        viewModelScope.launch {
        }
    }

    override fun fetchStickerRecent() {
        viewModelScope.launch {
            // Writes to the same holder as the init collector, so whichever flow emits last sets
            // the visible sticker list.
            collectFlow(repository.fetchStickerRecent()) { stickerListMutable.value = it }
        }
    }

    override fun fetchSticker(collectionId: Int?, keyword: String?) {
        viewModelScope.launch {
            // The flow is cold: the repository call runs only when collectFlow collects it, and it
            // emits nothing back here.
            collectFlow(flow<Unit> { repository.fetchSticker(collectionId, keyword) }) {

            }
        }
    }

    override fun fetchStickerSetting() {
        viewModelScope.launch {
            collectFlow(flow<Unit> { repository.fetchStickerSetting() }) {

            }
        }
    }

    override fun fetchStickerCollection() {
        viewModelScope.launch {
            collectFlow(flow<Unit> { repository.fetchStickerCollection() }) {

            }
        }
    }

}
