/*
 * Fetches dependency lists for many kinds of item from DataManager and hands them to a
 * PrerequisiteView. Each load method follows one path: show the loading state, call
 * checkViewAttached, build a DataManager request, run it on the io scheduler and deliver the
 * result on the main thread, then hide loading and route by HTTP status to showDependencies,
 * showProgress or showError. The learning-path section loaders choose between a plain and a
 * Schedule endpoint by their flavor argument. The injected DataManager and the view inherited from
 * BasePresenter are the state these methods share, and each subscription is passed to
 * addDisposable.
 */
package app.prerequisite

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The DataManager arrives through constructor injection and is the one object every request and
 * shareDataManager use for the presenter's life.
 */
class DependencyPresenter @Inject constructor(private val mDataManager: DataManager) : BasePresenter<PrerequisiteView>() {
    /**
     * Adds nothing beyond calling the BasePresenter version, so attaching behaves exactly as the
     * base class defines it.
     */
    override fun attachView(mvpView: PrerequisiteView) {
        super.attachView(mvpView)
    }

    /**
     * Requests the dependencies of the exam with the given id; the result reaches the view
     * asynchronously, after this method has returned.
     */
    fun loadExamDependency(id: Int) {
        // With no view attached, the safe call skips showLoading instead of failing; note that it
        // runs before checkViewAttached.
        view?.showLoading()
        checkViewAttached()
        // subscribeOn puts the network call on the io scheduler, and observeOn moves both
        // callbacks to the main thread so the view can be updated from them.
        val disposable = mDataManager.callExamDependency(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    // run exposes the range's first and last, so the test is an inclusive bounds
                    // check on the HTTP status; for example, if success spanned 200 to 299, a 204
                    // would match. It is checked before the error range, so a code in both would
                    // count as success.
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        // A successful response with no parsed body becomes an empty ArrayList, so
                        // showDependencies never receives null.
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        // The raw status code goes to showProgress; a code outside both ranges
                        // reaches neither branch, leaving only the earlier hideLoading as the
                        // visible effect.
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    // This callback runs when the request fails without a usable response, such as
                    // a network error, and the Throwable is passed on unchanged.
                    view?.showError(e)
                })
        // The subscription is handed to BasePresenter's addDisposable rather than kept in a field
        // of this class.
        addDisposable(disposable)
    }

    /**
     * Same flow as loadExamDependency, but for the activity with the given id.
     */
    fun loadActivityDependency(id: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callActivityDependency(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Same flow as loadExamDependency, requesting the dependencies of an external training item.
     */
    fun loadExternalTrainingDependency(id: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callExternalTrainingDependency(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Same flow as loadExamDependency, for classes identified by id.
     */
    fun loadClassesDependency(id: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callClassesDependency(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Only hides the progress shown for an error status; it issues no new request, so the caller
     * must invoke a load method again to refetch.
     */
    fun onRetry() {
        view?.hideProgress()
    }

    /**
     * Same flow as loadExamDependency, for the course with the given id.
     */
    fun loadCourseDependency(id: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callCourseDependency(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Gives the view the same DataManager instance the presenter uses, so calls made through it
     * reach the same data source; does nothing when no view is attached.
     */
    fun shareDataManager() {
        view?.setDataManager(mDataManager)
    }

    /**
     * Same flow as loadExamDependency, for a learning path as a whole.
     */
    fun loadLearningPath(id: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callLearningPathDependency(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Loads the dependencies of an activity item inside a learning-path section; id, sectionId,
     * itemId and calendarId go unchanged to whichever endpoint is chosen.
     */
    fun loadLearningPathSectionActivity(id: Int, sectionId: Int, flavor: Int, itemId: Int, calendarId: Int) {
        view?.showLoading()
        checkViewAttached()
        // Only flavor equal to 0 selects the plain endpoint; any other value, such as 1 or -1,
        // selects the Schedule one. Either result feeds the same subscription chain below.
        val getData = if (flavor == 0) mDataManager.callLearningPathSectionActivityDependency(id, sectionId, itemId, calendarId) else mDataManager.callLearningPathScheduleSectionActivityDependency(id, sectionId, itemId, calendarId)
        // From here the threading and status routing match loadExamDependency.
        val disposable = getData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Article variant of the section loaders; it takes no calendarId, so only id, sectionId and
     * itemId reach DataManager.
     */
    fun loadLearningPathSectionArticle(id: Int, sectionId: Int, flavor: Int, itemId: Int) {
        view?.showLoading()
        checkViewAttached()
        // flavor 0 picks the plain article endpoint, anything else the Schedule endpoint.
        val getData = if (flavor == 0) mDataManager.callLearningPathSectionArticleDependency(id, sectionId, itemId) else mDataManager.callLearningPathScheduleSectionArticleDependency(id, sectionId, itemId)
        val disposable = getData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Audio variant, with the same flavor rule and three identifiers as the article loader.
     */
    fun loadLearningPathSectionAudio(id: Int, sectionId: Int, flavor: Int, itemId: Int) {
        view?.showLoading()
        checkViewAttached()
        val getData = if (flavor == 0) mDataManager.callLearningPathSectionAudioDependency(id, sectionId, itemId) else mDataManager.callLearningPathScheduleSectionAudioDependency(id, sectionId, itemId)
        val disposable = getData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Event variant without calendarId; compare loadLearningPathSectionEventProgramEvent, which
     * does forward one.
     */
    fun loadLearningPathSectionEvent(id: Int, sectionId: Int, flavor: Int, itemId: Int) {
        view?.showLoading()
        checkViewAttached()
        val getData = if (flavor == 0) mDataManager.callLearningPathSectionEventDependency(id, sectionId, itemId) else mDataManager.callLearningPathScheduleSectionEventDependency(id, sectionId, itemId)
        val disposable = getData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Course variant of the section loaders, distinct from loadCourseDependency, which needs only
     * a course id.
     */
    fun loadLearningPathSectionCourse(id: Int, sectionId: Int, flavor: Int, itemId: Int) {
        view?.showLoading()
        checkViewAttached()
        val getData = if (flavor == 0) mDataManager.callLearningPathSectionCourseDependency(id, sectionId, itemId) else mDataManager.callLearningPathScheduleSectionCourseDependency(id, sectionId, itemId)
        val disposable = getData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Document variant, with the same flavor rule and identifiers as the article loader.
     */
    fun loadLearningPathSectionDocument(id: Int, sectionId: Int, flavor: Int, itemId: Int) {
        view?.showLoading()
        checkViewAttached()
        val getData = if (flavor == 0) mDataManager.callLearningPathSectionDocumentDependency(id, sectionId, itemId) else mDataManager.callLearningPathScheduleSectionDocumentDependency(id, sectionId, itemId)
        val disposable = getData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Program event variant; like the activity loader it forwards calendarId to whichever endpoint
     * flavor selects.
     */
    fun loadLearningPathSectionEventProgramEvent(id: Int, sectionId: Int, flavor: Int, itemId: Int, calendarId: Int) {
        view?.showLoading()
        checkViewAttached()
        // Same selection rule as the activity loader: 0 gives the plain call, every other value
        // the Schedule call, both taking four identifiers.
        val getData = if (flavor == 0) mDataManager.callLearningPathSectionEventProgramEventDependency(id, sectionId, itemId, calendarId) else mDataManager.callLearningPathScheduleSectionEventProgramEventDependency(id, sectionId, itemId, calendarId)
        val disposable = getData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Exam variant that carries sectionId, itemId and calendarId, unlike loadExamDependency, which
     * sends only an exam id.
     */
    fun loadLearningPathSectionExam(id: Int, sectionId: Int, flavor: Int, itemId: Int, calendarId: Int) {
        view?.showLoading()
        checkViewAttached()
        val getData = if (flavor == 0) mDataManager.callLearningPathSectionExamDependency(id, sectionId, itemId, calendarId) else mDataManager.callLearningPathScheduleSectionExamDependency(id, sectionId, itemId, calendarId)
        val disposable = getData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * External video variant; flavor 0 uses the plain endpoint and any other value the Schedule
     * one.
     */
    fun loadLearningPathSectionExternalVideo(id: Int, sectionId: Int, flavor: Int, itemId: Int) {
        view?.showLoading()
        checkViewAttached()
        val getData = if (flavor == 0) mDataManager.callLearningPathSectionExternalVideoDependency(id, sectionId, itemId) else mDataManager.callLearningPathScheduleSectionExternalVideoDependency(id, sectionId, itemId)
        val disposable = getData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Flash card variant taking id, sectionId and itemId, with no calendarId.
     */
    fun loadLearningPathSectionFlashCard(id: Int, sectionId: Int, flavor: Int, itemId: Int) {
        view?.showLoading()
        checkViewAttached()
        val getData = if (flavor == 0) mDataManager.callLearningPathSectionFlashCardDependency(id, sectionId, itemId) else mDataManager.callLearningPathScheduleSectionFlashCardDependency(id, sectionId, itemId)
        val disposable = getData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Survey variant, one of the four section loaders that also forward calendarId.
     */
    fun loadLearningPathSectionSurvey(id: Int, sectionId: Int, flavor: Int, itemId: Int, calendarId: Int) {
        view?.showLoading()
        checkViewAttached()
        val getData = if (flavor == 0) mDataManager.callLearningPathSectionSurveyDependency(id, sectionId, itemId, calendarId) else mDataManager.callLearningPathScheduleSectionSurveyDependency(id, sectionId, itemId, calendarId)
        val disposable = getData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Video variant, separate from loadLearningPathSectionExternalVideo and calling its own pair
     * of endpoints.
     */
    fun loadLearningPathSectionVideo(id: Int, sectionId: Int, flavor: Int, itemId: Int) {
        view?.showLoading()
        checkViewAttached()
        val getData = if (flavor == 0) mDataManager.callLearningPathSectionVideoDependency(id, sectionId, itemId) else mDataManager.callLearningPathScheduleSectionVideoDependency(id, sectionId, itemId)
        val disposable = getData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Unlike the other section loaders, this one has no flavor argument and always calls the
     * single live rerun endpoint.
     */
    fun loadLearningPathSectionLiveRerun(id: Int, sectionId: Int, itemId: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callLearningPathSectionLiveRerunDependency(id, sectionId, itemId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (ServiceResult.success.run { response.code() in first..last }) {
                        view?.showDependencies(response.body() ?: arrayListOf())
                    } else if (ServiceResult.error.run { response.code() in first..last }) {
                        view?.showProgress(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    // As in every loader, hideLoading runs before showError, so the loading state
                    // is cleared on failure as well as on success.
                    view?.showError(e)
                })
        addDisposable(disposable)
    }
}
