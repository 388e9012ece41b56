/*
 * Presenter for a learning-path screen that loads the path, enrolls the user and checks schedule
 * conflicts, handing every result to the attached ScheduleConflictView. Each call runs its
 * DataManager request on the io scheduler, delivers the result on the Android main thread and
 * registers the subscription through addDisposable. Loading a detail leads into
 * loadLearningPathData, which zips up to three optional requests. loadLearningPathData and
 * enrollLearningPath both end in routeByTransactionStatus, which picks the next screen from the
 * transaction status. The view is reached null-safely, and checkViewAttached guards the loading
 * and enrollment paths, so attachView must come first.
 */
package app.learningpath2

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentRequest
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse

import java.util.ArrayList

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import retrofit2.Response

import reactive.ApiObservable

class LearningPathPresenter
/**
 * The dataManager supplies every remote call and both configuration flags that decide which
 * requests are made.
 */
constructor(private val dataManager: DataManager): BasePresenter<ScheduleConflictView>() {
    override fun attachView(mvpView: ScheduleConflictView) {
        super.attachView(mvpView)
    }

    fun showLoading() {
        view?.hideScheduleLoading()
    }

    fun showRetry() {
        view?.showScheduleLoading()
    }

    fun initWithDataManager(){
        view?.setDataManager(dataManager)
    }

    // Opens the conflict dialog before the request and calls showEquivalentDialog on the success,
    // error-range and exception paths. A response code in neither range leaves the view unchanged.
    fun validateScheduleConflict(id: Int) {
        view?.showConflictDialog()
        val disposable = dataManager.callLearningPathScheduleConflictValidation(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when {
                    response.code() in ServiceResult.success -> {
                        view?.showEquivalentDialog()
                        val contentConflicts = response.body()
                        when {
                            // isNullOrEmpty is also true when the body itself is null, so the !!
                            // below only runs on a non-null body.
                            contentConflicts?.results.isNullOrEmpty() -> {
                                view?.showEmptyState()
                            }
                            else -> {
                                view?.showConflicts(contentConflicts!!)
                            }
                        }
                    }
                    response.code() in ServiceResult.error -> {
                        view?.showEquivalentDialog()
                        view?.showProgress(response.code())
                    }
                }
            },{ exception ->
                view?.showEquivalentDialog()
                view?.hideLoading()
                view?.showError(exception)
            })
        // Registering the subscription lets the base presenter dispose of it together with the
        // others.
        addDisposable(disposable)
    }

    private fun routeByTransactionStatus(
        selectedMenu: LearningPath,
        criteria: Criteria?,
        competencyList: ArrayList<NewCompetency>?,
        equivalentResponse: EquivalentResponse?,
        data: Transaction?
    ) {
        // The transaction just returned wins over the one stored on the path. When data is null,
        // as it is from loadLearningPathData, only the stored status counts.
        val transactionStatus = data?.status ?: selectedMenu.transaction?.status

        // The transaction status decides which screen the view shows next.
        if (transactionStatus == null
            || transactionStatus == -6
            || transactionStatus == -4
            || transactionStatus == -3
            || transactionStatus == 1
            || transactionStatus == 2
            || transactionStatus == 5) {
            // A null status or one of -6, -4, -3, 1, 2 or 5 leads to the equivalent-result screen.
            view?.showEquivalentResult(selectedMenu, criteria, competencyList, equivalentResponse)
        } else if (transactionStatus != 3) {
            // Any other status except 3, for example 0 or 4, leads to the competency check.
            view?.showCompetencyCheck(selectedMenu, criteria, competencyList)
        } else {
            // For status 3, starting is allowed when either transaction source sets is_allow_start
            // to true.
            val isAllowStart = data?.is_allow_start == true || selectedMenu.transaction?.is_allow_start == true
            if (!isAllowStart
                || (data?.form?.id == null && (selectedMenu.transaction?.form ?: null) == null)) {
                view?.showEquivalentResult(selectedMenu, criteria, competencyList, equivalentResponse)
            } else {
                // The form id is taken from data first, then from the stored transaction, then 0.
                // For example, with no form on data and a stored form id of 7, this calls
                // showProgress(id, 7).
                view?.showProgress(selectedMenu.id,data?.form?.id ?: selectedMenu.transaction?.form?.id ?: 0)
            }
        }
    }

    // Enrollment routes with the transaction from the response and a null equivalent, because no
    // equivalent request is made here.
    fun enrollLearningPath(
        mLearningPath: LearningPath,
        criteria: Criteria?,
        competencyList: ArrayList<NewCompetency>?
    ) {
        view?.showConflictDialog()
        checkViewAttached()
        val disposable = dataManager.callLearningPathEnroll(mLearningPath.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.showEquivalentDialog()

                when {
                    response.code() in ServiceResult.success -> {
                        // A success response body is read with !!, so it is expected to be
                        // present.
                        val data: Transaction = response.body()!!
                        routeByTransactionStatus(
                            mLearningPath,
                            criteria,
                            competencyList,
                            null,
                            data
                        )
                    }
                    response.code() in ServiceResult.error -> {
                        view?.showProgress(response.code())
                    }
                }

            }, {
                view?.showEquivalentDialog()
                view?.showError(it)
            })
        addDisposable(disposable)
    }

    fun loadLearningPathDetail(
        idLearningPath: Int,
        type: Int
    ) {

        view?.showLoading()
        checkViewAttached()

        // Type 0 fetches the general detail, and any other value fetches the schedule detail.
        val learningPathObservers = when (type) {
            0 -> dataManager.callLearningPathDetail(idLearningPath)
            else -> dataManager.callLearningPathScheduleDetail(idLearningPath)
        }

        val disposable = learningPathObservers.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                when {
                    response.code() in ServiceResult.success -> {
                        // The detail body starts a second round of requests in
                        // loadLearningPathData rather than being shown directly.
                        response.body()!!.let { detailData ->

                            loadLearningPathData(detailData)

                        }
                    }
                    response.code() in ServiceResult.error -> {
                        view?.showProgress(response.code())
                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    // The three locals are written from the zip function and read once the zipped result arrives,
    // so they hold whatever each source produced.
    fun loadLearningPathData(mLearningPath: LearningPath){
        var criteria: Criteria? = null
        var competencyList: ArrayList<NewCompetency>? = null
        var equivalent: EquivalentResponse? = null

        checkViewAttached()
        val gamificationIsEnable = dataManager.gamificationIsEnable

        // When gamification is off, no challenge request is made.
        val challengeObservers = if (gamificationIsEnable){
            dataManager.callChallengePoint(
                mLearningPath.content_type?.external_code,
                mLearningPath.id
            )
        }else{
            // The placeholder "" keeps zip at three sources whether or not the real call runs.
            ApiObservable.just("")
        }

        val competencyValue = dataManager.competencyValue

        // Any competency setting other than the exact string "disable" triggers the competency
        // request.
        val competencyObservers = if (competencyValue != "disable") {
            dataManager.callContentCompetencyList(
                mLearningPath.id,
                mLearningPath.content_type?.external_code ?: ""
            )
        } else {
            ApiObservable.just("")
        }

        val equivalentObservers = when {
            // Equivalent enrollment is requested only for a path with no transaction status yet.
            mLearningPath.transaction?.status == null -> {
                dataManager.callEquivalentEnroll(
                    EquivalentRequest(
                        mLearningPath.content_type?.external_code ?: "",
                        mLearningPath.id
                    )
                )
            }
            else -> {
                ApiObservable.just("")
            }
        }

        // Skipped sources emit "" and leave their value unset.
        val disposable = ApiObservable.zip(challengeObservers,competencyObservers,equivalentObservers,
            { _criteria: Any, _competencyList: Any, _equivalent: Any ->
                if (_criteria is Response<*>) {
                    criteria = _criteria.body() as Criteria
                }
                if (_competencyList is Response<*>) {
                    // Only the competencyList field of the competency response is kept.
                    competencyList = (_competencyList.body() as NewCompetencyResponse).competencyList
                }
                if (_equivalent is BaseResponse<*>) {
                    equivalent = _equivalent.data as EquivalentResponse
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs after all three sources have emitted one item each.
                routeByTransactionStatus(
                    mLearningPath,
                    criteria,
                    competencyList,
                    equivalent,
                    null)
            },{
                // On any source error the zip function is not run for that item, so routing goes
                // ahead with the values still unset and relies on the path's stored transaction.
                routeByTransactionStatus(
                    mLearningPath,
                    criteria,
                    competencyList,
                    equivalent,
                    null)
            }
            )

        // Disposal by the base presenter also cancels the pending zipped requests.
        addDisposable(disposable)
    }
}
