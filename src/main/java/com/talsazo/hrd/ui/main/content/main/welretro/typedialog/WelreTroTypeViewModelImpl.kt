/*
 * Fetches request types from the repository as soon as the view model is created and posts each
 * emitted list to requestTypes for the dialog to observe.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.typedialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroTypeResponse
import com.talsazo.hrd.data.repository.WelreTroRepository
import kotlinx.coroutines.launch

class WelreTroTypeViewModelImpl(private val repository: WelreTroRepository) :
    WelreTroTypeViewModel() {

    override val requestTypes = MutableLiveData<List<WelreTroTypeResponse>>()

    init {
        loadWelreTroTypes()
    }

    fun loadWelreTroTypes() {
        // postValue accepts emissions from any thread. If several arrive before the main thread
        // runs, only the latest one reaches observers.
        viewModelScope.launch {
            repository
                .getWelreTroType()
                .collectFlow(action = {
                    requestTypes.postValue(it)
                })
        }
    }
}
