/*
 * Fetches the inspectors for a checklist item through one of six DataManager endpoints, chosen by
 * where the checklist sits, and hands the result to InspectorView. Each load method shows loading,
 * checks the view, runs the call on the IO scheduler, delivers it on the main thread and registers
 * the subscription through addToDisposables. Each endpoint has its own response and error handler.
 * All six success handlers apply the same status check and JSON conversion, and all six error
 * handlers hide loading and show the error. Every view call is null-safe, so while no view is set
 * those calls do nothing.
 */
package app.inspector

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class InstructorPresenter constructor(private val mDataManager: DataManager) : BasePresenter<InspectorView>() {

    /**
     * Shared by all six success handlers and overwritten by each one. It holds only the body of
     * the latest successful response and is assigned just before every read.
     */
    private lateinit var mBaseResponseList: BaseResponseList

    override fun attachView(mvpView: InspectorView) {
        super.attachView(mvpView)
    }

    /**
     * Lets each subscribe chain end by handing its Disposable to addDisposable from BasePresenter.
     */
    private fun Disposable.addToDisposables() = addDisposable(this)

    /**
     * Hides loading first, whatever the outcome. A code outside ServiceResult.success but inside
     * ServiceResult.error goes to showProgress with that code. A code in neither set returns with
     * nothing more shown, and only a success code reaches the conversion below.
     */
    private fun onActivityChecklistResponse(response: Response<@JvmSuppressWildcards BaseResponseList>) {
        view?.hideLoading()

        if (response.code() !in ServiceResult.success) {
            if (response.code() in ServiceResult.error) {
                view?.showProgress(response.code())
                return
            }
            return
        }

        // The !! throws NullPointerException if a success response carries no body.
        mBaseResponseList = response.body()!!
        // The results are untyped, so they are turned into instructors through JSON.
        view?.showInstructors(
            Gson().fromJson(
                JSONArray(mBaseResponseList.results).toString(),
                object : TypeToken<List<Instructor>>() {}.type
            )
        )
    }

    /**
     * Hides loading before showing the error, the same order every error handler here uses.
     */
    private fun onActivityChecklistError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same steps as onActivityChecklistResponse, for the course-section endpoint.
     */
    private fun onCourseSectionChecklistResponse(response: Response<@JvmSuppressWildcards BaseResponseList>) {
        view?.hideLoading()

        if (response.code() !in ServiceResult.success) {
            if (response.code() in ServiceResult.error) {
                view?.showProgress(response.code())
                return
            }
            return
        }

        mBaseResponseList = response.body()!!
        view?.showInstructors(
            Gson().fromJson(
                JSONArray(mBaseResponseList.results).toString(),
                object : TypeToken<List<Instructor>>() {}.type
            )
        )
    }

    private fun onCourseSectionChecklistError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same steps as onActivityChecklistResponse, for the learning-path-section endpoint.
     */
    private fun onLearningPathSectionChecklistResponse(response: Response<@JvmSuppressWildcards BaseResponseList>) {
        view?.hideLoading()

        if (response.code() !in ServiceResult.success) {
            if (response.code() in ServiceResult.error) {
                view?.showProgress(response.code())
                return
            }
            return
        }

        mBaseResponseList = response.body()!!
        view?.showInstructors(
            Gson().fromJson(
                JSONArray(mBaseResponseList.results).toString(),
                object : TypeToken<List<Instructor>>() {}.type
            )
        )
    }

    private fun onLearningPathSectionChecklistError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same steps as onActivityChecklistResponse, for the learning-path course-section endpoint.
     */
    private fun onLearningPathSectionCourseSectionChecklistResponse(response: Response<@JvmSuppressWildcards BaseResponseList>) {
        view?.hideLoading()

        if (response.code() !in ServiceResult.success) {
            if (response.code() in ServiceResult.error) {
                view?.showProgress(response.code())
                return
            }
            return
        }

        mBaseResponseList = response.body()!!
        view?.showInstructors(
            Gson().fromJson(
                JSONArray(mBaseResponseList.results).toString(),
                object : TypeToken<List<Instructor>>() {}.type
            )
        )
    }

    private fun onLearningPathSectionCourseSectionChecklistError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same steps as onActivityChecklistResponse, for the onboard-section endpoint.
     */
    private fun onOnboardSectionChecklistResponse(response: Response<@JvmSuppressWildcards BaseResponseList>) {
        view?.hideLoading()

        if (response.code() !in ServiceResult.success) {
            if (response.code() in ServiceResult.error) {
                view?.showProgress(response.code())
                return
            }
            return
        }

        mBaseResponseList = response.body()!!
        view?.showInstructors(
            Gson().fromJson(
                JSONArray(mBaseResponseList.results).toString(),
                object : TypeToken<List<Instructor>>() {}.type
            )
        )
    }

    private fun onOnboardSectionChecklistError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same steps as onActivityChecklistResponse, for the onboard course-section endpoint.
     */
    private fun onOnboardSectionCourseSectionChecklistResponse(response: Response<@JvmSuppressWildcards BaseResponseList>) {
        view?.hideLoading()

        if (response.code() !in ServiceResult.success) {
            if (response.code() in ServiceResult.error) {
                view?.showProgress(response.code())
                return
            }
            return
        }

        mBaseResponseList = response.body()!!
        view?.showInstructors(
            Gson().fromJson(
                JSONArray(mBaseResponseList.results).toString(),
                object : TypeToken<List<Instructor>>() {}.type
            )
        )
    }

    private fun onOnboardSectionCourseSectionChecklistError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * showLoading is null-safe, so it runs even before checkViewAttached.
     */
    fun loadActivityChecklist(programId: Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()

        // Arguments are filled in order rather than by matching names: programId goes to
        // activityId and activityId to checkListId. The request runs on Schedulers.io() and the
        // handlers on the main thread, so they can update the view.
        mDataManager.callActivityChecklistInspector(activityId = programId, checkListId = activityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                onActivityChecklistResponse(response = response)
            }, { error ->
                onActivityChecklistError(error = error)
            }).addToDisposables()
    }

    fun loadCourseSectionChecklist(programId: Int, learningPathId: Int, sectionId: Int, courseId: Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()

        // Arguments are filled in order: programId as courseId, learningPathId as sectionId,
        // sectionId as activityId, courseId as stepId and activityId as itemId.
        mDataManager.callCourseSectionActivityChecklistInspector(
            courseId = programId,
            sectionId = learningPathId,
            activityId = sectionId,
            stepId = courseId,
            itemId = activityId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                onCourseSectionChecklistResponse(response = response)
            }, { error ->
                onCourseSectionChecklistError(error = error)
            }).addToDisposables()
    }

    fun loadLearningPathSectionChecklist(programId: Int, learningPathId: Int, sectionId: Int, courseId: Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()

        // Arguments are filled in order: programId as learningPathId, learningPathId as sectionId,
        // sectionId as itemId, courseId as activityId and activityId as activityChecklistId.
        mDataManager.callLearningPathSectionActivityChecklistInspector(
            learningPathId = programId,
            sectionId = learningPathId,
            itemId = sectionId,
            activityId = courseId,
            activityChecklistId = activityId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                onLearningPathSectionChecklistResponse(response = response)
            }, { error ->
                onLearningPathSectionChecklistError(error = error)
            }).addToDisposables()
    }

    fun loadLearningPathSectionCourseSectionChecklist(programId: Int, learningPathId: Int, sectionId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()

        // The seven values go across in order: programId, learningPathId, sectionId,
        // learningPathSectionId, courseId, courseSectionId and activityId fill learningPathId,
        // sectionId, courseId, courseSectionId, activityId, checklistId and fileId.
        mDataManager.callLearningPathSectionCourseSectionActivityChecklistInspector(
            learningPathId = programId,
            sectionId = learningPathId,
            courseId = sectionId,
            courseSectionId = learningPathSectionId,
            activityId = courseId,
            checklistId = courseSectionId,
            fileId = activityId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                onLearningPathSectionCourseSectionChecklistResponse(response = response)
            }, { error ->
                onLearningPathSectionCourseSectionChecklistError(error = error)
            }).addToDisposables()
    }

    fun loadOnboardSectionChecklist(programId: Int, learningPathId: Int, sectionId: Int, courseId: Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()

        // Arguments are filled in order: programId as onboardId, learningPathId as sectionId,
        // sectionId as activityId, courseId as checklistId and activityId as itemId.
        mDataManager.callOnboardSectionActivityChecklistInspector(
            onboardId = programId,
            sectionId = learningPathId,
            activityId = sectionId,
            checklistId = courseId,
            itemId = activityId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                onOnboardSectionChecklistResponse(response = response)
            }, { error ->
                onOnboardSectionChecklistError(error = error)
            }).addToDisposables()
    }

    fun loadOnboardSectionCourseSectionChecklist(programId: Int, learningPathId: Int, sectionId: Int, learningPathSectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()

        // The seven values go across in order, as in the learning-path variant, with programId as
        // onboardId and activityId as checklistItemId.
        mDataManager.callOnboardSectionCourseSectionActivityChecklistInspector(
            onboardId = programId,
            sectionId = learningPathId,
            courseId = sectionId,
            courseSectionId = learningPathSectionId,
            activityId = courseId,
            checklistId = courseSectionId,
            checklistItemId = activityId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                onOnboardSectionCourseSectionChecklistResponse(response = response)
            }, { error ->
                onOnboardSectionCourseSectionChecklistError(error = error)
            }).addToDisposables()
    }

    /**
     * Forwards straight to the view. It makes no request and leaves mBaseResponseList untouched.
     */
    fun showEmptyState() {
        view?.showEmptyState()
    }

    /**
     * Gives the view the same DataManager this presenter calls, without loading anything.
     */
    fun openInstructorList() {
        view?.setDataManager(mDataManager)
    }
}
