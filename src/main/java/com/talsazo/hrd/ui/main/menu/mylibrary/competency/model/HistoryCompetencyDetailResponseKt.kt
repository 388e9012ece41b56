/*
 * Converts the network response into the HistoryCompetencyDetail model.
 */
@file:JvmName("HistoryCompetencyDetailResponseKt")

package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

/**
 * Fields are copied by name; position keeps its default null.
 */
fun HistoryCompetencyDetailResponse.mapToHistoryCompetencyDetail() = HistoryCompetencyDetail(
    competencyDetailList = competencyDetailList,
    content = content,
    datetimeComplete = datetimeComplete,
    id = id
)
