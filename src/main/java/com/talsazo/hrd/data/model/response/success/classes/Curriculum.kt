package com.talsazo.hrd.data.model.response.success.classes

class Curriculum {
    data class DateList(
        val id: Int? = null,
        val time_list: List<Time>? = null,
    )
    data class Time(
        val session_list: List<Session>? = null,
    )
}
