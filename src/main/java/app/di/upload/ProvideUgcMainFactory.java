/*
 * Supplies the upload use case, which maps an UploadDocumentUseCase request to one
 * UgcMainResponse, by calling the module's provideUgcDetailUseCase and rejecting a null result.
 */
package app.di.upload;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;

import document.UploadDocumentUseCase;

import dagger.internal.Preconditions;

public final class ProvideUgcMainFactory {
    public static UseCase<UploadDocumentUseCase.Request, UgcMainResponse> provideUgcMain(UploadModule instance, UploadDocumentUseCase dataManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideUgcDetailUseCase(dataManager));
    }
}
