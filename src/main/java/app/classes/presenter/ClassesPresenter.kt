/*
 * Fetches class session data (live details, session details, QR codes) and submits check-in and
 * check-out through DataManager, then hands the results to the attached ClassesView. Every network
 * method follows the same sequence: show a spinner, call checkViewAttached, run the request on the
 * io scheduler, deliver it on the Android main thread, and register the subscription with
 * addDisposable. Each response goes through ServiceResult.success or ServiceResult.error, and a
 * thrown error goes to showError. The session field is filled only by a successful session-detail
 * load.
 */
package app.classes.presenter

import com.talsazo.hrd.base.mvp.BasePresenter
import classdetail.ClassesView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.ErrorResponseParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection

class ClassesPresenter constructor(private val mDataManager: DataManager) : BasePresenter<ClassesView>() {
    /**
     * Assigned only in the success branch of loadSessionDetail, so reading it before such a
     * response arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var session: Session

    override fun attachView(mvpView: ClassesView) {
        super.attachView(mvpView)
    }

    fun refreshWithDataManager() {
        // Passes the DataManager instance itself to the view; no request is made here.
        view?.refresh(mDataManager)
    }

    fun loadLiveDetail(classId: Int, sessionId: Int, liveId: Int) {
        // The spinner call uses a safe call, so it is skipped rather than failing when no view is
        // attached; checkViewAttached runs after it.
        view?.showSubmitting()
        checkViewAttached()
        addDisposable(
            mDataManager.callClassesSessionLiveDetail(classId, sessionId, liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    view?.hideSubmitting()
                    // A status in neither ServiceResult.success nor ServiceResult.error only hides
                    // the spinner and shows nothing else.
                    val statusCode = response.code()
                    if (statusCode in ServiceResult.success) {
                        // Assumes a non-null body on success, and a null body throws at the !!
                        // operator.
                        view?.showLiveDetail(response.body()!!)
                    } else if (statusCode in ServiceResult.error) {
                        view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.hideSubmitting()
                    view?.showError(error)
                })
        )
    }

    fun loadSessionDetail(isLearningPathStudy: Boolean, learningPathId: Int, scheduleId: Int, classId: Int, sessionId: Int) {
        view?.showLoading()
        checkViewAttached()
        // The learning-path endpoint is chosen only when isLearningPathStudy is true and both ids
        // are nonzero. For example, (true, learningPathId = 4, scheduleId = 0) falls back to the
        // plain class endpoint. This method uses showLoading/hideLoading rather than the
        // submitting pair.
        addDisposable(
            (if (isLearningPathStudy && learningPathId != 0 && scheduleId != 0)
                mDataManager.callLearningPathScheduleSectionClassesSessionDetail(learningPathId, scheduleId, classId, sessionId)
            else
                mDataManager.callClassesSessionDetail(classId, sessionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    view?.hideLoading()
                    val statusCode = response.code()
                    if (statusCode in ServiceResult.success) {
                        // Kept in the field before it is shown, so the last successfully loaded
                        // session stays available to the presenter.
                        session = response.body()!!
                        view?.showSessionDetail(session)
                    } else if (statusCode in ServiceResult.error) {
                        view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * Unlike loadSessionDetail, this path has no fallback and always calls the schedule-section
     * endpoint, with sectionId passed through.
     */
    fun loadScheduleLiveDetail(learningPathId: Int, scheduleId: Int, sectionId: Int, classId: Int, sessionId: Int) {
        view?.showSubmitting()
        checkViewAttached()
        addDisposable(
            mDataManager.callLearningPathScheduleSectionClassesSessionLiveDetail(learningPathId, scheduleId, sectionId, classId, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    view?.hideSubmitting()
                    val statusCode = response.code()
                    if (statusCode in ServiceResult.success) {
                        view?.showLiveDetail(response.body()!!)
                    } else if (statusCode in ServiceResult.error) {
                        view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.hideSubmitting()
                    view?.showError(error)
                })
        )
    }

    fun notifyClassesUpdated() {
        view?.onClassesUpdated()
    }

    fun loadQrCode(classId: Int, sessionId: Int) {
        view?.showSubmitting()
        checkViewAttached()
        addDisposable(
            mDataManager.callClassesSessionQrcode(classId, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    view?.hideSubmitting()
                    val statusCode = response.code()
                    if (statusCode in ServiceResult.success) {
                        view?.showQrCode(response.body()!!)
                    } else if (statusCode in ServiceResult.error) {
                        view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.hideSubmitting()
                    view?.showError(error)
                })
        )
    }

    fun checkIn(classId: Int, sessionId: Int) {
        view?.showSubmitting()
        checkViewAttached()
        addDisposable(
            mDataManager.callCheckInConference(classId, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    view?.hideSubmitting()
                    // This when has no else branch, so a status outside both ranges does nothing
                    // beyond hiding the spinner.
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // A successful check-in needs no view update.
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.hideSubmitting()
                    view?.showError(error)
                })
        )
    }

    fun checkOut(classId: Int, sessionId: Int) {
        view?.showSubmitting()
        checkViewAttached()
        addDisposable(
            mDataManager.callCheckOutConference(classId, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    view?.hideSubmitting()
                    // Branches are tried top to bottom. That means 400 and 406 reach
                    // showCheckError before the ServiceResult.error branch, even if that range
                    // also contains them. Moving the error branch above would send those codes to
                    // showProgress instead.
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // A null popup_text becomes an empty string. The body is unwrapped
                            // twice with !!, so a null body throws here.
                            view?.showCheckInPopup(response.body()!!.popup_text ?: "", response.body()!!.datetime_update)
                        }
                        HttpURLConnection.HTTP_BAD_REQUEST, HttpURLConnection.HTTP_NOT_ACCEPTABLE -> {
                            // The raw error response goes to ErrorResponseParser, and the view
                            // receives whatever detail it extracts.
                            view?.showCheckError(ErrorResponseParser.parseErrorDetail(response))
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.hideSubmitting()
                    view?.showError(error)
                })
        )
    }

    /**
     * Only forwards to the view; no request is made, so callers decide when a check-in counts as
     * successful.
     */
    fun notifyCheckInSuccess() {
        view?.onCheckInSuccess()
    }

    fun notifyCheckOutSuccess() {
        view?.onCheckOutSuccess()
    }
}
