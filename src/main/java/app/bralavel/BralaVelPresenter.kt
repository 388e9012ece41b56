/*
 * Requests slot details through one of five DataManager calls and passes the outcome to the
 * attached view. Each load method follows the same steps: show loading, pick an observable, run it
 * on the io scheduler with callbacks on the Android main thread, then branch on the HTTP status
 * code. A success code yields the body plus a session id read from the response headers. An error
 * code goes to showProgress, and a thrown error hides loading and shows the error. The three
 * helpers at the end call the view directly, with no network request.
 */
package app.bralavel

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.helper.SessionUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads slot details from one of several endpoints and reports the result to the attached
 * BralaVelView. Every view call uses ?., so it does nothing when no view is attached.
 */
class BralaVelPresenter constructor(private val dataManager: DataManager) :
    BasePresenter<BralaVelView>() {

    /**
     * Only delegates to BasePresenter.attachView and adds no setup of its own.
     */
    override fun attachView(mvpView: BralaVelView) {
        super.attachView(mvpView)
    }

    fun loadClassBralaVel(
        classId: Int,
        slotId: Int,
        isLearningPath: Boolean,
        learningPathId: Int,
        sectionId: Int
    ) {
        // Loading is shown before checkViewAttached runs, and with no view attached the ?. call
        // does nothing.
        view?.showLoading()

        checkViewAttached()
        // The learning-path endpoint is used only when isLearningPath is set and both
        // learningPathId and sectionId are non-zero. Otherwise the plain class endpoint is called:
        // for example, (true, 0, 5) falls back to callClassesBralaVel(classId, slotId).
        val observable =
            if (isLearningPath && learningPathId != 0 && sectionId != 0) {
                dataManager.callLearningPathScheduleSectionClassesBralaVel(
                    learningPathId,
                    sectionId,
                    classId,
                    slotId
                )
            } else {
                dataManager.callClassesBralaVel(classId, slotId)
            }

        // The request runs on the io scheduler and both callbacks run on the main thread, so every
        // view method below is called on the UI thread.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {

                        // SessionUtils reads the session id from the response headers, with
                        // dataManager passed along. The body is asserted non-null with !! before
                        // it reaches the view.
                        val sessionId = SessionUtils.extractSessionId(response.headers(), dataManager)

                        view?.showContent(response.body()!!, sessionId)
                    }
                    in ServiceResult.error -> {
                        // An error status reaches the view as the raw code. A code in neither
                        // ServiceResult range makes no view call at all.
                        view?.showProgress(response.code())
                    }
                }
            }, { error ->
                view?.hideLoading()
                // This path runs when the observable itself fails rather than returning a
                // response, and it calls hideLoading before showError.
                view?.showError(error)
            })

    }

    /**
     * Same response handling as loadClassBralaVel, with a single endpoint and no learning-path
     * branch.
     */
    fun loadCourseBralaVel(
        courseId: Int,
        slotId: Int
    ) {
        view?.showLoading()

        checkViewAttached()

        dataManager.callCourseBralaVel(courseId, slotId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {

                        val sessionId = SessionUtils.extractSessionId(response.headers(), dataManager)

                        view?.showContent(response.body()!!, sessionId)
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(response.code())
                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })

    }

    /**
     * Same response handling as loadClassBralaVel, always using the learning-path section-course
     * endpoint with all four ids.
     */
    fun loadLearningPathBralaVel(
        pathId: Int,
        sectionId: Int,
        courseId: Int,
        slotId: Int
    ) {
        view?.showLoading()

        checkViewAttached()

        dataManager.callLearningPathSectionCourseBralaVel(pathId, sectionId, courseId, slotId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {

                        val sessionId = SessionUtils.extractSessionId(response.headers(), dataManager)

                        view?.showContent(response.body()!!, sessionId)
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(response.code())
                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
    }

    /**
     * Identical to loadLearningPathBralaVel except that it calls the onboard section-course
     * endpoint.
     */
    fun loadOnboardBralaVel(
        pathId: Int,
        sectionId: Int,
        courseId: Int,
        slotId: Int
    ) {
        view?.showLoading()

        checkViewAttached()

        dataManager.callOnboardSectionCourseBralaVel(pathId, sectionId, courseId, slotId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {

                        val sessionId = SessionUtils.extractSessionId(response.headers(), dataManager)

                        view?.showContent(response.body()!!, sessionId)
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(response.code())
                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
    }


    fun showEmptyState(){
        view?.showEmptyState()
    }

    fun showDetailsPage() {
        // Hands the DataManager itself to the view.
        view?.showDetailsPage(dataManager)
    }

    fun showContent(content: Content){
        // Shows content that is already available, using the session id stored on dataManager
        // instead of one read from response headers.
        view?.showContent(content, dataManager.sessionId)
    }

}
