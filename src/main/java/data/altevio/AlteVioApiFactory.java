package data.altevio;

import com.talsazo.hrd.ui.main.content.main.obvilin.document.datasource.network.AlteVioApi;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

public final class AlteVioApiFactory {
  /**
   * Creates the document API on the given Retrofit through the module's provideAlteVioApi.
   */
  public static AlteVioApi create(AlteVioModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlteVioApi(retrofit));
  }
}
