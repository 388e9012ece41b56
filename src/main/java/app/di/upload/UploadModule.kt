/*
 * Dagger module for the document upload screen. It binds each concrete document use case to the
 * generic UseCase<Request, Result> type that consumers ask for, supplies the
 * DocumentUploadViewModel held by the upload activity, and exposes the presenter and the activity
 * under their view interfaces. Every provider returns its argument unchanged, so Dagger must be
 * able to build each parameter type through another binding.
 */
package app.di.upload

import androidx.lifecycle.ViewModelProvider
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.DocumentUploadViewModel
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadPresenter
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadView
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioView
import dagger.Module
import dagger.Provides
import document.CancelDocumentUploadUseCase
import document.DocumentDetailUseCase
import document.DownloadDocumentPdfUseCase
import document.UpdateDocumentStatusUseCase
import document.UploadDocumentFileUseCase
import document.UploadDocumentUseCase
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * [UploadModule] use for abstracting module data store
 *
 * [ViewModelProvider] use store UI-related data that isn't destroyed on
 * app rotations
 */
@Module
class UploadModule {

    @Provides
    fun provideViewModel(activity: AlteVioUploadActivity): DocumentUploadViewModel{
        // The view model lives in the activity's ViewModelStore, so injections within the same
        // activity, including after a rotation, get one shared instance; a new one is made only on
        // the first request.
        return ViewModelProvider(activity).get(DocumentUploadViewModel::class.java)
    }

    /**
     * Dagger matches bindings by return type, not by method name, so renaming these methods does
     * not change what gets injected.
     */
    @Provides
    fun provideUploadUseCase(useCase: CancelDocumentUploadUseCase): UseCase<CancelDocumentUploadUseCase.Request, Unit> {
        return useCase
    }

    @Provides
    fun provideUploadResponseUseCase(useCase: DownloadDocumentPdfUseCase): UseCase<DownloadDocumentPdfUseCase.Request, Response<ResponseBody>> {
        return useCase
    }

    @Provides
    fun provideUgcListUseCase(useCase: DocumentDetailUseCase): UseCase<DocumentDetailUseCase.Request, List<UgcMainResponse>> {
        return useCase
    }

    /**
     * This binding and the next both yield UgcMainResponse but take different Request types, so
     * Dagger treats them as separate keys and they do not clash.
     */
    @Provides
    fun provideUgcDetailUseCase(useCase: UploadDocumentUseCase): UseCase<UploadDocumentUseCase.Request, UgcMainResponse> {
        return useCase
    }

    @Provides
    fun provideUgcItemUseCase(useCase: UpdateDocumentStatusUseCase): UseCase<UpdateDocumentStatusUseCase.Request, UgcMainResponse> {
        return useCase
    }

    @Provides
    fun provideUgcStringUseCase(useCase: UploadDocumentFileUseCase): UseCase<UploadDocumentFileUseCase.Request, String> {
        return useCase
    }

    /**
     * Whoever injects AlteVioUploadView receives the presenter.
     */
    @Provides
    fun providePresenter(presenter: AlteVioUploadPresenter): AlteVioUploadView {
        // A request for AlteVioUploadView receives the presenter instance, not the activity.
        return presenter
    }

    /**
     * Whoever injects AlteVioView receives the activity itself.
     */
    @Provides
    fun provideActivityView(activity: AlteVioUploadActivity): AlteVioView {
        // The activity must already be bound in the graph; provideViewModel depends on that same
        // binding.
        return activity
    }
}
