package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter

import com.talsazo.hrd.core.RxPresenter
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import kk.a
import kk.e
import app.ugc.video.VideoUgcFetchUseCase

class MaterialExternalPreviewPresenter(
    private val view: ExternalPreviewPresenter,
    private val viewModel: ExternalPreviewViewModel,
    private val requestExternalVideoUseCase: UseCase<VideoUgcFetchUseCase.VideoIdRequest, UgcMainResponse>,
    compositeDisposable: bk.a_2
) : RxPresenter(compositeDisposable), ExternalPreviewView {

    /**
     * The uuid is handed to the view as it is, without a request.
     */
    override fun showVideoUrl(uuid: String) {
        view.onUrlLoaded(uuid)
    }

    override fun showEmpty() {
        requestExternalVideoUseCase
            .execute(VideoUgcFetchUseCase.VideoIdRequest(viewModel.videoId))
            .I(lk.a_2.b())
            .y(ak.a_2.a())
            .i {
                view.showLoadingView() }
            .d {
                view.hiddenLoadingView() }
            .e(
                onError = { qn.a_2.a.a("") },
                onNext = {
                    view.onUrlLoaded(it.uuid.orEmpty()) }
            )
            .a(compositeDisposable)
    }
}
