package com.talsazo.hrd.base.mvp

import bk.a_2
import bk.b_2
import com.talsazo.core.base.BaseViewModel
import kotlinx.coroutines.g1_2
import kotlinx.coroutines.q0_2
import org.koin.core.component.KoinComponent

open class BasePresenter<V : MvpView> : BaseViewModel(), KoinComponent{

    private var mvpView: V? = null
    private val disposables2 = a_2()
    val view: V?
        get() = mvpView
    val scope = q0_2.a(g1_2.b())


    fun addDisposable(dis: b_2){
        disposables2.b(dis)
    }


    open fun attachView(mvpView: V) {
        this.mvpView = mvpView
    }

     fun checkViewAttached() {
        // Throws until attachView has been called, and again after detachView, because detachView
        // sets mvpView back to null.
        if (!isViewAttached()) throw MissingViewException()
    }

    fun clearDisposables(){
        disposables2.d()
    }

    open fun detachView() {
        // The view is dropped first, so it is null after this call whatever g() returns.
        mvpView = null

        if (!disposables2.g()){
            disposables2.d()
        }

    }

    fun isViewAttached(): Boolean {
        return mvpView != null
    }

    private class MissingViewException :  RuntimeException("Please call Presenter.attachView(MvpView) before" + " requesting data to the Presenter")
}
