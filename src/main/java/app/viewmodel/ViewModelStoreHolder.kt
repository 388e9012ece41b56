package app.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import owner.ActivityOwner

class ViewModelStoreHolder(val store: ViewModelStore, val activityOwner: ActivityOwner?) {

    companion object {
        /**
         * Captures the owner's store once, and activityOwner may be null.
         */
        fun create(
            storeOwner: ViewModelStoreOwner,
            activityOwner: ActivityOwner?,
        ): ViewModelStoreHolder = ViewModelStoreHolder(storeOwner.viewModelStore, activityOwner)
    }
}
