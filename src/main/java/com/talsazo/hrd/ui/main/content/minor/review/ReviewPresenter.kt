/*
 * Loads and submits reviews for a single piece of content, picking the DataManager endpoint from
 * the content type string and, for videos, the video type. Both requests run on the io scheduler
 * and are observed on the main thread. The caller's callSuccess lambda runs only when the status
 * code falls in the ServiceResult.success range. Error statuses go to showProgress and thrown
 * errors go to showError. Loading uses the view's loading indicator, while submitting uses its
 * progress dialog.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReviewPresenter(private val mDataManager: DataManager) : BasePresenter<NewReviewView>() {

    override fun attachView(mvpView: NewReviewView) {
        super.attachView(mvpView)
    }

    fun loadReviewMessages(
        id: Int,
        contentType: String,
        videoType: Int,
        callSuccess: (reviewMessages: BaseResponseList) -> Unit
    ) {
        view?.showLoading()
        checkViewAttached()

        // videoType 1 is an internal video, anything else an external one
        val contentApi = when (contentType) {
            "material.pdf" -> mDataManager.callDocumentReview(id)
            "material.article" -> mDataManager.callArticleReview(id)
            "video.video" -> if (videoType == 1) mDataManager.callVideoReview(id) else mDataManager.callExternalVideoReview(id)
            "flashcard.flashcard" -> mDataManager.callFlashCardReview(id)
            else -> mDataManager.callAudioReview(id)
        }

        val disposable = contentApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                val statusCode = response.code()
                if (statusCode in ServiceResult.success.first..ServiceResult.success.last) {
                    // The body goes straight to callSuccess, so the caller receives the
                    // BaseResponseList and decides how to render it.
                    callSuccess(response.body()!!)
                } else if (statusCode in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.showProgress(statusCode)
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    fun submitReview(
        id: Int,
        contentType: String,
        videoType: Int,
        message: String,
        score: Int,
        isEdit: Boolean,
        callSuccess: () -> Unit
    ) {
        view?.showProgressDialog()
        checkViewAttached()

        // isEdit chooses the EditPost endpoint over the Post one for each content type. Every
        // branch sends the current CSRF token and a ReviewMessageRequest built from score and
        // message. For example, contentType "video.video" with videoType 2 and isEdit true calls
        // callExternalVideoReviewEditPost.
        val contentApi = when (contentType) {
            "material.pdf" ->
                if (isEdit) mDataManager.callDocumentReviewEditPost(mDataManager.getCSRFToken(), id, ReviewMessageRequest(score, message))
                else mDataManager.callDocumentReviewPost(mDataManager.getCSRFToken(), id, ReviewMessageRequest(score, message))
            "material.article" ->
                if (isEdit) mDataManager.callArticleReviewEditPost(mDataManager.getCSRFToken(), id, ReviewMessageRequest(score, message))
                else mDataManager.callArticleReviewPost(mDataManager.getCSRFToken(), id, ReviewMessageRequest(score, message))
            "video.video" ->
                if (videoType == 1) {
                    if (isEdit) mDataManager.callVideoReviewEditPost(mDataManager.getCSRFToken(), id, ReviewMessageRequest(score, message))
                    else mDataManager.callVideoReviewPost(mDataManager.getCSRFToken(), id, ReviewMessageRequest(score, message))
                } else {
                    if (isEdit) mDataManager.callExternalVideoReviewEditPost(mDataManager.getCSRFToken(), id, ReviewMessageRequest(score, message))
                    else mDataManager.callExternalVideoReviewPost(mDataManager.getCSRFToken(), id, ReviewMessageRequest(score, message))
                }
            "flashcard.flashcard" ->
                if (isEdit) mDataManager.callFlashCardReviewEditPost(mDataManager.getCSRFToken(), id, ReviewMessageRequest(score, message))
                else mDataManager.callFlashCardReviewPost(mDataManager.getCSRFToken(), id, ReviewMessageRequest(score, message))
            else ->
                if (isEdit) mDataManager.callAudioReviewEditPost(mDataManager.getCSRFToken(), id, ReviewMessageRequest(score, message))
                else mDataManager.callAudioReviewPost(mDataManager.getCSRFToken(), id, ReviewMessageRequest(score, message))
        }

        val disposable = contentApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideProgressDialog()
                // Statuses in neither ServiceResult range only close the dialog.
                val statusCode = response.code()
                if (statusCode in ServiceResult.success.first..ServiceResult.success.last) {
                    // callSuccess takes no arguments, so the response body is never read here.
                    callSuccess()
                } else if (statusCode in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.showProgress(statusCode)
                }
            }, { error ->
                view?.hideProgressDialog()
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    fun initProgressDialog() {
        view?.initProgressDialog()
    }

    fun initToolbar() {
        view?.initToolbar()
    }

    /**
     * Gives the view the same DataManager instance this presenter uses.
     */
    fun syncDataManager() {
        view?.attachDataManager(mDataManager)
    }

}
