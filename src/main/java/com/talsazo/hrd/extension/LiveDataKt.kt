package com.talsazo.hrd.extension

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import event.Event
import event.EventObserver
import kotlin.reflect.KFunction1

/**
 * The observer is bound to this owner's lifecycle, so LiveData removes it when the owner is
 * destroyed.
 */
fun <T, L : LiveData<T>> LifecycleOwner.observe(liveData: L, body: (T) -> Unit) {
    liveData.observe(this, Observer(body))
}

/** Same as [LifecycleOwner.observe], with the owner as the first argument. */
@JvmName("observeWith")
fun <T, L : LiveData<T>> observe(owner: LifecycleOwner, liveData: L, body: (T) -> Unit) {
    liveData.observe(owner, Observer(body))
}

/**
 * Takes a function reference such as ::method, not a lambda.
 */
fun <T, L : LiveData<Event<T>>> LifecycleOwner.observeEvent(liveData: L, body: KFunction1<T, Unit>) {
    liveData.observe(this, EventObserver(body))
}


/**
 * change view to gone
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * change view to visible
 */
fun View.visible() {
    visibility = View.VISIBLE
}
