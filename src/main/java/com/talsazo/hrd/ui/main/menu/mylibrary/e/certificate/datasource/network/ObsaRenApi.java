/*
 * Retrofit interface for certificate endpoints. It covers a paged, searchable certificate list
 * with extra filter entries, a certificate upload sent as a request body, and two filter lookups:
 * providers and content types. Each call returns an RxJava Observable. The filter calls wrap their
 * lists in a Retrofit Response, so HTTP status and headers remain available. DefaultImpls supplies
 * default-argument entry points: a bit mask chooses which arguments are replaced with the format
 * "json" before the matching interface method is called.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.datasource.network;

import com.talsazo.core.model.BaseResponse;
import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.success.filter.Filter;

import java.util.ArrayList;
import java.util.HashMap;

import certificatemodel.CertificateResponse;
import certificatemodel.CertificateUploadRequest;
import certificatemodel.CertificateUploadResponse;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

public interface ObsaRenApi {

    /**
     * Sends type, search and page as named query parameters, and adds each entry of filterMap as
     * one more query parameter.
     */
    @GET("certificate/")
    Observable<BaseResponse<CertificateResponse>> requestObsaRenInternal(
            @Query("type") String type,
            @Query("search") String search,
            @Query("page") int page,
            @QueryMap HashMap<String, Object> filterMap);

    /**
     * Posts the upload request as the body and passes the response format as a query parameter.
     */
    @POST("certificate/upload/")
    Observable<BaseResponse<CertificateUploadResponse>> requestUploadObsaRen(@Body CertificateUploadRequest data,
                                                                          @Query("format") String format);

    @GET("filter/provider/")
    Observable<Response<ArrayList<Filter.Option>>> requestFilterProvider(@Query("format") String format);

    @GET("filter/content-type/")
    Observable<Response<ArrayList<BaseContentType>>> requestFilterContentType(@Query("format") String format);

    // Default-argument helpers: a set bit in the mask replaces that argument with "json".
    final class DefaultImpls {
        /**
         * Mask bit 1 stands for the format argument. With mask 1, (1 & 1) != 0, so "json" is sent
         * in place of format. With mask 0, the given format is sent.
         */
        public static Observable requestFilterContentType$default(ObsaRenApi api, String format, int mask, Object marker) {
            // Any non-null marker throws UnsupportedOperationException, so these helpers work only
            // when called with a null marker.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestFilterContentType");
            }
            return api.requestFilterContentType((mask & 1) != 0 ? "json" : format);
        }

        public static Observable requestFilterProvider$default(ObsaRenApi api, String format, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestFilterProvider");
            }
            return api.requestFilterProvider((mask & 1) != 0 ? "json" : format);
        }

        /**
         * Here the format is the second parameter, so bit 2 selects the default. With mask 2,
         * "json" is sent. With mask 1, (1 & 2) is 0, so the given format is kept. The data
         * argument is always passed through unchanged.
         */
        public static Observable requestUploadObsaRen$default(ObsaRenApi api, CertificateUploadRequest data, String format,
                                                            int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestUploadObsaRen");
            }
            return api.requestUploadObsaRen(data, (mask & 2) != 0 ? "json" : format);
        }
    }
}
