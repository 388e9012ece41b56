package app.di.upload;

import com.talsazo.hrd.core.UseCase;

import document.UploadDocumentFileUseCase;

import nj.Factory;
import nj.Preconditions;

public final class ProvideUploadTokenFactory implements Factory<UseCase<UploadDocumentFileUseCase.UploadDocumentFileRequest, String>> {
    /**
     * Binds the file upload use case, via provideUgcStringUseCase, as a UseCase whose result is a
     * String.
     */
    public static UseCase<UploadDocumentFileUseCase.UploadDocumentFileRequest, String> provideUploadToken(UploadModule instance, UploadDocumentFileUseCase dataManager) {
        return Preconditions.f(instance.provideUgcStringUseCase(dataManager));
    }
}
