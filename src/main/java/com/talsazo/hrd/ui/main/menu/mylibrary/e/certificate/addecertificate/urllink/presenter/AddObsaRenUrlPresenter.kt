/*
 * Checks the link and name held in AddObsaRenViewModel and uploads them through the use case. The
 * field listeners call validateLink, submitLink and clearLink on each edit to update the save
 * button and the error marks. cancel is the save action: it runs both checks again and sends the
 * request only when the link and the name are non-empty and the link passes URLUtil.isValidUrl.
 * Success closes the screen, and failures reach showUploadError.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter

import android.webkit.URLUtil
import com.talsazo.hrd.core.RxPresenter
import com.talsazo.hrd.core.UseCase
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import model.CertificateResponse2
import search.usecase.SearchUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AddObsaRenUrlPresenter(
    private val view: AddObsaRenUrlView,
    private val viewModel: AddObsaRenViewModel,
    private val uploadObsaRenUseCase: UseCase<
            SearchUseCase.SearchRequest2,
            CertificateResponse2
            >,
    compositeDisposable: CompositeDisposable
) : RxPresenter(compositeDisposable), AddObsaRenUrlMvpPresenter {

    override fun submitLink() {
        val validateUrl = URLUtil.isValidUrl(viewModel.url)
        view.setButtonsEnabled(
            viewModel.url.isEmpty(),
            !validateUrl
        )
    }

    override fun validateLink() {
        // Tests only emptiness, so a non-empty but invalid link still enables save, and cancel
        // then rejects it.
        if (viewModel.url.isNotEmpty()) {
            view.showSuccess()
        } else {
            view.hideKeyboard()
        }
    }

    override fun clearLink() {
        view.showLoading(
            viewModel.name.isEmpty()
        )
    }

    override fun cancel() {
        // Running both checks first means a tap on save with empty fields still shows the error
        // marks, even though nothing is sent.
        submitLink()
        clearLink()
        if (viewModel.url.isNotEmpty() && viewModel.name.isNotEmpty()) {
            if (URLUtil.isValidUrl(viewModel.url)) {
                // The loading view shows on subscribe and hides in doFinally after success, error
                // or disposal. The subscription is added to compositeDisposable.
                buildUploadObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view.showLoadingView() }
                    .doFinally { view.hiddenLoadingView() }
                    .subscribeBy({
                        // The first positional lambda of subscribeBy is onError; success is
                        // handled inside buildUploadObservable.
                        view.showUploadError(it)
                    })
                    .addTo(compositeDisposable)
            } else {
                // With an invalid link, this marks the link field and sends no request.
                view.setButtonsEnabled(
                    viewModel.url.isEmpty(),
                    !URLUtil.isValidUrl(viewModel.url)
                )
            }
        }
    }

    /**
     * Sends the name as contents along with the link and the description, which may be empty. id
     * and mode are fixed values. doOnNext calls showError, which finishes the screen with
     * RESULT_OK.
     */
    private fun buildUploadObservable() =
        uploadObsaRenUseCase.execute(
            SearchUseCase.SearchRequest2(
                contents = viewModel.name,
                description = viewModel.description,
                id = "",
                mode = 2,
                link = viewModel.url
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { view.showError() }
            .doOnError { }
}
