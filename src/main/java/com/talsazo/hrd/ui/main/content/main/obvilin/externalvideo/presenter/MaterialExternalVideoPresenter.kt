/*
 * Drives an external-video screen: it turns a pasted link into a video id, loads the stored video
 * of an existing item, and uploads the chosen link. Each use case runs on the IO scheduler, and
 * its result is handled on the Android main thread. Every subscription is added to the shared
 * composite disposable. State is kept in MaterialExternalVideoViewModel, which the callbacks read
 * and write. The uploadResponse saved by showEmpty is later read by getCoverImageId when saving.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter

import com.talsazo.hrd.core.RxPresenter
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.util.VideoProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.upload2.MaterialExternalUploadRequest
import app.ugc.video.ExternalMaterialUploadUseCase.Request as ExternalMaterialUploadRequest
import app.ugc.video.ExternalVideoLinkParser.Request as ExternalVideoLinkRequest
import app.ugc.video.VideoUgcFetchUseCase.Request as VideoIdRequest

class MaterialExternalVideoPresenter(
    private val view: ExternalVideoPresenter,
    private val viewModel: MaterialExternalVideoViewModel,
    private val getYoutubeIdFromURLUseCase: UseCase<ExternalVideoLinkRequest, Pair<String, VideoProvider>>,
    private val externalVideoUploadUseCase: UseCase<ExternalMaterialUploadRequest, UgcMainResponse>,
    private val requestExternalVideoUseCase: UseCase<VideoIdRequest, UgcMainResponse>,
    compositeDisposable: CompositeDisposable
) : RxPresenter(compositeDisposable), ExternalVideoView {


    override fun showLink(videoLink: String) {
        // An empty link skips parsing. It clears the stored link and id, resets loading and calls
        // the view callbacks directly.
        if (videoLink.isEmpty()) {
            viewModel.isLoading = false
            viewModel.videoLink = videoLink
            viewModel.youtubeId = videoLink
            view.onSaveClicked()
            view.onPlayClicked()
            view.refreshVideoState()
        } else {
            loadYoutubeId(videoLink)
        }
    }

    override fun saveLinkExternalVideo(
        videoLink: String,
        isNavigate: Boolean,
        isBack: Boolean,
        duration: String?,
        imageVideoId: Int?,
        youtubeId: String?
    ) {
        if (videoLink.isNotEmpty()) {
            // The progress value is the cover image id from the last response, or null whenever a
            // youtubeId is passed.
            view.onProgressChanged(resolveId(getCoverImageId(), youtubeId))
            // When a duration is given, a new upload body is built from it. Without one, the view
            // model's uploadInfo is sent as it stands.
            val request: ExternalMaterialUploadRequest = duration?.let {
                ExternalMaterialUploadRequest(
                    viewModel.ugcData.id, MaterialExternalUploadRequest(
                        it, resolveId(imageVideoId, youtubeId),
                        viewModel.uploadInfo.uuid, youtubeId
                    )
                )
            } ?: kotlin.run {
                ExternalMaterialUploadRequest(viewModel.ugcData.id, viewModel.uploadInfo)
            }

            val observable = externalVideoUploadUseCase.execute(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Errors are dropped. On success the response is stored and isLoading becomes true,
            // then both navigation flags are checked independently.
            observable.subscribeBy(onError = { }, onNext = {
                viewModel.uploadResponse = it
                viewModel.isLoading = true
                if (isNavigate) {
                    view.onBackClicked()
                }
                if (isBack) {
                    view.onRetry()
                }
            }).addTo(compositeDisposable)
        }
    }

    override fun showEmpty() {
        viewModel.isEditable = false
        // With a null item id, nothing is fetched, but isEditable has still been set to false.
        viewModel.ugcData.id?.let { id ->
            val request = VideoIdRequest(id)
            val observable = requestExternalVideoUseCase.execute(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            observable.subscribeBy(onError = { view.showFetchError(it) }, onNext = {
                viewModel.uploadResponse = it
                handleVideoLink(if (it.youtubeId.isNullOrEmpty()) it.uuid ?: "" else it.youtubeId.orEmpty())
                view.showVideoContent()
            }).addTo(compositeDisposable)
        }
    }

    private fun loadYoutubeId(videoFullLink: String) {
        val videoIdRequest = ExternalVideoLinkRequest(videoFullLink)
        val observable = getYoutubeIdFromURLUseCase.execute(videoIdRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribeBy(onError = {
            viewModel.isLoading = false
            view.onUrlChanged(videoFullLink)
        }, onNext = { (videoId, _) ->
            if (viewModel.videoLink != videoFullLink
                && viewModel.videoLink.isNotEmpty()
                && viewModel.isLoading
            ) {
                viewModel.isLoading = true
                view.setVideoInfo(videoId, videoFullLink)
            } else {
                viewModel.isLoading = true
                viewModel.videoLink = videoFullLink
                viewModel.youtubeId = videoId
                view.showVideoContent()
                view.refreshVideoState()
                view.onTitleChanged(videoId)
            }
        }).addTo(compositeDisposable)
    }

    private fun handleVideoLink(videoLink: String) {
        if (videoLink.isNotEmpty()) {
            viewModel.youtubeId = videoLink
            view.showLoading()
            // This reparses the stored videoLink, not the argument. On success it may overwrite
            // the youtubeId just set with the parsed id.
            loadYoutubeId(viewModel.videoLink)
        }
    }

    // Id of the first image that has one, used only when that image is the cover; otherwise 0.
    private fun getCoverImageId(): Int {
        // For images [{id null}, {id 5, isCover false}] the first image with an id is 5, which is
        // not the cover, so 0 results. For [{id 7, isCover true}] the result is 7.
        return viewModel.uploadResponse?.imageList?.firstOrNull { it.id != null }?.let {
            if (it.isCover == true) {
                it.id
            } else {
                0
            }
        } ?: 0
    }

    // No image id is sent along with a YouTube id.
    private fun resolveId(imageVideoId: Int?, youtubeId: String?) =
        if (youtubeId != null) null else imageVideoId
}
