/*
 * Loads paged suggested content from the repository and publishes each PagingData through one
 * LiveData. The view model also serves as its own Callbacks implementation. Observers should read
 * getSuggestedPage, then call fetchSuggestedContent with the user and capability ids. Every fetch
 * starts its own collection in viewModelScope, and all of them write to that same LiveData.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.suggested.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.data.model.ui.suggested.SuggestedModel
import com.talsazo.hrd.data.repository.GrowRepository
import kotlinx.coroutines.launch

internal class SuggestionViewModelImpl(
    private val growRepository: GrowRepository,
) : SuggestedCompetencyViewModel(), SuggestedCompetencyViewModel.Callbacks {

    private val pagingData = MutableLiveData<PagingData<SuggestedModel>>()

    override fun getSuggestedPage(): MutableLiveData<PagingData<SuggestedModel>> {
        return pagingData
    }

    override fun fetchSuggestedContent(
        userId: Int,
        peopleCapId: Int
    ) {
        viewModelScope.launch {
            // cachedIn keeps loaded pages shared for as long as this launched coroutine runs, so
            // re-collecting does not reload them.
            growRepository.fetchSuggestedContent(userId, peopleCapId)
                .cachedIn(this)
                .collectFlow {
                    getSuggestedPage().value = it
                }
        }
    }

    override fun getCallbacks(): Callbacks {
        // Returns this object because the class implements Callbacks itself.
        return this
    }
}
