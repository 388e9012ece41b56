/*
 * Connects the settings screen to the auth and dict repositories. logoutAuth and updateLanguage
 * each launch a coroutine in viewModelScope, collect the repository flow through collectFlow, and
 * push the outcome into one of two SingleLiveEvent fields. Screens observe those fields through
 * getLongFlow and getDictFlow, and getCallback returns this same object.
 */
package com.talsazo.hrd.ui.main.setting5

import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest
import com.talsazo.hrd.data.model.response.success.dict.NewDictResponse
import com.talsazo.hrd.data.repository.AuthRepository
import com.talsazo.hrd.data.repository.DictRepository
import kotlinx.coroutines.launch
import livedata.LiveEvent
import livedata.SingleLiveEvent

class SettingViewModelImpl(
    private val authRepository: AuthRepository,
    private val dictRepository: DictRepository
) : BaseSettingPresenter(),
    BaseSettingPresenter.SettingCallback {

    /**
     * Receives the dictionary returned after a language change.
     */
    private val dictResult = SingleLiveEvent<NewDictResponse>()

    /**
     * Carries a timestamp in milliseconds rather than the logout response itself.
     */
    private val logoutTime = SingleLiveEvent<Long>()

    /**
     * 登出時間監聽
     */
    override fun getLongFlow(): LiveEvent<Long> = logoutTime

    /**
     * 更新語言回傳監聽
     */
    override fun getDictFlow(): LiveEvent<NewDictResponse> = dictResult

    override fun logoutAuth() {
        viewModelScope.launch {
            collectFlow(authRepository.logoutAuth()) {
                // Each collected result is stamped with the current clock time, so successive
                // logouts emit distinct values.
                logoutTime.value = System.currentTimeMillis()
            }
        }
    }

    override fun updateLanguage(language: String) {
        viewModelScope.launch {
            collectFlow(
                dictRepository.updateLanguage(
                    UpdateProfileLanguageRequest(
                        language = language
                    )
                )
            ) {
                // A null result is dropped, so getDictFlow observers never receive null.
                it?.let { result ->
                    dictResult.value = result
                }
            }
        }
    }

    override fun getCallback(): SettingCallback = this

}
