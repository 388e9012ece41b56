/*
 * Calls the module's provideUploadResponseUseCase so the PDF download use case is injected as one
 * returning the raw Retrofit Response around an OkHttp ResponseBody. A null result throws.
 */
package app.di.upload;

import com.talsazo.hrd.core.UseCase;

import document.DownloadDocumentPdfUseCase;

import dagger.internal.Preconditions;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class ProvideUploadApiFactory {
    public static UseCase<DownloadDocumentPdfUseCase.Request, Response<ResponseBody>> provideUploadApi(UploadModule instance, DownloadDocumentPdfUseCase useCase) {
        return Preconditions.checkNotNullFromProvides(instance.provideUploadResponseUseCase(useCase));
    }
}
