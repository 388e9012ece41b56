/*
 * Maps integer status codes, which are not contiguous, to message statuses.
 */
package com.talsazo.socket.model.message

enum class MessageStatus(val value: Int) {
    Pending(1),
    Failed(2),
    Unsent(9),
    Success(10);

    companion object {
        /**
         * Does a linear search, so any unlisted code, such as 3, gives null.
         */
        fun getByValue(i: Int): MessageStatus? {
            for (m in values()) {
                if (m.value == i)
                    return m
            }
            return null
        }
    }
}
