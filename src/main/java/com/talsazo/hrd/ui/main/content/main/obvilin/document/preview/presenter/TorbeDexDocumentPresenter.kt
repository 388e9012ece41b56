package com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter

import bk.CompositeDisposable
import com.talsazo.hrd.core.RxPresenter
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.ui.main.content.minor.attachment.AttachmentDownloadPresenter
import document.DownloadDocumentPdfUseCase.DownloadPdfRequest
import kk.addTo
import kk.subscribeBy
import okhttp3.ResponseBody
import qn.Timber
import retrofit2.Response
import app.storage.remote.StorageRepository
import xm.KoinComponent
import xm.inject
import yj.e_2

/**
 * Responsibility: Lấy dữ liệu và gọi trả về UI thông qua {@link TorbeDexPresenter}
 */
class TorbeDexDocumentPresenter(
    private val view: TorbeDexPresenter,
    private val viewModel: TorbeDexViewModel,
    private val downloadPdfUseCase: UseCase<DownloadPdfRequest, Response<ResponseBody>>,
    private val downloadFilePresenter: AttachmentDownloadPresenter,
    compositeDisposable: CompositeDisposable
) : RxPresenter(compositeDisposable), TorbeDexView, KoinComponent {


    private val dependency: StorageRepository by inject()

    /**
     * Downloads the document and writes it to "<pdfName>.pdf" as each response arrives; errors are
     * only logged.
     */
    private fun createSavePdfObservable(): e_2<Response<ResponseBody>> = downloadPdfUseCase
        .execute(DownloadPdfRequest(viewModel.url))
        .I(lk.a_2.b())
        .y(ak.a_2.a())
        .h { saveResponseToFile(it) }
        .f { logError(it) }

    private fun saveResponseToFile(response: Response<ResponseBody>) {
        // Throws NullPointerException when the response has no body.
        downloadFilePresenter.writeBodyToFile(response.body()!!, "${viewModel.pdfName}.pdf")
    }

    private fun logError(throwable: Throwable) {
        Timber.d("")
    }

    override fun showPreview() {
        createSavePdfObservable()
            .I(lk.a_2.b())
            .y(ak.a_2.a())
            .i { disposable -> view.showLoadingView() }
            .d { view.hiddenLoadingView() }
            .subscribeBy(onError = ErrorIgnorer)
            .addTo(disposables)
    }

    /**
     * Passed as onError and does nothing, so a failed download has no effect beyond logging.
     */
    private object ErrorIgnorer : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {}
    }
}
