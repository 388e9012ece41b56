/*
 * Pairs a ViewModelStore with an optional saved-state owner. create reads the store from the given
 * owner when it is called.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

class ViewModelStoreHolder(val store: ViewModelStore, val activityOwner: SavedStateRegistryOwner?) {

    companion object {
        fun create(
            storeOwner: ViewModelStoreOwner,
            activityOwner: SavedStateRegistryOwner?,
        ): ViewModelStoreHolder = ViewModelStoreHolder(storeOwner.viewModelStore, activityOwner)
    }
}
