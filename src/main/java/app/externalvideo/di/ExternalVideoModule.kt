/*
 * Wires the external-video screen's dependencies for Dagger. The screen's activity comes from
 * outside the module and supplies two things: its own ViewModel, and itself as the presenter. Each
 * concrete use case and the presenter class are exposed under the interface types that consumers
 * ask for. Callers therefore depend on UseCase<Request, Result> and ExternalVideoView rather than
 * on the concrete classes.
 */
package app.externalvideo.di

import androidx.lifecycle.ViewModelProvider
import app.ugc.video.ExternalMaterialUploadUseCase
import app.ugc.video.ExternalVideoLinkParser
import app.ugc.video.VideoUgcFetchUseCase
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.ExternalVideoPresenter
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.ExternalVideoView
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoPresenter
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoViewModel
import com.talsazo.hrd.util.VideoProvider
import dagger.Module
import dagger.Provides

@Module
class ExternalVideoModule {

    @Provides
    fun provideViewModel(activity: MaterialExternalVideoActivity): MaterialExternalVideoViewModel {
        // The ViewModel is scoped to the activity, so repeated injections while the activity lives
        // get the same instance rather than a new one.
        return ViewModelProvider(activity).get(MaterialExternalVideoViewModel::class.java)
    }

    @Provides
    fun providePresenter(activity: MaterialExternalVideoActivity): ExternalVideoPresenter {
        // The activity is returned as is, so MaterialExternalVideoActivity must implement
        // ExternalVideoPresenter.
        return activity
    }

    @Provides
    fun provideExternalMaterialUpload(useCase: ExternalMaterialUploadUseCase): UseCase<ExternalMaterialUploadUseCase.Request, UgcMainResponse> = useCase

    @Provides
    fun provideVideoUgcFetch(useCase: VideoUgcFetchUseCase): UseCase<VideoUgcFetchUseCase.Request, UgcMainResponse> = useCase

    @Provides
    fun provideExternalVideoLink(useCase: ExternalVideoLinkParser): UseCase<ExternalVideoLinkParser.Request, Pair<String, VideoProvider>> = useCase

    @Provides
    fun provideExternalVideoView(presenter: MaterialExternalVideoPresenter): ExternalVideoView = presenter
}
