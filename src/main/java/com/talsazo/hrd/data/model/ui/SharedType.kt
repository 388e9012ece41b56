package com.talsazo.hrd.data.model.ui

/**
 * Kind of shared items listed for a chat room. value is what goes into the intent extra and the
 * shared-items request; getByValue reads it back, and gives null for an unknown or missing value.
 */
enum class SharedType(val value: String) {
    Media("media"), File("file"), Link("link");

    companion object {
        fun getByValue(value: String?): SharedType? = values().firstOrNull { it.value == value }
    }
}
