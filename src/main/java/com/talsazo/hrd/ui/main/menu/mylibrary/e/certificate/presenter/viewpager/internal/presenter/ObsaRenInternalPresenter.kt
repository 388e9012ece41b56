/*
 * Drives the internal certificate list by filling the view model with labels and filters,
 * requesting pages through the search use case and turning each result into display-ready items.
 * loadInternal runs the first load, start fetches the next page, and stop cancels pending pages,
 * clears the list and reloads from the first page. Requests run on the io scheduler, and their
 * handlers mutate the shared view model on the main thread. Every subscription goes into the
 * inherited disposables; page requests also go into pageLoads so they can be cancelled on their
 * own.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter

import com.talsazo.hrd.core.RxPresenter
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.util.DateTimeHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.dictionary.Dictionary
import model.CertificateItem
import certificatemodel.CertificateResponse
import model.CertificateSourceType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import search.usecase.ECertificateSearchUseCase

class ObsaRenInternalPresenter(
    private val view: ObsaRenInternalView,
    private val viewModel: CertificatePresenter,
    private val itemUseCase: UseCase<ECertificateSearchUseCase.ObsaRenRequest, CertificateResponse>,
    private val itemFilterContentListUseCase: UseCase<Unit, ArrayList<BaseContentType>>,
    private val itemFilterContentProviderUseCase: UseCase<Unit, ArrayList<Filter.Option>>,
    compositeDisposable: CompositeDisposable
) : RxPresenter(compositeDisposable),
    ObsaRenInternalMvpPresenter,
    KoinComponent {

    private val strings: Dictionary by inject()

    /**
     * Holds only page requests, so stop can cancel them without touching filter loads.
     */
    private val pageLoads = CompositeDisposable()

    // Formats a date string as "date,time"
    private fun formatPeriod(period: String): String {
        // Converts the input to UTC first, then joins the short date and the hour-minute with a
        // bare comma and no space.
        val time = DateTimeHelper.toUtcDateString(period)
        val datatime = DateTimeHelper.formatDateShort(time)
        return datatime + "," + DateTimeHelper.formatHourMinute(time)
    }

    private fun formatDateOrNoExpiry(date: String?): String {
        // Null or empty dates show the localized no_expiry text and are not parsed.
        return if (date.isNullOrEmpty()) strings.getString("no_expiry") else formatPeriod(date)
    }

    private fun initFilterLabels() {
        viewModel.searchHint = strings.getString("search")
        viewModel.resultLabel = strings.getString("result")
        viewModel.filterLabel = strings.getString("filter")
        viewModel.titleLabel = strings.getString("e_certification")
        viewModel.closeLabel = strings.getString("close")

        val templateNoXX = strings.getString("no_xx")
        // Passes the localized e_certification name as the format argument to the no_xx template.
        viewModel.emptyMessage = String.format(templateNoXX, strings.getString("e_certification"))

        // Status filter
        val list = viewModel.filters
        var options = listOf(
            Filter.Option(
                id = 21,
                value = 21,
                name = strings.getString("in_progress")
            ), Filter.Option(
                id = 22,
                value = 22,
                name = strings.getString("verifying")
            ), Filter.Option(
                id = 30,
                value = 30,
                name = strings.getString("completed")
            ), Filter.Option(
                id = -5,
                value = -5,
                name = strings.getString("failed")
            )
        )
        // This appends rather than replaces, so each call to initFilterLabels adds another status
        // filter to the shared list.
        list += Filter(
            param = "status",
            option_list = options,
            name = strings.getString("status")
        )
        view.showEmptyState()
    }

    private fun observableObsaRen(): Observable<CertificateResponse> {
        // The selected content types are sent as one comma-separated value
        val selectedTypes: ArrayList<String>? =
            viewModel.filterParams["content-type"] as ArrayList<String>?

        if (selectedTypes != null) {
            viewModel.filterParams["content_type"] =
                selectedTypes.joinToString()
        } else {
            viewModel.filterParams.remove("content_type")
        }
        // The request always uses the INTERNAL source type with the current keyword, page and
        // filter params, so callers must set the page before calling.
        val params = ECertificateSearchUseCase.ObsaRenRequest(
            CertificateSourceType.INTERNAL.value.toString(),
            viewModel.keyword,
            viewModel.page,
            viewModel.filterParams
        )
        // The doOn handlers run on the main thread, before the subscriber in loadCertificates sees
        // the same event.
        return itemUseCase.execute(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onCertificatesLoaded(it) }
            .doOnError { onCertificatesError(it) }
    }

    private fun onCertificatesLoaded(result: CertificateResponse) {
        // A null next marks the last page, so loading is hidden only then; the items are appended
        // in every case.
        if (result.next == null) {
            view.hideLoading()
        }
        appendCertificates(result)
    }

    private fun onCertificatesError(throwable: Throwable) {
        view.hideLoading()
    }

    private fun observeContentTypes(): Observable<ArrayList<BaseContentType>> {
        return itemFilterContentListUseCase.execute(Unit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onContentTypesLoaded(it) }
            .doOnError { onContentTypesError(it) }
    }

    private fun onContentTypesLoaded(contentTypes: ArrayList<BaseContentType>) {
        viewModel.contentTypes.addAll(contentTypes)
    }

    private fun onContentTypesError(throwable: Throwable) {
        // error handling if needed
    }

    private fun observeProviders(): Observable<ArrayList<Filter.Option>> {
        return itemFilterContentProviderUseCase.execute(Unit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onProvidersLoaded(it) }
            .doOnError { onProvidersError(it) }
    }

    private fun onProvidersLoaded(providers: ArrayList<Filter.Option>) {
        // Adds one provider filter each time providers arrive; on the loadInternal path this lands
        // after the status filter from initFilterLabels.
        viewModel.filters.add(
            Filter(
                param = "provider",
                option_list = providers,
                name = strings.getString("provider")
            )
        )
    }

    private fun onProvidersError(throwable: Throwable) {
        // error handling if needed
    }

    private fun appendCertificates(result: CertificateResponse) {
        // With no keyword and no filter params, the label uses the overall total, otherwise the
        // count. For example, a total of 40 and a count of 3 with a keyword gives "3 " plus the
        // localized name.
        viewModel.totalText =
            if (viewModel.keyword.isEmpty() && viewModel.filterParams.isEmpty())
                result.total.toString() + " " + strings.getString("e_certification")
            else
                result.count.toString() + " " + strings.getString("e_certification")
        val id = strings.getString("id")
        val progressStatus = strings.getString("progress_status")
        val expiryDate = strings.getString("expire_date")
        val issueDate = strings.getString("issue_date")
        // Each result adds one item with localized headings before its fields; the status text is
        // looked up in the dictionary using the response's status key.
        result.results.map {
            viewModel.items.add(
                CertificateItem(
                    it.id,
                    it.name,
                    it.certificate.title,
                    "${id}: ${it.certificate.code}",
                    "${progressStatus}: ${strings.getString(it.status.key)}",
                    "${expiryDate} : ${formatDateOrNoExpiry(it.expiry.date)}",
                    "${issueDate} : ${formatDateOrNoExpiry(it.issueDate)}",
                    data = it.data,
                    rawCert = it.certificate
                )
            )
        }
        view.showLoading()
    }

    override fun start() {
        // Moves to the next page before loading, so from page 1 the request asks for page 2.
        viewModel.page = viewModel.page + 1
        loadCertificates()
    }

    fun loadCertificates() {
        // The doOnError step already handles failures, and supplying onError keeps them from
        // reaching RxJava's global error handler.
        val d = observableObsaRen()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ::ignoreError)
        disposables().add(d)
        pageLoads.add(d)
    }

    override fun loadInternal() {
        initFilterLabels()
        loadFilters()
        loadCertificates()
    }

    override fun stop() {
        // Cancels pending pages first, so a late response cannot add old items after the list is
        // cleared and reset to firstPage.
        pageLoads.clear()
        viewModel.items.clear()
        viewModel.page = viewModel.firstPage
        loadCertificates()
    }

    fun loadFilters() {
        // With merge, an error from one source ends the whole stream and cancels the other, so the
        // other's results may never arrive.
        val disposable = Observable.merge(
            observeProviders(),
            observeContentTypes()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ::mergeIgnoreError)
        disposables().add(disposable)
    }

    private fun mergeIgnoreError(error: Throwable) {

    }

    private fun ignoreError(error: Throwable) {

    }
}
