/*
 * Supplies Dagger with the function that reduces a Retrofit Response<String> to the String
 * uploadFileToUgc yields; a null from the module throws NullPointerException.
 */
package data.altevio;

import altevio.data.StringResponseMapper;
import io.reactivex.functions.Function;
import retrofit2.Response;
import dagger.internal.Preconditions;

public final class StringResponseMapperFactory {
  /**
   * The file upload (String) mapper, through provideStringMapper.
   */
  public static Function<Response<String>, String> create(AlteVioModule instance, StringResponseMapper mapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideStringMapper(mapper));
  }
}
