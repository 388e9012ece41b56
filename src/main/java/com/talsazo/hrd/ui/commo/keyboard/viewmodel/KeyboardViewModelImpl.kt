/*
 * Loads the recent emoji or recent feeling lists from the repository into one observable keyword
 * list. Callers trigger loads through the actions that getActions returns, which is this same
 * object, and read results through getKeywords; both loads write the same LiveData, so whichever
 * delivers last wins.
 */
package com.talsazo.hrd.ui.commo.keyboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.launch

/**
 * 表情视图模型实现
 */
class EmojiViewModelImpl(private val commoRepository: CommoRepository) : KeyboardViewModel(),
    KeyboardViewModel.KeyboardActions {

    private val keywords = MutableLiveData<List<String>>()

    override fun getActions(): KeyboardActions {
        return this
    }

    override fun getKeywords(): LiveData<List<String>> {
        return keywords
    }

    override fun fetchEmojiRecent() {
        viewModelScope.launch {
            commoRepository.fetchEmojiRecent().collectFlow {
                // Uses value rather than postValue, so this relies on the block running on the
                // main thread, which viewModelScope's launch uses by default.
                keywords.value = it
            }
        }
    }

    override fun fetchFeelingRecent() {
        viewModelScope.launch {
            commoRepository.fetchFeelingRecent().collectFlow {
                keywords.value = it
            }
        }
    }
}
