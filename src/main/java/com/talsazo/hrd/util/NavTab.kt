/*
 * Defines navigation tabs with fixed numeric ids and Gson serialized names, and fromId maps an id
 * back to a tab.
 */
package com.talsazo.hrd.util

import com.google.gson.annotations.SerializedName

enum class NavTab(val id: Int) {
    @SerializedName("home")
    HOME(1),

    @SerializedName("continue")
    CONTINUE(2),

    @SerializedName("chat")
    CHAT(3),

    @SerializedName("profile")
    PROFILE(4),

    @SerializedName("more")
    MORE(5),

    @SerializedName("space")
    SPACE(6);

    companion object {
        fun fromId(id: Int): NavTab {
            // Unknown ids fall back to HOME, e.g. fromId(9) returns HOME.
            return values().find { it.id == id } ?: HOME
        }
    }
}
