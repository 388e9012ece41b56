package com.talsazo.hrd.data.model.response.success.account

/**
 * One status bar of the learner's progress overview (dashboard): its order, status code
 * (e.g. "completed"), how many contents are in it and their percent of all.
 */
data class LearningProgress(
    val sort: Int = 0,
    val status: String = "",
    val count: Int = 0,
    val percent: Double = 0.0,
)
