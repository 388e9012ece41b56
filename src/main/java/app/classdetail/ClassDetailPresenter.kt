/*
 * Presents the detail screen for a class, event or event program by chaining two requests and then
 * a third for related content. Each public load method fetches a Classes response, stores its body
 * in classes, then runs flatMap into a curriculum request and stores its date list and QR flag. On
 * curriculum success it calls loadRelatedContent, which is what finally calls showClassDetail with
 * everything gathered. The lateinit fields classes and sessionList are filled by the earlier
 * steps, so showClassDetail is only reached after both have been set on the success path.
 */
package app.classdetail

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The view comes from BasePresenter through attachView, and every view call uses view?, so a
 * detached view silently skips the UI update.
 */
class ClassDetailPresenter (private val dataManager: DataManager): BasePresenter<ClassDetailView>() {

    /**
     * Filled only by a successful related-content response and passed straight to showClassDetail.
     */
    private var relatedContent: ArrayList<Any?>? = null
    private var scheduleList: ScheduleList? = null

    /**
     * Set only in the three curriculum success handlers, and read later in onRelatedContentLoaded;
     * a lateinit read before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var sessionList: List<Curriculum.DateList>
    /**
     * Set only in the success branch of the map methods, before the curriculum request is made.
     */
    private lateinit var classes: Classes

    private var sectionId: Int = 0
    /**
     * Stays false unless a curriculum response reports is_display_qr_code, and a null flag there
     * also maps to false.
     */
    private var displayQrCode: Boolean = false


    override fun attachView(mvpView: ClassDetailView) {
        super.attachView(mvpView)
    }

    /**
     * Calls showLoading before checkViewAttached, so the spinner request goes out even when the
     * attach check then fails.
     */
    fun loadClassDetail(classId: Int, isLearningPath: Boolean, learningPathId: Int, sectionId: Int) {
        view?.showLoading()
        checkViewAttached()
        // The detail call runs on the io scheduler, then the flatMap body runs on the main thread
        // so it can touch the view, and the inner curriculum Single switches back to io before the
        // final result returns to main.
        addDisposable(dataManager.callClassesDetail(classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap { mapClassDetailToCurriculum(isLearningPath, learningPathId, sectionId, classId, it) }

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onClassDetailLoaded(classId, it) },
                        { onClassDetailError(it) }
                )
        )
    }

    /**
     * A success code stores the body; an error code hides loading, shows the code and clears
     * disposables; a code in neither range changes nothing. In all three cases a curriculum
     * request is still returned.
     */
    private fun mapClassDetailToCurriculum(isLearningPath: Boolean, learningPathId: Int, sectionId: Int, classId: Int, it: Response<Classes>): SingleSource<Response<Curriculum>> {
        when {
            it.code() in ServiceResult.success -> classes = it.body()!!
            it.code() in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(it.code())
                clearDisposables()
            }
        }

        // The learning-path endpoint is used only when all three conditions hold; for example
        // isLearningPath true, learningPathId 5 and sectionId 0 falls back to the plain class
        // curriculum.
        val callSelector: Single<Response<Curriculum>>  = if (isLearningPath && learningPathId != 0 && sectionId != 0)
            dataManager.callLearningPathScheduleSectionClassesCurriculumList(learningPathId, sectionId, classId)
        else
            dataManager.callClassesCurriculumList(classId)

        return callSelector.subscribeOn(Schedulers.io())
    }

    private fun onClassDetailLoaded(classId: Int, it: Response<Curriculum>) {
        when {
            it.code() in ServiceResult.success -> {
                // A null date_list becomes an empty list, so the view never receives a null
                // session list.
                sessionList = it.body()!!.date_list ?: emptyList()
                displayQrCode = it.body()!!.is_display_qr_code ?: false
                view?.hideLoading()

                // Related content is requested only on curriculum success; it shows its own
                // loading indicator again.
                loadRelatedContent(classId)
            }

            it.code() in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(it.code())
                clearDisposables()
            }
        }
    }

    /**
     * Receives a thrown failure from either chained request, such as a network error, rather than
     * an HTTP error code.
     */
    private fun onClassDetailError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    fun loadEventDetail(classId: Int, isLearningPath: Boolean, sectionId: Int, learningPathId: Int, scheduleType: Int) {
        view?.showLoading()
        checkViewAttached()

        // A scheduleType of 0 picks the section event endpoint; any other value picks the
        // schedule-section variant.
        val callSelector = if (scheduleType == 0)
            dataManager.callLearningPathSectionEventDetail(sectionId, learningPathId, classId)
        else
            dataManager.callLearningPathScheduleSectionEventDetail(sectionId, learningPathId, classId)

        addDisposable(callSelector
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .flatMap { mapEventDetailToCurriculum(sectionId, learningPathId, scheduleType, isLearningPath, classId, it) }

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onEventDetailLoaded(classId, it) },
                        { onEventDetailError(it) }
                )
        )
    }

    private fun mapEventDetailToCurriculum(sectionId: Int, learningPathId: Int, scheduleType: Int, isLearningPath: Boolean, classId: Int, it: Response<Classes>): SingleSource<Response<Curriculum>> {
        when {
            it.code() in ServiceResult.success -> {
                // The section id is recorded only when the event detail succeeds.
                this.sectionId = sectionId
                classes = it.body()!!
            }

            it.code() in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(it.code())
                clearDisposables()
            }
        }

        // The same three-way check as the class path decides between the learning-path and plain
        // curriculum endpoints.
        val callSelector: Single<Response<Curriculum>> = if (isLearningPath && sectionId != 0 && learningPathId != 0)
            dataManager.callLearningPathScheduleSectionClassesCurriculumList(sectionId, learningPathId, classId)
        else
            dataManager.callClassesCurriculumList(classId)

        return callSelector.subscribeOn(Schedulers.io())
    }

    private fun onEventDetailLoaded(classId: Int, it: Response<Curriculum>) {
        when {
            it.code() in ServiceResult.success -> {
                sessionList = it.body()!!.date_list ?: emptyList()
                displayQrCode = it.body()!!.is_display_qr_code ?: false

                view?.hideLoading()

                loadRelatedContent(classId)
            }

            it.code() in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(it.code())
                clearDisposables()
            }
        }
    }

    private fun onEventDetailError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    fun loadEventProgramDetail(classId: Int, isLearningPath: Boolean, learningPathId: Int, sectionId: Int, scheduleType: Int, eventProgramId: Int) {
        view?.showLoading()
        checkViewAttached()

        // As with events, 0 selects the section variant and any other scheduleType the
        // schedule-section variant, now keyed by eventProgramId too.
        val callSelector: Single<Response<Classes>>  = if (scheduleType == 0)
            dataManager.callLearningPathSectionEventProgramEventDetail(learningPathId, sectionId, eventProgramId, classId)
        else
            dataManager.callLearningPathScheduleSectionEventProgramEventDetail(learningPathId, sectionId, eventProgramId, classId)

        addDisposable(
                callSelector
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

                        .flatMap { mapEventProgramDetailToCurriculum(isLearningPath, learningPathId, sectionId, classId, it) }
                        
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { onEventProgramDetailLoaded(classId, it) },
                                { onEventProgramDetailError(it) }
                        )
        )
    }

    private fun mapEventProgramDetailToCurriculum(isLearningPath: Boolean, learningPathId: Int, sectionId: Int, classId: Int, it: Response<Classes>): SingleSource<Response<Curriculum>> {
        when {
            it.code() in ServiceResult.success -> classes = it.body()!!

            it.code() in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(it.code())
                clearDisposables()
            }
        }

        val callSelector: Single<Response<Curriculum>> = if (isLearningPath && learningPathId != 0 && sectionId != 0)
            dataManager.callLearningPathScheduleSectionClassesCurriculumList(learningPathId, sectionId, classId)
        else
            dataManager.callClassesCurriculumList(classId)

        return callSelector.subscribeOn(Schedulers.io())
    }

    private fun onEventProgramDetailLoaded(classId: Int, it: Response<Curriculum>) {
        when {
            it.code() in ServiceResult.success -> {
                sessionList = it.body()!!.date_list ?: emptyList()
                displayQrCode = it.body()!!.is_display_qr_code ?: false
                view?.hideLoading()

                loadRelatedContent(classId)
            }

            it.code() in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(it.code())
                clearDisposables()
            }
        }
    }

    private fun onEventProgramDetailError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Public, and also reached internally after each curriculum success; it runs a single request
     * with no flatMap step.
     */
    fun loadRelatedContent(classId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callClassesRelatedContent(classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onRelatedContentLoaded(it) },
                        { onRelatedContentError(it) }
                )
        )
    }

    private fun onRelatedContentError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Loading is hidden before the code is checked, so it is cleared for success, error and any
     * other code alike.
     */
    private fun onRelatedContentLoaded(it: Response<*>) {
        view?.hideLoading()
        when {
            it.code() in ServiceResult.success -> {
                // The body is cast without a type check, so a body that is not an ArrayList makes
                // this line throw.
                relatedContent = it.body() as ArrayList<Any?>
                // Uses classes and sessionList from the earlier steps.
                view?.showClassDetail(classes, sessionList, scheduleList, displayQrCode, relatedContent)
            }

            it.code() in ServiceResult.error -> {
                // Unlike the other error branches, this one leaves disposables in place.
                view?.showProgress(it.code())
            }
        }
    }

    /**
     * Only forwards to the view, which decides how to retry.
     */
    fun retryLoad() {
        view?.retry()
    }

    /**
     * Passes the presenter's own DataManager to the view so it can start further work with the
     * same instance.
     */
    fun openWithDataManager() {
        view?.openWithDataManager(dataManager)
    }
}
