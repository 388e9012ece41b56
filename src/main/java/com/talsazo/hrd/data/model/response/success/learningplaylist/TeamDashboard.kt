package com.talsazo.hrd.data.model.response.success.learningplaylist

data class TeamDashboard(
    val account: Int? = null,
    val learning_hour: String? = null,
    val learner_in_progress: String? = null,
    val learner_done: String? = null,
    val total_notification: Int? = null,
)
