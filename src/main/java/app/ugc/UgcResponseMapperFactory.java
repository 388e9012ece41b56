/*
 * Supplies the mapper from a Retrofit Response of UgcMainResponse to its UgcMainResponse, taken
 * from the module's provideImageMapper.
 */
package app.ugc;

import app.externalvideo.data.UgcResponseMapper;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import io.reactivex.functions.Function;
import retrofit2.Response;
import dagger.internal.Preconditions;

public final class UgcResponseMapperFactory {
  /**
   * The upload response mapper, through provideImageMapper.
   */
  public static Function<Response<UgcMainResponse>, UgcMainResponse> create(ExternalVideoModule instance, UgcResponseMapper mapper) {
    // A null result from the provider throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideImageMapper(mapper));
  }
}
