/*
 * Nests sessions by date and then by time. date_list holds DateList entries, each DateList holds
 * Time entries, and each Time holds a Session list.
 */
package com.talsazo.hrd.data.model.response.success.classes

class Curriculum(
    val date_list: List<DateList>? = null,
    val is_display_qr_code: Boolean? = null,
    val minimum_session_enrollment: Int? = null,
) {
    data class DateList(
        val id: Int? = null,
        val time_list: List<Time>? = null,
    )
    data class Time(
        val session_list: List<Session>? = null,
    )
}
