/*
 * Dagger factory that asks MitaTiaModule.provideLiveTransactionUseCase for the use case that
 * updates an external video's selected cover.
 */
package mitatia.di;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import app.ugc.video.YoutubeImageLinkUseCase;
import dagger.internal.Preconditions;

public final class ProvideYoutubeImageLinkUseCaseFactory {
  /**
   * The selected-cover update use case of an external video, through provideLiveTransactionUseCase.
   */
  public static UseCase<YoutubeImageLinkUseCase.Request, UgcMainResponse> create(MitaTiaModule instance, YoutubeImageLinkUseCase useCase) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLiveTransactionUseCase(useCase));
  }
}
