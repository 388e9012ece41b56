package app.ugc;

import app.externalvideo.data.ExternalVideoRepositoryImpl2;
import dagger.internal.Preconditions;

public final class ExternalRepository2Factory {
  /**
   * Exposes the repository as the ExternalVideoRepository2 the use cases take, through provideDataSource.
   */
  public static ExternalVideoRepository2 create(ExternalVideoModule instance, ExternalVideoRepositoryImpl2 repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataSource(repository));
  }
}
