package app.di.upload;

import com.talsazo.hrd.core.UseCase;

import document.CancelDocumentUploadUseCase;

import nj.Factory;
import nj.Preconditions;

import yk.t_2;

public final class ProvideUploadInjectorFactory implements Factory<UseCase<CancelDocumentUploadUseCase.CancelDocumentUploadRequest, t_2>> {
    /**
     * Exposes the cancel-upload use case under the generic UseCase type by delegating to the
     * module's provideUploadUseCase.
     */
    public static UseCase<CancelDocumentUploadUseCase.CancelDocumentUploadRequest, t_2> provideInjector(UploadModule instance, CancelDocumentUploadUseCase dataManager) {
        return Preconditions.f(instance.provideUploadUseCase(dataManager));
    }
}
