/*
 * Holds one navigation argument, mode, which defaults to 1, and rebuilds it from a Bundle.
 */
package com.talsazo.hrd.ui.commo.chat

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChatMemberFragmentArgs(
    val mode: Int = 1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatMemberFragmentArgs {
            bundle.classLoader = ChatMemberFragmentArgs::class.java.classLoader
            val mode: Int
            // An absent key yields 1, the same default as the constructor, so both paths agree.
            if (bundle.containsKey("mode")) {
                mode = bundle.getInt("mode")
            } else {
                mode = 1
            }
            return ChatMemberFragmentArgs(mode)
        }
    }
}
