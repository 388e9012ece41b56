/*
 * Wraps the AldeZoService calls for one survey id as Flows. Each method builds a one-off ApiCall:
 * its callService reaches the service with the "json" argument, its mapResponse shapes the reply,
 * and execute returns the resulting Flow. No state is kept between calls.
 */
package com.talsazo.hrd.ui.main.content.minor.aldezo.repository

import com.talsazo.data.common.ApiCall
import com.talsazo.hrd.data.model.response.success.survey.AldeZoResultResponse
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.ui.main.content.minor.aldezo.service.AldeZoService
import kotlinx.coroutines.flow.Flow
import app.survey.likert.AldeZoResult
import app.survey.likert.AldeZoSection

class AldeZoRepositoryImpl(
    private val service: AldeZoService
) : AldeZoRepository {

    override fun getSurveySections(surveyId: Int): Flow<List<AldeZoResult>> =
        object : ApiCall<AldeZoResultResponse, List<AldeZoResult>>() {
            override suspend fun callService(): AldeZoResultResponse =
                service.getAldeZoResult(surveyId, "json")

            // Wraps the single response in a one-element list, so collectors receive a list just
            // as from the other read method.
            override fun mapResponse(response: AldeZoResultResponse): List<AldeZoResult> =
                listOf(AldeZoResult.fromResponse(response))
        }.execute()

    override fun getSurveyResult(surveyId: Int): Flow<List<AldeZoSection>> =
        object : ApiCall<List<SurveySection>?, List<AldeZoSection>>() {
            override suspend fun callService(): List<SurveySection>? =
                service.getAldeZo(surveyId, "json")

            override fun mapResponse(response: List<SurveySection>?): List<AldeZoSection> =
                response.orEmpty().mapIndexed { index, survey -> AldeZoSection.fromResponse(index, survey) }
        }.execute()

    override fun submitSurvey(
        answer: Map<String, String>,
        surveyId: Int,
    ): Flow<Unit> {
        return object : ApiCall<Unit, Unit>() {
            override suspend fun callService() {
                service.submitAldeZo(answer, surveyId, "json")
            }

            /**
             * The reply carries no content, so mapping just yields Unit for the Flow.
             */
            override fun mapResponse(response: Unit) = Unit
        }.execute()
    }
}
