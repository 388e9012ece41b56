/*
 * Dagger module that wires up the MitaTia screen. It exposes the activity's view model and binds
 * six concrete use case classes to their generic UseCase interface types. It also maps the
 * presenter and the activity to the view interfaces that consumers inject.
 */
package mitatia.di

import androidx.lifecycle.ViewModelProvider
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaPresenter
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaPresenter2
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaView
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaViewModel
import dagger.Module
import dagger.Provides
import document.DocumentDetailUseCase
import document.UpdateDocumentImageUseCase
import document.UploadUgcImageUseCase
import app.ugc.video.ImageUploadUseCase
import app.ugc.video.VideoUgcFetchUseCase
import app.ugc.video.YoutubeImageLinkUseCase

@Module
class MitaTiaModule {

    @Provides
    fun provideViewModel(activity: MitaTiaActivity): MitaTiaViewModel {
        // ViewModelProvider keyed on the activity returns the instance held in that activity's
        // ViewModelStore, so repeated injections for the same activity share one view model.
        return ViewModelProvider(activity).get(MitaTiaViewModel::class.java)
    }

    /**
     * Dagger keys each binding on its return type, not its method name, so this binds
     * UseCase<DocumentDetailUseCase.Request, List<UgcMainResponse>>. The same holds for the five
     * methods below, whose names do not match the classes they bind.
     */
    @Provides
    fun provideUgcListUseCase(useCase: DocumentDetailUseCase): UseCase<DocumentDetailUseCase.Request, List<UgcMainResponse>> {
        // Dagger has to be able to build the parameter itself, either through an injectable
        // constructor or through another binding.
        return useCase
    }

    @Provides
    fun provideUgcDetailUseCase(useCase: UploadUgcImageUseCase): UseCase<UploadUgcImageUseCase.Request, UgcMainResponse> {
        return useCase
    }

    @Provides
    fun provideUgcLessonUseCase(useCase: UpdateDocumentImageUseCase): UseCase<UpdateDocumentImageUseCase.Request, UgcMainResponse> {
        return useCase
    }

    @Provides
    fun provideLiveUseCase(useCase: ImageUploadUseCase): UseCase<ImageUploadUseCase.Request, UgcMainResponse> {
        return useCase
    }

    @Provides
    fun provideLiveTransactionUseCase(useCase: YoutubeImageLinkUseCase): UseCase<YoutubeImageLinkUseCase.Request, UgcMainResponse> {
        return useCase
    }

    @Provides
    fun provideCompetencyUseCase(useCase: VideoUgcFetchUseCase): UseCase<VideoUgcFetchUseCase.Request, UgcMainResponse> {
        return useCase
    }

    /**
     * Consumers that ask for MitaTiaView receive the presenter itself.
     */
    @Provides
    fun providePresenterView(presenter: MitaTiaPresenter): MitaTiaView {
        // Dagger accepts this only because MitaTiaPresenter is a subtype of MitaTiaView.
        return presenter
    }

    /**
     * The activity itself serves as MitaTiaPresenter2.
     */
    @Provides
    fun provideCoverView(activity: MitaTiaActivity): MitaTiaPresenter2 {
        // Dagger accepts this only because MitaTiaActivity is a subtype of MitaTiaPresenter2.
        return activity
    }
}
