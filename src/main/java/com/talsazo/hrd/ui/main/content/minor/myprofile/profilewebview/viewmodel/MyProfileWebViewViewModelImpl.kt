/*
 * Loads one account by id through the use case and exposes it as observable live data. The view
 * model acts as its own listener, so a screen calls callAccountDetail through getListener and
 * observes the result through getAccount.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile.profilewebview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.domain.FetchAccountDetailByIdUseCase
import com.talsazo.hrd.data.model.ui.AccountModel
import kotlinx.coroutines.launch

class MyProfileWebViewViewModelImpl constructor(private val fetchAccountDetailByIdUseCase: FetchAccountDetailByIdUseCase) :
    ProfileWebViewModel(),
    ProfileWebViewModel.ProfileWebViewListener {
    /**
     * Holds the latest account posted from the flow and has no value until the first emission
     * arrives; postValue lets emissions from any thread reach it.
     */
    private val accountDetailLiveData: MutableLiveData<AccountModel?> = MutableLiveData()

    override fun getListener(): ProfileWebViewModel.ProfileWebViewListener = this

    override fun getAccount(): LiveData<AccountModel?> = accountDetailLiveData

    override fun callAccountDetail(accountId: Int) {
        // Launching in viewModelScope ties the collection to this view model, so it is cancelled
        // when the view model is cleared.
        viewModelScope.launch {
            // Publishes every account emitted by the use case to the live data
            collectFlow(
                fetchAccountDetailByIdUseCase.execute(
                    accountId
                )
            ) { data: AccountModel -> accountDetailLiveData.postValue(data) }
        }
    }
}
