/*
 * Loads one page of courses from one of five list sources and passes the reply to CourseListView.
 * Each public getter only picks the DataManager call for its ids, page and filter. The shared load
 * method then runs every one of those calls the same way, off the main thread, and reports a
 * success, an error code or a failure back to the view.
 */
package com.talsazo.hrd.ui.main.content.main.course.list

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.HashMap

/**
 * Loads one page of courses for the list screen, from the endpoint that matches where the list
 * was opened (category, instructor, content provider, learning program or all courses).
 */
class CourseListPresenter(private val dataManager: DataManager) : BasePresenter<CourseListView>() {

    /**
     * Gives the view the same DataManager that this presenter loads with.
     */
    fun syncDataManager() {
        view?.setDataManager(dataManager)
    }

    fun subscribeLoading() {
        view?.showListLoading()
    }

    /**
     * Only the category, learning program and all-courses routes carry the filter map. The
     * instructor and content provider routes pass a content type string instead.
     */
    fun getCategoryCourses(categoryId: Int, contentTypeId: Int, page: Int, filter: HashMap<String, Any>) =
        load(dataManager.callCategoryContentType(categoryId, contentTypeId, page, filter))

    fun getInstructorCourses(instructorId: Int, contentType: String, page: Int) =
        load(dataManager.callInstructorContentType(instructorId, contentType, page))

    fun getContentProviderCourses(providerId: Int, contentType: String, page: Int) =
        load(dataManager.callContentProviderContentType(providerId, contentType, page))

    fun getLearningProgramCourses(programId: Int, contentTypeId: Int, page: Int, filter: HashMap<String, Any>) =
        load(dataManager.callVelraLioContentTypeDetail(programId, contentTypeId, page, filter))

    fun getCourses(page: Int, filter: HashMap<String, Any>) =
        load(dataManager.callCourseList(page, filter))

    /**
     * Every getter ends here, so the loading, threading and reply handling live in one place.
     */
    private fun load(request: Single<Response<BaseResponseList>>) {
        view?.showLoading()
        checkViewAttached()
        // The request runs on the io scheduler and its reply arrives on the main thread, because
        // every branch below touches the view.
        val disposable = request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                // A code in neither ServiceResult range falls through with the loading already
                // hidden and nothing else shown.
                when (response.code()) {
                    in ServiceResult.success -> view?.showCourses(response.body()!!)
                    in ServiceResult.error -> view?.showProgress(response.code())
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
        // The subscription is registered with the presenter through addDisposable rather than
        // dropped.
        addDisposable(disposable)
    }
}
