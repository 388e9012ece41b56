/*
 * Describes three Retrofit endpoints under survey/{surveyId}/: fetch a section list, fetch a
 * result chart, and post a string-to-string answer map. Each method takes a Continuation and
 * returns Object, which is the coroutine calling form, so callers run it inside a coroutine. The
 * nested helpers set the format query to "json" when a mask bit says the caller left it out, then
 * forward to the same service instance.
 */
package com.talsazo.hrd.ui.main.content.minor.aldezo.service;

import com.talsazo.hrd.data.model.response.success.survey.AldeZoResultResponse;
import com.talsazo.hrd.data.model.response.success.survey.SurveySection;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.Unit;

public interface AldeZoService {

    /**
     * The int argument fills the {surveyId} path segment, and the call yields a list of
     * SurveySection.
     */
    @GET("survey/{surveyId}/section/")
    Object getAldeZo(
            @Path("surveyId") int sectionId,
            @Query("format") String format,
            Continuation<? super List<SurveySection>> continuation
    );

    @GET("survey/{surveyId}/result-chart/")
    Object getAldeZoResult(
            @Path("surveyId") int surveyId,
            @Query("format") String format,
            Continuation<? super AldeZoResultResponse> continuation
    );

    /**
     * The answer map goes out as the request body, and the call yields Unit, so a success carries
     * no payload.
     */
    @POST("survey/{surveyId}/submit/")
    Object submitAldeZo(
            @Body Map<String, String> body,
            @Path("surveyId") int surveyId,
            @Query("format") String format,
            Continuation<? super Unit> continuation
    );

    final class DefaultImpls {
        /**
         * Bit 1 of mask (value 2) stands for the format argument. For example, mask 2 replaces
         * whatever format was passed with "json", while mask 0 keeps it.
         */
        public static Object getAldeZo$default(AldeZoService service, int surveyId, String format, Continuation continuation, int mask, Object marker)
        {
            // A non-null marker means a super call, which these helpers reject.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAldeZo");
            }
            if ((mask & 2) != 0) {
                format = "json";
            }
            return service.getAldeZo(surveyId, format, continuation);
        }

        public static Object getAldeZoResult$default(AldeZoService service, int surveyId, String format, Continuation continuation, int mask, Object marker)
        {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAldeZoResult");
            }
            if ((mask & 2) != 0) {
                format = "json";
            }
            return service.getAldeZoResult(surveyId, format, continuation);
        }

        public static Object submitAldeZo$default(
                AldeZoService service,
                Map body,
                int surveyId,
                String format,
                Continuation continuation,
                int mask,
                Object marker)
        {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: submitAldeZo");
            }
            // Here format is the third argument, so its bit is 4 rather than 2.
            if ((mask & 4) != 0) {
                format = "json";
            }
            return service.submitAldeZo(body, surveyId, format, continuation);
        }
    }
}
