/*
 * Wraps SurveyService for survey detail, sections, the paged standalone list, status and answer
 * submission. The detail, sections and list calls flatMap the service's Single through
 * mapSingleResponse with a Gson Type from an anonymous TypeToken. The status and submit calls
 * return the service's raw ResponseBody Single unchanged.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.remote.service.SurveyService
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

class SurveyRepositoryImpl(private val mServices: SurveyService) : SurveyRepository {
    override fun callSurveyDetail(surveyId: Int): Single<Response<Survey>> {
        val type = object : TypeToken<Survey>() {}.type
        return mServices.callSurveyDetail(surveyId).flatMap {
            it.mapSingleResponse(type)
        }
    }

    /**
     * The TypeToken keeps List<SurveySection> as a parameterized Type, so mapSingleResponse also
     * receives the element class. A raw List Type would lose it.
     */
    override fun callSurveySection(surveyId: Int): Single<Response<List<SurveySection>>> {
        val type = object : TypeToken<List<SurveySection>>() {}.type
        return mServices.callSurveySection(surveyId).flatMap {
            it.mapSingleResponse(type)
        }
    }

    override fun callSurveyStandaloneList(
        page: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callSurveyStandaloneList(page,filter).flatMap {
            it.mapSingleResponse(type)
        }
    }

    override fun callSurveyStatus(surveyId: Int): Single<Response<ResponseBody>> {
        return mServices.callSurveyStatus(surveyId)
    }

    /**
     * csrftoken, surveyId and the answer map are forwarded in that order with no mapping, and the
     * caller gets the unparsed body.
     */
    override fun callSurveySubmit(
        csrftoken: String,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return mServices.callSurveySubmit(csrftoken,surveyId,surveyAnswer)
    }
}
