/*
 * Runs Flow, RxJava Observable and Single sources for subclasses, reporting progress through
 * isLoading and sending failures to the shared error LiveData or to a handler the caller passes
 * in. Each helper raises the loading flag before the work starts. It lowers the flag when the
 * source finishes, or, in the Response helpers, when the first response or error arrives.
 * postValue is used throughout, so background threads may update both LiveData. Every Rx helper
 * adds its subscription to disposables, which onCleared disposes.
 */
package com.talsazo.core.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.Dispatchers
import retrofit2.HttpException
import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

abstract class BaseViewModel: ViewModel() {
    /**
     * The mutable backing fields stay private, so views can only observe the read-only LiveData
     * exposed beside them.
     */
    private val loadingMutable = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = loadingMutable
    private val errorMutable = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = errorMutable

    /**
     * flowOn moves only the upstream source onto this dispatcher; onStart, catch and the action
     * still run in the collector's coroutine.
     */
    private var coroutineContext: CoroutineContext = Dispatchers.IO

    /**
     * Gives subclasses the mutable error LiveData so they can post their own failures to the
     * stream that observers already watch.
     */
    protected val mutableError get() =errorMutable

    /**
     * Failures go to errorAction rather than the shared error LiveData. onCompletion sits before
     * catch, so loading is cleared on failure as well.
     */
    suspend fun <R>collectWithError(flow: Flow<R>, action:(R)->Unit, errorAction: (Throwable)->Unit) {
        flow.flowOn(coroutineContext)
            .onStart { setLoading(true) }.onCompletion { setLoading(false) }
            .catch { errorAction(it) }
            .collect {
                // catch only sees upstream failures, so an exception thrown inside action escapes
                // to the caller.
                action(it)
            }
    }
    suspend fun <R>collectFlow(flow: Flow<R>, action:(R)->Unit) {
        flow.flowOn(coroutineContext)
            .onStart { setLoading(true) }.onCompletion { setLoading(false) }
            .catch { errorMutable.postValue(it) }
            .collect { action(it) }
    }

    /** The same, called on the flow: `useCase.execute(request).collectFlow { ... }`. */
    @JvmName("collectFlowOf")
    suspend fun <R> Flow<R>.collectFlow(action: (R) -> Unit) = collectFlow(this, action)
    /** The same, called on the flow: `repository.fetchX().collectWithError(onResult, onError)`. */
    @JvmName("collectWithErrorOf")
    suspend fun <R> Flow<R>.collectWithError(action: (R) -> Unit, errorAction: (Throwable) -> Unit) =
        collectWithError(this, action, errorAction)


    val disposables = CompositeDisposable()
    fun setLoading(isLoading: Boolean) {
        loadingMutable.postValue(isLoading)
    }

    /**
     * Disposing cancels every subscription still running, so no action runs on a cleared view
     * model.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
    /** Runs [action] on the main thread for each result, where the view models set their LiveData values. */
    fun <R> Observable<R>.subscribeWithAction(action: (R) -> Unit): Disposable {
        // Loading is raised at call time, not on subscription. No subscribeOn is applied, so the
        // source keeps whatever scheduler it already uses.
        setLoading(true)
        return this.observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { setLoading(false) }
            .doOnError { errorMutable.postValue(it) }
            .subscribe({ action(it) },{ errorMutable.postValue(it) }).addTo(disposables)
    }

    fun <R> Single<R>.subscribeObservable(action: (R) -> Unit): Disposable {
        setLoading(true)
        // doFinally also runs when the subscription is disposed, so loading is cleared even if
        // onCleared cancels the call.
        return this.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { setLoading(false) }
            .subscribe({ action(it) },{ errorMutable.postValue(it) }).addTo(disposables)
    }
    fun <R> Single<R>.subscribeObservableWithError(action: (R) -> Unit, error: (Throwable) -> Unit): Disposable {
        setLoading(true)
        return this.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { setLoading(false) }
            .subscribe({ action(it) },{ throwable -> error(throwable) }).addTo(disposables)
    }

    fun <T, R: Response<T>> Observable<R>.subscribeResponse(action: (T) -> Unit): Disposable {
        setLoading(true)
        // No schedulers are applied, so action runs on the emitting thread.
        return this.subscribe({ response ->
            setLoading(false)
            if (response.isSuccessful) {
                // A successful response whose body is null, such as a 204, calls nothing.
                response.body()?.let { action(it) }
            }
            else {
                // A non-2xx status is rebuilt as an HttpException with the same code and error
                // body, so a 404 posts an exception whose code() is 404.
                errorMutable.postValue(HttpException(Response.error<String>(response.code(), response.errorBody())))
            }
        },{ setLoading(false); errorMutable.postValue(it) }).addTo(disposables)
    }
    fun <T, R: Response<T>> Single<R>.subscribeResponseObservable(action: (T) -> Unit): Disposable {
        setLoading(true)
        return this.subscribe({ response ->
            setLoading(false)
            if (response.isSuccessful) {
                response.body()?.let { action(it) }
            }
            else {
                errorMutable.postValue(HttpException(Response.error<String>(response.code(), response.errorBody())))
            }
        },{ setLoading(false); errorMutable.postValue(it) }).addTo(disposables)
    }

    /** Runs the observable on io and hands each result to action on the main thread; errors go to the error stream. */
    fun <R> collectResult(observable: Observable<R>, action: (R) -> Unit): Disposable =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(true) }.doFinally { setLoading(false) }
            .subscribe({ action(it) }, { errorMutable.postValue(it) }).addTo(disposables)
    /** The same for a Flow, collected in the caller's coroutine. */
    suspend fun <R> collectResult(flow: Flow<R>, action: (R) -> Unit) = collectFlow(flow, action)

    /** collectResult for a single call. */
    fun <R> callApi(single: Single<R>, action: (R) -> Unit): Disposable = collectResult(single.toObservable(), action)

    // The same helpers with the source passed first, as most view models call them.
    @JvmName("subscribeWithActionOf")
    fun <R> subscribeWithAction(observable: Observable<R>, action: (R) -> Unit): Disposable = observable.subscribeWithAction(action)
    /**
     * JvmName is required because each of these and its extension form compile to the same JVM
     * signature, with the receiver as the first parameter.
     */
    @JvmName("subscribeObservableOf")
    fun <R> subscribeObservable(single: Single<R>, action: (R) -> Unit): Disposable = single.subscribeObservable(action)
    @JvmName("subscribeObservableWithErrorOf")
    fun <R> subscribeObservableWithError(single: Single<R>, action: (R) -> Unit, error: (Throwable) -> Unit): Disposable =
        single.subscribeObservableWithError(action, error)
    @JvmName("subscribeResponseObservableOf")
    fun <T, R : Response<T>> subscribeResponseObservable(single: Single<R>, action: (T) -> Unit): Disposable =
        single.subscribeResponseObservable(action)
    @JvmName("subscribeResponseOf")
    fun <T, R : Response<T>> subscribeResponse(observable: Observable<R>, action: (T) -> Unit): Disposable =
        observable.subscribeResponse(action)
}
