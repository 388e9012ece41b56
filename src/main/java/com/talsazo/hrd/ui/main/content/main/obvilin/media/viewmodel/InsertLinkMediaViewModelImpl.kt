/*
 * Backs a media-insert screen by checking typed links against the platform web URL pattern,
 * parsing video links into an id string, requesting an upload URL for a generated object path and
 * uploading a file to such a URL. Each result goes into its own LiveData, and the getters expose
 * them under the listener's names: getUploadSuccess carries link validity and getUploadProgress
 * the parsed video id. onUploaded needs an UploadUrlResponse of the kind onStatusChanged posts.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.media.viewmodel

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.extension.createSpannable
import com.talsazo.hrd.util.VideoProvider
import com.talsazo.storage.domain.UploadSingleFileUseCase
import com.talsazo.storage.domain.UploadUrlUseCase
import com.talsazo.storage.model.ACL
import com.talsazo.storage.model.request.UploadUrlRequest
import com.talsazo.storage.model.response.UploadUrlResponse
import kotlinx.coroutines.launch
import app.ugc.video.ExternalVideoLinkParser
import java.io.File
import java.util.UUID
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class InsertLinkMediaViewModelImpl(
    private val fetchUploadUrlUseCase: UploadUrlUseCase,
    private val uploadFileUseCase: UploadSingleFileUseCase,
    application: Application,
    private val getYoutubeIdFromURLUseCase: ExternalVideoLinkParser
) : MaterialMediaViewModel(), MaterialMediaViewModel.MediaUploadListener {

    private val mutableLinkValid = MutableLiveData<Boolean>()
    private val mutableYoutubeId = MutableLiveData<String>()
    private val mutableUploadSuccess = MutableLiveData<Boolean>()
    private val mutableUploadedFile = MutableLiveData<File>()
    private val mutableUploadUrl = MutableLiveData<UploadUrlResponse>()

    /**
     * The view model is its own listener, so events sent to the returned object run the overrides
     * below.
     */
    override fun getListener(): MediaUploadListener
        = this

    override fun getUploadUrl(): LiveData<UploadUrlResponse>
        = mutableUploadUrl

    override fun getUploading(): LiveData<Boolean>
        = mutableUploadSuccess

    override fun getUploadProgress(): LiveData<String>
        = mutableYoutubeId

    override fun getUploadFile(): LiveData<File>
        = mutableUploadedFile

    override fun getUploadSuccess(): LiveData<Boolean>
        = mutableLinkValid

    override fun onProgress(link: String) {
        // An empty link counts as valid, so a cleared field posts true; a link such as "not a url"
        // fails the full-string match and posts false.
        mutableLinkValid.value = if (link.isNotEmpty()) Patterns.WEB_URL.matcher(link).matches() else true
    }

    override fun onError(link: String) {
        // Parsing runs on the io scheduler and results come back on the main thread, where setting
        // LiveData.value is allowed; an unparsable link only logs at debug level, and the
        // subscription is added to disposables.
        val youtubeId = getYoutubeIdFromURLUseCase
            .execute(ExternalVideoLinkParser.Request(link))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // subscribe with error and success handlers; the completion handler keeps its default
        youtubeId.subscribeBy(
                onError = { _: Throwable ->
                    Timber.tag("invalid youtube link from ugc article.").d(link)
                },
                onNext = { (id, provider): Pair<String, VideoProvider> ->
                    mutableYoutubeId.value = id.createSpannable(provider)
                }
            ).addTo(disposables)
    }

    override fun onUploaded(file: File, data: UploadUrlResponse) {
        viewModelScope.launch {
            // The upload URL response is paired with the file, and each collected result's
            // isSuccessful decides the posted flag.
            collectFlow(uploadFileUseCase.execute(data to file)) {
                if (it.isSuccessful) {
                    mutableUploadSuccess.value = true
                } else {
                    mutableUploadSuccess.value = false
                }
            }
        }
    }

    override fun onStatusChanged(materialId: Int, contentType: String) {
        // Material 42 with image/png gives learn/article/42/<random uuid>.png; a content type
        // without a slash uses the whole string as the extension.
        val objectPath = "learn/article/$materialId/${UUID.randomUUID()}.${contentType.split("/").last()}"
        val request = UploadUrlRequest(
            acl = ACL.Public.value,
            contentType = contentType,
            filePath = objectPath
        )

        viewModelScope.launch { 
            // Each response collected is posted to the LiveData behind getUploadUrl.
            collectFlow(fetchUploadUrlUseCase.execute(request)) {
                mutableUploadUrl.value = it
            }
        }
    }
}
