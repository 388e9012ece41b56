/*
 * Downloads the PDF at viewModel.url through the use case and writes the response body to a file
 * named after viewModel.pdfName. While this runs, it shows the view's loading indicator.
 * showPreview subscribes to the chain from createSavePdfObservable and shows loading on subscribe.
 * It hides loading when the stream completes, fails or is disposed, and it drops any error.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter

import io.reactivex.disposables.CompositeDisposable
import com.talsazo.hrd.core.RxPresenter
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.ui.main.content.minor.attachment.AttachmentDownloadPresenter
import document.DownloadDocumentPdfUseCase
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import okhttp3.ResponseBody
import timber.log.Timber
import retrofit2.Response
import app.storage.remote.StorageRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Responsibility: Lấy dữ liệu và gọi trả về UI thông qua {@link TorbeDexPresenter}
 */
class TorbeDexDocumentPresenter(
    private val view: TorbeDexPresenter,
    private val viewModel: TorbeDexViewModel,
    private val downloadPdfUseCase: UseCase<DownloadDocumentPdfUseCase.Request, Response<ResponseBody>>,
    private val downloadFilePresenter: AttachmentDownloadPresenter,
    compositeDisposable: CompositeDisposable
) : RxPresenter(compositeDisposable), TorbeDexView, KoinComponent {


    private val dependency: StorageRepository by inject()

    /**
     * observeOn comes before doOnNext, so the file write runs on the main thread.
     */
    private fun createSavePdfObservable(): Observable<Response<ResponseBody>> = downloadPdfUseCase
        .execute(DownloadDocumentPdfUseCase.Request(viewModel.url))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { saveResponseToFile(it) }
        .doOnError { logError(it) }

    /**
     * body() can be null, for example on a non-success response; then !! throws and the error goes
     * down the chain to ErrorIgnorer. If pdfName is "report", the file written is "report.pdf".
     */
    private fun saveResponseToFile(response: Response<ResponseBody>) {
        downloadFilePresenter.writeBodyToFile(response.body()!!, "${viewModel.pdfName}.pdf")
    }

    private fun logError(throwable: Throwable) {
        Timber.d("")
    }

    override fun showPreview() {
        createSavePdfObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposable -> view.showLoadingView() }
            .doFinally { view.hiddenLoadingView() }
            .subscribeBy(onError = ErrorIgnorer)
            .addTo(disposables)
    }

    /**
     * Passing an onError keeps RxJava from treating errors as unhandled; this function does
     * nothing with them.
     */
    private object ErrorIgnorer : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {}
    }
}
