/*
 * Drives a class reservation screen: it loads the sessions a class offers, checks chosen sessions
 * for schedule conflicts and submits the reservation. Each public call picks either a
 * learning-path endpoint or a plain class endpoint on DataManager and runs the request on an IO
 * thread. The result is delivered on the main thread to a private handler, and the subscription is
 * registered with addDisposable. Handlers report to the attached view, and their view calls are
 * skipped when no view is attached.
 */
package enrollment

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.EnrollSessionRequest
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.ErrorResponseParser
import com.talsazo.hrd.util.LabelUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class ClassReservePresenter(private val dataManager: DataManager) : BasePresenter<ClassReserveContract>() {

    //region Property
    private lateinit var sessionList: List<Curriculum.DateList>
    //endregion

    override fun attachView(mvpView: ClassReserveContract) {
        super.attachView(mvpView)
    }

    //region Subscriber

    private fun onReserveResponse(response: Response<*>) {
        // when takes the first matching branch, so a 406 goes to the enroll-session error parser
        // even if ServiceResult.error also covers it. Codes that match no branch change nothing on
        // the view.
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showReserveSuccess()
            }
            ServiceResult.Error_406 -> {
                view?.hideProgress()
                val errorBody = ErrorResponseParser.parseEnrollSessionError(response)
                view?.showEnrollSessionError(errorBody)
            }
            in ServiceResult.error -> {
                view?.hideProgress()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onReserveError(error: Throwable) {
        view?.hideProgress()
        view?.showError(error)
    }


    private fun onReserveListResponse(response: Response<Curriculum>) {
        view?.hideProgress()
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {

                // A success response must carry a body, or the !! throws NullPointerException. A
                // null date_list becomes an empty list.
                val curriculum = response.body()!!
                sessionList = curriculum.date_list ?: listOf()
                view?.showSessionList(sessionList, curriculum.minimum_session_enrollment)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onReserveListError(error: Throwable) {
        view?.hideProgress()
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onConflictResponse(response: Response<ContentConflictResponse>) {
        when (response.code()) {
            in ServiceResult.success -> {
                val body = response.body()
                // A null body, null results or empty results all count as no conflict. Otherwise
                // results is non-empty, so body is non-null and the !! cannot throw.
                if (body?.results.isNullOrEmpty()) {
                    view?.showNoConflict()
                } else {
                    view?.showConflicts(body!!)
                }
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onConflictError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }
    //endregion

    //region Public Method

    fun reserveClasses(isLearningPath:Boolean,learningPathId:Int,learningPathItemId:Int,classId: Int, sessionSelectedList: ArrayList<Int>) {
        view?.showReserveProgress()

        checkViewAttached()
        // The learning-path endpoint is used only when the flag is set and both ids are non-zero,
        // so (true, 0, 7) falls back to the plain class call.
        val request = if (isLearningPath&&learningPathId!=0&&learningPathItemId!=0){
            var req= dataManager.callLearningPathScheduleSectionClassesReserve(
            dataManager.csrfToken,
                learningPathId,
                learningPathItemId,
                classId,
                 EnrollSessionRequest(
                sessionSelectedList.toList()
            ))
            req
        }else
            dataManager.callClassesReserve(
            dataManager.csrfToken,
            classId,
            EnrollSessionRequest(
                sessionSelectedList.toList()
            )
        )

        // The network call runs on an IO thread and results come back on the main thread, where
        // the handlers touch the view.
        val subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onReserveResponse(it) },
                        { onReserveError(it) }
                )
        addDisposable(subscription)
    }


    fun loadReserveList(isLearningPath:Boolean,learningPathId:Int,learningPathItemId:Int,classId: Int, withProgress: Boolean) {
        // withProgress chooses showReserveProgress over showLoading. Both list handlers hide both
        // indicators, whichever one was shown.
        if (withProgress) {
            view?.showReserveProgress()
        } else {
            view?.showLoading()
        }

        checkViewAttached()
        val request = if (isLearningPath&&learningPathId!=0&&learningPathItemId!=0){
            dataManager.callLearningPathScheduleSectionClassesReserveList(learningPathId,learningPathItemId,classId)
        }else
            dataManager.callClassesReserveList(classId)

        val subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onReserveListResponse(it) },
                        { onReserveListError(it) }
                )
        addDisposable(subscription)
    }

    fun checkScheduleConflict(classId: Int, sessionSelectedList: ArrayList<Int>,isLearningPath:Boolean,learningPathId: Int, learningPathItemId: Int) {
        val data = HashMap<String, Any>()
        // session_id carries the selected ids joined by LabelUtils into one value.
        data["session_id"] = LabelUtils().joinIntegers(sessionSelectedList)
        // Unlike the other two calls, the route here depends on the flag alone, without the
        // non-zero id check, and only the learning-path call is given data.
        val request = if (isLearningPath){
            dataManager.callClassesSLPScheduleConflictValidation(learningPathId,learningPathItemId,classId,data)
        }else
            dataManager.callClassesScheduleConflictValidation(classId)

        val subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onConflictResponse(it) },
                        { onConflictError(it) }
                )
        addDisposable(subscription)
    }

    //endregion

    //region List
    fun onLoadingStart() {
        view?.showListLoading()
    }

    fun onLoadingStop() {
        view?.hideListLoading()
    }

    fun onEmptyState() {
        view?.showEmptyList()
    }
    //endregion

    fun onDataManagerReady() {
        view?.attachDataManager(dataManager)
    }
}
