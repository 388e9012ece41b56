/*
 * Loads list pages from five different DataManager requests and shows each result on an
 * ActivityListView. Every load method takes the same path: show loading, check the view, run the
 * request on the io scheduler and deliver it on the Android main thread. It then hides loading and
 * routes by HTTP status code: codes in ServiceResult.success show the list body, codes in
 * ServiceResult.error go to showProgress, and thrown errors go to showError. Each subscription is
 * handed to addDisposable, so the base presenter holds it.
 */
package com.talsazo.hrd.ui.main.content.main.activity.list

import io.reactivex.android.schedulers.AndroidSchedulers
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

/**
 * The single DataManager is used by every load method and is also passed to the view by
 * syncDataManager.
 */
class ActivityListPresenter(

        private val mDataManager: DataManager

) : BasePresenter<ActivityListView>() {

    /**
     * Only delegates to the base class and adds no setup of its own.
     */
    override fun attachView(mvpView: ActivityListView) {
        super.attachView(mvpView)
    }

    /**
     * Call activity list.
     */
    fun loadActivityList(page: Int, filter: HashMap<String, Any>) {
        // Loading is requested before checkViewAttached runs. The safe call makes it a no-op when
        // no view is attached.
        view?.showLoading()
        checkViewAttached()

        // subscribeOn moves the request to the io scheduler. observeOn makes both callbacks below
        // run on the main thread, where the view is touched.
        addDisposable(mDataManager.callActivityList(page, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Loading is hidden first on every outcome, so the indicator is cleared even
                    // when the code matches neither set.
                    view?.hideLoading()
                    // A code found in neither ServiceResult.success nor ServiceResult.error only
                    // hides loading and leaves the shown list unchanged.
                    if (it.code() in ServiceResult.success) {
                        view?.showActivityList(it.body()!!)
                    } else if (it.code() in ServiceResult.error) {
                        // The view gets the raw status code here, not a list.
                        view?.showProgress(it.code())
                    }
                }, {
                    // A throwable from the stream, rather than a non-success status code, ends up
                    // in this branch.
                    view?.hideLoading()
                    view?.showError(it)
                }))

    }

    /**
     * Call category content list.
     */
    fun loadCategoryContent(typeId : Int, categoryId: Int, page: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()

        // Uses the same status-code routing as loadActivityList; only the request differs, adding
        // typeId and categoryId.
        addDisposable(mDataManager.callCategoryContentType(typeId, categoryId, page, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    if (it.code() in ServiceResult.success) {
                        view?.showActivityList(it.body()!!)
                    } else if (it.code() in ServiceResult.error) {
                        view?.showProgress(it.code())
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                }))

    }

    /**
     * Call content program detail list.
     */
    fun loadVelraLioDetail(typeId: Int, programId: Int, page: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()

        // Uses the same routing; the request adds typeId and programId to the page and filter.
        addDisposable(mDataManager.callVelraLioContentTypeDetail(typeId, programId, page, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    if (it.code() in ServiceResult.success) {
                        view?.showActivityList(it.body()!!)
                    } else if (it.code() in ServiceResult.error) {
                        view?.showProgress(it.code())
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                }))

    }

    /**
     * Call content provider content list.
     */
    fun loadContentProvider(id: Int, contentType: String, page: Int) {
        view?.showLoading()
        checkViewAttached()

        // Unlike the calls above, this request takes a content type string and no filter map.
        addDisposable(mDataManager.callContentProviderContentType(id, contentType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    if (it.code() in ServiceResult.success) {
                        view?.showActivityList(it.body()!!)
                    } else if (it.code() in ServiceResult.error) {
                        view?.showProgress(it.code())
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                }))

    }

    /**
     * Call instructor content list.
     */
    fun loadInstructorContent(id: Int, contentType: String, page: Int) {
        view?.showLoading()
        checkViewAttached()

        // Uses the same routing as loadContentProvider, with the same id, content type and page
        // arguments sent to the instructor request.
        addDisposable(mDataManager.callInstructorContentType(id, contentType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    if (it.code() in ServiceResult.success) {
                        view?.showActivityList(it.body()!!)
                    } else if (it.code() in ServiceResult.error) {
                        view?.showProgress(it.code())
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                }))

    }
    fun showToolbarTitle(){
        // Forwards to the view with no data of its own; it does nothing when no view is attached.
        view?.showToolbarTitle()
    }

    /**
     * Sync data manager.
     */
    fun syncDataManager() {
        // Hands the view the same DataManager this presenter loads through.
        view?.attachDataManager(mDataManager)
    }

}
