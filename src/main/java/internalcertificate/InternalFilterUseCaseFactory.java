/*
 * Returns FilterOptionsUseCase as a UseCase from Unit to a list of Filter.Option via
 * provideFilterOptionsUseCase. A null from the module throws instead of being returned.
 */
package internalcertificate;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.filter.Filter;
import java.util.ArrayList;
import kotlin.Unit;
import search.usecase.FilterOptionsUseCase;
import dagger.internal.Preconditions;

public final class InternalFilterUseCaseFactory {
  /**
   * The content provider list use case, through provideFilterOptionsUseCase.
   */
  public static UseCase<Unit, ArrayList<Filter.Option>> create(InternalCertificateModule instance, FilterOptionsUseCase useCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideFilterOptionsUseCase(useCase));
  }
}
