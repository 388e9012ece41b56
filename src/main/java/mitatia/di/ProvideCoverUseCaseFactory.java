/*
 * Dagger factory that asks MitaTiaModule.provideCompetencyUseCase for the external video fetch use
 * case.
 */
package mitatia.di;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import app.ugc.video.VideoUgcFetchUseCase;
import dagger.internal.Preconditions;

public final class ProvideCoverUseCaseFactory {
  /**
   * The external video fetch use case, through provideCompetencyUseCase.
   */
  public static UseCase<VideoUgcFetchUseCase.Request, UgcMainResponse> create(MitaTiaModule instance, VideoUgcFetchUseCase useCase) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCompetencyUseCase(useCase));
  }
}
