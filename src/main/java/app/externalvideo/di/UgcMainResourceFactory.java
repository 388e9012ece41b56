package app.externalvideo.di;

import com.talsazo.hrd.core.UseCase;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import app.ugc.video.ExternalMaterialUploadUseCase;

public final class UgcMainResourceFactory implements nj.c_2<UseCase<ExternalMaterialUploadUseCase.ExternalMaterialUploadRequest, UgcMainResponse>> {
  /**
   * Exposes the upload use case as a UseCase from an upload request to a UgcMainResponse, in the
   * form the module returns.
   */
  public static UseCase<ExternalMaterialUploadUseCase.ExternalMaterialUploadRequest, UgcMainResponse> provideUgcMainResource(ExternalVideoModule m, ExternalMaterialUploadUseCase upload) {
    return nj.e_2.f(m.provideExternalMaterialUploadUseCase(upload));
  }
}
