/*
 * Gives the view a video uuid: a known uuid goes straight to onUrlLoaded, otherwise the use case
 * fetches one for viewModel.videoId. The fetch runs on the io scheduler, reports on the main
 * thread, and shows a loading view while it runs.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter

import com.talsazo.hrd.core.RxPresenter
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.ugc.video.VideoUgcFetchUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MaterialExternalPreviewPresenter(
    private val view: ExternalPreviewPresenter,
    private val viewModel: ExternalPreviewViewModel,
    private val requestExternalVideoUseCase: UseCase<VideoUgcFetchUseCase.Request, UgcMainResponse>,
    compositeDisposable: CompositeDisposable
) : RxPresenter(compositeDisposable), ExternalPreviewView {

    override fun showVideoUrl(uuid: String) {
        view.onUrlLoaded(uuid)
    }

    override fun showEmpty() {
        requestExternalVideoUseCase
            .execute(VideoUgcFetchUseCase.Request(viewModel.videoId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                view.showLoadingView() }
            .doFinally {
                // doFinally hides the loading view on completion, error or disposal alike.
                view.hiddenLoadingView() }
            .subscribeBy(
                onError = { view.showFetchError(it) },
                onNext = {
                    view.onUrlLoaded(it.uuid.orEmpty()) }
            )
            .addTo(compositeDisposable)
    }
}
