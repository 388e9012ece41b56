package app.di.upload;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;

import document.UploadDocumentUseCase;

import nj.Factory;
import nj.Preconditions;

public final class ProvideUgcMainFactory implements Factory<UseCase<UploadDocumentUseCase.UploadDocumentRequest, UgcMainResponse>> {
    /**
     * Binds the document upload use case, via the module's provideUgcDetailUseCase, as a UseCase
     * yielding UgcMainResponse.
     */
    public static UseCase<UploadDocumentUseCase.UploadDocumentRequest, UgcMainResponse> provideUgcMain(UploadModule instance, UploadDocumentUseCase dataManager) {
        return Preconditions.f(instance.provideUgcDetailUseCase(dataManager));
    }
}
