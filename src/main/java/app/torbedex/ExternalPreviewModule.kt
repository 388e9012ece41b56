/*
 * Supplies the objects for the external preview screen as plain provider functions. Each one
 * except provideViewModel returns its argument unchanged but typed as an interface, so the
 * presenter class must implement ExternalPreviewView and the activity must implement
 * ExternalPreviewPresenter.
 */
package app.torbedex

import androidx.lifecycle.ViewModelProvider
import app.ugc.video.VideoUgcFetchUseCase
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.ExternalPreviewPresenter
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.ExternalPreviewView
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.ExternalPreviewViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.preview.presenter.MaterialExternalPreviewPresenter

class ExternalPreviewModule {

    fun provideViewModel(activity: MaterialExternalPreviewActivity): ExternalPreviewViewModel? {
        // ViewModelProvider returns the ExternalPreviewViewModel held by the activity's
        // ViewModelStore and creates it on the first request, so repeated calls give the same
        // instance.
        return ViewModelProvider(activity).get(ExternalPreviewViewModel::class.java)
    }

    fun provideUseCase(useCase: VideoUgcFetchUseCase): UseCase<VideoUgcFetchUseCase.Request, UgcMainResponse> {
        return useCase
    }

    fun providePresenter(presenter: MaterialExternalPreviewPresenter): ExternalPreviewView {
        return presenter
    }

    fun provideView(activity: MaterialExternalPreviewActivity): ExternalPreviewPresenter {
        return activity
    }

}
