/*
 * Acts as its own UploadRequester and uploads a file together with its request data through the
 * dispatch use case inside viewModelScope. It calls back once the result flow yields.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.storage.domain.UploadFileDispatchUseCase
import com.talsazo.storage.domain.UploadUrlUseCase
import com.talsazo.storage.model.request.UploadUrlRequest
import com.talsazo.storage.model.response.UploadUrlResponse
import kotlinx.coroutines.launch
import java.io.File

class UgcViewModelImpl(
    fetchUploadUrlUseCase: UploadUrlUseCase,
    private val uploadFileUseCase: UploadFileDispatchUseCase,
) : UgcUploadViewModel(), UgcUploadViewModel.UploadRequester {

    override fun getUploadRequester(): UgcUploadViewModel.UploadRequester
        = this

    private val uploadUrlResult = MutableLiveData<UploadUrlResponse>()
    private val uploadSuccess = MutableLiveData<Boolean>()


    /**
     * The launch is tied to viewModelScope, so the upload is cancelled when the ViewModel is
     * cleared. The request data and file travel as one Pair, and onSuccess runs from the block
     * given to collectFlow.
     */
    override fun uploadFile(file: File, data: UploadUrlRequest, onSuccess: () -> Unit) {
        viewModelScope.launch {
            uploadFileUseCase.execute(data to file).collectFlow {
                onSuccess()
            }
        }
    }

}
