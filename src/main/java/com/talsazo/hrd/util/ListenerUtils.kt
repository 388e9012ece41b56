package com.talsazo.hrd.util

/** Callbacks shared between a host screen and its pages. */
object ListenerUtils {
    /** Asks the host to switch to the page at the given index. */
    interface ChangeFragment {
        fun onValueChanged(position: Int)
    }
}
