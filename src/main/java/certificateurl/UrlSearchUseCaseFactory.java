/*
 * Supplies SearchUseCase typed as the generic UseCase, through AddECertificateUrlModule.
 */
package certificateurl;

import com.talsazo.hrd.core.UseCase;
import model.CertificateResponse2;
import search.usecase.SearchUseCase;
import dagger.internal.Preconditions;

/**
 * Stateless; delegates on every call.
 */
public final class UrlSearchUseCaseFactory {
  /**
   * The add-by-link use case, through provideUseCase.
   */
  public static UseCase<SearchUseCase.SearchRequest2, CertificateResponse2> create(AddECertificateUrlModule instance, SearchUseCase useCase) {
    // Returns the given use case itself; null throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideUseCase(useCase));
  }
}
