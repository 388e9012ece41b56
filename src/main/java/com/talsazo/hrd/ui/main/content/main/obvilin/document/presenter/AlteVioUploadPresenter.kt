/*
 * Drives a document upload screen by running document use cases on the io scheduler, handling
 * results on the main thread and pushing the outcomes to the view. onSubmitSuccess reloads the
 * detail list and matches it against the view model's documentId. onUploadFailed posts the
 * document again and shows a loading view around that request. Every subscription is added to the
 * shared compositeDisposable, and errors end in no-op handlers after the side effects in doOnError
 * have run.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter

import com.talsazo.hrd.core.RxPresenter
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import document.CancelDocumentUploadUseCase
import document.DocumentDetailUseCase
import document.DownloadDocumentPdfUseCase
import document.UpdateDocumentStatusUseCase
import document.UploadDocumentFileUseCase
import document.UploadDocumentUseCase
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class AlteVioUploadPresenter(
    private val view: AlteVioView,
    private val viewModel: DocumentUploadViewModel,
    private val documentDetail: UseCase<DocumentDetailUseCase.Request, List<UgcMainResponse>>,
    documentUpdateStatusUpload: UseCase<UpdateDocumentStatusUseCase.Request, UgcMainResponse>,
    private val documentPost: UseCase<UploadDocumentUseCase.Request, UgcMainResponse>,
    downloadPdfUseCase: UseCase<DownloadDocumentPdfUseCase.Request, Response<ResponseBody>>,
    documentUpload: UseCase<UploadDocumentFileUseCase.Request, String>,
    documentCancelUpload: UseCase<CancelDocumentUploadUseCase.Request, Unit>,
    compositeDisposable: CompositeDisposable
) : RxPresenter(compositeDisposable), AlteVioUploadView {

    /**
     * Set from the post response or by setCurrentDocument, and returned by getDocument. It is
     * separate from viewModel.currentDocument, which the detail fetch sets.
     */
    private var currentDocument: UgcMainResponse? = null

    override fun onSubmitSuccess() {
        view.showLoading()
        // The no-op onError in subscribeBy keeps RxJava from sending failures to its global error
        // handler. The view reacts to a failure in onDocumentDetailError instead.
        fetchDocumentDetail()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onError = DocumentDetailErrorIgnorer)
                    .addTo(compositeDisposable)
    }

    override fun onUploadFailed() {
        // doOnSubscribe shows the loading view before the request starts, and doFinally hides it
        // on success, error or disposal.
        fetchDocument()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { onDocumentPostStarted(it) }
                    .doFinally { onDocumentPostFinished() }
                    .subscribeBy(onError = DocumentPostErrorIgnorer)
                    .addTo(compositeDisposable)
    }

    private fun fetchDocumentDetail(): Observable<List<UgcMainResponse>> {
        val params = DocumentDetailUseCase.Request(
            viewModel.documentId.toString()
        )

        return documentDetail.execute(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onDocumentDetailLoaded(it) }
            .doOnError { onDocumentDetailError(it) }
    }

    private fun onDocumentDetailLoaded(list: List<UgcMainResponse>) {
        // Picks the first entry whose id equals documentId. If no entry matches, the view is
        // refreshed without calling hideLoading.
        val filterItem = list.find { it.id == viewModel.documentId }

        // Assigning viewModel.currentDocument triggers notifyAllChanged there, so bound views
        // update before the url check.
        filterItem?.let { result ->
            viewModel.currentDocument = result
            val pdfFileUrl = viewModel.currentDocument?.url.orEmpty()

            // A non-empty url goes to view.showError. Only a null or empty url hides loading and
            // refreshes the view.
            when {
                pdfFileUrl.isNotEmpty() -> view.showError(pdfFileUrl)
                else -> {
                    view.hideLoading()
                    view.refreshContent()
                }
            }
        } ?: view.refreshContent()
    }

    /**
     * Any detail failure just refreshes the view; the error itself is not read.
     */
    private fun onDocumentDetailError(error: Throwable) {
        view.refreshContent()
    }

    //================================ FETCH_DOCUMENT ===================================================
    private fun fetchDocument(): Observable<UgcMainResponse> {
        // documentId and isUploadEnabled are read from the view model when fetchDocument is
        // called.
        val params = UploadDocumentUseCase.Request(viewModel.documentId, viewModel.isUploadEnabled)
        return documentPost.execute(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onDocumentPosted(it) }
            .doOnError { ignorePostError(it) }
    }

    private fun ignorePostError(error: Throwable) {
       //Ignore on error
    }

    private fun onDocumentPosted(response: UgcMainResponse) {
        // Stores the response so getDocument returns it, and lets the view toggle editing by
        // isAllowDownload.
        currentDocument = response
        view.setEditable(response.isAllowDownload)
    }

    private fun onDocumentPostStarted(disposable: Disposable) {
        view.showLoadingView()
    }

    private fun onDocumentPostFinished() {
        view.hiddenLoadingView()
    }

    /**
     * The next successful post overwrites this value again.
     */
    fun setCurrentDocument(currentDocument: UgcMainResponse?) {
        this.currentDocument = currentDocument
    }

    override fun getDocument(): UgcMainResponse? {
        return currentDocument
    }
}
