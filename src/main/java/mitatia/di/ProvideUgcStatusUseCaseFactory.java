/*
 * Dagger factory that asks MitaTiaModule.provideUgcLessonUseCase for the use case that updates a
 * document's selected cover.
 */
package mitatia.di;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import document.UpdateDocumentImageUseCase;
import dagger.internal.Preconditions;

public final class ProvideUgcStatusUseCaseFactory {
  /**
   * The selected-cover update use case of a document, through provideUgcLessonUseCase.
   */
  public static UseCase<UpdateDocumentImageUseCase.Request, UgcMainResponse> create(MitaTiaModule instance, UpdateDocumentImageUseCase useCase) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUgcLessonUseCase(useCase));
  }
}
