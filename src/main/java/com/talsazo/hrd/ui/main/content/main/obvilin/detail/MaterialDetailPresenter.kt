/*
 * Runs the material detail screen's server calls for flashcard, audio, video, external video and
 * document items: reading their UGC data, patching them, submitting or cancelling their content
 * requests, and deleting, publishing or unpublishing a material. Most public methods follow one
 * pattern: ask the view to show loading, call checkViewAttached, get a Single from the DataManager
 * (usually with a CSRF token read at that moment), run it on the IO scheduler, deliver on the
 * Android main thread and register the subscription with addDisposable. The outcome reaches a
 * paired private Succeeded or Failed handler, and each of those begins by hiding loading.
 * Succeeded handlers branch on the HTTP status: a code in ServiceResult.success passes the body to
 * the caller's callback where there is one, a code in ServiceResult.error goes to showProgress,
 * and any other code is dropped. Failed handlers run when the Single emits an error and forward
 * the Throwable to showError.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UploadFlashcardImageRequest
import com.talsazo.hrd.data.model.request.UploadUgcPatchRequest
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.remote.ServiceResult

import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Receives its DataManager through the constructor and its view type through BasePresenter, which
 * also supplies view, checkViewAttached and addDisposable.
 */
class MaterialDetailPresenter(mDataManager:DataManager):BasePresenter<ObviLinFlashCardDetailView>(){

    /**
     * Holds the constructor argument. Every request below goes through it, and getCSRFToken() is
     * called again for each request rather than being stored in this class.
     */
    private val dataManager: DataManager = mDataManager

    /**
     * Sends an UploadFlashcardImageRequest for item id. callSuccess receives the parsed
     * UgcMainResponse only for a status in ServiceResult.success, so callers cannot rely on it
     * running for error statuses or failures.
     */
    fun patchFlashcardUgc(id: Int, request: UploadFlashcardImageRequest, callSuccess: (UgcMainResponse) -> Unit) {
        // The view?. call skips showLoading when no view is attached. Because it comes before
        // checkViewAttached, loading is requested before that check runs.
        view?.showLoading()
        checkViewAttached()
        // subscribeOn(Schedulers.io()) moves the network call off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) brings both handlers back onto it, so the view
        // calls inside them run on the main thread. The lambdas pass this@MaterialDetailPresenter
        // explicitly because the handlers take the presenter as a parameter.
        addDisposable(dataManager.callPatchFlashCardUGC(dataManager.getCSRFToken(), id, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { patchFlashcardUgcSucceeded(this@MaterialDetailPresenter, callSuccess, it) },
                        { patchFlashcardUgcFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * Retrofit delivers non-2xx replies as Response values, not as errors, so they arrive here
     * too. For example, a code found in ServiceResult.error goes to showProgress with that code,
     * while a code in neither range only hides loading.
     */
    private fun patchFlashcardUgcSucceeded(presenter: MaterialDetailPresenter,
                                           callSuccess: (UgcMainResponse) -> Unit,
                                           response: Response<UgcMainResponse>) {
        // Loading is hidden before the branch, so it is cleared for every status, including
        // statuses that match no branch.
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // The !! means a success status with a null body throws NullPointerException here,
                // and callSuccess is not called.
                callSuccess(response.body()!!)
            }
            in ServiceResult.error -> {
                // showProgress receives the raw status code; what it displays is left to the view.
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    /**
     * Reached when the Single emits an error, for example an I/O failure. Loading is hidden, the
     * Throwable is passed on unchanged, and there is no retry.
     */
    private fun patchFlashcardUgcFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }


    /**
     * Follows the same flow as patchFlashcardUgc, but sends an UploadUgcPatchRequest through
     * callPatchVideoUGC. The audio and external video patch methods use the same request type.
     */
    fun patchVideoUgc(id: Int, request: UploadUgcPatchRequest, callSuccess: (UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callPatchVideoUGC(dataManager.getCSRFToken(), id, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { patchVideoUgcSucceeded(this@MaterialDetailPresenter, callSuccess, it) },
                        { patchVideoUgcFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * Because of the observeOn in patchVideoUgc, callSuccess runs on the Android main thread.
     */
    private fun patchVideoUgcSucceeded(presenter: MaterialDetailPresenter,
                                       callSuccess: (UgcMainResponse) -> Unit,
                                       response: Response<UgcMainResponse>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                callSuccess(response.body()!!)
            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    /**
     * Hides loading, then passes the Throwable to showError. callSuccess is never called on this
     * path.
     */
    private fun patchVideoUgcFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Sends the audio cancel-content request with a fresh CSRF token. There is no callback, so the
     * caller sees the outcome only through the view's hideLoading, showProgress and showError
     * calls.
     */
    fun cancelAudioContent(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callAudioCancelContentRequest(dataManager.getCSRFToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { cancelAudioContentSucceeded(this@MaterialDetailPresenter, it) },
                        { cancelAudioContentFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * Takes Response<*> because the body is never read. The success branch is empty, so for a
     * success status hideLoading is the only effect.
     */
    private fun cancelAudioContentSucceeded(presenter: MaterialDetailPresenter, response: Response<*>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {

            }
            in ServiceResult.error -> {
                // For example, if 403 lies within ServiceResult.error, the view receives
                // showProgress(403).
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun cancelAudioContentFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Video version of cancelAudioContent, using callVideoCancelContentRequest. It also has no
     * callback, so the outcome shows only through the view.
     */
    fun cancelVideoContent(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callVideoCancelContentRequest(dataManager.getCSRFToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { cancelVideoContentSucceeded(this@MaterialDetailPresenter, it) },
                        { cancelVideoContentFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * Uses the same status split as cancelAudioContentSucceeded: a success status only hides
     * loading, an error code goes to showProgress, and any other code is ignored.
     */
    private fun cancelVideoContentSucceeded(presenter: MaterialDetailPresenter, response: Response<*>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {

            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun cancelVideoContentFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Calls callAudioContentRequest for id. No body is read and nothing is returned to the caller,
     * so the only visible effect comes from the view calls in the handlers.
     */
    fun loadAudioContent(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callAudioContentRequest(dataManager.getCSRFToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loadAudioContentSucceeded(this@MaterialDetailPresenter, it) },
                        { loadAudioContentFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * Like the cancel handlers, a success status leaves the screen unchanged apart from hiding
     * loading.
     */
    private fun loadAudioContentSucceeded(presenter: MaterialDetailPresenter, response: Response<*>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {

            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun loadAudioContentFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Video version of loadAudioContent, going through callVideoContentRequest and reporting only
     * through the view.
     */
    fun loadVideoContent(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callVideoContentRequest(dataManager.getCSRFToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loadVideoContentSucceeded(this@MaterialDetailPresenter, it) },
                        { loadVideoContentFailed(this@MaterialDetailPresenter, it) }))
    }

    private fun loadVideoContentSucceeded(presenter: MaterialDetailPresenter, response: Response<*>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {

            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun loadVideoContentFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Unlike the content and patch calls, callAudioUGC takes only the id and no CSRF token. The
     * parsed UgcMainResponse reaches callSuccess when the status is a success.
     */
    fun loadAudioUgc(id: Int, callSuccess: (UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callAudioUGC(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loadAudioUgcSucceeded(this@MaterialDetailPresenter, callSuccess, it) },
                        { loadAudioUgcFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * The declared body type is UgcMainResponse, which is the value callSuccess receives
     * unchanged.
     */
    private fun loadAudioUgcSucceeded(presenter: MaterialDetailPresenter,
                                      callSuccess: (UgcMainResponse) -> Unit,
                                      response: Response<UgcMainResponse>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                callSuccess(response.body()!!)
            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun loadAudioUgcFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Reads through callVideoUGC without a CSRF token, like loadAudioUgc.
     */
    fun loadVideoUgc(id: Int, callSuccess: (UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callVideoUGC(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loadVideoUgcSucceeded(this@MaterialDetailPresenter, callSuccess, it) },
                        { loadVideoUgcFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * Only a ServiceResult.success status reaches callSuccess. An error status goes to
     * showProgress and the callback is skipped, so a caller waiting on it receives nothing.
     */
    private fun loadVideoUgcSucceeded(presenter: MaterialDetailPresenter,
                                      callSuccess: (UgcMainResponse) -> Unit,
                                      response: Response<UgcMainResponse>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                callSuccess(response.body()!!)
            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun loadVideoUgcFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * General cancel through callCancelContentRequest, not tied to one media type.
     * runMaterialAction reuses its Succeeded and Failed handlers for delete, publish and
     * unpublish.
     */
    fun cancelContent(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callCancelContentRequest(dataManager.getCSRFToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { cancelContentSucceeded(this@MaterialDetailPresenter, it) },
                        { cancelContentFailed(this@MaterialDetailPresenter, it) }))
    }

    /** Deletes the material; done runs once the request has finished either way. */
    fun deleteMaterial(id: Int, done: () -> Unit) =
        runMaterialAction(dataManager.callDeleteFlashCardUGC(dataManager.getCSRFToken(), id), done)

    /** Publishing is the content request submit (as loadContent), with a completion callback. */
    fun publishMaterial(id: Int, done: () -> Unit) =
        runMaterialAction(dataManager.callContentRequest(dataManager.getCSRFToken(), id), done)

    /** Unpublishing cancels the content request (as cancelContent), with a completion callback. */
    fun unpublishMaterial(id: Int, done: () -> Unit) =
        runMaterialAction(dataManager.callCancelContentRequest(dataManager.getCSRFToken(), id), done)

    /**
     * Shared runner for deleteMaterial, publishMaterial and unpublishMaterial. It does not call
     * showLoading, yet the reused cancelContent handlers still call hideLoading. On both the
     * success and error paths done() runs before the handler, so the caller's completion code
     * comes ahead of any showProgress or showError.
     */
    private fun runMaterialAction(request: Single<Response<Void>>, done: () -> Unit) {
        // checkViewAttached is the first step here; nothing is called before it.
        checkViewAttached()
        // The Single, including its getCSRFToken() call, is built by the public wrapper as an
        // argument before this method is entered.
        addDisposable(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { done(); cancelContentSucceeded(this@MaterialDetailPresenter, it) },
                        { done(); cancelContentFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * runMaterialAction also routes here. A delete, publish or unpublish with a success status
     * therefore changes nothing beyond hideLoading, and an error status appears as showProgress
     * with that code.
     */
    private fun cancelContentSucceeded(presenter: MaterialDetailPresenter, response: Response<*>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {

            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    /**
     * Also the error path for delete, publish and unpublish, which have already called done() by
     * the time this runs.
     */
    private fun cancelContentFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Fetches the flashcard list for id through callCardList with a CSRF token. The callback
     * receives UgcMainResponse.FlashCardList rather than the whole UgcMainResponse.
     */
    fun loadCardList(id: Int, callSuccess: (UgcMainResponse.FlashCardList) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callCardList(dataManager.getCSRFToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loadCardListSucceeded(this@MaterialDetailPresenter, callSuccess, it) },
                        { loadCardListFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * A when takes its first matching branch. A 201 status therefore reaches callSuccess through
     * the explicit branch before the ServiceResult ranges are checked, whether or not
     * ServiceResult.success includes 201. Any other code goes through the ranges as in the other
     * handlers.
     */
    private fun loadCardListSucceeded(presenter: MaterialDetailPresenter,
                                      callSuccess: (UgcMainResponse.FlashCardList) -> Unit,
                                      response: Response<UgcMainResponse.FlashCardList>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            201 -> {
                // This uses the same !! dereference as the range branch, so a 201 with a null body
                // throws before the callback runs.
                callSuccess(response.body()!!)
            }
            in ServiceResult.success -> {
                callSuccess(response.body()!!)
            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun loadCardListFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Sends callContentRequest, the same call publishMaterial uses, but with the loading
     * indicator, the loadContent handlers and no completion callback.
     */
    fun loadContent(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callContentRequest(dataManager.getCSRFToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loadContentSucceeded(this@MaterialDetailPresenter, it) },
                        { loadContentFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * The body is not read; only the status code decides between doing nothing and showProgress.
     */
    private fun loadContentSucceeded(presenter: MaterialDetailPresenter, response: Response<*>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {

            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun loadContentFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Document version of the cancel flow, using callDocumentCancelContentRequest with a fresh
     * CSRF token.
     */
    fun cancelDocumentContent(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callDocumentCancelContentRequest(dataManager.getCSRFToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { cancelDocumentContentSucceeded(this@MaterialDetailPresenter, it) },
                        { cancelDocumentContentFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * For a code in neither ServiceResult range, no branch acts, so hiding loading is the only
     * effect.
     */
    private fun cancelDocumentContentSucceeded(presenter: MaterialDetailPresenter, response: Response<*>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {

            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun cancelDocumentContentFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Document version of loadAudioContent through callDocumentContentRequest. The response body
     * is never read.
     */
    fun loadDocumentContent(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callDocumentContentRequest(dataManager.getCSRFToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loadDocumentContentSucceeded(this@MaterialDetailPresenter, it) },
                        { loadDocumentContentFailed(this@MaterialDetailPresenter, it) }))
    }

    private fun loadDocumentContentSucceeded(presenter: MaterialDetailPresenter, response: Response<*>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {

            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun loadDocumentContentFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Reads document UGC through callDocumentUGC, which takes no CSRF token, like the audio and
     * video UGC reads.
     */
    fun loadDocumentUgc(id: Int, callSuccess: (UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callDocumentUGC(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loadDocumentUgcSucceeded(this@MaterialDetailPresenter, callSuccess, it) },
                        { loadDocumentUgcFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * The success branch passes the body to callSuccess unchanged, so the caller receives exactly
     * what Retrofit parsed.
     */
    private fun loadDocumentUgcSucceeded(presenter: MaterialDetailPresenter,
                                          callSuccess: (UgcMainResponse) -> Unit,
                                          response: Response<UgcMainResponse>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                callSuccess(response.body()!!)
            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun loadDocumentUgcFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Unlike the other UGC reads, this one passes a CSRF token, through callGetExternalVideoInfo.
     * A success status hands the UgcMainResponse to callSuccess.
     */
    fun loadExternalVideoInfo(id: Int, callSuccess: (UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callGetExternalVideoInfo(dataManager.getCSRFToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loadExternalVideoInfoSucceeded(this@MaterialDetailPresenter, callSuccess, it) },
                        { loadExternalVideoInfoFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * The status handling matches the other UGC handlers; only the request that produced the
     * response differs.
     */
    private fun loadExternalVideoInfoSucceeded(presenter: MaterialDetailPresenter,
                                               callSuccess: (UgcMainResponse) -> Unit,
                                               response: Response<UgcMainResponse>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                callSuccess(response.body()!!)
            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun loadExternalVideoInfoFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * External video cancel through callExternalVideoCancelContentRequest. It has no callback, so
     * the outcome is visible only through the view.
     */
    fun cancelExternalVideoContent(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callExternalVideoCancelContentRequest(dataManager.getCSRFToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { cancelExternalVideoContentSucceeded(this@MaterialDetailPresenter, it) },
                        { cancelExternalVideoContentFailed(this@MaterialDetailPresenter, it) }))
    }

    private fun cancelExternalVideoContentSucceeded(presenter: MaterialDetailPresenter, response: Response<*>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {

            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun cancelExternalVideoContentFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Submit counterpart for external video through callExternalVideoSubmitContentRequest. There
     * is no callback, so a caller that needs to act after submission gets no signal from this
     * method.
     */
    fun submitExternalVideoContent(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callExternalVideoSubmitContentRequest(dataManager.getCSRFToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { submitExternalVideoContentSucceeded(this@MaterialDetailPresenter, it) },
                        { submitExternalVideoContentFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * Uses the same three-way status split as cancelExternalVideoContentSucceeded: a success
     * status does nothing beyond hiding loading.
     */
    private fun submitExternalVideoContentSucceeded(presenter: MaterialDetailPresenter, response: Response<*>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {

            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun submitExternalVideoContentFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Reads flashcard UGC through callFlashCardUGC without a CSRF token. callSuccess receives a
     * UgcMainResponse, the same type patchFlashcardUgc delivers.
     */
    fun loadFlashcardUgc(id: Int, callSuccess: (UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callFlashCardUGC(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loadFlashcardUgcSucceeded(this@MaterialDetailPresenter, callSuccess, it) },
                        { loadFlashcardUgcFailed(this@MaterialDetailPresenter, it) }))
    }

    private fun loadFlashcardUgcSucceeded(presenter: MaterialDetailPresenter,
                                          callSuccess: (UgcMainResponse) -> Unit,
                                          response: Response<UgcMainResponse>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                callSuccess(response.body()!!)
            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun loadFlashcardUgcFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Audio patch through callPatchAudioUGC, sending an UploadUgcPatchRequest with a fresh CSRF
     * token.
     */
    fun patchAudioUgc(id: Int, request: UploadUgcPatchRequest, callSuccess: (UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callPatchAudioUGC(dataManager.getCSRFToken(), id, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { patchAudioUgcSucceeded(this@MaterialDetailPresenter, callSuccess, it) },
                        { patchAudioUgcFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * A success status passes the patched UgcMainResponse to callSuccess; an error status reports
     * the code through showProgress instead.
     */
    private fun patchAudioUgcSucceeded(presenter: MaterialDetailPresenter,
                                       callSuccess: (UgcMainResponse) -> Unit,
                                       response: Response<UgcMainResponse>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                callSuccess(response.body()!!)
            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun patchAudioUgcFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Same contract as the patch calls, but it goes through requestAlteVioPost and a
     * chain with different operator names from the rest of this class.
     */
    fun uploadAlteVio(id: Int, request: UploadUgcPatchRequest, callSuccess: (UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        // requestAlteVioPost receives the token, id and request in the same order as the patch
        // calls. The chain uses the same subscribeOn, observeOn and subscribe steps as those
        // methods.
        addDisposable(dataManager.requestAlteVioPost(dataManager.getCSRFToken(), id, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { uploadAlteVioSucceeded(this@MaterialDetailPresenter, callSuccess, it) },
                        { uploadAlteVioFailed(this@MaterialDetailPresenter, it) }))
    }

    /**
     * Body handling matches the patch handlers: a success status hands the UgcMainResponse to
     * callSuccess, and an error status goes to showProgress.
     */
    private fun uploadAlteVioSucceeded(presenter: MaterialDetailPresenter,
                                                callSuccess: (UgcMainResponse) -> Unit,
                                                response: Response<UgcMainResponse>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                callSuccess(response.body()!!)
            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    private fun uploadAlteVioFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * External video patch through callPatchExternalVideoUGC. The response type and its handling
     * match patchVideoUgc.
     */
    fun patchExternalVideoUgc(id: Int, request: UploadUgcPatchRequest, callSuccess: (UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callPatchExternalVideoUGC(dataManager.getCSRFToken(), id, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { patchExternalVideoUgcSucceeded(this@MaterialDetailPresenter, callSuccess, it) },
                        { patchExternalVideoUgcFailed(this@MaterialDetailPresenter, it) }))
    }

    private fun patchExternalVideoUgcSucceeded(presenter: MaterialDetailPresenter,
                                               callSuccess: (UgcMainResponse) -> Unit,
                                               response: Response<UgcMainResponse>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                callSuccess(response.body()!!)
            }
            in ServiceResult.error -> {
                presenter.view?.showProgress(response.code())
            }
            else -> {
            }
        }
    }

    /**
     * Like every Failed handler in this class, it never calls callSuccess, so callbacks run only
     * for successful statuses.
     */
    private fun patchExternalVideoUgcFailed(presenter: MaterialDetailPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }
}
