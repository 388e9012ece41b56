/*
 * Loads one activity's detail from one of several endpoint variants, collects up to three optional
 * follow-up lookups, and then sends the view to the activity screen, a form or the enrol screen
 * based on a transaction status. Each fetch method shows loading, runs its request on the io
 * scheduler, handles the result on the Android main thread and hands the subscription to
 * addDisposable. A code in the success range passes the body into loadEnrollmentData, a code in
 * the error range goes to showProgress, and a thrown error goes to showError. loadEnrollmentData
 * zips the lookups and always ends in navigateByEnrollStatus, which enrollActivity also reuses
 * with the enrol response.
 */
package app.activity.detail

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentRequest
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse
import retrofit2.Response
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Every view call uses a safe call, so when no view is attached the call is skipped rather than
 * failing.
 */
class ActivityDetailPresenter(private val mDataManager: DataManager) : BasePresenter<ActivityDetailView>() {

    override fun attachView(mvpView: ActivityDetailView) {
        super.attachView(mvpView)
    }

    fun onCloseClicked() {
        view?.close()
    }

    /**
     * Hands the presenter's own DataManager to the view, so both work against the same instance.
     */
    fun onDataManagerReady(){
        this@ActivityDetailPresenter.view?.bindDataManager(mDataManager)
    }

    /**
     * showLoading runs before checkViewAttached, so the loading state is requested before the
     * attachment check.
     */
    fun fetchActivityDetail(id: Int){
        this@ActivityDetailPresenter.view?.showLoading()
        checkViewAttached()
        val request = mDataManager.callActivityDetail(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                this@ActivityDetailPresenter.view?.hideLoading()
                // Both ranges are inclusive, from start to last. A code in neither range falls
                // into the empty else, so nothing further happens for it.
                when(result.code()){
                    in ServiceResult.success.start..ServiceResult.success.last -> {
                        // A success response must carry a body: the !! throws inside this consumer
                        // if it is null.
                        loadEnrollmentData(result.body()!!)
                    }
                    in ServiceResult.error.start..ServiceResult.error.last -> {
                        this@ActivityDetailPresenter.view?.showProgress(result.code())
                    }
                    else -> {

                    }
                }
            }, { error ->
                this@ActivityDetailPresenter.view?.hideLoading()
                this@ActivityDetailPresenter.view?.showError(error)
            })
        // Every fetch method and enrollActivity pass their subscription to addDisposable in the
        // same way.
        addDisposable(request)
    }

    fun fetchCourseSectionActivityDetail(courseId: Int, sectionId: Int, itemId: Int, activityId: Int) {
        this@ActivityDetailPresenter.view?.showLoading()
        checkViewAttached()
        // The arguments are renamed on the way through: itemId is sent as activityId and
        // activityId is sent as stepId.
        val myApi = mDataManager.callCourseSectionActivityDetail(courseId = courseId,
            sectionId = sectionId,
            activityId = itemId,
            stepId = activityId)

        val request = myApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                when(result.code()){
                    in ServiceResult.success.start..ServiceResult.success.last -> {
                        // In this method and the next ones, hideLoading is called only inside the
                        // two range branches. A code outside both ranges leaves the loading state
                        // as it is.
                        this@ActivityDetailPresenter.view?.hideLoading()
                        loadEnrollmentData(result.body()!!)
                    }
                    in ServiceResult.error.start..ServiceResult.error.last -> {
                        this@ActivityDetailPresenter.view?.hideLoading()
                        this@ActivityDetailPresenter.view?.showProgress(result.code())
                    }
                    else -> {

                    }
                }
            }, { error ->
                this@ActivityDetailPresenter.view?.hideLoading()
                this@ActivityDetailPresenter.view?.showError(error)
            })
        addDisposable(request)
    }

    fun fetchOnboardCourseSectionActivityDetail(onboardId: Int, onboardSectionId: Int, courseId: Int, sectionId: Int, itemId: Int, activityId: Int) {
        this@ActivityDetailPresenter.view?.showLoading()
        checkViewAttached()
        // onboardSectionId is sent as sectionId, sectionId as courseSectionId, itemId as
        // activityId and activityId as checklistId.
        val request = mDataManager.callOnboardSectionCourseSectionActivityDetail(
            onboardId = onboardId,
            sectionId = onboardSectionId,
            courseId = courseId,
            courseSectionId = sectionId,
            activityId = itemId,
            checklistId = activityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                when(result.code()){
                    in ServiceResult.success.start..ServiceResult.success.last -> {
                        this@ActivityDetailPresenter.view?.hideLoading()
                        loadEnrollmentData(result.body()!!)
                    }
                    in ServiceResult.error.start..ServiceResult.error.last -> {
                        this@ActivityDetailPresenter.view?.hideLoading()
                        this@ActivityDetailPresenter.view?.showProgress(result.code())
                    }
                    else -> {

                    }
                }
            }, { error ->
                this@ActivityDetailPresenter.view?.hideLoading()
                this@ActivityDetailPresenter.view?.showError(error)
            })
        addDisposable(request)
    }

    fun fetchOnboardSectionActivityDetail(onboardId: Int, onboardSectionId: Int, id: Int, scheduleId: Int) {
        this@ActivityDetailPresenter.view?.showLoading()
        checkViewAttached()
        // id is sent as courseId and scheduleId is sent as activityId.
        val request = mDataManager.callOnboardSectionActivityDetail(
            onboardId = onboardId,
            sectionId = onboardSectionId,
            courseId = id,
            activityId = scheduleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                when(result.code()){
                    in ServiceResult.success.start..ServiceResult.success.last -> {
                        this@ActivityDetailPresenter.view?.hideLoading()
                        loadEnrollmentData(result.body()!!)
                    }
                    in ServiceResult.error.start..ServiceResult.error.last -> {
                        this@ActivityDetailPresenter.view?.hideLoading()
                        this@ActivityDetailPresenter.view?.showProgress(result.code())
                    }
                    else -> {

                    }
                }
            }, { error ->
                this@ActivityDetailPresenter.view?.hideLoading()
                this@ActivityDetailPresenter.view?.showError(error)
            })
        addDisposable(request)
    }

    fun fetchLearningPathSectionActivityDetail(learningPathId: Int, sectionId: Int, type: Int, scheduleId: Int, id: Int) {
        this@ActivityDetailPresenter.view?.showLoading()
        checkViewAttached()
        // type 0 selects the section endpoint, and any other value selects the schedule endpoint
        // with sectionId and scheduleId swapped. For example, type 2 with sectionId 5 and
        // scheduleId 9 calls it with scheduleId 5 and sectionId 9.
        val myApi: Single<Response<Activity>> = when(type) {
            0 -> {
                mDataManager.callLearningPathSectionActivityDetail(
                    learningPathId = learningPathId, sectionId = sectionId, itemId = scheduleId, activityId = id)}
            else -> {
                mDataManager.callLearningPathScheduleSectionActivityDetail(
                    pathId = learningPathId, scheduleId = sectionId, sectionId = scheduleId, activityId = id)}
        }

        val request = myApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                when(result.code()){
                    in ServiceResult.success.start..ServiceResult.success.last -> {
                        loadEnrollmentData(result.body()!!)
                    }
                    in ServiceResult.error.start..ServiceResult.error.last -> {
                        this@ActivityDetailPresenter.view?.showProgress(result.code())
                    }
                    else -> {

                    }
                }
                // Unlike the other fetches, hideLoading runs here after the when for every code.
                // That includes codes outside both ranges, and it runs after loadEnrollmentData
                // has only started its asynchronous lookups.
                this@ActivityDetailPresenter.view?.hideLoading()
            }, { error ->
                this@ActivityDetailPresenter.view?.hideLoading()
                this@ActivityDetailPresenter.view?.showError(error)
            })
        addDisposable(request)
    }

    fun fetchLearningPathCourseSectionActivityDetail(learningPathId: Int, sectionId: Int, type: Int, courseId: Int, courseSectionId: Int, scheduleId: Int, id: Int) {
        this@ActivityDetailPresenter.view?.showLoading()
        checkViewAttached()
        val myApi: Single<Response<Activity>> = when(type) {
            // With type 0, scheduleId is sent as activityId and id as contentId. Otherwise,
            // scheduleId is sent as materialId and id as activityId.
            0 -> mDataManager.callLearningPathSectionCourseSectionActivityDetail(
                learningPathId = learningPathId, sectionId = sectionId, courseId = courseId,
                courseSectionId = courseSectionId, activityId = scheduleId, contentId = id)
            else -> mDataManager.callLearningPathScheduleSectionCourseSectionActivityDetail(
                learningPathId = learningPathId, learningPathSectionId = sectionId, courseId = courseId,
                courseSectionId = courseSectionId, materialId = scheduleId, activityId = id)
        }

        val request = myApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                when(result.code()){
                    in ServiceResult.success.start..ServiceResult.success.last -> {
                        this@ActivityDetailPresenter.view?.hideLoading()
                        loadEnrollmentData(result.body()!!)
                    }
                    in ServiceResult.error.start..ServiceResult.error.last -> {
                        this@ActivityDetailPresenter.view?.hideLoading()
                        this@ActivityDetailPresenter.view?.showProgress(result.code())
                    }
                    else -> {

                    }
                }
            }, { error ->
                this@ActivityDetailPresenter.view?.hideLoading()
                this@ActivityDetailPresenter.view?.showError(error)
            })
        addDisposable(request)
    }

    /**
     * The three lookup results are kept in local variables captured by the combiner rather than in
     * the zip's output. Both the success and the error handler then navigate with whatever was
     * assigned. If any source fails before the combiner runs, navigation still happens with all
     * three extras null.
     */
    private fun loadEnrollmentData(mActivity: Activity) {
        checkViewAttached()

        var mCriteria: Criteria? = null
        // Challenge points are requested only while gamification is enabled, keyed by the content
        // type's external code and the activity id.
        val criteriaObs: Single<out Any> =
            if(mDataManager.gamificationIsEnable) mDataManager.callChallengePoint(mActivity.content_type?.external_code, mActivity.id)
            else Single.just("")

        var mCompetency: ArrayList<NewCompetency>? = null
        // Any competencyValue other than the string "disable" triggers the competency lookup. A
        // missing external code is sent as an empty string.
        val publicCompetenciesObs: Single<out Any> =
            if(mDataManager.competencyValue != "disable") mDataManager.callContentCompetencyList(mActivity.id, mActivity.content_type?.external_code ?: "")
            else Single.just("")

        var mEquivalent: EquivalentResponse? = null
        // The equivalent-enrolment lookup runs only when the activity has no transaction or its
        // transaction status is null, which is the case where navigateByEnrollStatus opens the
        // activity screen directly.
        val equivalentObs: Single<out Any> =
            if(mActivity.transaction?.status == null) mDataManager.callEquivalentEnroll(
                EquivalentRequest(
                    mActivity.content_type?.external_code ?: "", mActivity.id)
            )
            else Single.just("")

        // The combiner only writes into the captured variables. A source replaced by the Single.just("")
        // placeholder is neither a Response nor a BaseResponse, so it fails its type check and its
        // variable stays null.
        val request = Single.zip(
            criteriaObs,
            publicCompetenciesObs,
            equivalentObs,
            { criteria, comp, equivalent ->
                if (criteria is Response<*>) mCriteria = criteria.body() as Criteria
                // The combiner assigns in order, criteria first. If the competency body is null,
                // this cast throws and the zip fails, but mCriteria keeps the value already set,
                // and the error handler navigates with it.
                if (comp is Response<*>) mCompetency = (comp.body() as NewCompetencyResponse).competencyList
                // The equivalent source is checked as a BaseResponse rather than a retrofit
                // Response, and its payload comes from data rather than body().
                if (equivalent is BaseResponse<*>) mEquivalent = equivalent.data as EquivalentResponse
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ ->
                navigateByEnrollStatus(mActivity, mCriteria, mCompetency, mEquivalent)
            }, { _ ->
                navigateByEnrollStatus(mActivity, mCriteria, mCompetency, mEquivalent)
            })
        addDisposable(request)
    }

    /**
     * result is given only by enrollActivity. When present, its status takes precedence, and
     * otherwise the activity's own transaction status decides.
     */
    private fun navigateByEnrollStatus(
        activity: Activity,
        criteria: Criteria?,
        competency: ArrayList<NewCompetency>?,
        equivalent: EquivalentResponse? = null,
        result: Transaction? = null
    ) {
        val status = result?.status ?: activity.transaction?.status
        when (status) {
            // A null status, for example on an activity that has never been enrolled, goes
            // straight to the activity screen together with the other listed codes.
            null, -6, -4, -3, 1, 2, 5 -> {
                this@ActivityDetailPresenter.view?.navigateToActivity(activity, criteria, competency, equivalent)
            }

            // Status 3 opens a form only when starting is allowed and a form exists. For example,
            // with no result, is_allow_start true and form id 12 on the activity's transaction,
            // this calls openForm with the activity id and 12. With is_allow_start false, it falls
            // through to the activity screen.
            3 -> {
                // Starting counts as allowed if either the enrol result or the activity's
                // transaction allows it, so the two sources can mix.
                val isAllowStarted = result?.is_allow_start == true || activity.transaction?.is_allow_start == true
                val form = result?.form ?: activity.transaction?.form
                if (isAllowStarted && form != null) {
                    // The id comes from the same precedence as form, so it normally matches the
                    // form checked above. A null id becomes 0.
                    val selectedFormId = result?.form?.id ?: activity.transaction?.form?.id ?: 0
                    this@ActivityDetailPresenter.view?.openForm(activity.id, selectedFormId)
                } else {
                    this@ActivityDetailPresenter.view?.navigateToActivity(activity, criteria, competency, equivalent)
                }
            }

            else -> {
                // Every status not listed above, such as 0 or 4, goes to the enrol screen, and the
                // equivalent response is not passed along.
                this@ActivityDetailPresenter.view?.navigateToEnroll(activity, criteria, competency)
            }
        }
    }

    /**
     * Enrols the activity and routes the view again using the returned transaction, while the
     * criteria and competencies already fetched are passed through unchanged.
     */
    fun enrollActivity(mActivity: Activity, criteria: Criteria?, competency: ArrayList<NewCompetency>?) {
        this@ActivityDetailPresenter.view?.showLoading()
        checkViewAttached()
        val request = mDataManager.callActivityEnroll(mActivity.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                this@ActivityDetailPresenter.view?.hideLoading()
                // This when has no else, so a code in neither range is ignored after hideLoading.
                when (result.code()) {
                    in ServiceResult.success.start..ServiceResult.success.last -> {
                        // Equivalent is passed as null here. A null body gives a null result, so
                        // navigation falls back to the activity's original transaction status.
                        navigateByEnrollStatus(mActivity, criteria, competency, null, result.body() as Transaction?)
                    }

                    in ServiceResult.error.start..ServiceResult.error.last -> {
                        // An error code is reported through showProgress, the same as in the fetch
                        // methods, and no navigation takes place.
                        this@ActivityDetailPresenter.view?.showProgress(result.code())
                    }
                }
            }, { error ->
                this@ActivityDetailPresenter.view?.hideLoading()
                this@ActivityDetailPresenter.view?.showError(error)
            })
        addDisposable(request)
    }
}
