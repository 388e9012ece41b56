package app.torbedex;

import static nj.e_2.f;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;

import app.ugc.video.VideoUgcFetchUseCase;

import nj.c_2;

public final class ExternalPreviewUgcMainFactory implements c_2<UseCase<VideoUgcFetchUseCase.IdRequest, UgcMainResponse>> {
  /**
   * Passes the fetch use case to the module's provideUseCase and returns its result through f.
   */
  public static UseCase<VideoUgcFetchUseCase.IdRequest, UgcMainResponse> provideUgcMain(ExternalPreviewModule instance, VideoUgcFetchUseCase ugcMain) {
    return f(instance.provideUseCase(ugcMain));
  }
}
