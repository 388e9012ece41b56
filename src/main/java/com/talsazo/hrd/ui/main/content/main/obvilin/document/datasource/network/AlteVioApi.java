/*
 * Declares Retrofit endpoints for a UGC document: fetching its detail or status, patching its
 * fields or cover, uploading file parts, cancelling an upload, and streaming a PDF from any URL.
 * Each call returns an RxJava Observable of a Retrofit Response, so HTTP error statuses arrive as
 * emitted responses for the subscriber to inspect rather than as stream errors. The nested
 * companion puts "json" in the format query when the caller's mask marks that argument as
 * defaulted.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.document.datasource.network;

import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;

import java.util.HashMap;

import document.AlteVioPostRequest;
import document.UgcImageSelectCoverRequest;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;

import kotlin.Unit;

public interface AlteVioApi {
  /**
   * The id goes into the query string as a String, unlike the int path ids below, and the result
   * is a list wrapper instead of a single UgcMainResponse.
   */
  @GET("ugc/document/")
  Observable<Response<BaseResponseList>> requestAlteVioDetail(@Query("document_id") String id);

  /**
   * Two cover PATCH calls below share this path, so the body type and the format query are what
   * tell the three apart.
   */
  @PATCH("ugc/document/{document_id}/")
  Observable<Response<UgcMainResponse>> requestAlteVioPost(@Path("document_id") int id,
      @Body AlteVioPostRequest request);

  @GET("ugc/document/{document_id}/")
  Observable<Response<UgcMainResponse>> requestUpdateStatusAlteVioUpload(@Path("document_id") int id);

  /**
   * Sends the file as one multipart part, plus named parts taken from the map, with each key
   * becoming a part name.
   */
  @POST("ugc/document/{document_id}/resumable/")
  @Multipart
  Observable<Response<String>> requestAlteVioUpload(
      @Path("document_id") int id, @Part MultipartBody.Part file, @PartMap HashMap<String, RequestBody> params, @Query("format") String query);

  /**
   * Takes the id as a String, so the caller supplies the path segment text as is.
   */
  @POST("ugc/document/{document_id}/cancel/")
  Observable<Response<Unit>> requestAlteVioCancelUpload(@Path("document_id") String id);

  @GET
  @Streaming
  Observable<Response<ResponseBody>> requestDownloadPdf(@Url String url);

  @PATCH("ugc/document/{document_id}/")
  Observable<Response<UgcMainResponse>> requestUpdateImageCover(@Path("document_id") int id,
      @Body UploadUgcImageUploadRequest uploadUgcImageUploadRequest, @Query("format") String query);

  @PATCH("ugc/document/{document_id}/")
  Observable<Response<UgcMainResponse>> requestUpdateImageSelectCover(@Path("document_id") int id,
      @Body UgcImageSelectCoverRequest ugcImageSelectCoverRequest, @Query("format") String query);


  // Fills in the "json" format when its default bit is set in the mask.
  final class AlteVioApiCompanion {
    /**
     * The format query is the fourth parameter, hence bit 8. Mask 8 replaces any passed query with
     * "json", while mask 0 keeps it. If the query is null, Retrofit leaves it out of the URL.
     */
    public static Observable requestAlteVioUpload(AlteVioApi alteVioApi, int id, MultipartBody.Part file, HashMap params, String query, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestAlteVioUpload");
      }
      if ((mask & 8) != 0) {
        query = "json";
      }
      return alteVioApi.requestAlteVioUpload(id, file, params, query);
    }

    /**
     * Here the query is the third parameter, so bit 4 selects the default;
     * requestUpdateImageSelectCover below follows the same rule.
     */
    public static Observable requestUpdateImageCover(AlteVioApi alteVioApi, int id, UploadUgcImageUploadRequest uploadUgcImageUploadRequest, String query, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestUpdateImageCover");
      }
      if ((mask & 4) != 0) {
        query = "json";
      }
      return alteVioApi.requestUpdateImageCover(id, uploadUgcImageUploadRequest, query);
    }

    public static Observable requestUpdateImageSelectCover(AlteVioApi alteVioApi, int id, UgcImageSelectCoverRequest ugcImageSelectCoverRequest, String query, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestUpdateImageSelectCover");
      }
      if ((mask & 4) != 0) {
        query = "json";
      }
      return alteVioApi.requestUpdateImageSelectCover(id, ugcImageSelectCoverRequest, query);
    }
  }
}
