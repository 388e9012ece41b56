/*
 * Turns a selected content-type code into one repository request and publishes the result on one
 * of two LiveData streams. Each result is wrapped in an Event and paired with the code that was
 * current when the request was sent. onUgcSelected stores the code and picks a creator by
 * substring. Audio, video and flash-card results go to ugcResultLiveData, while document, article
 * and external-video results go to documentResultLiveData. A flash card takes two calls, and
 * getCurrentUgc returns flashCardMain, which only a finished first call sets.
 */
package com.talsazo.hrd.ui.main.menu.create5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.repository.UGCRepository
import app.config2.Preferences
import com.talsazo.hrd.util.livedataevent.Event
import org.koin.java.KoinJavaComponent
import ugc.IdResponse

class UgcCreateViewModel(
    private val ugcRepository: UGCRepository
) : CreateViewModel(), CreateViewModel.CreateActions {

    lateinit var flashCardMain: UgcMainResponse
    /**
     * Empty until onUgcSelected runs. Each request reads the value when it is sent, so a new
     * selection made before an older response returns does not relabel that older result.
     */
    private var currentCode: String = ""
    private val sessionLazy = KoinJavaComponent.inject<Preferences>(Preferences::class.java)
    /**
     * Koin resolves Preferences on first access. defaultCardBody reads session during
     * construction, so that is when the lookup happens.
     */
    private val session by sessionLazy
    /**
     * Built once per view model with the user id read at construction. The audio, video and first
     * flash-card requests all send this same body.
     */
    private val defaultCardBody: UgcMainResponse.FlashResponseBody = UgcMainResponse.FlashResponseBody(
        "Untitled",
        null,
        session.getUserId(),
        ""
    )

    private val ugcResultLiveData = MutableLiveData<Event<Pair<String, UgcMainResponse>>>()
    override fun getUgcResults(): LiveData<Event<Pair<String, UgcMainResponse>>> = ugcResultLiveData

    private val documentResultLiveData = MutableLiveData<Event<Pair<String, IdResponse>>>()
    override fun getCreateState(): LiveData<Event<Pair<String, IdResponse>>> = documentResultLiveData

    fun createAudioCard() {
        val code = currentCode
        subscribeResponseObservable(ugcRepository.callCreateAudioCardId(session.getCsrfToken(), defaultCardBody)) { response ->
            ugcResultLiveData.postValue(Event(Pair(code, response)))
        }
    }

    /**
     * The code defaults to currentCode as it is at call time. createFlashCard passes the code it
     * captured earlier, so its published pair keeps the original selection even if the selection
     * changed while the first call was pending.
     */
    fun createCardFromResponse(cardIdResponse: UgcMainResponse, code: String = currentCode) {
        val body = UgcMainResponse.FlashResponseCardIdBody(
            null,
            UgcMainResponse.FlashCardData(arrayListOf(), UgcMainResponse.BackgroundColor("", "")),
            0
        )
        // A response with a null id sends card id 0 rather than skipping the request.
        subscribeResponseObservable(
            ugcRepository.callCreateCardCardId(session.getCsrfToken(), cardIdResponse.id ?: 0, body)
        ) {
            // For flash cards, only this second response is published. The first response is not
            // published.
            ugcResultLiveData.postValue(Event(Pair(code, it)))
        }
    }

    fun createFlashCard() {
        val code = currentCode
        subscribeResponseObservable(ugcRepository.callCreateCardId(session.getCsrfToken(), defaultCardBody)) {
            // Stored before the second request starts, so getCurrentUgc has a value from here on.
            // Until a flash card's first call returns, reading the lateinit field throws.
            flashCardMain = it
            createCardFromResponse(it, code)
        }
    }

    fun createDocument() {
        val code = currentCode
        subscribeResponseObservable(ugcRepository.callCreateUgcDocument(session.getCsrfToken())) {
            documentResultLiveData.postValue(Event(Pair(code, it)))
        }
    }

    fun fetchArticle() {
        val code = currentCode
        subscribeResponseObservable(ugcRepository.callArticle(session.getCsrfToken())) {
            documentResultLiveData.postValue(Event(Pair(code, it)))
        }
    }

    fun createVideoCard() {
        val code = currentCode
        subscribeResponseObservable(ugcRepository.callVideoCardId(session.getCsrfToken(), defaultCardBody)) {
            ugcResultLiveData.postValue(Event(Pair(code, it)))
        }
    }

    fun createExternalVideo() {
        val code = currentCode
        subscribeResponseObservable(ugcRepository.callCreateExternalVideo(session.getCsrfToken())) {
            documentResultLiveData.postValue(Event(Pair(code, it)))
        }
    }

    override fun getCreateActions(): CreateViewModel.CreateActions = this

    override fun onUgcSelected(code: String) {
        currentCode = code
        // The first matching branch wins, so the order matters. "external_video" also contains
        // "video", which is why it must be tested first. A code that matches no branch sends
        // nothing, but currentCode is still updated above.
        when{
            // External video
            code.contains("external_video") -> {
                createExternalVideo()
            }

            // Video card
            code.contains("video") -> {
                createVideoCard()
            }

            // Audio card
            code.contains("audio") -> {
                createAudioCard()
            }

            // Document
            code.contains("document") -> {
                createDocument()
            }

            // Article
            code.contains("article") -> {
                fetchArticle()
            }

            // Flash card
            code.contains("flash_card") -> {
                createFlashCard()
            }
        }
    }

    override fun getCurrentUgc(): UgcMainResponse = flashCardMain
}
