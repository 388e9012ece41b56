/*
 * Loads and updates message reactions for a screen and exposes the results as read-only LiveData.
 * Each action launches a coroutine in viewModelScope, passes a repository flow to collectFlow, and
 * posts each value into its own MutableLiveData. fetchReactionList pages through reaction
 * transactions, keeping loaded pages in one list. Live transactions come separately from the
 * socket helper's flow, which is cleared when the view model is created.
 */
package com.talsazo.hrd.ui.commo.reaction.viewmodel

import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.model.request.commo.FeelingListRequest
import com.talsazo.hrd.data.model.request.commo.FeelingSettingRequest
import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.socket.MessageGroupSocketHelper
import com.talsazo.socket.model.message.MessageFeelingCount
import com.talsazo.socket.model.message.MessageTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ReactionViewModelImpl(
    private val messageGroupSocketHelper: MessageGroupSocketHelper,
    private val commoRepository: CommoRepository,
) : ReactionViewModel(), ReactionViewModel.ReactionActions {

    /**
     * Returns the view model itself, so callers reach the fetch and update methods through the
     * actions interface.
     */
    override fun getActions(): ReactionViewModel.ReactionActions
        = this

    /**
     * Holds every page loaded by fetchReactionList since the last load without a datetime.
     */
    private val messageTransactions = arrayListOf<MessageTransaction>()
    override fun getReactionNames(): LiveData<List<String>>
        = reactionTabsLiveData
    private val reactionTabs = MutableLiveData<List<String>>()
    private val reactionTabsLiveData: LiveData<List<String>> = reactionTabs

    /**
     * Emits the time in milliseconds of each successful settings update, set in updateReaction.
     */
    override fun getTotalCount(): LiveData<Long>
        = lastUpdateTimeLiveData
    private val lastUpdateTime = MutableLiveData<Long>()
    private val lastUpdateTimeLiveData: LiveData<Long> = lastUpdateTime

    override fun getFeelingCount(): LiveData<MessageFeelingCount>
        = feelingCountLiveData
    private val latestFeelingCount = MutableLiveData<MessageFeelingCount>()
    private val feelingCountLiveData: LiveData<MessageFeelingCount> = latestFeelingCount

    override fun getTransactions(): LiveData<List<MessageTransaction>>
        = transactionListLiveData
    private val transactionList = MutableLiveData<List<MessageTransaction>>()
    private val transactionListLiveData: LiveData<List<MessageTransaction>> = transactionList
    /**
     * Null values from the socket helper's flow are skipped.
     */
    override fun getTransactionFlow(): Flow<MessageTransaction> =
        messageGroupSocketHelper.transactionFlow.filterNotNull()

    init {
        messageGroupSocketHelper.clearTransaction()
    }

    override fun fetchReactionTab(messageId: String) {
        viewModelScope.launch {
            val flow = commoRepository.fetchFeelingCount(messageId)
            collectFlow(flow) { latestFeelingCount.postValue(it) }
        }
    }

    override fun fetchReaction() {
        viewModelScope.launch {
            val flow = commoRepository.fetchReactionSetting()
            collectFlow(flow) { reactionTabs.postValue(it) }
        }
    }

    override fun updateReaction(list: List<String>) {
        viewModelScope.launch {
            val request = FeelingSettingRequest(feelingList = list)
            val flow = commoRepository.updateReactionSetting(request)
            // Each value the update flow emits posts the current time.
            collectFlow(flow) { lastUpdateTime.postValue(System.currentTimeMillis()) }
        }
    }

    override fun fetchReactionList(request: FeelingListRequest) {
        viewModelScope.launch {
            val flow = commoRepository.fetchFeelingList(request)
            collectFlow(flow) {
                // Without a datetime the list is loaded anew, so earlier results are dropped
                if (request.datetime == null) {
                    messageTransactions.clear()
                    // A load without a datetime calls setState(false). An empty page calls
                    // setState(true) instead. For example, 20 items without a datetime, then 0
                    // items with one, leaves 20 in the list and calls setState(true).
                    setState(false)
                }
                if (it.isEmpty()) {
                    setState(true)
                }
                messageTransactions.addAll(it)
                // The same list object is posted after each page.
                transactionList.postValue(messageTransactions)
            }
        }
    }

}
