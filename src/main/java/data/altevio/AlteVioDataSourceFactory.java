package data.altevio;

import altevio.data.AlteVioRepository;
import dagger.internal.Preconditions;

public final class AlteVioDataSourceFactory {
  /**
   * Exposes the repository as the AlteVioDataSource the use cases take, through provideDataSource.
   */
  public static AlteVioDataSource create(AlteVioModule instance, AlteVioRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataSource(repository));
  }
}
