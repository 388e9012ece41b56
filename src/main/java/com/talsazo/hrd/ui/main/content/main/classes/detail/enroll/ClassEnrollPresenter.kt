/*
 * Loads everything the class enrollment screen shows for a class or an event, by chaining a detail
 * request, a curriculum request and a survey request with RxJava flatMap, then optionally fetching
 * Obsaren data and a content request, and finally related content. Each step stores its response
 * in a presenter field, and loadClassRelatedContent passes all of those fields to the view through
 * showEnrollData. Because of this, classes, sessionDates and surveyList must be assigned before
 * the last step runs. The branch after the survey step depends on the detail's is_certificate flag
 * and its enroll_condition.content_request_id.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClassEnrollPresenter(private val dataManager:DataManager) :
    BasePresenter<ClassesEnrollView>() {

    /**
     * Detail of the class or event from whichever load method ran last; later steps read its
     * is_certificate, enroll_condition and id, so reading it before the detail succeeds throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var classes: com.talsazo.hrd.data.model.response.success.classes.Classes

    /**
     * Session dates from the curriculum response, set to an empty list when date_list is null.
     */
    private lateinit var sessionDates: List<Curriculum.DateList>

    /**
     * Set only in the final subscriber of a load chain, just before the branch that leads on to
     * showEnrollData.
     */
    private lateinit var surveyList:SurveyList
    private var scheduleList:ScheduleList? = null
    private var relatedContent:ArrayList<Any?>? = null

    /**
     * Stays false until a curriculum response arrives, and is also false when that response has no
     * is_display_qr_code value.
     */
    private var displayQrCode:Boolean = false

    /**
     * Fetched only on the is_certificate path; otherwise it keeps whatever an earlier load on this
     * presenter left, which starts as null.
     */
    private var obsaren: Obsaren? = null

    /**
     * Fetched only when enroll_condition carries a content_request_id; otherwise it keeps its
     * previous value, null at first.
     */
    private var publicRequest: PublicRequest? = null

    /**
     * Only delegates to BasePresenter; no loading starts on attach.
     */
    override fun attachView(mvpView: ClassesEnrollView) {
        super.attachView(mvpView)

    }

    /**
     * Runs detail, curriculum and survey requests in sequence. The learning path endpoints are
     * used only when isFromLearningPath is true and both scheduleId and sectionId are non-zero.
     * For example, isFromLearningPath = true, scheduleId = 5, sectionId = 0 falls back to the
     * plain classId endpoints.
     */
    fun loadClassDetail(classId: Int,isFromLearningPath:Boolean,scheduleId:Int,sectionId:Int) {
        view?.showLoading()
        checkViewAttached()
        // Each step observes on the main thread, so field writes and view calls happen there,
        // while every inner request is subscribed on the io scheduler.
        val disposable = dataManager.callClassesDetail(classId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Codes found in neither ServiceResult.success nor ServiceResult.error leave
                // classes unassigned, but the chain still moves on to the next request.
                when (it.code()) {
                    in ServiceResult.success -> {
                        // An empty body makes !! throw inside flatMap; RxJava routes that to the
                        // error consumer, which hides loading and calls showError.
                        classes = it.body()!!
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                        clearDisposables()
                    }
                }

                // The same three-part condition picks the survey endpoint later, so curriculum and
                // survey always come from the same family of endpoints.
                if (isFromLearningPath && scheduleId != 0 && sectionId != 0){
                    dataManager.callLearningPathScheduleSectionClassesCurriculumList(
                        scheduleId, sectionId, classId
                    ).subscribeOn(Schedulers.io())
                }else{
                    dataManager.callClassesCurriculumList(classId)
                        .subscribeOn(Schedulers.io())
                }

            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                when (it.code()) {
                    in ServiceResult.success -> {
                        // The curriculum body is read twice with !!, so a null body fails on the
                        // first read before displayQrCode changes.
                        sessionDates = it.body()!!.date_list ?: listOf()
                        displayQrCode = it.body()!!.is_display_qr_code ?: false
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                        clearDisposables()
                    }
                }

                if (isFromLearningPath && scheduleId != 0 && sectionId != 0){
                    dataManager.callLearningPathScheduleSectionClassesSurveyList(
                        scheduleId, sectionId, classId
                    ).subscribeOn(Schedulers.io())
                }else{
                    dataManager.callClassesSurveyList(classId)
                        .subscribeOn(Schedulers.io())
                }

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it.code()) {
                    in ServiceResult.success -> {
                        surveyList = it.body()!!
                        // is_certificate is non-null-asserted. The order is: if true, Obsaren then
                        // the content request then related content; if false, the content request
                        // then related content, or related content straight away when there is no
                        // content_request_id.
                        if (classes.is_certificate!!){
                            loadObsaren(classId)
                        }
                        else{
                            if (classes.enroll_condition?.content_request_id != null) {
                                loadContentRequestDetail(classes.enroll_condition?.content_request_id!!)
                            }
                            else{
                                // Loading is hidden here, but loadClassRelatedContent shows it
                                // again at once.
                                view?.hideLoading()
                                loadClassRelatedContent(classId)
                            }
                        }
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                        clearDisposables()
                    }
                }
            }, {
                view?.hideLoading()
                view?.showError(it)
            })

        addDisposable(disposable)
    }

    /**
     * Fetches Obsaren data for a class, then continues as the non-certificate branch does. It
     * reads classes, so it depends on a detail having been loaded first.
     */
    fun loadObsaren(classId: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callClassesObsaren(classId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it.code()) {
                    in ServiceResult.success -> {
                        obsaren = it.body()!!
                        if (classes.enroll_condition?.content_request_id != null) {
                            loadContentRequestDetail(classes.enroll_condition?.content_request_id!!)
                        }
                        else{
                            view?.hideLoading()
                            loadClassRelatedContent(classId)
                        }
                    }
                    in ServiceResult.error -> {
                        // Unlike the error branches of the chained loaders, this one hides loading
                        // and does not call clearDisposables.
                        view?.hideLoading()
                        view?.showProgress(it.code())
                    }
                }
            }, {
                view?.hideLoading()
                view?.showError(it)
            })

        addDisposable(disposable)
    }

    // scheduleMode 0 selects the learning path section endpoints, any other value the schedule section ones.
    fun loadEventProgramDetail(eventId:Int,scheduleId:Int,sectionId:Int,scheduleMode:Int,eventProgramId:Int,isFromLearningPath:Boolean){
        view?.showLoading()
        checkViewAttached()
        // With scheduleMode = 0 this calls the LearningPathSection variant; for example,
        // scheduleMode = 2 takes the LearningPathScheduleSection variant.
        val eventObservable = if (scheduleMode == 0){
            dataManager.callLearningPathSectionEventProgramEventDetail(
                scheduleId, sectionId, eventProgramId, eventId
            )
        }else{
            dataManager.callLearningPathScheduleSectionEventProgramEventDetail(
                scheduleId, sectionId, eventProgramId, eventId
            )
        }
        val disposable = eventObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                when (it.code()) {
                    in ServiceResult.success -> {
                        classes = it.body()!!
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                        clearDisposables()
                    }
                }

                // This condition is independent of scheduleMode, so a call can fetch the detail
                // from one endpoint family and the curriculum from another.
                if (isFromLearningPath && scheduleId != 0 && sectionId != 0){
                    dataManager.callLearningPathScheduleSectionClassesCurriculumList(
                        scheduleId, sectionId, eventId
                    ).subscribeOn(Schedulers.io())
                }else{
                    dataManager.callClassesCurriculumList(eventId)
                        .subscribeOn(Schedulers.io())
                }

            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                when (it.code()) {
                    in ServiceResult.success -> {
                        sessionDates = it.body()!!.date_list ?: listOf()
                        displayQrCode = it.body()!!.is_display_qr_code ?: false
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                        clearDisposables()
                    }
                }

                if (isFromLearningPath && scheduleId != 0 && sectionId != 0){
                    dataManager.callLearningPathScheduleSectionClassesSurveyList(
                        scheduleId, sectionId, eventId
                    ).subscribeOn(Schedulers.io())
                }else{
                    dataManager.callClassesSurveyList(eventId)
                        .subscribeOn(Schedulers.io())
                }

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it.code()) {
                    in ServiceResult.success -> {
                        surveyList = it.body()!!
                        if (classes.is_certificate!!){
                            loadEventObsaren(eventId, scheduleId, sectionId, scheduleMode)
                        }
                        else{
                            if (classes.enroll_condition?.content_request_id != null) {
                                loadContentRequestDetail(classes.enroll_condition?.content_request_id!!)
                            }
                            else{
                                view?.hideLoading()
                                loadClassRelatedContent(eventId)
                            }
                        }
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                        clearDisposables()
                    }
                }
            }, {
                view?.hideLoading()
                view?.showError(it)
            })

        addDisposable(disposable)
    }

    // scheduleMode 0 selects the learning path section endpoints, any other value the schedule section ones.
    fun loadEventDetail(eventId:Int,isFromLearningPath:Boolean,scheduleId:Int,sectionId:Int,scheduleMode:Int){
        view?.showLoading()
        checkViewAttached()
        val eventObservable = if (scheduleMode == 0){
            dataManager.callLearningPathSectionEventDetail(
                scheduleId, sectionId, eventId
            )
        }else{
            dataManager.callLearningPathScheduleSectionEventDetail(
                scheduleId, sectionId, eventId
            )
        }
        // The survey observable is built before the chain starts but is subscribed only inside the
        // second flatMap, after the curriculum response has been handled.
        val surveyObservable = if (scheduleMode == 0){
            dataManager.callLearningPathSectionEventSurveyList(
                scheduleId, sectionId, eventId
            )
        }else{
            dataManager.callLearningPathScheduleSectionEventSurveyList(
                scheduleId, sectionId, eventId
            )
        }
        val disposable = eventObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                when (it.code()) {
                    in ServiceResult.success -> {
                        classes = it.body()!!
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                        clearDisposables()
                    }
                }

                if (isFromLearningPath && scheduleId != 0 && sectionId != 0){
                    dataManager.callLearningPathScheduleSectionClassesCurriculumList(
                        scheduleId, sectionId, eventId
                    ).subscribeOn(Schedulers.io())
                }else{
                    dataManager.callClassesCurriculumList(eventId)
                        .subscribeOn(Schedulers.io())
                }

            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                when (it.code()) {
                    in ServiceResult.success -> {
                        sessionDates = it.body()!!.date_list ?: listOf()
                        displayQrCode = it.body()!!.is_display_qr_code ?: false
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                        clearDisposables()
                    }
                }
                // Returned regardless of the curriculum response code, so the survey request runs
                // even after an error branch.
                surveyObservable
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it.code()) {
                    in ServiceResult.success -> {
                        surveyList = it.body()!!
                        if (classes.is_certificate!!){
                            loadEventObsaren(eventId, scheduleId, sectionId, scheduleMode)
                        }
                        else{
                            if (classes.enroll_condition?.content_request_id != null) {
                                loadContentRequestDetail(classes.enroll_condition?.content_request_id!!)
                            }
                            else{
                                view?.hideLoading()
                                loadClassRelatedContent(eventId)
                            }
                        }
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                        clearDisposables()
                    }
                }
            }, {
                view?.hideLoading()
                view?.showError(it)
            })

        addDisposable(disposable)
    }

    /**
     * Event counterpart of loadObsaren: scheduleMode picks the endpoint the same way as in the
     * detail loaders, and success continues to the content request or related content using
     * eventId.
     */
    fun loadEventObsaren(eventId: Int,scheduleId:Int,sectionId:Int,scheduleMode:Int){
        view?.showLoading()
        checkViewAttached()
        val eventObsarenObservable = if (scheduleMode == 0){
            dataManager.callLearningPathSectionEventObsaren(
                scheduleId,sectionId,eventId
            )
        }else{
            dataManager.callLearningPathScheduleSectionEventObsaren(
                scheduleId,sectionId,eventId
            )
        }
        val disposable = eventObsarenObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it.code()) {
                    in ServiceResult.success -> {
                        obsaren = it.body()!!
                        if (classes.enroll_condition?.content_request_id != null) {
                            loadContentRequestDetail(classes.enroll_condition?.content_request_id!!)
                        }
                        else{
                            view?.hideLoading()
                            loadClassRelatedContent(eventId)
                        }
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showProgress(it.code())
                    }
                }
            }, {
                view?.hideLoading()
                view?.showError(it)
            })

        addDisposable(disposable)
    }

    /**
     * Does not call showLoading itself and relies on the indicator its caller already showed. On
     * success it loads related content by classes.id rather than by an id passed in.
     */
    fun loadContentRequestDetail(publicRequestId: Int) {
        checkViewAttached()
        val disposable = dataManager.callContentRequestDetail(publicRequestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it.code()) {
                    in ServiceResult.success -> {
                        // Assigned before hideLoading and the next request, so showEnrollData
                        // later receives this request.
                        this.publicRequest = it.body()!!
                        view?.hideLoading()
                        loadClassRelatedContent(classes.id)
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showProgress(it.code())
                    }
                }
            }, {
                view?.hideLoading()
                view?.showError(it)
            })

        addDisposable(disposable)
    }

    /**
     * Last step of every load path. Loading is hidden as soon as any response arrives, before its
     * code is checked, and only a success code calls showEnrollData.
     */
    fun loadClassRelatedContent(classId:Int){
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callClassesRelatedContent(classId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.hideLoading()

                when (it.code()) {
                    in ServiceResult.success -> {
                        // A null body fails this cast, and the resulting exception goes to the
                        // error consumer as a showError call.
                        relatedContent = it.body() as ArrayList<Any?>
                        // Passes every accumulated field, including values kept from earlier loads
                        // on this presenter when the current path skipped their requests.
                        view?.showEnrollData(classes,sessionDates,scheduleList,
                            obsaren,surveyList,publicRequest,
                            displayQrCode,relatedContent
                        )
                    }

                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                    }
                }
            },{
                view?.hideLoading()
                view?.showError(it)
            })

        addDisposable(disposable)
    }

    /**
     * Hands the presenter's DataManager to the view so it can make its own requests.
     */
    fun syncDataManager() {
        view?.attachDataManager(dataManager)
    }

    /**
     * Only forwards to the view's own setupBottomBar.
     */
    fun setupBottomBar() {
        view?.setupBottomBar()
    }
}
