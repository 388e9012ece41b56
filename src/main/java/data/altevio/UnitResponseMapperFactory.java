/*
 * Supplies Dagger with the function that reduces a Retrofit Response<Unit> to the Unit
 * requestAlteVioCancelUpload yields; a null from the module throws NullPointerException.
 */
package data.altevio;

import altevio.data.UnitResponseMapper;
import io.reactivex.functions.Function;
import kotlin.Unit;
import retrofit2.Response;
import dagger.internal.Preconditions;

public final class UnitResponseMapperFactory {
  /**
   * The cancel-upload (Unit) mapper, through provideResponseMapper.
   */
  public static Function<Response<Unit>, Unit> create(AlteVioModule instance, UnitResponseMapper mapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideResponseMapper(mapper));
  }
}
