/*
 * Backs a screen for starting a chat. Each fetch or upload method launches a coroutine in
 * viewModelScope and gets a flow from a repository or storage use case. It passes that flow to
 * collectFlow, whose callback writes each emitted value into a private MutableLiveData that is
 * exposed read-only through the matching override. The screen observes those values and calls the
 * methods through callbacks. The calls need no order, except that each fetchPeople call replaces
 * the previous people search.
 */
package com.talsazo.hrd.ui.commo.create.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.talsazo.core.model.ContentType
import com.talsazo.hrd.data.model.request.commo.RoomRequest
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.response.success.account.Roles
import com.talsazo.hrd.data.model.ui.AccountModel
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.storage.domain.GetPreSignedUrlUseCase
import com.talsazo.storage.domain.UploadFileDispatchUseCase
import com.talsazo.storage.model.ACL
import com.talsazo.storage.model.request.GetStorageRequest
import com.talsazo.storage.model.request.UploadUrlRequest
import com.talsazo.storage.model.response.GetPreSignedUrlResponse

import java.io.File

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CreateChatViewModelImpl(
    private val omRepository: OMRepository,
    private val commoRepository: CommoRepository,
    private val getPreSignedUrlUseCase: GetPreSignedUrlUseCase,
    private val uploadFileUseCase: UploadFileDispatchUseCase
) : CreateChatViewModel(), CreateChatViewModel.CreateChatCallbacks {

    /**
     * Holds the latest people-search coroutine so the next fetchPeople call can cancel it; it is
     * null until the first search.
     */
    private var peopleJob: Job? = null

    private val _people = MutableLiveData<PagingData<PeopleModel>>()
    override val peoplePagingData: LiveData<PagingData<PeopleModel>>
        get() = _people

    private val _recentPeople = MutableLiveData<List<PeopleModel>>()
    override val peopleList: LiveData<List<PeopleModel>>
        get() = _recentPeople

    private val _uploadSuccess = MutableLiveData<Boolean>()
    override val uploadSuccess: LiveData<Boolean>
        get() = _uploadSuccess

    private val _preSignedUrl = MutableLiveData<GetPreSignedUrlResponse>()
    override val avatarUploadResult: LiveData<GetPreSignedUrlResponse>
        get() = _preSignedUrl

    private val _account = MutableLiveData<AccountModel>()
    override val accountInfo: LiveData<AccountModel>
        get() = _account

    /**
     * Requests the three most recent person-type rooms with a null timestamp and posts the emitted
     * list; earlier collectors are not cancelled, so repeated calls each keep posting.
     */
    override fun fetchRecent() {
        viewModelScope.launch {
            val useCase =
                commoRepository.fetchRecentRoom(
                    RoomRequest(
                        timestamp = null,
                        limit = 3,
                        messageGroupType = MessageGroupType.Person.value
                    )
                )
            collectFlow(useCase) {
                _recentPeople.value = it
            }
        }
    }

    /**
     * Each call starts its own collector, so after two calls with different ids the account value
     * shows whichever emission arrived last.
     */
    override fun fetchAccount(id: Int) {
        viewModelScope.launch {
            val useCase = omRepository.fetchAccountDetail(
                id
            )
            collectFlow(useCase) {
                _account.value = it
            }
        }
    }

    override fun fetchPeople(search: String?, roles: List<Roles>?) {
        peopleJob?.cancel()
        peopleJob = viewModelScope.launch {
            var params =
                AccountRequest(
                    name = search,
                    roles = roles
                )
            // Cached in the scope of this launch, a child of viewModelScope, so the paging cache
            // is dropped when the ViewModel is cleared. Each call cancels the previous collector
            // before starting its own, so only the latest search posts to the people value.
            val useCase = omRepository.fetchPeople(
                params
            ).cachedIn(this)

            collectFlow(useCase) {
                _people.value = it
            }
        }
    }

    /**
     * Builds a private-ACL JPEG upload request whose file path is name, passed through even when
     * null, before the coroutine starts.
     */
    override fun uploadFile(name: String?, file: File) {
        var uploadUrlRequest = UploadUrlRequest(
            acl = ACL.Private.value,
            contentType = ContentType.JPEG.value,
            filePath = name,
        )
        viewModelScope.launch {
            val useCase = uploadFileUseCase.execute(Pair(uploadUrlRequest, file))
            collectFlow(useCase) {
                // Reduces each emitted result to a flag: true when it reports isSuccessful, false
                // otherwise, so observers see only success or failure.
                if (it.isSuccessful) {
                    _uploadSuccess.value = true
                } else {
                    _uploadSuccess.value = false
                }
            }
        }
    }

    /**
     * A null key returns without launching, so avatarUploadResult keeps its previous value;
     * otherwise the key is wrapped in a one-element list for the storage request.
     */
    override fun getPreSignedUrl(key: String?) {
        key ?: return
        viewModelScope.launch {
            val useCase = getPreSignedUrlUseCase.execute(GetStorageRequest(listOf(key)))
            collectFlow(useCase) {
                _preSignedUrl.value = it
            }
        }
    }

    /**
     * Returns this instance as its own callbacks, so the screen invokes the methods above directly
     * on the ViewModel.
     */
    override val callbacks: CreateChatCallbacks get() = this
}
