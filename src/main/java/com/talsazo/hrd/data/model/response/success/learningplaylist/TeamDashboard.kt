/*
 * Holds an account summary, learning hours and learner counts kept as strings, and a notification
 * count.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

data class TeamDashboard(
    val account: Account = Account(),
    val learning_hour: String? = null,
    val learner_in_progress: String? = null,
    val learner_done: String? = null,
    val total_notification: Int? = null,
) {
    /**
     * Defaults to id 0 with null texts, which TeamDashboard uses when the account key is absent.
     */
    data class Account(
        val id: Int = 0,
        val image: String? = null,
        val first_name: String? = null,
        val last_name: String? = null,
        val position: String? = null,
        val department: String? = null,
    )
}
