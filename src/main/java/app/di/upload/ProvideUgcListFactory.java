/*
 * Wraps the module's provideUgcListUseCase, turning a DocumentDetailUseCase into a use case that
 * returns a list of UgcMainResponse. A null from the module fails with NullPointerException.
 */
package app.di.upload;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;

import document.DocumentDetailUseCase;

import dagger.internal.Preconditions;

import java.util.List;

public final class ProvideUgcListFactory {
    public static UseCase<DocumentDetailUseCase.Request, List<UgcMainResponse>> provideUgcList(UploadModule instance, DocumentDetailUseCase dataManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideUgcListUseCase(dataManager));
    }
}
