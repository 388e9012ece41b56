/*
 * Loads an instructor's profile and then that instructor's content type list, and hands both to
 * the attached InstructorView in a single showContentTypes call. Both network calls run on the io
 * scheduler and deliver on the Android main thread, and each subscription is passed to
 * addDisposable. fetchContentTypes is started only after the profile call returns a success code,
 * carrying the profile with it. The remaining methods forward directly to the view.
 */
package app.instructor

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * mDataManager serves both network calls and is handed to the view through onDataManagerReady.
 */
class InstructorPresenter(val mDataManager: DataManager) : BasePresenter<InstructorView>() {

    override fun attachView(mvpView: InstructorView) {
        super.attachView(mvpView)
    }

    fun onDataManagerReady() {
        view?.setDataManager(mDataManager)
    }

    /**
     * Loading is hidden only after the content types succeed or either call fails. An error code
     * goes to showProgress instead.
     */
    fun loadInstructorProfile(instructorId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callInstructorProfile(instructorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A code outside both ServiceResult.success and ServiceResult.error matches no
                    // branch, so nothing is shown and loading stays visible; a successful response
                    // is expected to carry a body, which is asserted non-null before being passed
                    // on.
                    when (it.code()) {
                        in ServiceResult.success -> fetchContentTypes(
                            instructorId,
                            it.body()!!
                        )
                        in ServiceResult.error -> {
                            view?.showProgress(it.code())
                        }
                    }
                }, {
                    // This handler receives the thrown error rather than a response code, so it
                    // hides loading itself before reporting the error.
                    view?.hideLoading()
                    view?.showError(it)
                })
        )
    }

    /**
     * Called by loadInstructorProfile with the profile already loaded, which is kept only in this
     * subscription until the content types arrive, so the view receives both together.
     */
    fun fetchContentTypes(instructorId: Int, mInstructorProfile: InstructorProfile) {
        checkViewAttached()
        addDisposable(
            mDataManager.callInstructorContentTypeList(instructorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    when (it.code()) {
                        in ServiceResult.success -> {
                            // This is the only place a successful load hides the loading
                            // indicator.
                            view?.hideLoading()
                            view?.showContentTypes(
                                mInstructorProfile,
                                it.body()!!
                            )
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(it.code())
                        }
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                })
        )
    }

    /**
     * Only asks the view to refresh; no data is requested again here.
     */
    fun notifyContentChanged() {
        view?.refreshContent()
    }

}
