package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter

import android.webkit.URLUtil
import com.talsazo.hrd.core.RxPresenter
import com.talsazo.hrd.core.UseCase
import kk.a
import kk.e
import model.CertificateResponse2
import search.usecase.SearchUseCase

class AddObsaRenUrlPresenter(
    private val view: AddObsaRenView,
    private val viewModel: AddObsaRenViewModel,
    private val uploadObsaRenUseCase: UseCase<
            SearchUseCase.SearchRequest2,
            CertificateResponse2
            >,
    compositeDisposable: bk.a_2
) : RxPresenter(compositeDisposable), AddObsaRenPresenter {

    /**
     * Marks the URL field as an error when it is empty or URLUtil rejects it.
     */
    override fun submitLink() {
        val validateUrl = URLUtil.isValidUrl(viewModel.url)
        view.setButtonsEnabled(
            isEmpty = viewModel.url.isEmpty(),
            isInvalid = !validateUrl
        )
    }

    /**
     * Only emptiness decides the save button; URL validity is checked again on save.
     */
    override fun validateLink() {
        if (viewModel.url.isNotEmpty()) {
            view.showSuccess()
        } else {
            view.hideKeyboard()
        }
    }

    override fun clearLink() {
        view.showLoading(
            show = viewModel.name.isEmpty()
        )
    }

    /**
     * Re-runs both checks so error marks also show for fields never edited. Upload needs a
     * non-empty name and a non-empty, valid URL.
     */
    override fun cancel() {
        submitLink()
        clearLink()
        if (viewModel.url.isNotEmpty() && viewModel.name.isNotEmpty()) {
            if (URLUtil.isValidUrl(viewModel.url)) {
                buildUploadObservable()
                    .I(lk.a_2.b())
                    .y(ak.a_2.a())
                    .i { view.showLoadingView() }
                    .d { view.hiddenLoadingView() }
                    .e({
                        /* ignored */
                    })
                    .a(compositeDisposable)
            } else {
                // Non-empty but invalid URL: shows the URL error instead of uploading.
                view.setButtonsEnabled(
                    isEmpty = viewModel.url.isEmpty(),
                    isInvalid = !URLUtil.isValidUrl(viewModel.url)
                )
            }
        }
    }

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
            .I(lk.a_2.b())
            .y(ak.a_2.a())
            .h { view.showError() }
            .f { }
}
