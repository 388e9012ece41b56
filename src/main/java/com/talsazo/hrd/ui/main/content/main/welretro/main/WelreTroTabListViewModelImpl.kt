/*
 * Keeps three counts in MutableLiveData fields, each filled by a coroutine in viewModelScope that
 * collects a repository flow and posts every value it gets. getContentCount joins the three into
 * one WelreTroContentCount stream, so loadContentCounts, refreshCounts and trackScreen must each
 * have set its count before anything combined appears.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.repository.WaitingForApprovalRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.config2.Preferences

class WelreTroTabListViewModelImpl(
    private val repo: WaitingForApprovalRepository,
    private val pref: Preferences
) : WelreTroMainViewModel() {

    val inquiryCount = MutableLiveData<Int>()
    val contentRequestStatusCount = MutableLiveData<Int>()
    val kmsCount = MutableLiveData<Int>()

    override fun loadContentCounts() {
        viewModelScope.launch {
            repo.callContentRequestStatus()
                .collectFlow {
                    contentRequestStatusCount.postValue(it)
                }
        }
    }

    override fun refreshCounts() {
        viewModelScope.launch {
            repo.callInquiryContentCount()
                .collectFlow {
                    inquiryCount.postValue(it)
                }
        }
    }

    override fun trackScreen() {
        // KMS counts are only requested when enabled; otherwise they are reported as zero
        if (pref.isKmsEnabled()) {
            viewModelScope.launch {
                repo.callKmsContentCount()
                    .collectFlow {
                        kmsCount.postValue(it)
                    }
            }
        } else {
            // KMS is disabled, so zero is set at once with setValue instead of postValue; like any
            // LiveData setValue, this must run on the main thread.
            kmsCount.value = 0
        }
    }

    override fun getSelectedTab(): Int {
        // Gives 0 until the first content request count arrives.
        return contentRequestStatusCount.value ?: 0
    }

    override fun getContentCount(): LiveData<WelreTroContentCount> {
        // Each call builds a new LiveData. It emits only after all three counts have a value, then
        // again on every later change to any of them.
        return combine(
            inquiryCount.asFlow(),
            contentRequestStatusCount.asFlow(),
            kmsCount.asFlow()
        ) { inquiryCountFlow, contentRequestStatusCountFlow, kmsCountFlow ->
            WelreTroContentCount(inquiryCountFlow, contentRequestStatusCountFlow, kmsCountFlow)
        }.asLiveData()
    }
}
