/*
 * Loads sync progress for a course, a learning path section or an onboarding section and passes
 * the outcome to the attached SyncProgressView. Each loader shows the loading state, runs the
 * DataManager request on the io scheduler, delivers the result on the main thread and registers
 * the subscription through addDisposable. Responses are sorted by HTTP code into ServiceResult's
 * success and error ranges, and thrown errors go to a matching error handler; all three handler
 * pairs behave the same. The remaining methods only forward state changes to the view.
 */
package app.syncprogress

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SyncProgressPresenter(private val mDataManager: DataManager) : BasePresenter<SyncProgressView>() {

    override fun attachView(mvpView: SyncProgressView) {
        super.attachView(mvpView)
    }

    fun loadCourseSyncProgress(courseId:Int){
        // showLoading runs before checkViewAttached, and the safe call skips it when no view is
        // attached.
        view?.showLoading()
        checkViewAttached()
        mDataManager.callCourseSyncProgress(
                courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response -> handleCourseSyncResponse(response)},(::handleCourseSyncError))
                .apply { addDisposable(this) }
    }

    fun loadLearningPathSyncProgress(learningPathId:Int, groupId:Int, pathType:Int, sectionId:Int){
        view?.showLoading()
        checkViewAttached()
        (if(pathType == 0){
            mDataManager.callLearningPathSectionCourseSyncProgress(learningPathId, groupId, sectionId)
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSyncProgress(learningPathId, groupId, sectionId)
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({response -> handleLearningPathSyncResponse(response)},(::handleLearningPathSyncError))
        .apply { addDisposable(this) }
    }

    fun loadOnboardSyncProgress(onboardId:Int, onboardSectionId: Int, eventId:Int){
        view?.showLoading()
        checkViewAttached()
        mDataManager.callOnboardSectionCourseSyncProgress(
                onboardId, onboardSectionId, eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response -> handleOnboardSyncResponse(response)},(::handleOnboardSyncError))
                .apply { addDisposable(this) }
    }

    private fun handleCourseSyncResponse(response: Response<SyncProgress>) {
        // A code in the success range hides loading and shows the parsed body, which must be
        // non-null or the !! throws. A code in the error range hides loading and passes the code
        // to showProgress. A code in neither range reaches no view call, so loading stays visible.
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> when {else -> {
                view?.hideLoading()

                view?.showSyncProgress(response.body()!!)
            }}

            in ServiceResult.error.first..ServiceResult.error.last -> when {else -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }}
        }
    }

    /**
     * Called when the request itself fails rather than returning a status code; it hides loading
     * before reporting the throwable.
     */
    private fun handleCourseSyncError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun handleLearningPathSyncResponse(response: Response<SyncProgress>) {
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> when {else -> {
                view?.hideLoading()

                view?.showSyncProgress(response.body()!!)
            }}

            in ServiceResult.error.first..ServiceResult.error.last -> when {else -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }}
        }
    }

    private fun handleLearningPathSyncError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun handleOnboardSyncResponse(response: Response<SyncProgress>) {
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> when {else -> {
                view?.hideLoading()

                view?.showSyncProgress(response.body()!!)
            }}

            in ServiceResult.error.first..ServiceResult.error.last -> when {else -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }}
        }
    }

    private fun handleOnboardSyncError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }


    fun showEmptyState() {
        view?.showEmptyState()
    }

    fun showErrorState() {
        view?.showErrorState()
    }

    fun showSyncContent(){
        view?.showSyncContent(mDataManager)
    }
}
