/*
 * Runs this list screen's network loads. Each load method shows the view's loading state, fetches
 * one resource through DataManager and hands the parsed body to a callback the caller supplies.
 * Every request is subscribed on the IO scheduler and observed on the Android main thread, so the
 * paired response and error handlers, and the callbacks they call, run on the main thread. Each
 * response handler hides loading first. It then passes the body to the callback when the status
 * code is in ServiceResult.success, or reports a code in ServiceResult.error through showProgress.
 * Thrown failures go to showError, and every subscription is registered through addDisposable.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import ugc.IdResponse

/**
 * The view type is MaterialListPresenter. Every handler reaches it through view with safe calls,
 * so when no view is attached those UI updates become no-ops.
 */
class ObviLinListPresenter(mDataManager: DataManager) : BasePresenter<MaterialListPresenter>() {

    /**
     * All requests, and each CSRF token lookup, go through this one DataManager, which
     * syncDataManager also hands to the view.
     */
    private val dataManager = mDataManager

    private val materialTypes = arrayListOf<String>()

    override fun attachView(mvpView: MaterialListPresenter) {
        super.attachView(mvpView)
    }

    /**
     * Sends no request itself. It only asks the view to set up its toolbar, and does nothing when
     * no view is attached.
     */
    fun initToolbar() {
        view?.initToolbar()
    }
    fun syncDataManager(){
        // This is null-safe, so calling it before attachView does nothing.
        view?.attachData(dataManager)
    }

    fun loadMyContentPage(id : Int, callSuccess: (data: BaseResponseList) -> Unit) {
        // The loading call is a safe call and comes before checkViewAttached, the same order every
        // load method uses.
        view?.showLoading()
        checkViewAttached()

        // The page id is forwarded unchanged, and no CSRF token is sent with this request.
        var files = dataManager.callMyContentwithPage(id)

        // Network work runs on the IO scheduler, and both handlers run on the main thread, so they
        // can update the view directly.
        val disposable = files.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onMyContentResponse(this, callSuccess, response) }
                , { throwable -> onMyContentError(this, throwable) })

        // The subscription is kept with the presenter's other disposables rather than dropped.
        addDisposable(disposable)
    }

    private fun onMyContentResponse(
        presenter: ObviLinListPresenter, callSuccess: (data: BaseResponseList) -> Unit,
        response: Response<BaseResponseList>) {
        // Loading is hidden before the status check, so it is cleared for every code, including
        // codes in neither range.
        presenter.view?.hideLoading()

        // A code outside both ServiceResult.success and ServiceResult.error only hides loading.
        // callSuccess is not called and nothing is shown to the user.
        if (response.code() in ServiceResult.success) {
            callSuccess(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            // Error-range codes go to showProgress with the raw status code, while showError is
            // kept for thrown failures.
            presenter.view?.showProgress(response.code())
        }
    }

    private fun onMyContentError(presenter: ObviLinListPresenter, throwable: Throwable) {
        // Of all the error handlers, only this one logs the throwable before updating the view.
        Timber.d("response.oode" + throwable)
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }


    /**
     * Same flow as loadMyContentPage, but the callback receives the list of covers.
     */
    fun loadLearningContentCovers(callSuccess: (data: ArrayList<UgcMainResponse.LearningContentCover>) -> Unit) {
        view?.showLoading()
        checkViewAttached()

        // Takes no id, so the whole cover list comes back in one response.
        var files = dataManager.callLearningContentCover()

        val disposable = files.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onLearningContentCoverResponse(this, callSuccess, response) }
                , { throwable -> onLearningContentCoverError(this, throwable) })

        addDisposable(disposable)
    }

    private fun onLearningContentCoverResponse(
        presenter: ObviLinListPresenter, callSuccess: (data: ArrayList<UgcMainResponse.LearningContentCover>) -> Unit,
        response: Response<ArrayList<UgcMainResponse.LearningContentCover>>) {
        presenter.view?.hideLoading()

        if (response.code() in ServiceResult.success) {
            // The list body is passed on as it is, so an empty list reaches callSuccess like any
            // other.
            callSuccess(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            presenter.view?.showProgress(response.code())
        }
    }

    private fun onLearningContentCoverError(presenter: ObviLinListPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }


    /**
     * The id selects which flashcard content to fetch, and the callback gets a UgcMainResponse.
     */
    fun loadFlashCardUgc(id : Int,callSuccess: (data: UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()

        // Unlike the external video and article loads, this request sends no CSRF token.
        var files = dataManager.callFlashCardUGC(id)

        val disposable = files.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onFlashCardUgcResponse(this, callSuccess, response) }
                , { throwable -> onFlashCardUgcError(this, throwable) })

        addDisposable(disposable)
    }

    private fun onFlashCardUgcResponse(
        presenter: ObviLinListPresenter, callSuccess: (data: UgcMainResponse) -> Unit,
        response: Response<UgcMainResponse>) {
        presenter.view?.hideLoading()

        if (response.code() in ServiceResult.success) {
            callSuccess(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            presenter.view?.showProgress(response.code())
        }
    }

    private fun onFlashCardUgcError(presenter: ObviLinListPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }


    /**
     * Same response shape as the flashcard load, but this request also carries a CSRF token.
     */
    fun loadExternalVideoInfo(id: Int, callSuccess: (data: UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()

        // The token is read from DataManager when this method runs and is sent together with the
        // id.
        var files = dataManager.callGetExternalVideoInfo(dataManager.getCSRFToken(), id)

        val disposable = files.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onExternalVideoInfoResponse(this, callSuccess, response) }
                , { throwable -> onExternalVideoInfoError(this, throwable) })

        addDisposable(disposable)
    }

    private fun onExternalVideoInfoResponse(
        presenter: ObviLinListPresenter, callSuccess: (data: UgcMainResponse) -> Unit,
        response: Response<UgcMainResponse>) {
        presenter.view?.hideLoading()

        if (response.code() in ServiceResult.success) {
            callSuccess(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            presenter.view?.showProgress(response.code())
        }
    }

    private fun onExternalVideoInfoError(presenter: ObviLinListPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Takes no id. The IdResponse body is passed to callSuccess unchanged.
     */
    fun createUgcDocument(callSuccess: (data: IdResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()

        // Only the CSRF token is sent. It is read again on each call, so repeated creates each use
        // the current token.
        var files = dataManager.callCreateUgcDocument(dataManager.getCSRFToken())

        val disposable = files.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onCreateUgcDocumentResponse(this, callSuccess, response) }
                , { throwable -> onCreateUgcDocumentError(this, throwable) })

        addDisposable(disposable)
    }

    private fun onCreateUgcDocumentResponse(
        presenter: ObviLinListPresenter, callSuccess: (data: IdResponse) -> Unit,
        response: Response<IdResponse>) {
        presenter.view?.hideLoading()

        // A success code hands over the new document's IdResponse. An error code shows the raw
        // status through showProgress, as the other handlers do.
        if (response.code() in ServiceResult.success) {
            callSuccess(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            presenter.view?.showProgress(response.code())
        }
    }

    private fun onCreateUgcDocumentError(presenter: ObviLinListPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Same pattern as loadFlashCardUgc, with the audio endpoint.
     */
    fun loadAudioUgc(id : Int,callSuccess: (data: UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()

        // The id is the only argument, and no CSRF token is attached.
        var files = dataManager.callAudioUGC(id)

        val disposable = files.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onAudioUgcResponse(this, callSuccess, response) }
                , { throwable -> onAudioUgcError(this, throwable) })

        addDisposable(disposable)
    }

    private fun onAudioUgcResponse(
        presenter: ObviLinListPresenter, callSuccess: (data: UgcMainResponse) -> Unit,
        response: Response<UgcMainResponse>) {
        presenter.view?.hideLoading()

        if (response.code() in ServiceResult.success) {
            callSuccess(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            presenter.view?.showProgress(response.code())
        }
    }

    private fun onAudioUgcError(presenter: ObviLinListPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * One of the three calls that pair the CSRF token with the request.
     */
    fun loadArticleInfo(id : Int,callSuccess: (data: UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()

        // The token comes first and the id second, the same order as the external video call.
        var files = dataManager.callArticleInfo(dataManager.getCSRFToken(),id)

        val disposable = files.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onArticleInfoResponse(this, callSuccess, response) }
                , { throwable -> onArticleInfoError(this, throwable) })

        addDisposable(disposable)
    }

    private fun onArticleInfoResponse(
        presenter: ObviLinListPresenter, callSuccess: (data: UgcMainResponse) -> Unit,
        response: Response<UgcMainResponse>) {
        presenter.view?.hideLoading()

        if (response.code() in ServiceResult.success) {
            callSuccess(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            presenter.view?.showProgress(response.code())
        }
    }

    private fun onArticleInfoError(presenter: ObviLinListPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }

    /**
     * Same pattern as the audio and flashcard loads, with the video endpoint.
     */
    fun loadVideoUgc(id : Int,callSuccess: (data: UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()

        // The id is forwarded without a token, like the other UGC fetches.
        var files = dataManager.callVideoUGC(id)

        val disposable = files.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onVideoUgcResponse(this, callSuccess, response) }
                , { throwable -> onVideoUgcError(this, throwable) })

        addDisposable(disposable)
    }

    private fun onVideoUgcResponse(
        presenter: ObviLinListPresenter, callSuccess: (data: UgcMainResponse) -> Unit,
        response: Response<UgcMainResponse>) {
        presenter.view?.hideLoading()

        if (response.code() in ServiceResult.success) {
            // The body goes to callSuccess unchanged, and the caller decides how to show the video
            // content.
            callSuccess(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            presenter.view?.showProgress(response.code())
        }
    }

    /**
     * Same as the other error handlers: loading is hidden, then the throwable goes to showError
     * without being logged.
     */
    private fun onVideoUgcError(presenter: ObviLinListPresenter, throwable: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(throwable)
    }


}
