/*
 * Declares survey access: a standalone survey list by page with a payload map, one survey's detail
 * and its sections, answer submission and status. Only the submit call takes a bearer string, and
 * both submit and status return a raw ResponseBody, so callers read those results without a typed
 * model.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.survey.Survey;
import com.talsazo.hrd.data.model.response.success.survey.SurveySection;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

import io.reactivex.Single;

public interface SurveyRepository {
    Single<Response<BaseResponseList>> callSurveyStandaloneList(int page, HashMap<String, Object> payloadHashMap);

    Single<Response<Survey>> callSurveyDetail(int surveyId);

    Single<Response<List<SurveySection>>> callSurveySection(int surveyId);

    Single<Response<ResponseBody>> callSurveySubmit(String bearer, int surveyId, HashMap<String, Object> payloadHashMap);

    Single<Response<ResponseBody>> callSurveyStatus(int surveyId);

}
