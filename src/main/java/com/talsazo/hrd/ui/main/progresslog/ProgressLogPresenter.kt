package com.talsazo.hrd.ui.main.progresslog

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Loads one page of a content's action log (ProgressLogDetailActivity). Each content type has its
 * own DataManager call; the page goes out as page_next.
 */
class ProgressLogPresenter(private val mDataManager: DataManager) : BasePresenter<ProgressLogView>() {

    fun prepareView() {
        view?.setDataManager(mDataManager)
    }

    fun prepareData() {
        view?.hideProgressLogLoading()
    }

    fun loadMaterialPdf(contentId: Int, page: Int) = load(mDataManager.callDocumentProgressLog(contentId, page))

    fun loadMaterialArticle(contentId: Int, page: Int) = load(mDataManager.callArticleProgressLog(contentId, page))

    fun loadEvent(contentId: Int, page: Int) = load(mDataManager.callClassProgressLog(contentId, page))

    fun loadAudio(contentId: Int, page: Int) = load(mDataManager.callAudioProgressLog(contentId, page))

    fun loadVideo(contentId: Int, page: Int) = load(mDataManager.callVideoProgressLog(contentId, page))

    fun loadOnboard(contentId: Int, page: Int) = load(mDataManager.callOnboardProgressLog(contentId, page))

    fun loadCourse(contentId: Int, page: Int) = load(mDataManager.callCourseProgressLog(contentId, page))

    fun loadLive(contentId: Int, page: Int) = load(mDataManager.callLiveProgressLog(contentId, page))

    fun loadLearningPath(contentId: Int, page: Int) = load(mDataManager.callLearningPathProgressLog(contentId, page))

    fun loadActivity(contentId: Int, page: Int) = load(mDataManager.callActivityProgressLog(contentId, page))

    private fun load(request: Single<Response<ProgressLog>>) {
        checkViewAttached()
        view?.showLoading()
        addDisposable(
            request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onProgressLogResponse(response) }) { error ->
                    view?.hideLoading()
                    view?.showError(error)
                }
        )
    }

    private fun onProgressLogResponse(response: Response<ProgressLog>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> response.body()?.let { view?.showProgressLog(it) }
            in ServiceResult.error -> view?.showProgress(response.code())
        }
    }
}
