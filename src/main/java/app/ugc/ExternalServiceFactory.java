package app.ugc;

import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.datasource.network.MaterialExternalService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class ExternalServiceFactory {
  /**
   * Creates the external video service on the given Retrofit through provideExternalService.
   */
  public static MaterialExternalService create(ExternalVideoModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideExternalService(retrofit));
  }
}
