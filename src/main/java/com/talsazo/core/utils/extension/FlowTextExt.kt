package com.talsazo.core.utils.extension

import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** The field's text as a flow: the current text first, then every change (see textChanges). */
fun EditText.textInputChangesFlow(): Flow<CharSequence> = textChanges()

fun EditText.textChangesFlow(): Flow<CharSequence> = textChanges()

/** Same as [EditText.textInputChangesFlow], with the field as an argument. */
@JvmName("textInputChangesFlowOf")
fun textInputChangesFlow(editText: EditText): Flow<CharSequence> = editText.textChanges()

/** Observes [liveData] for this owner's lifecycle, as observeLiveData. */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, body: (T) -> Unit) {
    liveData.observe(this, Observer(body))
}

/** Collects this flow in [scope] until the scope ends. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    scope.launch { collect { action(it) } }

/** Collects [flow] in this owner's lifecycle scope. */
fun <T> LifecycleOwner.collectFlow(flow: Flow<T>, action: (T) -> Unit): Job =
    lifecycleScope.launch { flow.collect { action(it) } }

/** Same as LifecycleOwner.observeLiveData, with the owner as the first argument. */
@JvmName("observeLiveDataOf")
fun <T> observeLiveData(owner: LifecycleOwner, liveData: LiveData<T>, body: (T) -> Unit) {
    liveData.observe(owner, Observer(body))
}
