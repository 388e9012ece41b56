package com.talsazo.core.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import bk.b_2
import kk.a
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.g1_2
import retrofit2.HttpException
import retrofit2.Response
import yj.e_2
import yj.i_2

/**
 * Subclasses share one loading flag and one error stream, and most helpers below write into them.
 */
abstract class BaseViewModel: ViewModel() {
    private val loadingMutable = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = loadingMutable
    private val errorMutable = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = errorMutable

    private var coroutineContext: CoroutineContext = g1_2.b()

    protected val mutableError get() =errorMutable

    suspend fun <R>collectWithError(flow: Flow<R>, action:(R)->Unit, errorAction: (Throwable)->Unit) {
        // flowOn moves only the upstream to coroutineContext, while onStart, onCompletion, catch
        // and action run in the caller's context.
        flow.flowOn(coroutineContext)
            .onStart { setLoading(true) }.onCompletion { setLoading(false) }
            .catch { errorAction(it) }
            .collect {
                action(it)
            }
    }
    suspend fun <R>collectFlow(flow: Flow<R>, action:(R)->Unit) {
        flow.flowOn(coroutineContext)
            .onStart { setLoading(true) }.onCompletion { setLoading(false) }
            .catch { errorMutable.postValue(it) }
            .collect { action(it) }
    }


    val disposables = bk.a_2()
    fun setLoading(isLoading: Boolean) {
        loadingMutable.postValue(isLoading)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.e()
    }
    fun <R> e_2<R>.subscribeWithAction(action: (R) -> Unit): b_2 {
        setLoading(true)
        return this.h { action(it) }
            .j { setLoading(false) }
            .f { errorMutable.postValue(it) }
            .E({ action(it) },{ errorMutable.postValue(it) }).a(disposables)
    }

    fun <R> i_2<R>.subscribeObservable(action: (R) -> Unit): b_2 {
        setLoading(true)
        return this.l(lk.a_2.b())
            .h(ak.a_2.a())
            .j({ action(it) },{ errorMutable.postValue(it) }).a(disposables)
    }
    fun <R> i_2<R>.subscribeObservableWithError(action: (R) -> Unit, error: (Throwable) -> Unit): b_2 {
        setLoading(true)
        return this.l(lk.a_2.b())
            .h(ak.a_2.a())
            .j({ action(it) },{ throwable -> error(throwable) }).a(disposables)
    }

    fun <T, R: Response<T>> e_2<R>.subscribeResponse(action: (T) -> Unit): b_2 {
        setLoading(true)
        return this.E({ response ->
            setLoading(false)
            // A successful response with a null body calls nothing, and any other status is
            // rebuilt as an HttpException carrying the code and error body.
            if (response.isSuccessful) {
                response.body()?.let { action(it) }
            }
            else {
                errorMutable.postValue(HttpException(Response.error<String>(response.code(), response.errorBody())))
            }
        },{ errorMutable.postValue(it) })
    }
    fun <T, R: Response<T>> i_2<R>.subscribeResponseObservable(action: (T) -> Unit): b_2 {
        setLoading(true)
        return this.j({ response ->
            setLoading(false)
            if (response.isSuccessful) {
                response.body()?.let { action(it) }
            }
            else {
                errorMutable.postValue(HttpException(Response.error<String>(response.code(), response.errorBody())))
            }
        },{ errorMutable.postValue(it) })
    }
}
