/*
 * Declares Retrofit endpoints for an external video material, each addressed by an int id in the
 * path. One GET reads the material back, and three PATCH calls share the same path, differing only
 * in request body and optional format query. Results arrive as Observables of Retrofit Responses,
 * which leaves status checks to the subscribers. The companion fills "json" into the format query
 * when the mask's bit 4 is set.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.datasource.network;

import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;

import app.upload2.ExternalUploadBody;
import app.upload2.MaterialExternalUploadRequest;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface MaterialExternalService {

  /**
   * Sends no format query, unlike the two cover updates below.
   */
  @PATCH("ugc/external-video/{video_id}/")
  Observable<Response<UgcMainResponse>> requestUpLoadExternalVideo(@Path("video_id") int id,
      @Body MaterialExternalUploadRequest request);

  @PATCH("ugc/external-video/{video_id}/")
  Observable<Response<UgcMainResponse>> requestUpdateImageCover(@Path("video_id") int id,
      @Body UploadUgcImageUploadRequest uploadUgcImageUploadRequest, @Query("format") String query);

  @PATCH("ugc/external-video/{video_id}/")
  Observable<Response<UgcMainResponse>> requestUpdateImageSelectCover(@Path("video_id") int id,
      @Body ExternalUploadBody external_upload_body, @Query("format") String query);

  @GET("ugc/external-video/{video_id}/")
  Observable<Response<UgcMainResponse>> requestExternalVideo(@Path("video_id") int id);

  // Fills in the "json" format when its default bit is set in the mask.
  final class MaterialExternalServiceCompanion {
    /**
     * A non-null marker throws UnsupportedOperationException before any request is built. With
     * mask 4, a caller's query is replaced by "json" whatever it was; without bit 4, the passed
     * value goes through as is, including null.
     */
    public static Observable requestUpdateImageCover(MaterialExternalService materialExternalService, int id, UploadUgcImageUploadRequest uploadUgcImageUploadRequest, String query, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestUpdateImageCover");
      }
      if ((mask & 4) != 0) {
        query = "json";
      }
      return materialExternalService.requestUpdateImageCover(id, uploadUgcImageUploadRequest, query);
    }

    /**
     * Applies the same bit-4 rule to the ExternalUploadBody variant, which has the query in the
     * same third position.
     */
    public static Observable requestUpdateImageSelectCover(MaterialExternalService materialExternalService, int id, ExternalUploadBody external_upload_body, String query, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestUpdateImageSelectCover");
      }
      if ((mask & 4) != 0) {
        query = "json";
      }
      return materialExternalService.requestUpdateImageSelectCover(id, external_upload_body, query);
    }
  }
}
