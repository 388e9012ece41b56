/*
 * Loads learning path, onboarding, course and class data through DataManager and pushes it to a
 * MaterialView. Each load method shows loading, checks that the view is attached, runs the request
 * on the io scheduler, observes on the Android main thread and hands the subscription to
 * addDisposable. The paired private handlers first hide loading and then route by HTTP code.
 * Success bodies are cast to a material list or a SlotList, codes in the error group go to
 * showProgress, and thrown errors go to showError. The open methods only forward navigation calls
 * to the view.
 */
package app.learningpath3

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LearningPathPresenter(private val mDataManager: DataManager) : BasePresenter<MaterialView>() {

    override fun attachView(mvpView: MaterialView) {
        super.attachView(mvpView)
    }

    /**
     * type chooses the endpoint. i stays 0, so type 0 calls the section course list, and any other
     * value, for example 1 or -1, calls the schedule section course list. Both results go through
     * the same handler pair.
     */
    fun loadLearningPathSectionCourses(pathId: Int, sectionId: Int, type: Int, page: Int) {
        this.view?.showLoading()
        checkViewAttached()
        var i = 0
        val callApi: Single<out Response<*>> = when (type) {
            i -> mDataManager.callLearningPathSectionCourseSectionList(pathId, sectionId, page)
            else -> mDataManager.callLearningPathScheduleSectionCourseSectionList(pathId, sectionId, page)
        }

        // Both endpoints are typed as Single of Response<*>, so the body type is lost here and is
        // recovered by the casts in onSectionCourseListResponse.
        addDisposable(
            callApi.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onSectionCourseListResponse(response) }
                    , { e -> onSectionCourseListError(e) })
        )
    }


    private fun onSectionCourseListResponse(response: Response<*>) {
        this.view?.hideLoading()
        // A code found in neither ServiceResult.success nor ServiceResult.error matches no branch,
        // so the view only has its loading hidden.
        val code = response.code()
        when (code) {
            in ServiceResult.success -> {
                // This is an unchecked cast because of generic erasure. A null body is shown as
                // an empty list. A body that is not an ArrayList throws here instead of reaching
                // onSectionCourseListError.
                this.view?.showMaterials((response.body() ?: ArrayList<Material>()) as ArrayList<Material>)
            }
            in ServiceResult.error -> {
                // The raw HTTP code, not the body, is passed to the view.
                this.view?.showProgress((response.code()))
            }
        }
    }

    /**
     * Because the Single carries a Retrofit Response, non-2xx replies arrive in the response
     * handler. Only failures the Single itself signals, such as network errors, end up here.
     */
    private fun onSectionCourseListError(e: Throwable) {
        this.view?.hideLoading()
        this.view?.showError(e)
    }

    /**
     * Needs three ids, unlike the class slot load, which needs only classId. The SlotList result
     * goes through onScheduleSlotListResponse.
     */
    fun loadScheduleSlotClasses(learningPathId: Int, sectionId: Int, slotId: Int) {
        this.view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callLearningPathScheduleSectionClassesSlotList(learningPathId, sectionId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onScheduleSlotListResponse(response) }
                    , { e -> onScheduleSlotListError(e) })
        )
    }

    private fun onScheduleSlotListResponse(response: Response<*>) {
        this.view?.hideLoading()
        val code = response.code()
        when (code) {
            in ServiceResult.success -> {
                // Unlike the section course handler, there is no empty fallback here. A null body
                // makes this cast throw, and because it throws inside the success callback it does
                // not reach onScheduleSlotListError.
                this.view?.showSlots(response.body() as SlotList)
            }
            in ServiceResult.error -> {
                this.view?.showProgress((response.code()))
            }
        }
    }

    private fun onScheduleSlotListError(e: Throwable) {
        this.view?.hideLoading()
        this.view?.showError(e)
    }

    /**
     * There is no type switch here. Onboarding sections always use the one endpoint and their own
     * handler pair.
     */
    fun loadOnboardSectionCourses(pathId: Int, sectionId: Int, page: Int) {
        this.view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callOnboardSectionCourseSectionList(pathId, sectionId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onOnboardSectionResponse(response) }, { e -> onOnboardSectionError(e) })
        )
    }

    private fun onOnboardSectionResponse(response: Response<*>) {
        this.view?.hideLoading()
        val code = response.code()
        when (code) {
            in ServiceResult.success -> {
                // A null body makes this cast throw instead of becoming an empty list.
                this.view?.showMaterials(response.body() as ArrayList<Material>)
            }
            in ServiceResult.error -> {
                this.view?.showProgress((response.code()))
            }
        }
    }

    private fun onOnboardSectionError(e: Throwable) {
        this.view?.hideLoading()
        this.view?.showError(e)
    }

    /**
     * Needs only the course id. The sections come back as Material items and are shown through
     * showMaterials.
     */
    fun loadCourseSections(courseId: Int) {
        this.view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callCourseSectionList(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onCourseSectionListResponse(response) }
                    , { e -> onCourseSectionListError(e) })
        )
    }

    private fun onCourseSectionListResponse(response: Response<*>) {
        this.view?.hideLoading()
        val code = response.code()
        when (code) {
            in ServiceResult.success -> {
                this.view?.showMaterials(response.body() as ArrayList<Material>)
            }
            in ServiceResult.error -> {
                this.view?.showProgress((response.code()))
            }
        }
    }

    private fun onCourseSectionListError(e: Throwable) {
        this.view?.hideLoading()
        this.view?.showError(e)
    }

    /**
     * Loads the slots of a single class and shows them through the same showSlots call as the
     * schedule slot load.
     */
    fun loadClassesSlots(classId: Int) {
        this.view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callClassesSlotList(classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onClassesSlotListResponse(response) }
                    , { e -> onClassesSlotListError(e) })
        )
    }

    private fun onClassesSlotListResponse(response: Response<*>) {
        this.view?.hideLoading()
        val code = response.code()
        when (code) {
            in ServiceResult.success -> {
                this.view?.showSlots(response.body() as SlotList)
            }
            in ServiceResult.error -> {
                this.view?.showProgress((response.code()))
            }
        }
    }

    private fun onClassesSlotListError(e: Throwable) {
        this.view?.hideLoading()
        this.view?.showError(e)
    }

    fun openSchedule() {
        this.view?.showSchedule()
    }

    fun openCourseList() {
        this.view?.showMaterialList()
    }

    fun openLearningPath() {
        this.view?.showLearningPath()
    }

    /**
     * Makes no request; it only hands the presenter's DataManager to the view.
     */
    fun openCalendar() {
        this.view?.setDataManager(mDataManager)
    }
}
