/*
 * Dagger factory that asks MitaTiaModule.provideUgcListUseCase for the document detail use case.
 * Unlike the other cover use cases, it yields a list of UgcMainResponse.
 */
package mitatia.di;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import document.DocumentDetailUseCase;
import java.util.List;
import dagger.internal.Preconditions;

public final class ProvideUgcListUseCaseFactory {
  /**
   * The document detail use case, through provideUgcListUseCase.
   */
  public static UseCase<DocumentDetailUseCase.Request, List<UgcMainResponse>> create(MitaTiaModule instance, DocumentDetailUseCase useCase) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUgcListUseCase(useCase));
  }
}
