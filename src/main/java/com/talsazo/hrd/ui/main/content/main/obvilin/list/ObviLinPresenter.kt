/*
 * Drives the learning-material screen. It fetches content covers and asks the server to create new
 * items (video, audio, plain card, card for a given card id, article, document, external video),
 * then hands each result to a callback the caller supplies. Each public call is paired with one
 * private success handler and one private error handler. Every handler hides the loading indicator
 * first, so the indicator shown at the start of a request is cleared when the request finishes,
 * whatever the outcome. Success handlers pass the body to the callback for codes in
 * ServiceResult.success and report codes in ServiceResult.error through showProgress. A code in
 * neither range only hides loading. All view calls go through view?, so they do nothing while no
 * view is attached.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import ugc.IdResponse

/**
 * Presenter behind the learning-material list. Every load/create call follows one pattern: show
 * loading, call checkViewAttached, subscribe on Schedulers.io() and observe on AndroidSchedulers.mainThread(), then route
 * the result to the matching success or error handler. Each subscription goes through
 * addDisposable.
 */
class ObviLinPresenter(private val dataManager: DataManager) : BasePresenter<MyMaterialPresenter>() {

    private var myMaterialList: ArrayList<UgcMainResponse?> = ArrayList()


    private fun onLearningContentCoverError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * The body is forced non-null, so a success code with an empty body throws at the !! inside
     * the subscriber. The other success handlers follow the same rule.
     */
    private fun onVideoCardIdSuccess(callSuccess: (ugcMainResponse: UgcMainResponse) -> Unit, response: Response<UgcMainResponse>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> callSuccess(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onVideoCardIdError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onArticleSuccess(callSuccess: (idRes: IdResponse) -> Unit, response: Response<IdResponse>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> callSuccess(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onArticleError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onCreateAudioCardIdSuccess(callSuccess: (ugcMainResponse: UgcMainResponse) -> Unit, response: Response<UgcMainResponse>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> callSuccess(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onCreateAudioCardIdError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onCreateCardCardIdSuccess(callSuccess: (ugcMainResponse: UgcMainResponse) -> Unit, response: Response<UgcMainResponse>) {
        view?.hideLoading()
        when (response.code()) {
            // 201 is matched before the range checks and handed to callSuccess like any success
            // code. This holds whether or not ServiceResult.success also contains 201.
            201 -> callSuccess(response.body()!!)
            in ServiceResult.success -> callSuccess(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onCreateCardCardIdError(e: Throwable) {
        // Only this error handler passes the throwable to Timber.d before updating the view.
        Timber.d("response.oode" + e)
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onCreateCardIdSuccess(callSuccess: (ugcMainResponse: UgcMainResponse) -> Unit, response: Response<UgcMainResponse>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> callSuccess(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onCreateCardIdError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * The callback accepts a nullable IdResponse, but this handler only ever passes a non-null
     * body.
     */
    private fun onCreateUgcDocumentSuccess(callSuccess: (idRes: IdResponse?) -> Unit, response: Response<IdResponse>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> callSuccess(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onCreateUgcDocumentError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onCreateExternalVideoSuccess(callSuccess: (idRes: IdResponse?) -> Unit, response: Response<IdResponse>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> callSuccess(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun onCreateExternalVideoError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Forwards to the view, so it is a no-op while no view is attached.
     */
    fun initToolbar() {
        view?.initToolbar()
    }

    /**
     * Gives the view the same DataManager that the presenter uses for every request.
     */
    fun syncDataManager() {
        view?.attachData(dataManager)
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    override fun attachView(mvpView: MyMaterialPresenter) {
        super.attachView(mvpView)
    }

    /**
     * The list body goes to the callback as is, so an empty list still reaches it.
     */
    private fun onLearningContentCoverSuccess(callSuccess: (learningContentCoverList: ArrayList<UgcMainResponse.LearningContentCover>) -> Unit, response: Response<ArrayList<UgcMainResponse.LearningContentCover>>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> callSuccess(response.body()!!)
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }


    /**
     * The cover request takes no arguments. Every create call below passes dataManager.csrfToken.
     */
    fun loadLearningContentCovers(callSuccess: (ArrayList<UgcMainResponse.LearningContentCover>) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callLearningContentCover()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<ArrayList<UgcMainResponse.LearningContentCover>> ->
                    onLearningContentCoverSuccess(callSuccess, response)
                }) { e -> onLearningContentCoverError(e) })
    }

    fun loadVideoCard(callSuccess: (ugcMainResponse: UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        // New video, audio and plain cards all start with the title "Untitled" and the current
        // user's id, with null as the second field. Only the endpoint differs between the three.
        val flashResponseBody = UgcMainResponse.FlashResponseBody("Untitled", null, dataManager.userId, "")
        addDisposable(dataManager.callVideoCardId(dataManager.csrfToken, flashResponseBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<UgcMainResponse> ->
                    onVideoCardIdSuccess(callSuccess, response)
                }) { e -> onVideoCardIdError(e) })
    }

    /**
     * Only the CSRF token is sent, and the callback receives just the returned IdResponse.
     */
    fun loadArticle(callSuccess: (idRes: IdResponse?) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callArticle(dataManager.csrfToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<IdResponse> ->
                    onArticleSuccess(callSuccess, response)
                }) { e -> onArticleError(e) })
    }

    fun createAudioCard(callSuccess: (ugcMainResponse: UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        // Same body as loadVideoCard, sent through callCreateAudioCardId and handled by its own
        // pair of handlers.
        val flashResponseBody = UgcMainResponse.FlashResponseBody("Untitled", null, dataManager.userId, "")
        addDisposable(dataManager.callCreateAudioCardId(dataManager.csrfToken, flashResponseBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<UgcMainResponse> ->
                    onCreateAudioCardIdSuccess(callSuccess, response)
                }) { e -> onCreateAudioCardIdError(e) })
    }

    /**
     * cardId is passed to the request together with the new card's body. Only this call's success
     * handler also matches 201 explicitly, and only its error handler logs the throwable.
     */
    fun createCardForCardId(cardId: Int, callSuccess: (ugcMainResponse: UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        // The new card starts with no components, a BackgroundColor built from two empty strings,
        // null as the first body field and 0 as the last.
        val flashCardComponent = ArrayList<UgcMainResponse.FlashCardComponent>()
        val backgroundColor = UgcMainResponse.BackgroundColor("","")
        val flashCardData = UgcMainResponse.FlashCardData(flashCardComponent, backgroundColor)
        val flashRes = UgcMainResponse.FlashResponseCardIdBody(null,flashCardData,0)
        addDisposable(dataManager.callCreateCardCardId(dataManager.csrfToken,cardId,flashRes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<UgcMainResponse> ->
                    onCreateCardCardIdSuccess(callSuccess, response)
                }) { e -> onCreateCardCardIdError(e) })
    }

    /**
     * Same body as loadVideoCard, but sent through callCreateCardId.
     */
    fun createCard(callSuccess: (ugcMainResponse: UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        val flashResponseBody = UgcMainResponse.FlashResponseBody("Untitled", null, dataManager.userId, "")
        addDisposable(dataManager.callCreateCardId(dataManager.csrfToken, flashResponseBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<UgcMainResponse> ->
                    onCreateCardIdSuccess(callSuccess, response)
                }) { e ->
                    onCreateCardIdError(e)
                })
    }

    /**
     * Sends only the CSRF token, and the response body goes to the callback unchanged.
     */
    fun createUgcDocument(callSuccess: (idRes: IdResponse?) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callCreateUgcDocument(dataManager.csrfToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<IdResponse> ->
                    onCreateUgcDocumentSuccess(callSuccess, response)
                }) { e ->
                    onCreateUgcDocumentError(e)
                })
    }

    /**
     * Same shape as createUgcDocument, but it calls callCreateExternalVideo and routes results to
     * the external-video handlers.
     */
    fun createExternalVideo(callSuccess: (idRes: IdResponse?) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callCreateExternalVideo(dataManager.csrfToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<IdResponse> ->
                    onCreateExternalVideoSuccess(callSuccess, response)
                }) { e ->
                    onCreateExternalVideoError(e)
                })
    }

}
