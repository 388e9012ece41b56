/*
 * Holds untyped date entries, which Gson fills with generic maps, lists or primitives.
 */
package com.talsazo.hrd.data.model.response.success.classes

data class ScheduleList(
    val date_list: List<Any> = emptyList(),
)
