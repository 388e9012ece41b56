/*
 * Fetches slot content from one of four remote endpoints through mDataManager and hands the
 * outcome to the attached MaterialView. Each load method runs the same steps: it shows loading,
 * calls checkViewAttached, builds the request, runs it on the IO scheduler, delivers the result on
 * the main thread and passes the subscription to addDisposable. The response handlers send
 * success-range codes to showBralaVel, with a session id read from the headers, and error-range
 * codes to showProgress. The throwable handlers hide loading and then call showError. Every view
 * call uses a safe call, so it does nothing while no view is attached.
 */
package bralavel

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.helper.SessionUtils
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BralaVelPresenter(private val mDataManager: DataManager) :
        BasePresenter<MaterialView>() {

    /**
     * Only delegates to the base class, so attaching behaves exactly as in BasePresenter.
     */
    override fun attachView(mvpView: MaterialView) {
        super.attachView(mvpView)
    }

    /**
     * learningPathId and sectionId are read only when isLearningPathSchedule is true. In both
     * cases the response goes to onClassSlotResponse or onClassSlotError.
     */
    fun loadClassBralaVel(classId: Int,
                            slotId: Int,
                            isLearningPathSchedule: Boolean,
                            learningPathId: Int,
                            sectionId: Int) {

        // view is null-safe, so this call runs even before checkViewAttached is reached.
        view?.showLoading()

        checkViewAttached()

        // The learning-path endpoint needs the flag and non-zero ids for both the path and the
        // section, because zero means the id is absent. Otherwise the plain class endpoint is
        // used. For example, with the flag true and sectionId 0, callClassesBralaVel(classId,
        // slotId) is called.
        val callBralaVel = if (isLearningPathSchedule && learningPathId != 0 && sectionId != 0) {
            mDataManager.callLearningPathScheduleSectionClassesBralaVel(learningPathId, sectionId, classId, slotId)
        } else {
            mDataManager.callClassesBralaVel(classId, slotId)
        }

        // Subscribing on Schedulers.io keeps the request off the main thread, and observeOn moves
        // both callbacks back to the main thread so they can touch the view.
        addDisposable(
                callBralaVel
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response -> onClassSlotResponse(response) },
                                { throwable -> onClassSlotError(throwable) })
        )
    }

    /**
     * Always calls the course endpoint. The ids are passed on unchecked, so a zero id reaches the
     * request as is.
     */
    fun loadCourseBralaVel(courseId: Int, slotId: Int) {

        view?.showLoading()

        checkViewAttached()

        addDisposable(
                mDataManager.callCourseBralaVel(courseId, slotId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response -> onCourseSlotResponse(response) },
                                { throwable -> onCourseSlotError(throwable) })
        )
    }

    /**
     * Unlike loadClassBralaVel, this does not check for zero ids and has no fallback endpoint.
     */
    fun loadLearningPathSectionCourseBralaVel(learningPathId: Int,
                                                sectionId: Int,
                                                courseId: Int,
                                                slotId: Int) {

        view?.showLoading()

        checkViewAttached()

        addDisposable(
                mDataManager.callLearningPathSectionCourseBralaVel(
                        learningPathId,
                        sectionId,
                        courseId,
                        slotId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response -> onLearningPathSectionResponse(response) },
                                { throwable -> onLearningPathSectionError(throwable) })
        )
    }

    /**
     * Runs the same pipeline as the learning-path loader, with onboardId in place of the
     * learning-path id.
     */
    fun loadOnboardSectionCourseBralaVel(onboardId: Int,
                                                sectionId: Int,
                                                courseId: Int,
                                                slotId: Int) {

        view?.showLoading()

        checkViewAttached()

        addDisposable(
                mDataManager.callOnboardSectionCourseBralaVel(
                        onboardId,
                        sectionId,
                        courseId,
                        slotId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response -> onOnboardSectionResponse(response) },
                                { throwable -> onOnboardSectionError(throwable) })
        )
    }

    private fun onClassSlotResponse(response: Response<Content>) {
        // Retrofit's code() is the HTTP status. A code that is in neither ServiceResult.success
        // nor ServiceResult.error reaches no branch, so the view gets no call.
        when (response.code()) {
            in ServiceResult.success -> {
                // The session id comes from the response headers, with mDataManager also passed to
                // SessionUtils. It travels to the view together with the body.
                val sessionId = SessionUtils.extractSessionId(response.headers(), mDataManager)
                view?.showBralaVel(response.body()!!, sessionId)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Only the throwable handlers call hideLoading. The response handlers in this class never do.
     */
    private fun onClassSlotError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Same branching as onClassSlotResponse, for course requests.
     */
    private fun onCourseSlotResponse(response: Response<Content>) {
        when (response.code()) {
            in ServiceResult.success -> {
                val sessionId = SessionUtils.extractSessionId(response.headers(), mDataManager)
                view?.showBralaVel(response.body()!!, sessionId)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onCourseSlotError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Same branching as onClassSlotResponse, for learning-path section requests.
     */
    private fun onLearningPathSectionResponse(response: Response<Content>) {
        when (response.code()) {
            in ServiceResult.success -> {
                val sessionId = SessionUtils.extractSessionId(response.headers(), mDataManager)
                view?.showBralaVel(response.body()!!, sessionId)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onLearningPathSectionError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Same branching as onClassSlotResponse, for onboarding section requests.
     */
    private fun onOnboardSectionResponse(response: Response<Content>) {
        when (response.code()) {
            in ServiceResult.success -> {
                val sessionId = SessionUtils.extractSessionId(response.headers(), mDataManager)
                view?.showBralaVel(response.body()!!, sessionId)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onOnboardSectionError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Forwards straight to the view without any request.
     */
    fun showEmpty() {
        view?.showEmpty()
    }

    /**
     * Gives the view this presenter's DataManager.
     */
    fun showDataManagerContent() {
        view?.showDataManagerContent(mDataManager)
    }
}
