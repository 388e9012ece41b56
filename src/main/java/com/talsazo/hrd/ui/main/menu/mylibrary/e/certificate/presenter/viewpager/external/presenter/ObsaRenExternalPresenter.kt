package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter

import app.dictionary.Dictionary
import certificatemodel.CertificateResponse
import com.talsazo.hrd.core.RxPresenter
import com.talsazo.hrd.core.UseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import model.CertificateItem
import model.CertificateSourceType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import search.usecase.ECertificateSearchUseCase

/**
 * Pages the e-certificates the learner added (upload or link) into viewModel.certificates, in the
 * same way ObsaRenInternalPresenter does for the internal tab.
 */
class ObsaRenExternalPresenter(
    private val view: ObsaRenExternalView,
    private val viewModel: CertificatePagerPresenter,
    private val itemUseCase: UseCase<ECertificateSearchUseCase.ObsaRenRequest, CertificateResponse>,
    compositeDisposable: CompositeDisposable
) : RxPresenter(compositeDisposable), ObsaRenExternalMvpPresenter, KoinComponent {

    private val strings: Dictionary by inject()

    private val pageLoads = CompositeDisposable()

    private fun initTexts() {
        val certificateText = strings.getString("e_certification")
        viewModel.titleText = certificateText
        viewModel.searchHint = strings.getString("search")
        viewModel.addCertificateText = String.format(strings.getString("add_xx"), certificateText)
        viewModel.emptyMessage = String.format(strings.getString("no_xx"), certificateText)
        viewModel.dialogTitle = certificateText
        viewModel.dialogSubtitle = strings.getString("close")
        viewModel.notifyAllChanged()
        view.showEmptyState()
    }

    private fun loadCertificates() {
        val request = ECertificateSearchUseCase.ObsaRenRequest(
            CertificateSourceType.EXTERNAL.value.toString(),
            viewModel.searchQuery,
            viewModel.page,
            HashMap()
        )
        itemUseCase.execute(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = ::onCertificatesLoaded, onError = { view.hideLoading() })
            .addTo(disposables())
            .addTo(pageLoads)
    }

    private fun onCertificatesLoaded(result: CertificateResponse) {
        viewModel.headerText = "%s %s %s".format(
            result.total ?: 0,
            strings.getString("upload"),
            strings.getString("e_certification")
        )
        result.results.forEach {
            viewModel.certificates.add(
                CertificateItem(it.id, it.name, it.certificate.title, url = it.data, data = it.data, rawCert = it.certificate)
            )
        }
        viewModel.notifyAllChanged()
        view.showLoading()
        // The loading row stays while the server reports a next page.
        if (result.next == null) {
            view.hideLoading()
        }
    }

    override fun reload() {
        initTexts()
        loadCertificates()
    }

    /** Next page, asked for by load-more. */
    override fun start() {
        viewModel.page = viewModel.page + 1
        loadCertificates()
    }

    /** Starts again from the first page, after a search, a refresh or a newly added certificate. */
    override fun stop() {
        pageLoads.clear()
        viewModel.certificates.clear()
        viewModel.page = 1
        loadCertificates()
    }

    override fun addCertificate(certificate: CertificateItem) {
        view.showCertificate(certificate)
    }
}
