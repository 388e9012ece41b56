/*
 * Maps integer message group codes to named kinds; getByValue falls back to Person for a null or
 * unknown code.
 */
package com.talsazo.socket.model.message

enum class MessageGroupType(val value: Int) {
    Person(1),
    Group(2),
    Enrollment(3),
    DataQuery(4),
    Coordinators(5)
    ;
    companion object {
        fun getByValue(integer: Int?): MessageGroupType {
            return values().firstOrNull { it.value == integer } ?: Person
        }
    }
}
