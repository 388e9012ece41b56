/*
 * Declares survey access as Flows. Two calls take an int id and emit lists of survey objects, and
 * the third sends an answer map for a section and emits Unit.
 */
package com.talsazo.hrd.ui.main.content.minor.aldezo.repository;

import app.survey.likert.AldeZoResult;
import app.survey.likert.AldeZoSection;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

public interface AldeZoRepository {

    Flow<List<AldeZoResult>> getSurveySections(int sectionId);

    Flow<List<AldeZoSection>> getSurveyResult(int surveyId);

    Flow<Unit> submitSurvey(Map<String, String> answers, int sectionId);
}
