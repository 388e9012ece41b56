/*
 * Loads a course and its review list for a CourseReviewView, and posts new course reviews. Each
 * load chains two DataManager requests with flatMap. The course detail call stores its body in
 * mCourse, then the review list call runs, and the subscriber hands both to showCourseReviews. The
 * learning-path variant only swaps the first request and always asks for review page 1. A
 * successful post reloads through loadCourseDetail with page 1, so the view redraws with the new
 * review.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseReviewPresenter(private val mDataManager: DataManager) : BasePresenter<CourseReviewView>() {

    /**
     * Shared between the two stages of a load chain: it is written in the first request's flatMap
     * and read in the second request's success handler. As a lateinit property it must be assigned
     * before showCourseReviews reads it.
     */
    private lateinit var mCourse: Course

    override fun attachView(mvpView: CourseReviewView) {
        super.attachView(mvpView)
    }

    fun loadCourseDetail(courseId: Int, page: Int)  {
        view?.showLoading()
        checkViewAttached()
        // keep the course, then fetch its reviews
        val disposable = mDataManager.callCourseDetail(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                val statusCode = response.code()
                // Because observeOn(mainThread) sits before flatMap, this block and its view calls
                // run on the main thread. The nested review request is moved back to the io
                // scheduler by its own subscribeOn.
                if (statusCode in ServiceResult.success.first..ServiceResult.success.last) {
                    mCourse = response.body()!!
                } else if (statusCode in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.showProgress(statusCode)
                    view?.hideLoading()
                    // Drops every disposable the presenter holds, not only this chain, after the
                    // error status has been reported to the view.
                    clearDisposables()
                }
                // flatMap must return an observable, so the review list request for the same
                // courseId and page is returned after either branch.
                mDataManager.callCourseReviewList(courseId, page)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                val statusCode = response.code()
                // Status codes outside both ServiceResult ranges reach neither branch, so only the
                // loading indicator is hidden.
                if (statusCode in ServiceResult.success.first..ServiceResult.success.last) {
                    view?.showCourseReviews(mCourse, response.body()!!)
                } else if (statusCode in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.showProgress(statusCode)
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
        // Registered with the base presenter so this chain is disposed along with the presenter's
        // other subscriptions.
        addDisposable(disposable)
    }

    fun loadLearningPathDetail(learningPathId: Int, sectionId: Int, type: Int, courseId: Int)  {
        view?.showLoading()
        checkViewAttached()
        // A type of 0 selects the section course detail request, and any other value selects the
        // schedule section request. Both take the same three ids.
        val callApi = if (type == 0) mDataManager.callLearningPathSectionCourseDetail(learningPathId, sectionId, courseId)
        else mDataManager.callLearningPathScheduleSectionCourseDetail(learningPathId, sectionId, courseId)
        val disposable = callApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                val statusCode = response.code()
                if (statusCode in ServiceResult.success.first..ServiceResult.success.last) {
                    mCourse = response.body()!!
                } else if (statusCode in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.showProgress(statusCode)
                    view?.hideLoading()
                    clearDisposables()
                }
                // Reviews here always start from page 1, unlike loadCourseDetail, which takes the
                // page from its caller.
                mDataManager.callCourseReviewList(courseId, 1)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                val statusCode = response.code()
                if (statusCode in ServiceResult.success.first..ServiceResult.success.last) {
                    view?.showCourseReviews(mCourse, response.body()!!)
                } else if (statusCode in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.showProgress(statusCode)
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    fun postCourseReview(
        message: String,
        score: Int,
        courseId: Int
    ) {
        view?.showLoading()
        checkViewAttached()
        // The CSRF token is read from DataManager when the call is built, and the score and
        // message travel in a ReviewMessageRequest body.
        val disposable =  mDataManager.callCourseReviewPost(mDataManager.getCSRFToken(), courseId, ReviewMessageRequest(score, message))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                val statusCode = response.code()
                if (statusCode in ServiceResult.success.first..ServiceResult.success.last) {
                    // Reloads the course detail and the first review page after a successful post.
                    // loadCourseDetail shows its own loading indicator again.
                    loadCourseDetail(courseId, 1)
                } else if (statusCode in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.showProgress(statusCode)
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * This method and the three below only forward to the attached view, and they do nothing when
     * no view is attached.
     */
    fun showCourseBottom() {
        view?.showCourseBottom()
    }

    fun showEnrollBottom() {
        view?.showEnrollBottom()
    }

    fun showToolbar() {
        view?.showToolbar()
    }

    fun syncDataManager() {
        view?.attachDataManager(mDataManager)
    }
}
