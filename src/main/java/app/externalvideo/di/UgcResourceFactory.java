package app.externalvideo.di;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import app.ugc.video.VideoUgcFetchUseCase;

public final class UgcResourceFactory implements nj.c_2<UseCase<VideoUgcFetchUseCase.VideoIdRequest, UgcMainResponse>> {
  /**
   * Exposes the fetch use case as a UseCase taking a video id request and producing a
   * UgcMainResponse.
   */
  public static UseCase<VideoUgcFetchUseCase.VideoIdRequest, UgcMainResponse> provideUgcResource(ExternalVideoModule m, VideoUgcFetchUseCase mediaFetchUseCase) {
    return nj.e_2.f(m.provideVideoUgcFetchUseCase(mediaFetchUseCase));
  }
}
