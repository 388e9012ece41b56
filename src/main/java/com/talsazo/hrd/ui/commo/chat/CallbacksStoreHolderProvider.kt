package com.talsazo.hrd.ui.commo.chat

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel.a_2
import y1.e_2

class CallbacksStoreHolderProvider(private val callbacks: ComponentCallbacks) :
    (() -> a_2) {
    override fun invoke(): a_2 {
        // Throws ClassCastException unless callbacks is a ViewModelStoreOwner; the second cast
        // yields null instead.
        return a_2.c.a(callbacks as ViewModelStoreOwner, callbacks as? e_2)
    }
}
