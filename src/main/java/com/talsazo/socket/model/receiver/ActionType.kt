/*
 * Maps integer codes to action kinds. getByValue falls back to Normal for null or unknown codes,
 * so 5 gives Normal and 3 gives ContentProvider.
 */
package com.talsazo.socket.model.receiver

enum class ActionType(val value: Int) {
    Normal(1),
    ContentInstructor(2),
    ContentProvider(3);

    companion object {
        fun getByValue(integer: Int?): ActionType {
            values().forEach {
                if (integer != null && it.value == integer) return it
            }
            return Normal
        }
    }
}
