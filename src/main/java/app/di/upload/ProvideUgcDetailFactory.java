/*
 * Dagger provides helper that asks the module's provideUgcItemUseCase for a use case mapping an
 * UpdateDocumentStatusUseCase request to a UgcMainResponse. checkNotNullFromProvides throws if the
 * module returns null.
 */
package app.di.upload;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;

import document.UpdateDocumentStatusUseCase;

import dagger.internal.Preconditions;

public final class ProvideUgcDetailFactory {
    public static UseCase<UpdateDocumentStatusUseCase.Request, UgcMainResponse> provideUgcDetail(UploadModule instance, UpdateDocumentStatusUseCase dataManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideUgcItemUseCase(dataManager));
    }
}
