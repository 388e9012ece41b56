/*
 * Maps the integer codes 1 and 2 to reply or share reference kinds.
 */
package com.talsazo.socket.model.message

enum class MessageRefType(val value: Int) {
    Reply(1),
    Share(2);

    companion object {
        /**
         * Returns null for a null input or for an unmatched code such as 3.
         */
        fun getByValue(integer: Int?): MessageRefType? {
            for (type in values()) {
                if (integer != null) {
                    if (type.value == integer) {
                        return type
                    }
                }
            }
            return null
        }
    }
}
