/*
 * Runs the flash-card detail screen's network calls: loading a card list, deleting or duplicating
 * selected cards, creating a card from a card id and loading one component. Every request follows
 * one pattern: it shows loading on the view, passes the DataManager token where the endpoint takes
 * one, runs the call on the io scheduler and handles the response on the main thread. Successful
 * bodies go to the caller's callSuccess lambda, status codes in the error range go to
 * view.showProgress, and thrown errors go to view.showError. Each subscription is handed to
 * addDisposable, so it is tracked with the base presenter's other disposables.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.remote.ServiceResult
import java.net.HttpURLConnection
import java.util.ArrayList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds only the DataManager. The view comes from BasePresenter and is nullable, so every UI call
 * uses ?. and is skipped when the view is null.
 */
class FlashCardDetailPresenter(private val mDataManager: DataManager) : BasePresenter<DataBoundView>() {

    override fun attachView(mvpView: DataBoundView) {
        super.attachView(mvpView)
    }

    // ========================================================================
    // # Card
    // * callCardList
    // ========================================================================
    fun loadCardList(
        id: Int,
        callSuccess: (UgcMainResponse.FlashCardList) -> Unit
    ) {
        // showLoading runs before checkViewAttached and goes through ?., so with no view it does
        // nothing rather than failing.
        view?.showLoading()
        checkViewAttached()
        mDataManager.callCardList(mDataManager.getCSRFToken(), id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                view?.hideLoading()
                // Codes are matched in order: 201 first, then ServiceResult.success, then
                // ServiceResult.error. A code in none of them gets only the hideLoading above, and
                // no callback runs. Both success branches do the same work, so 201 reaches
                // callSuccess whether or not the success range contains it.
                when (it.code()) {
                    HttpURLConnection.HTTP_CREATED -> {
                        view?.hideLoading()
                        // body()!! assumes a non-null body on success, and the parsed
                        // FlashCardList is passed straight to the caller.
                        it.body()!!.let { mainResponse ->
                            callSuccess.invoke(mainResponse)
                        }
                    }
                    in ServiceResult.success -> {
                        view?.hideLoading()
                        it.body()!!.let { mainResponse ->
                            callSuccess.invoke(mainResponse)
                        }
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        // The raw HTTP status goes to showProgress, not to showError; for example,
                        // a 404 lands here only if ServiceResult.error contains it.
                        view?.showProgress(it.code())
                    }
                }
            }, {
                // Network and parsing failures arrive here as a Throwable rather than a status
                // code, so they take the showError path.
                view?.hideLoading()
                view?.showError(it)
            }).also {
                addDisposable(it)
            }
    }

    // ========================================================================
    // # Card
    // * deleteCard()
    // ========================================================================
    fun deleteCard(
        id: Int,
        cardIdSelect: ArrayList<Int>,
        callSuccess: (UgcMainResponse.FlashCardList) -> Unit
    ) {
        view?.showLoading()
        checkViewAttached()
        // The selected card ids are wrapped in DuplicateResponse as the request body. deleteCard
        // and duplicateCard send the same body type and differ only in the DataManager endpoint.
        val request = UgcMainResponse.DuplicateResponse(cardIdSelect)
        mDataManager.callCardDelete(mDataManager.getCSRFToken(), id, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                view?.hideLoading()
                when (it.code()) {
                    HttpURLConnection.HTTP_CREATED -> {
                        it.body()!!.let { mainResponse ->
                            callSuccess.invoke(mainResponse)
                        }
                    }
                    in ServiceResult.success -> {
                        it.body()!!.let { mainResponse ->
                            callSuccess.invoke(mainResponse)
                        }
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                    }
                }
            }, {
                view?.hideLoading()
                view?.showError(it)
            }).also {
                addDisposable(it)
            }
    }

    // ========================================================================
    // # Card
    // * duplicateCard
    // ========================================================================
    fun duplicateCard(
        id: Int,
        cardIdSelect: ArrayList<Int>,
        callSuccess: (UgcMainResponse.FlashCardList) -> Unit
    ) {
        view?.showLoading()
        checkViewAttached()
        // Same body as deleteCard. A selection of ids such as [3, 7] is sent for the card set
        // given by id.
        val request = UgcMainResponse.DuplicateResponse(cardIdSelect)
        mDataManager.callCardDuplicate(mDataManager.getCSRFToken(), id, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                view?.hideLoading()
                when (it.code()) {
                    HttpURLConnection.HTTP_CREATED -> {
                        it.body()!!.let { mainResponse ->
                            callSuccess.invoke(mainResponse)
                        }
                    }
                    in ServiceResult.success -> {
                        it.body()!!.let { mainResponse ->
                            callSuccess.invoke(mainResponse)
                        }
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                    }
                }
            }, {
                view?.hideLoading()
                view?.showError(it)
            }).also {
                addDisposable(it)
            }
    }

    // ========================================================================
    // # Card
    // * createCardFromId
    // ========================================================================
    fun createCardFromId(id: Int, cardId: Int, callSuccess: (UgcMainResponse) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        // Only cardId comes from the caller. The other constructor fields get fixed values: null,
        // an empty card list, and a BackgroundColor built from two empty strings.
        val requestBody =
            UgcMainResponse.FlashResponseCardIdBody(
                null,
                UgcMainResponse.FlashCardData(
                    arrayListOf(),
                    UgcMainResponse.BackgroundColor("", "")
                ),
                cardId
            )
        mDataManager.callCreateCardCardId(mDataManager.getCSRFToken(), id, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                view?.hideLoading()
                // Unlike the other card calls, this callback receives the whole UgcMainResponse
                // rather than a FlashCardList.
                when (it.code()) {
                    HttpURLConnection.HTTP_CREATED -> {
                        it.body()!!.let {
                            callSuccess.invoke(it)
                        }
                    }
                    in ServiceResult.success -> {
                        it.body()!!.let {
                            callSuccess.invoke(it)
                        }
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                    }
                }
            }, {
                view?.hideLoading()
                view?.showError(it)
            }).also {
                addDisposable(it)
            }
    }

    // ========================================================================
    // # Component
    // ========================================================================
    fun loadFlashCardComponent(
        id: Int,
        componentId: Int,
        callSuccess: (UgcMainResponse.FlashCardComponentResponse) -> Unit
    ) {
        view?.showLoading()
        checkViewAttached()
        // This endpoint takes no CSRF token and has no separate 201 branch. A 201 reaches
        // callSuccess only if ServiceResult.success contains it; otherwise only hideLoading runs.
        mDataManager.callFlashCardComponent(id, componentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                view?.hideLoading()
                when (it.code()) {
                    in ServiceResult.success -> {
                        it.body()!!.let { mainResponse ->
                            callSuccess.invoke(mainResponse)
                        }
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showProgress(it.code())
                    }
                }
            }, {
                view?.hideLoading()
                view?.showError(it)
            }).also {
                addDisposable(it)
            }
    }

    fun navigateBack() {
        // Clearing the screen's data is left to the view, since the presenter stores none of its
        // own.
        view?.clearData()
    }

    fun openFlashCardScreen() {
        // Passes the presenter's DataManager to the view; nothing else happens here.
        view?.setDataManager(mDataManager)
    }

}
