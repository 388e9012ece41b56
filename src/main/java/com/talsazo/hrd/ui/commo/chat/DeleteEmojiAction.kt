package com.talsazo.hrd.ui.commo.chat

import android.app.Instrumentation
import android.view.KeyEvent

class DeleteEmojiAction {

    operator fun invoke() {
        // Injects a Delete keypress, as if the user pressed backspace.
        val instrumentation = Instrumentation()
        instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL)
    }
}
