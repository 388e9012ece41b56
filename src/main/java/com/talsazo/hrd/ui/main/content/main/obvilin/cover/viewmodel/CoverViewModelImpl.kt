/*
 * Loads, creates and edits user-generated content of several kinds (document, video, audio, flash
 * card, article) and uploads files, publishing every result through LiveData that a screen
 * observes. Each fetch or update method runs one injected use case and writes the response it
 * emits into one of three MutableLiveData fields, which the get...Flow methods expose read-only.
 * Content calls go through subscribeWithAction, while the two file calls run in viewModelScope and
 * collect a flow. A file upload takes two steps: requestUploadUrl publishes an UploadUrlResponse,
 * and the caller then passes that response, together with the file, to uploadFile.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.cover.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.domain.ArticleUseCase
import com.talsazo.hrd.data.domain.UpdateArticleUseCase
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.storage.domain.UploadSingleFileUseCase
import com.talsazo.storage.domain.UploadUrlUseCase
import com.talsazo.storage.model.request.UploadUrlRequest
import com.talsazo.storage.model.response.UploadUrlResponse
import ugc.request.UgcRequest
import kotlinx.coroutines.launch
import ugc.usecase.FetchAudioUgc
import ugc.usecase.FetchDocumentUgc
import ugc.usecase.FetchFlashCardUgc
import ugc.usecase.FetchVideoUgc
import ugc.usecase.UpdateAudioUgc
import ugc.usecase.UpdateFlashCardUgc
import ugc.usecase.UpdateVideoUgc
import java.io.File

/**
 * Serves as its own MitaTiaCallbacks, so the object that getCallbacks hands out is this same
 * instance and shares all the LiveData state below.
 */
internal class CoverViewModelImpl(
    private val articleUseCase: ArticleUseCase,
    private val updateArticleUseCase: UpdateArticleUseCase,
    private val fetchVideoUGCUseCase: FetchVideoUgc,
    private val updateVideoUGCUseCase: UpdateVideoUgc,
    private val fetchAudioUGCUseCase: FetchAudioUgc,
    private val updateAudioUGCUseCase: UpdateAudioUgc,
    private val fetchFlashCardUGCUseCase: FetchFlashCardUgc,
    private val updateFlashCardUGCUseCase: UpdateFlashCardUgc,
    private val fetchDocumentUGC: FetchDocumentUgc,
    // File usecases
    private val fetchUploadUrlUseCase: UploadUrlUseCase,
    private val uploadFileUseCase: UploadSingleFileUseCase,
): MitaTiaViewModel(), MitaTiaViewModel.MitaTiaCallbacks{

    /**
     * Each MutableLiveData is paired with a read-only LiveData view of the same object, so
     * observers can read results but only this class can set them.
     */
    private val fetchResult = MutableLiveData<UgcMainResponse>()
    private val fetchResultLiveData: LiveData<UgcMainResponse> = fetchResult

    private val createResult = MutableLiveData<UgcMainResponse>()
    private val createResultLiveData: LiveData<UgcMainResponse> = createResult

    private val updateResult = MutableLiveData<UgcMainResponse>()
    private val updateResultLiveData: LiveData<UgcMainResponse> = updateResult

    // upload urls
    private val uploadUrlResult = MutableLiveData<UploadUrlResponse>()

    /**
     * Holds isSuccessful of the most recent upload response and is what getLoadingFlow exposes;
     * uploadUrlResult is instead returned directly by getUploadUrlFlow.
     */
    private val uploadSuccess = MutableLiveData<Boolean>()

    override fun getCoverFlow(): LiveData<UgcMainResponse> = fetchResultLiveData

    /**
     * Create results land here and edit results land in imageFlow; the isUpdate flag of the update
     * methods picks between them.
     */
    override fun getUgcFlow(): LiveData<UgcMainResponse> = createResultLiveData

    override fun getImageFlow(): LiveData<UgcMainResponse> = updateResultLiveData

    override fun getLoadingFlow(): LiveData<Boolean> = uploadSuccess

    override fun getUploadUrlFlow(): LiveData<UploadUrlResponse> = uploadUrlResult

    override fun fetchDocument(id: Int) {
        // fetchDocument, fetchVideo, fetchAudio, fetchFlashCard and fetchArticle all write into
        // fetchResult, so coverFlow holds whichever of these requests finished last, whatever its
        // content type.
        fetchDocumentUGC.execute(UgcRequest(id)).subscribeWithAction {
            fetchResult.value = it
        }
    }

    override fun fetchVideo(id: Int) {
        // Fetches video content.
        fetchVideoUGCUseCase.execute(UgcRequest(id)).subscribeWithAction {
            fetchResult.value = it
        }
    }

    override fun fetchAudio(id: Int) {
        fetchAudioUGCUseCase.execute(UgcRequest(id)).subscribeWithAction {
            fetchResult.value = it
        }
    }

    override fun fetchFlashCard(id: Int) {
        fetchFlashCardUGCUseCase.execute(UgcRequest(id)).subscribeWithAction {
            fetchResult.value = it
        }
    }

    override fun fetchArticle(id: Int) {
        articleUseCase.execute(ArticleRequest(id)).subscribeWithAction {
            fetchResult.value = it
        }
    }

    override fun updateArticle(updateRequest: ArticleRequest, isUpdate: Boolean) {
        updateArticleUseCase.execute(updateRequest).subscribeWithAction {
            // Example: updateArticle(request, false) posts the response to createResult, so
            // getUgcFlow observers see it; with true it goes to updateResult and reaches
            // getImageFlow observers instead.
            val use = if (isUpdate)updateResult else createResult
            use.value = it
        }
    }

    override fun updateAudioUGC(updateRequest: UgcRequest, isUpdate: Boolean) {
        updateAudioUGCUseCase.execute(updateRequest).subscribeWithAction {
            val use = if (isUpdate)updateResult else createResult
            use.value = it
        }
    }

    override fun updateVideoUGC(updateRequest: UgcRequest, isUpdate: Boolean) {
        updateVideoUGCUseCase.execute(updateRequest).subscribeWithAction {
            val use = if (isUpdate)updateResult else createResult
            use.value = it
        }
    }

    override fun updateFlashCardUGC(updateRequest: UgcRequest, isUpdate: Boolean) {
        updateFlashCardUGCUseCase.execute(updateRequest).subscribeWithAction {
            val use = if (isUpdate)updateResult else createResult
            use.value = it
        }
    }

    /**
     * Launched in viewModelScope, so collection is cancelled when the view model is cleared; each
     * value the flow emits replaces the previous upload-url response.
     */
    override fun requestUploadUrl(request: UploadUrlRequest) {
        viewModelScope.launch {
            fetchUploadUrlUseCase.execute(request).collectFlow {
                uploadUrlResult.value = it
            }
        }
    }

    override fun uploadFile(file: File, data: UploadUrlResponse) {
        viewModelScope.launch {
            // The use case takes the upload-url response and the file as a single Pair, with the
            // response first.
            uploadFileUseCase.execute(data to file).collectFlow {
                uploadSuccess.value = it.isSuccessful
            }
        }
    }

    override fun getCallbacks(): MitaTiaViewModel.MitaTiaCallbacks = this
}
