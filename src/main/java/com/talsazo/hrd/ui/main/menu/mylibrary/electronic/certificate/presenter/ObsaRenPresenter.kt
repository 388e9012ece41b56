package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter

import com.talsazo.hrd.core.RxPresenter
import com.talsazo.hrd.core.UseCase
import kk.a
import kk.e
import model.CertificateResponse
import search.usecase.ECertificateSearchUseCase.ECertificateRequest

class ObsaRenPresenter(
    private val view: ObsaRenView,
    private val viewModel: ObsaRenViewModel,
    private val itemUseCase: UseCase<ECertificateRequest, CertificateResponse>,
    compositeDisposable: bk.a_2,
) : RxPresenter(compositeDisposable), ObsaRenListPresenter {

    private fun observableCertificate(): yj.e_2<CertificateResponse> {
        // The request uses fixed arguments, so every refresh sends an identical request.
        val request = ECertificateRequest("1", "", 1, HashMap())
        return itemUseCase
            .execute(request)
            .I(lk.a_2.b())
            .y(ak.a_2.a())
            .h(this::onItemLoaded)
            .f(this::onItemError)
    }

    private fun onItemLoaded(response: CertificateResponse) {
        view.showCertificates(response)
    }

    /**
     * Any load failure shows the empty state and no error message.
     */
    private fun onItemError(e: Throwable) {
        view.showEmptyState()
    }

    override fun refresh() {
        val observable = observableCertificate()
            .I(lk.a_2.b())
            .y(ak.a_2.a())
        // onItemError is already attached inside observableCertificate, so this error callback has
        // nothing further to do.
        observable.e(
            onError = { },
            onNext = {
                viewModel.notifyAllChanged()
            }
        ).a(disposables())
    }
}
