/*
 * Returns ContentTypeUseCase typed as a UseCase from Unit to a list of BaseContentType, via the
 * module's provideContentTypeUseCase. A null result is rejected by checkNotNullFromProvides.
 */
package internalcertificate;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.base.BaseContentType;
import java.util.ArrayList;
import kotlin.Unit;
import search.usecase.ContentTypeUseCase;
import dagger.internal.Preconditions;

public final class InternalContentTypeUseCaseFactory {
  /**
   * The content type list use case, through provideContentTypeUseCase.
   */
  public static UseCase<Unit, ArrayList<BaseContentType>> create(InternalCertificateModule instance, ContentTypeUseCase useCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentTypeUseCase(useCase));
  }
}
