/*
 * Supplies the file-upload use case, which yields a String, from the module's
 * provideUgcStringUseCase, throwing NullPointerException if the module returns null.
 */
package app.di.upload;

import com.talsazo.hrd.core.UseCase;

import document.UploadDocumentFileUseCase;

import dagger.internal.Preconditions;

public final class ProvideUploadTokenFactory {
    public static UseCase<UploadDocumentFileUseCase.Request, String> provideUploadToken(UploadModule instance, UploadDocumentFileUseCase dataManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideUgcStringUseCase(dataManager));
    }
}
