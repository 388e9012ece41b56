/*
 * Holds a nullable view reference between attachView and detachView and collects RxJava
 * subscriptions so that detaching clears them. checkViewAttached throws when no view is attached.
 */
package com.talsazo.hrd.base.mvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.talsazo.core.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent

open class BasePresenter<V : MvpView> : BaseViewModel(), KoinComponent{

    /**
     * Null before attachView and after detachView, so callers must null-check it or call
     * checkViewAttached first.
     */
    protected var mvpView: V? = null
    private val compositeDisposable = CompositeDisposable()
    /**
     * The getter is renamed so that it does not clash with the explicit getView().
     */
    @get:JvmName("view")
    val view: V?
        get() = mvpView
    fun getView(): V? = mvpView
    /** The attached view under the name the upload presenter reads it by. */
    fun getContentView(): V? = mvpView
    /**
     * Each presenter owns a scope on the IO dispatcher. Attaching or detaching the view does not
     * affect it.
     */
    val scope = CoroutineScope(Dispatchers.IO)


    fun addDisposable(dis: Disposable){
        compositeDisposable.add(dis)
    }


    open fun attachView(mvpView: V) {
        this.mvpView = mvpView
    }

     fun checkViewAttached() {
        if (!isViewAttached()) throw MissingViewException()
    }

    fun clearDisposables(){
        // clear() disposes everything added so far, and the container still accepts later
        // additions.
        compositeDisposable.clear()
    }

    open fun detachView() {
        mvpView = null

        // Clearing rather than disposing leaves the container usable, so a presenter that is
        // attached again can keep adding subscriptions.
        if (!compositeDisposable.isDisposed()){
            compositeDisposable.clear()
        }

    }

    fun isViewAttached(): Boolean {
        return mvpView != null
    }

    private class MissingViewException :  RuntimeException("Please call Presenter.attachView(MvpView) before" + " requesting data to the Presenter")
}
