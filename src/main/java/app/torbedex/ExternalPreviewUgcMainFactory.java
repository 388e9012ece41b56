/*
 * Exposes a VideoUgcFetchUseCase as a UseCase from Request to UgcMainResponse through the module's
 * provideUseCase, and rejects a null result with checkNotNullFromProvides.
 */
package app.torbedex;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;

import app.ugc.video.VideoUgcFetchUseCase;

import dagger.internal.Preconditions;

public final class ExternalPreviewUgcMainFactory {
  public static UseCase<VideoUgcFetchUseCase.Request, UgcMainResponse> provideUgcMain(ExternalPreviewModule instance, VideoUgcFetchUseCase ugcMain) {
    return checkNotNullFromProvides(instance.provideUseCase(ugcMain));
  }
}
