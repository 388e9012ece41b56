/*
 * Builds a Koin ViewModelOwner that uses the component as the ViewModel store and, if it also
 * implements SavedStateRegistryOwner, as the saved-state owner too.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelFactoryProvider(private val callbacks: ComponentCallbacks) :
    () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        // This cast throws ClassCastException if the component is not a ViewModelStoreOwner.
        val owner = callbacks as ViewModelStoreOwner
        return ViewModelOwner.Companion.from(owner, callbacks as? SavedStateRegistryOwner)
    }
}
