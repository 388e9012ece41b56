/*
 * Subscribes a callback to a LiveData or a LiveEvent, bound to the receiver as the lifecycle
 * owner.
 */
package com.talsazo.core.utils.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import livedata.LiveEvent as CustomLiveData

fun <T, L : LiveData<T>> LifecycleOwner.observeLiveData(liveData: L, body: (T) -> Unit) {
    // Wraps the lambda in an Observer, so each call registers a new observer.
    liveData.observe(this, Observer(body))
}

fun <T, L : CustomLiveData<T>> LifecycleOwner.observeCustomLiveData(liveData: L, body: (T) -> Unit) {
    liveData.observe(this, Observer(body))
}
