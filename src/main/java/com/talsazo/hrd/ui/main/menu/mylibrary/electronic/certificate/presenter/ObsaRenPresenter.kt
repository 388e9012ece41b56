/*
 * Fetches certificates through the use case and hands them to the view. refresh subscribes to a
 * request built with fixed arguments, runs it on the io scheduler and delivers results on the main
 * thread. Each response goes to view.showCertificates and then triggers
 * viewModel.notifyAllChanged, while an error shows the empty state.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter

import com.talsazo.hrd.core.RxPresenter
import com.talsazo.hrd.core.UseCase
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import certificatemodel.CertificateResponse
import search.usecase.ECertificateSearchUseCase.ObsaRenRequest as ECertificateRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ObsaRenPresenter(
    private val view: ObsaRenView,
    private val viewModel: ObsaRenViewModel,
    private val itemUseCase: UseCase<ECertificateRequest, CertificateResponse>,
    compositeDisposable: CompositeDisposable,
) : RxPresenter(compositeDisposable), ObsaRenListPresenter {

    private fun observableCertificate(): Observable<CertificateResponse> {
        // The request arguments are fixed, so every refresh asks for the same data.
        val request = ECertificateRequest("1", "", 1, HashMap())
        return itemUseCase
            .execute(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::onItemLoaded)
            .doOnError(this::onItemError)
    }

    private fun onItemLoaded(response: CertificateResponse) {
        view.showCertificates(response)
    }

    private fun onItemError(e: Throwable) {
        view.showEmptyState()
    }

    override fun refresh() {
        val observable = observableCertificate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // An onError handler is supplied so that a failed request, already shown through
        // showEmptyState, does not reach RxJava's global error handler; the subscription is kept
        // in disposables().
        observable.subscribeBy(
            onError = { },
            onNext = {
                viewModel.notifyAllChanged()
            }
        ).addTo(disposables())
    }
}
