package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class TeamDashboard(
    val account: Int? = null,
    @SerializedName("or_null") val orNull: String? = null,
    val learning_hour: String? = null,
    val learner_in_progress: String? = null,
    val learner_done: String? = null,
    val total_notification: Int? = null,
)
