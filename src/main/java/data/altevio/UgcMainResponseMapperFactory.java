/*
 * Supplies Dagger with the function that unwraps a Retrofit Response<UgcMainResponse> into the
 * UgcMainResponse most AlteVioDataSource calls yield; a null from the module throws
 * NullPointerException.
 */
package data.altevio;

import altevio.data.UgcMainResponseMapper;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import io.reactivex.functions.Function;
import retrofit2.Response;
import dagger.internal.Preconditions;

public final class UgcMainResponseMapperFactory {
  /**
   * The single UgcMainResponse mapper, through provideUgcMapper.
   */
  public static Function<Response<UgcMainResponse>, UgcMainResponse> create(AlteVioModule instance, UgcMainResponseMapper mapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideUgcMapper(mapper));
  }
}
