/*
 * Exposes the module's use case that maps a VideoUgcFetchUseCase.Request to a UgcMainResponse,
 * built from the given fetch use case; a null module result throws.
 */
package app.externalvideo.di;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import app.ugc.video.VideoUgcFetchUseCase;
import dagger.internal.Preconditions;

public final class UgcResourceFactory {
  public static UseCase<VideoUgcFetchUseCase.Request, UgcMainResponse> provideUgcResource(ExternalVideoModule m, VideoUgcFetchUseCase mediaFetchUseCase) {
    return Preconditions.checkNotNullFromProvides(m.provideVideoUgcFetch(mediaFetchUseCase));
  }
}
