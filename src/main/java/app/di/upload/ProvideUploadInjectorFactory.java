/*
 * provideInjector returns the cancel-upload use case built by the module's provideUploadUseCase;
 * its result type is Kotlin Unit, so only completion matters. A null result throws.
 */
package app.di.upload;

import com.talsazo.hrd.core.UseCase;

import document.CancelDocumentUploadUseCase;

import dagger.internal.Preconditions;

import kotlin.Unit;

public final class ProvideUploadInjectorFactory {
    public static UseCase<CancelDocumentUploadUseCase.Request, Unit> provideInjector(UploadModule instance, CancelDocumentUploadUseCase dataManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideUploadUseCase(dataManager));
    }
}
