/*
 * Supplies the mapper that turns a Retrofit Response of UgcMainResponse into a UgcMainResponse,
 * taken from the module's provideRequestMapper.
 */
package app.ugc;

import app.externalvideo.data.UgcRequestResponseMapper;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import io.reactivex.functions.Function;
import retrofit2.Response;
import dagger.internal.Preconditions;

public final class UgcRequestResponseMapperFactory {
  /**
   * The fetch response mapper, through provideRequestMapper.
   */
  public static Function<Response<UgcMainResponse>, UgcMainResponse> create(ExternalVideoModule instance, UgcRequestResponseMapper mapper) {
    // checkNotNullFromProvides throws a NullPointerException if the provider returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRequestMapper(mapper));
  }
}
