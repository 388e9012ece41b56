/*
 * Drives file transfer for the screen, and each action launches a coroutine in viewModelScope, so
 * the work stops when the view model is cleared. Uploading a file publishes its name, submitting
 * an upload request signals completion with Unit, and downloading a PDF publishes its byte stream.
 * Each result has its own LiveData, and no call depends on another having run first.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talsazo.hrd.data.model.request.dashboard.UGCUploadRequest
import com.talsazo.hrd.data.repository.UGCUploadRepository
import com.talsazo.storage.domain.UploadFileDispatchUseCase
import com.talsazo.storage.model.request.UploadUrlRequest

import app.storage.remote.StorageRepository

import java.io.File
import java.io.InputStream

import kotlinx.coroutines.launch

class UploadViewModelImpl(
        private val uploadFileUseCase: UploadFileDispatchUseCase,
        private val UGCUploadRepository: UGCUploadRepository,
        private val storageRepository: StorageRepository
) : MaterialViewModel(), MaterialViewModel.UploadActions {

    private val mutableFileName = MutableLiveData<String>()
    private val fileName = mutableFileName as LiveData<String>

    private val mutableUploadDone = MutableLiveData<Unit>()

    private val mutablePdfStream = MutableLiveData<InputStream>()

    override fun uploadUgc(request: UGCUploadRequest) {
        viewModelScope.launch {
            val flow = UGCUploadRepository.fetchUpdate(request)
            collectFlow(flow) {
                // Completion is signalled through the download-state holder, which is the same
                // object as mutableUploadDone.
                getDownloadState().value = Unit
            }
        }
    }

    override fun getDownloadUrl(): LiveData<String> {
        return fileName
    }

    /**
     * Returns the mutable holder itself, so callers can also set the stream.
     */
    override fun getInputStream(): MutableLiveData<InputStream> {
        return mutablePdfStream
    }

    override fun getDownloadState(): MutableLiveData<Unit> {
        return mutableUploadDone
    }

    override fun requestUploadUrl(uploadUrlRequest: UploadUrlRequest, file: File) {
        viewModelScope.launch {
            val flow = uploadFileUseCase.execute(Pair(uploadUrlRequest, file))
            collectFlow(flow) {
                // Only the file's name is stored, and that name is what getDownloadUrl returns.
                mutableFileName.value = file.name
            }
        }
    }

    override fun callDownloadPdf(url: String) {
        viewModelScope.launch {
            // If the response has no body, the stream value is set to null.
            subscribeObservable(storageRepository.callDownloadFile(url)) { response ->
                getInputStream().value = response.body()?.byteStream()
            }
        }
    }

    override fun getActions(): UploadActions {
        return this
    }
}
