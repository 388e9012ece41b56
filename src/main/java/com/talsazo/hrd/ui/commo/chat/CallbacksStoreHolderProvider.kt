/*
 * Builds, on each call, a Koin view-model owner from the wrapped component callbacks.
 */
package com.talsazo.hrd.ui.commo.chat

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.savedstate.SavedStateRegistryOwner

class CallbacksStoreHolderProvider(private val callbacks: ComponentCallbacks) :
    (() -> ViewModelOwner) {
    override fun invoke(): ViewModelOwner {
        // The hard cast requires a ViewModelStoreOwner, while a missing saved-state registry just
        // yields null.
        return ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
    }
}
