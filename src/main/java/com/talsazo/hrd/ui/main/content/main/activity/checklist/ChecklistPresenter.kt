/*
 * Runs the network work behind a checklist screen. Each public method picks a DataManager request
 * from the ids it gets, subscribes to it on the RxJava IO scheduler and takes the Retrofit
 * response on the Android main thread, where it becomes view calls. Detail loads hand the view a
 * CheckList and QR loads a BaseQrCode; delete calls updateProgress, clear calls finishView and
 * submit calls showRetry. A file upload takes two requests: the upload returns a BaseAttachment
 * whose id feeds a save-file request, and only a successful save reaches setUploadSuccess. Each
 * subscription is handed to BasePresenter's addDisposable, and every upload, save, delete, clear
 * and submit sends dataManager.csrfToken, read when the method runs.
 */
package com.talsazo.hrd.ui.main.content.main.activity.checklist

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for the checklist screen across six scopes: learning path section course, learning
 * path section, onboard section course, onboard section, activity and course section. Every
 * request has the same shape: a view call before the request, a DataManager call, then a branch on
 * the HTTP status using the ServiceResult.success and ServiceResult.error ranges. A status in
 * neither range matches no branch, so the view gets no result call for it. Every view call goes
 * through view?., so while no view is attached they all do nothing.
 */
class ChecklistPresenter(private val dataManager: DataManager) : BasePresenter<CheckListView>() {


    /**
     * Adds no step to BasePresenter.attachView, so none of the setup methods below run from here;
     * callers invoke them separately after attaching.
     */
    override fun attachView(mvpView: CheckListView) {
        super.attachView(mvpView)
    }

    /**
     * Forwards to the view with no data. It starts no request and keeps no state in the presenter.
     */
    fun setupBottomBar() {
        view?.setupBottomBar()
    }

    /**
     * Gives the view the same DataManager instance this presenter sends every request through.
     */
    fun bindDataManager() {
        view?.attachDataManager(dataManager)
    }

    /**
     * Only forwards to the view; the presenter keeps no dialog state, and no request method below
     * refers to the dialog by name.
     */
    fun initProgressDialog() {
        view?.initProgressDialog()
    }

    /**
     * Forwards to the view with no arguments; the presenter holds no toolbar data of its own.
     */
    fun initToolbar() {
        view?.initToolbar()
    }

    /**
     * Learning Path Section Course
     * */

    fun loadLearningPathSectionCourseChecklistDetail(lpId: Int,
                                             lpScheduleId: Int,
                                             type: Int,
                                             sectionId: Int,
                                             courseId: Int,
                                             lessonId: Int,
                                             checkListId: Int,
                                             checkListAnswerId: Int,
                                             showLoading: Boolean
    ) {

        // showLoading runs only when the flag is false: passing false shows it and passing true
        // skips it. hideLoading still runs in both callbacks whatever the flag was.
        if (!showLoading)
            view?.showLoading()

        // Comes after the optional showLoading call, so that call has already been made whatever
        // BasePresenter's check does, and before the request is built.
        checkViewAttached()
        // type 0 picks the plain learning path call, and any other value, for example 1 or -1,
        // picks the schedule call. Both take the same seven ids in the same order, so one
        // scheduling chain serves either branch.
        addDisposable(
                (if (type == 0)
                    dataManager.callLearningPathSectionCourseSectionActivityChecklistDetail(lpId, lpScheduleId, sectionId, courseId, lessonId, checkListId, checkListAnswerId)
                else
                    dataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistDetail(lpId, lpScheduleId, sectionId, courseId, lessonId, checkListId, checkListAnswerId)
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            view?.hideLoading()
                            // Runs for every response before the status branch, right after
                            // hideLoading, so it happens for success and error statuses alike.
                            view?.showDownloadProgress()
                            // A success status needs a non-null body that is a CheckList: a null
                            // body makes !! throw and another body type makes the cast throw, both
                            // inside this callback. An error status passes the raw HTTP code to
                            // showProgress.
                            when (response.code()) {
                                in ServiceResult.success ->
                                    view?.showCheckList(response.body()!! as CheckList)
                                in ServiceResult.error ->
                                    view?.showProgress(response.code())
                            }
                        }, { error ->
                            view?.hideLoading()
                            // The failure path repeats the two leading calls of the response path
                            // and then passes the Throwable to showError; no HTTP code exists
                            // here.
                            view?.showDownloadProgress()
                            view?.showError(error)
                        })
        )
    }

    /**
     * Fetches the QR code for one learning path section course checklist answer, split by type the
     * same way as the detail load. It sends no csrfToken and has no showLoading flag.
     */
    fun loadLearningPathSectionCourseChecklistQrCode(lpId: Int,
                                             lpScheduleId: Int,
                                             type: Int,
                                             sectionId: Int,
                                             courseId: Int,
                                             lessonId: Int,
                                             checklistId: Int,
                                             checklistAnswerId: Int) {
        // Called before checkViewAttached and before the request is built. Every method below that
        // has no showLoading flag starts with this same no-argument call.
        view?.showError()
        checkViewAttached()

        // type 0 gives the plain QR call, anything else the schedule QR call; the seven ids go
        // through unchanged.
        addDisposable((if (type == 0)
            dataManager.callLearningPathSectionCourseSectionActivityChecklistQrCode(lpId, lpScheduleId, sectionId, courseId, lessonId, checklistId, checklistAnswerId)
        else
            dataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(lpId, lpScheduleId, sectionId, courseId, lessonId, checklistId, checklistAnswerId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    // A success status must carry a non-null BaseQrCode body, otherwise the !! or
                    // the cast throws in this callback. showDownloadProgress above has already run
                    // in either case.
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.showQrCode(response.body()!! as BaseQrCode)
                        in ServiceResult.error ->
                            view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    // Transport and parsing failures land here instead of in the status branch,
                    // after the same showDownloadProgress call.
                    view?.showError(error)
                }))
    }

    /**
     * First of two requests: it sends fileName with the csrfToken, and on success passes the
     * returned attachment id to saveLearningPathSectionCourseChecklistFile along with every id it
     * got and keyPath. keyPath is not sent by this request; it only travels on to the save call.
     */
    fun uploadLearningPathSectionCourseChecklistFile(lpId: Int,
                                             lpScheduleId: Int,
                                             type: Int,
                                             sectionId: Int,
                                             courseId: Int,
                                             lessonId: Int,
                                             checkListId: Int,
                                             checkListAnswerId: Int,
                                             fileName: String,
                                             keyPath: String) {

        // The save step repeats this call before its own request, so one full upload reaches the
        // view's no-argument showError twice.
        view?.showError()
        checkViewAttached()

        // Unlike detail, QR, delete, clear and submit, this request has no type branch: the same
        // DataManager call is made for type 0 and for any other value. The csrfToken value is
        // taken when this method runs.
        addDisposable(dataManager.callLearningPathSectionCourseSectionActivityChecklistUpload(dataManager.csrfToken, lpId, lpScheduleId, sectionId, courseId, lessonId, checkListId, checkListAnswerId, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // A null body gives null here and the id falls back to 0 below. For
                            // example, a success status with an empty body still starts the save
                            // with attachmentId 0. A body of another type makes the cast throw.
                            val attachment = (response.body() as BaseAttachment?)
                            // The save starts from inside this main-thread callback and registers
                            // its own disposable. showDownloadProgress is not called on this
                            // success path, and the save step calls it only on error or failure.
                            saveLearningPathSectionCourseChecklistFile(lpId, lpScheduleId, type, sectionId, courseId, lessonId, checkListId, checkListAnswerId, fileName, keyPath, attachment?.id ?: 0)
                        }
                        in ServiceResult.error -> {
                            // In the upload step only this error branch and the failure callback
                            // call showDownloadProgress.
                            view?.showDownloadProgress()
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    // A failed upload never reaches the save call, so only one request was made.
                    view?.showError(error)
                }))
    }

    /**
     * Second request of the upload chain: sends fileName, keyPath and attachmentId with a
     * csrfToken read at this point. It makes one DataManager call whatever type is, and a success
     * status calls setUploadSuccess with null.
     */
    fun saveLearningPathSectionCourseChecklistFile(lpId: Int,
                                           lpScheduleId: Int,
                                           type: Int,
                                           sectionId: Int,
                                           courseId: Int,
                                           lessonId: Int,
                                           checkListId: Int,
                                           checkListAnswerId: Int,
                                           fileName: String,
                                           keyPath: String,
                                           attachmentId: Int) {
        // Second no-argument showError call of the same upload, made before this request starts.
        view?.showError()
        checkViewAttached()

        // When the upload response had no body, attachmentId arrives as 0 and is sent as it is.
        addDisposable(dataManager.callLearningPathSectionCourseSectionActivityChecklistUploadSaveFile(dataManager.csrfToken, lpId, lpScheduleId, sectionId, courseId, lessonId, checkListId, checkListAnswerId, fileName, keyPath, attachmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.setUploadSuccess(null)
                        in ServiceResult.error -> {
                            // Only error and failure reach showDownloadProgress in the save step;
                            // a success makes the single setUploadSuccess call.
                            view?.showDownloadProgress()
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    // Reaching this callback means the upload request had already returned a
                    // success status; only the save request failed.
                    view?.showError(error)
                })
        )
    }

    /**
     * Deletes one upload from a learning path section course checklist answer. Both uploadId and
     * position go to DataManager, and a success refreshes the view with position, not uploadId.
     * This scope's delete takes no lessonId.
     */
    fun deleteLearningPathSectionCourseChecklistUpload(lpId: Int,
                                             lpScheduleId: Int,
                                             type: Int,
                                             sectionId: Int,
                                             courseId: Int,
                                             checkListId: Int,
                                             checkListAnswerId: Int,
                                             uploadId: Int,
                                             position: Int) {
        view?.showError()
        // Comes after the view call, as in every mutating method here, so the view is reached
        // before BasePresenter's check.
        checkViewAttached()

        // type 0 picks the plain delete and any other value the schedule delete; both get the
        // csrfToken, the six ids, uploadId and position in that order.
        addDisposable((if (type == 0)
            dataManager.callLearningPathSectionCourseSectionActivityChecklistUploadDelete(dataManager.csrfToken, lpId, lpScheduleId, sectionId, courseId, checkListId, checkListAnswerId, uploadId, position)
        else
            dataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDelete(dataManager.csrfToken, lpId, lpScheduleId, sectionId, courseId, checkListId, checkListAnswerId, uploadId, position))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    // On success updateProgress gets position. For example, position 2 with
                    // uploadId 57 gives updateProgress(2); the delete methods of the other scopes
                    // pass uploadId instead.
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.updateProgress(position)
                        in ServiceResult.error ->
                            view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    // On failure only the Throwable reaches the view; neither the position nor the
                    // upload id is reported.
                    view?.showError(error)
                }))
    }

    /**
     * Removes every upload of one learning path section course checklist answer in a single
     * request. A success status makes the view call finishView, and no list refresh is requested.
     */
    fun clearLearningPathSectionCourseChecklistUploads(lpId: Int,
                                               lpScheduleId: Int,
                                               type: Int,
                                               sectionId: Int,
                                               courseId: Int,
                                               lessonId: Int,
                                               checkListId: Int,
                                               checkListAnswerId: Int) {
        view?.showError()
        checkViewAttached()

        // Same split as the other learning path calls: 0 for the plain clear-all, any other value
        // for the schedule clear-all.
        addDisposable((if (type == 0)
            dataManager.callLearningPathSectionCourseSectionActivityChecklistUploadClearAll(dataManager.csrfToken, lpId, lpScheduleId, sectionId, courseId, lessonId, checkListId, checkListAnswerId)
        else
            dataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadClearAll(dataManager.csrfToken, lpId, lpScheduleId, sectionId, courseId, lessonId, checkListId, checkListAnswerId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    // showDownloadProgress runs before the branch, so it is called even when
                    // finishView follows.
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.finishView()
                        in ServiceResult.error ->
                            view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    // A failed clear leaves the view open and only shows the Throwable.
                    view?.showError(error)
                }))

    }

    /**
     * Sends the note with the csrfToken for one learning path section course answer; a success
     * status calls showRetry. The note is passed unchanged, so an empty string goes out empty.
     */
    fun submitLearningPathSectionCourseChecklist(lpId: Int,
                                         lpScheduleId: Int,
                                         type: Int,
                                         sectionId: Int,
                                         courseId: Int,
                                         lessonId: Int,
                                         checkListId: Int,
                                         checkListAnswerId: Int,
                                         note: String) {
        view?.showError()
        checkViewAttached()

        // type 0 gives the plain submit and any other value the schedule submit; the note is
        // always the last argument.
        addDisposable((if (type == 0)
            dataManager.callLearningPathSectionCourseSectionActivityChecklistUploadSubmit(dataManager.csrfToken, lpId, lpScheduleId, sectionId, courseId, lessonId, checkListId, checkListAnswerId, note)
        else
            dataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadSubmit(dataManager.csrfToken, lpId, lpScheduleId, sectionId, courseId, lessonId, checkListId, checkListAnswerId, note))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    // On success the view gets showRetry with no data from the response body; the
                    // body is not read.
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.showRetry()
                        in ServiceResult.error ->
                            view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    // The failure path does not resend anything; the note stays only in the
                    // caller.
                    view?.showError(error)
                })
        )
    }

    /**
     * Learning Path Section
     * */

    fun loadLearningPathSectionChecklistDetail(lpId: Int,
                                       lpScheduleId: Int,
                                       type: Int,
                                       sectionId: Int,
                                       checklistId: Int,
                                       checklistAnswerId: Int,
                                       showLoading: Boolean
    ) {

        // Same flag rule as the section course detail load: false shows the loading view, true
        // skips it, and both callbacks still call hideLoading.
        if (!showLoading)
            view?.showLoading()

        // Runs after the optional showLoading, before the request is built.
        checkViewAttached()
        // Takes five ids, the section course set without courseId and lessonId. type 0 selects the
        // plain call and any other value the schedule call.
        addDisposable(
                (if (type == 0)
                    dataManager.callLearningPathSectionActivityChecklistDetail(lpId, lpScheduleId, sectionId, checklistId, checklistAnswerId)
                else
                    dataManager.callLearningPathScheduleSectionActivityChecklistDetail(lpId, lpScheduleId, sectionId, checklistId, checklistAnswerId)
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            view?.hideLoading()
                            // Called for every response before the status is examined.
                            view?.showDownloadProgress()
                            // Success needs a non-null CheckList body or this callback throws on
                            // the !! or the cast; an error status reaches showProgress with its
                            // raw code.
                            when (response.code()) {
                                in ServiceResult.success ->
                                    view?.showCheckList(response.body()!! as CheckList)
                                in ServiceResult.error ->
                                    view?.showProgress(response.code())
                            }
                        }, { error ->
                            view?.hideLoading()
                            // Failure still hides the loading view, even when the flag had skipped
                            // showing it.
                            view?.showDownloadProgress()
                            view?.showError(error)
                        })
        )
    }

    /**
     * Fetches the QR code for a learning path section checklist answer with the five section ids
     * and no csrfToken.
     */
    fun loadLearningPathSectionChecklistQrCode(lpId: Int,
                                       lpScheduleId: Int,
                                       type: Int,
                                       sectionId: Int,
                                       checklistId: Int,
                                       checklistAnswerId: Int) {
        view?.showError()
        checkViewAttached()

        // type 0 gives the plain QR call and any other value the schedule QR call.
        addDisposable((if (type == 0)
            dataManager.callLearningPathSectionActivityChecklistQrCode(lpId, lpScheduleId, sectionId, checklistId, checklistAnswerId)
        else
            dataManager.callLearningPathScheduleSectionActivityChecklistQrCode(lpId, lpScheduleId, sectionId, checklistId, checklistAnswerId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    // A BaseQrCode body is needed for a success status; a null or differently
                    // typed body throws in this callback.
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.showQrCode(response.body()!! as BaseQrCode)
                        in ServiceResult.error ->
                            view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Same two-request chain as the section course upload, with five ids. type and keyPath are not
     * sent by this request; both go only to the save call.
     */
    fun uploadLearningPathSectionChecklistFile(lpId: Int,
                                       lpScheduleId: Int,
                                       type: Int,
                                       sectionId: Int,
                                       checkListId: Int,
                                       checkListAnswerId: Int,
                                       fileName: String,
                                       keyPath: String) {

        view?.showError()
        checkViewAttached()

        // One DataManager call serves every type value; the csrfToken comes first in the argument
        // list.
        addDisposable(dataManager.callLearningPathSectionActivityChecklistUpload(dataManager.csrfToken, lpId, lpScheduleId, sectionId, checkListId, checkListAnswerId, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // A missing body yields null here and attachmentId 0 below; a body of
                            // another type throws on the cast.
                            val attachment = (response.body() as BaseAttachment?)
                            // Starts the save from this main-thread callback with the ids
                            // unchanged, so both requests refer to the same answer.
                            saveLearningPathSectionChecklistFile(lpId, lpScheduleId, type, sectionId, checkListId, checkListAnswerId, fileName, keyPath, attachment?.id ?: 0)
                        }
                        in ServiceResult.error -> {
                            // The upload step calls showDownloadProgress only on this branch and
                            // on failure, never before starting the save.
                            view?.showDownloadProgress()
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Records the uploaded file for a learning path section answer by sending fileName, keyPath
     * and attachmentId; a success status calls setUploadSuccess with null.
     */
    fun saveLearningPathSectionChecklistFile(lpId: Int,
                                     lpScheduleId: Int,
                                     type: Int,
                                     sectionId: Int,
                                     checkListId: Int,
                                     checkListAnswerId: Int,
                                     fileName: String,
                                     keyPath: String,
                                     attachmentId: Int) {
        view?.showError()
        checkViewAttached()

        // The same call is made for every type value; attachmentId may be 0 when the upload
        // response had no body.
        addDisposable(dataManager.callLearningPathSectionActivityChecklistUploadSaveFile(dataManager.csrfToken, lpId, lpScheduleId, sectionId, checkListId, checkListAnswerId, fileName, keyPath, attachmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.setUploadSuccess(null)
                        in ServiceResult.error -> {
                            // A success skips showDownloadProgress; only this error branch and the
                            // failure callback call it.
                            view?.showDownloadProgress()
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Deletes one upload of a learning path section answer. Unlike the section course delete there
     * is no position, and a success refreshes the view with uploadId.
     */
    fun deleteLearningPathSectionChecklistUpload(lpId: Int,
                                         lpScheduleId: Int,
                                         type: Int,
                                         sectionId: Int,
                                         checkListId: Int,
                                         checkListAnswerId: Int,
                                         uploadId: Int) {
        view?.showError()
        checkViewAttached()

        // type 0 picks the plain delete and any other value the schedule delete; uploadId is the
        // last argument of both.
        addDisposable((if (type == 0)
            dataManager.callLearningPathSectionActivityChecklistUploadDelete(dataManager.csrfToken, lpId, lpScheduleId, sectionId, checkListId, checkListAnswerId, uploadId)
        else
            dataManager.callLearningPathScheduleSectionActivityChecklistUploadDelete(dataManager.csrfToken, lpId, lpScheduleId, sectionId, checkListId, checkListAnswerId, uploadId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    // For example, deleting uploadId 57 gives updateProgress(57) on a success
                    // status.
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.updateProgress(uploadId)
                        in ServiceResult.error ->
                            view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Clears every upload of a learning path section answer; a success status calls finishView.
     */
    fun clearLearningPathSectionChecklistUploads(lpId: Int,
                                         lpScheduleId: Int,
                                         type: Int,
                                         sectionId: Int,
                                         checkListId: Int,
                                         checkListAnswerId: Int) {
        view?.showError()
        checkViewAttached()

        // type 0 gives the plain clear-all and any other value the schedule clear-all, both with
        // the csrfToken first.
        addDisposable((if (type == 0)
            dataManager.callLearningPathSectionActivityChecklistUploadClearAll(dataManager.csrfToken, lpId, lpScheduleId, sectionId, checkListId, checkListAnswerId)
        else
            dataManager.callLearningPathScheduleSectionActivityChecklistUploadClearAll(dataManager.csrfToken, lpId, lpScheduleId, sectionId, checkListId, checkListAnswerId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    // finishView comes only after showDownloadProgress has run above.
                    when (response.code()) {
                        in ServiceResult.success -> view?.finishView()
                        in ServiceResult.error -> view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Submits a learning path section answer with its note; a success status calls showRetry and
     * the body is not read.
     */
    fun submitLearningPathSectionChecklist(lpId: Int,
                                   lpScheduleId: Int,
                                   type: Int,
                                   sectionId: Int,
                                   checkListId: Int,
                                   checkListAnswerId: Int,
                                   note: String) {
        view?.showError()
        checkViewAttached()

        // type 0 gives the plain submit and any other value the schedule submit; the note goes out
        // unchanged.
        addDisposable((if (type == 0)
            dataManager.callLearningPathSectionActivityChecklistUploadSubmit(dataManager.csrfToken, lpId, lpScheduleId, sectionId, checkListId, checkListAnswerId, note)
        else
            dataManager.callLearningPathScheduleSectionActivityChecklistUploadSubmit(dataManager.csrfToken, lpId, lpScheduleId, sectionId, checkListId, checkListAnswerId, note))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    when (response.code()) {
                        in ServiceResult.success -> view?.showRetry()
                        in ServiceResult.error -> view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    // The failure path reports only the Throwable and keeps no note in the
                    // presenter.
                    view?.showError(error)
                }))
    }

    /**
     * Onboard Section Course
     * */

    fun loadOnboardSectionCourseChecklistQrCode(lpId: Int,
                                               type: Int,
                                               lpOnboardId: Int,
                                               onboardId: Int,
                                               sectionId: Int,
                                               courseId: Int,
                                               checklistId: Int
    ) {

        // Starts the onboard section course QR load. Here type does not choose between calls; it
        // is passed into the single DataManager call as its second argument, and no answer id is
        // sent, only checklistId.
        view?.showError()
        checkViewAttached()

        // The seven values go to DataManager in the order lpId, type, lpOnboardId, onboardId,
        // sectionId, courseId, checklistId, with no csrfToken.
        addDisposable(
                dataManager.callOnboardSectionCourseSectionActivityChecklistQrcode(lpId, type, lpOnboardId, onboardId, sectionId, courseId, checklistId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            view?.showDownloadProgress()
                            // A success status needs a non-null BaseQrCode body or the !! or the
                            // cast throws in this callback.
                            when (response.code()) {
                                in ServiceResult.success ->
                                    view?.showQrCode(response.body()!! as BaseQrCode)
                                in ServiceResult.error ->
                                    view?.showProgress(response.code())
                            }
                        }, { error ->
                            view?.showDownloadProgress()
                            view?.showError(error)
                        })
        )
    }

    /**
     * Uploads a file for an onboard section course checklist and, on success, chains to
     * saveOnboardSectionCourseChecklistFile. type is sent as data in both requests, and keyPath
     * only in the save.
     */
    fun uploadOnboardSectionCourseChecklistFile(lpId: Int,
                                               type: Int,
                                               lpOnboardId: Int,
                                               onboardId: Int,
                                               sectionId: Int,
                                               courseId: Int,
                                               checkListId: Int,
                                              fileName: String,
                                              keyPath: String) {

        view?.showError()
        checkViewAttached()

        // The csrfToken comes first, then the same seven values as the QR call, then fileName.
        addDisposable(dataManager.callOnboardSectionCourseSectionActivityChecklistUpload(dataManager.csrfToken, lpId, type, lpOnboardId, onboardId, sectionId, courseId, checkListId, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // A null body makes this null and the id below 0; a body of another
                            // type throws on the cast.
                            val attachment = (response.body() as BaseAttachment?)
                            // The save receives the same values plus keyPath and the attachment
                            // id, so the two requests address the same checklist.
                            saveOnboardSectionCourseChecklistFile(lpId, type, lpOnboardId, onboardId, sectionId, courseId, checkListId, fileName, keyPath, attachment?.id ?: 0)
                        }
                        in ServiceResult.error -> {
                            // The upload step reaches showDownloadProgress only here and on
                            // failure.
                            view?.showDownloadProgress()
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Second request of the onboard section course upload: sends fileName, keyPath and
     * attachmentId with a csrfToken read now; a success status calls setUploadSuccess with null.
     */
    fun saveOnboardSectionCourseChecklistFile(lpId: Int,
                                               type: Int,
                                               lpOnboardId: Int,
                                               onboardId: Int,
                                               sectionId: Int,
                                               courseId: Int,
                                               checkListId: Int,
                                               fileName: String,
                                               keyPath: String,
                                               attachmentId: Int) {
        view?.showError()
        checkViewAttached()

        // type goes out as the third argument after the csrfToken and lpId, as in every onboard
        // section course request.
        addDisposable(dataManager.callOnboardSectionCourseSectionActivityChecklistUploadSaveFile(dataManager.csrfToken, lpId, type, lpOnboardId, onboardId, sectionId, courseId, checkListId, fileName, keyPath, attachmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.setUploadSuccess(null)
                        in ServiceResult.error -> {
                            // Success calls only setUploadSuccess; error and failure call
                            // showDownloadProgress first.
                            view?.showDownloadProgress()
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Deletes one upload from an onboard section course checklist; a success status refreshes the
     * view with uploadId.
     */
    fun deleteOnboardSectionCourseChecklistUpload(lpId: Int,
                                                   type: Int,
                                                   lpOnboardId: Int,
                                                   onboardId: Int,
                                                   sectionId: Int,
                                                   courseId: Int,
                                                   checkListId: Int,
                                                   uploadId: Int) {
        view?.showError()
        checkViewAttached()

        // A single DataManager call for every type value, with uploadId last.
        addDisposable(dataManager.callOnboardSectionCourseSectionActivityChecklistUploadDelete(dataManager.csrfToken, lpId, type, lpOnboardId, onboardId, sectionId, courseId, checkListId, uploadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    // For example, uploadId 12 gives updateProgress(12) once the status falls in
                    // the success range.
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.updateProgress(uploadId)
                        in ServiceResult.error ->
                            view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Clears all uploads of an onboard section course checklist; a success status calls
     * finishView.
     */
    fun clearOnboardSectionCourseChecklistUploads(lpId: Int,
                                                    type: Int,
                                                    lpOnboardId: Int,
                                                    onboardId: Int,
                                                    sectionId: Int,
                                                    courseId: Int,
                                                    checkListId: Int
                                                  ) {
        view?.showError()
        checkViewAttached()

        // No answer id is sent; the checklist is addressed by checkListId alone.
        addDisposable(dataManager.callOnboardSectionCourseSectionActivityChecklistUploadClearAll(dataManager.csrfToken, lpId, type, lpOnboardId, onboardId, sectionId, courseId, checkListId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    when (response.code()) {
                        in ServiceResult.success -> view?.finishView()
                        in ServiceResult.error -> view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                })
        )
    }

    /**
     * Submits an onboard section course checklist with its note; a success status calls showRetry.
     */
    fun submitOnboardSectionCourseChecklist(lpId: Int,
                                              type: Int,
                                              lpOnboardId: Int,
                                              onboardId: Int,
                                              sectionId: Int,
                                              courseId: Int,
                                              checkListId: Int,
                                              note: String
                                            ) {
        view?.showError()
        checkViewAttached()

        // The note goes last and is sent as given, including an empty string.
        addDisposable(dataManager.callOnboardSectionCourseSectionActivityChecklistUploadSubmit(dataManager.csrfToken, lpId, type, lpOnboardId, onboardId, sectionId, courseId, checkListId, note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    when (response.code()) {
                        in ServiceResult.success -> view?.showRetry()
                        in ServiceResult.error -> view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                })
        )
    }

    /**
     * Loads the onboard section course checklist detail. type is data for the single DataManager
     * call, and only checkListId identifies the checklist.
     */
    fun loadOnboardSectionCourseChecklistDetail(lpId: Int,
                                                  type: Int,
                                                  lpOnboardId: Int,
                                                  onboardId: Int,
                                                  sectionId: Int,
                                                  courseId: Int,
                                                  checkListId: Int,
                                                  showLoading: Boolean
    ) {

        // false shows the loading view and true skips it; both callbacks hide it anyway.
        if (!showLoading)
            view?.showLoading()

        checkViewAttached()
        // No csrfToken is sent on this read; the seven values keep the onboard section course
        // order.
        addDisposable(dataManager.callOnboardSectionCourseSectionActivityChecklistDetail(lpId, type, lpOnboardId, onboardId, sectionId, courseId, checkListId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    view?.showDownloadProgress()
                    // A success status with a null or non-CheckList body throws here; an error
                    // status goes to showProgress.
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.showCheckList(response.body()!! as CheckList)
                        in ServiceResult.error ->
                            view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    // Failure hides the loading view and calls showDownloadProgress before the
                    // Throwable reaches showError.
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Onboard Section
     * */

    fun loadOnboardSectionChecklistDetail(lpOnboardId: Int,
                                            onboardId: Int,
                                            sectionId: Int,
                                            checklistId: Int,
                                            checklistAnswerId: Int,
                                            showLoading: Boolean
    ) {

        // Same flag rule as the other detail loads: the loading view is shown only when
        // showLoading is false.
        if (!showLoading)
            view?.showLoading()

        checkViewAttached()
        // The onboard section scope takes no lpId or type; the five ids go straight to one
        // DataManager call.
        addDisposable(
                dataManager.callOnboardSectionActivityChecklistDetail(lpOnboardId, onboardId, sectionId, checklistId, checklistAnswerId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            view?.hideLoading()
                            view?.showDownloadProgress()
                            // Success needs a non-null CheckList body; an error status passes its
                            // code to showProgress.
                            when (response.code()) {
                                in ServiceResult.success ->
                                    view?.showCheckList(response.body()!! as CheckList)
                                in ServiceResult.error ->
                                    view?.showProgress(response.code())
                            }
                        }, { error ->
                            view?.hideLoading()
                            // This callback runs for transport or parsing failures, and for an
                            // exception thrown while the response was handled.
                            view?.showDownloadProgress()
                            view?.showError(error)
                        })
        )
    }

    /**
     * Fetches the onboard section QR code from the five ids, without a csrfToken and without a
     * type branch.
     */
    fun loadOnboardSectionChecklistQrCode(lpOnboardId: Int,
                                             onboardId: Int,
                                             sectionId: Int,
                                             checklistId: Int,
                                             checklistAnswerId: Int) {
        view?.showError()
        checkViewAttached()

        addDisposable(
                dataManager.callOnboardSectionActivityChecklistQrcode(lpOnboardId, onboardId, sectionId, checklistId, checklistAnswerId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            view?.showDownloadProgress()
                            // A non-null BaseQrCode body is needed for a success status, or this
                            // callback throws.
                            when (response.code()) {
                                in ServiceResult.success ->
                                    view?.showQrCode(response.body()!! as BaseQrCode)
                                in ServiceResult.error ->
                                    view?.showProgress(response.code())
                            }
                        }, { error ->
                            view?.showDownloadProgress()
                            view?.showError(error)
                        })
        )
    }

    /**
     * Uploads a file for an onboard section answer and, on success, chains to
     * saveOnboardSectionChecklistFile with the attachment id; keyPath goes only to the save.
     */
    fun uploadOnboardSectionChecklistFile(lpOnboardId: Int,
                                             onboardId: Int,
                                             sectionId: Int,
                                             checkListId: Int,
                                             checkListAnswerId: Int,
                                             fileName: String,
                                             keyPath: String) {

        view?.showError()
        checkViewAttached()

        // The csrfToken goes first, then the five ids, then fileName; keyPath is held back for the
        // save.
        addDisposable(dataManager.callOnboardSectionActivityChecklistUpload(dataManager.csrfToken, lpOnboardId, onboardId, sectionId, checkListId, checkListAnswerId, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // A null body gives null, which becomes attachmentId 0 in the next
                            // call.
                            val attachment = (response.body() as BaseAttachment?)
                            // The save starts inside this callback, so a second subscription is
                            // registered only after a successful upload.
                            saveOnboardSectionChecklistFile(lpOnboardId, onboardId, sectionId, checkListId, checkListAnswerId, fileName, keyPath, attachment?.id ?: 0)
                        }
                        in ServiceResult.error -> {
                            // Only error and failure of the upload step call showDownloadProgress.
                            view?.showDownloadProgress()
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Records the uploaded onboard section file with fileName, keyPath and attachmentId; a success
     * status calls setUploadSuccess with null.
     */
    fun saveOnboardSectionChecklistFile(lpOnboardId: Int,
                                            onboardId: Int,
                                            sectionId: Int,
                                            checkListId: Int,
                                            checkListAnswerId: Int,
                                            fileName: String,
                                            keyPath: String,
                                            attachmentId: Int) {
        view?.showError()
        checkViewAttached()

        // attachmentId can be 0 here when the upload response carried no body.
        addDisposable(dataManager.callOnboardSectionActivityChecklistUploadSaveFile(dataManager.csrfToken, lpOnboardId, onboardId, sectionId, checkListId, checkListAnswerId, fileName, keyPath, attachmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.setUploadSuccess(null)
                        in ServiceResult.error -> {
                            view?.showDownloadProgress()
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Deletes one upload of an onboard section answer; a success status refreshes the view with
     * uploadId.
     */
    fun deleteOnboardSectionChecklistUpload(lpOnboardId: Int,
                                               onboardId: Int,
                                               sectionId: Int,
                                               checkListId: Int,
                                               checkListAnswerId: Int,
                                               uploadId: Int) {
        view?.showError()
        checkViewAttached()

        addDisposable(dataManager.callOnboardSectionActivityChecklistUploadDelete(dataManager.csrfToken, lpOnboardId, onboardId, sectionId, checkListId, checkListAnswerId, uploadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    // For example, uploadId 8 gives updateProgress(8) on a success status.
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.updateProgress(uploadId)
                        in ServiceResult.error ->
                            view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Clears every upload of an onboard section answer in one request; a success status calls
     * finishView.
     */
    fun clearOnboardSectionChecklistUploads(lpOnboardId: Int,
                                               onboardId: Int,
                                               sectionId: Int,
                                               checkListId: Int,
                                               checkListAnswerId: Int
    ) {
        view?.showError()
        checkViewAttached()

        // The csrfToken comes first, followed by the five ids, as in the other onboard section
        // writes.
        addDisposable(dataManager.callOnboardSectionActivityChecklistUploadClearAll(dataManager.csrfToken, lpOnboardId, onboardId, sectionId, checkListId, checkListAnswerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    when (response.code()) {
                        in ServiceResult.success -> view?.finishView()
                        in ServiceResult.error -> view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                })
        )
    }

    /**
     * Submits an onboard section answer with its note; a success status calls showRetry.
     */
    fun submitOnboardSectionChecklist(lpOnboardId: Int,
                                         onboardId: Int,
                                         sectionId: Int,
                                         checkListId: Int,
                                         checkListAnswerId: Int,
                                         note: String
    ) {
        view?.showError()
        checkViewAttached()

        addDisposable(dataManager.callOnboardSectionActivityChecklistUploadSubmit(dataManager.csrfToken, lpOnboardId, onboardId, sectionId, checkListId, checkListAnswerId, note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    // Success does not read the body; only the status code decides the branch.
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.showRetry()
                        in ServiceResult.error ->
                            view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                })
        )
    }

    /**
     * Activity
     * */

    fun loadActivityChecklistDetail(id: Int, refId: Int, showLoading: Boolean) {

        // The activity scope is addressed by id and refId alone; the same flag rule applies, so
        // false shows the loading view.
        if (!showLoading)
            view?.showLoading()

        checkViewAttached()
        // A read with no csrfToken and no type branch.
        addDisposable(
                dataManager.callActivityChecklistDetail(id, refId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            view?.hideLoading()
                            view?.showDownloadProgress()
                            // Success needs a non-null CheckList body or this callback throws; an
                            // error status reaches showProgress.
                            when (response.code()) {
                                in ServiceResult.success ->
                                    view?.showCheckList(response.body()!! as CheckList)
                                in ServiceResult.error ->
                                    view?.showProgress(response.code())
                            }
                        }, { error ->
                            view?.hideLoading()
                            // hideLoading runs here even when showLoading was true and the loading
                            // view was never shown.
                            view?.showDownloadProgress()
                            view?.showError(error)
                        })
        )
    }

    /**
     * Fetches the activity QR code by id and refId without a csrfToken.
     */
    fun loadActivityChecklistQrCode(id: Int, refId: Int) {
        view?.showError()
        checkViewAttached()

        addDisposable(
                dataManager.callActivityChecklistQrcode(id, refId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            view?.showDownloadProgress()
                            // A success status with a null or non-BaseQrCode body throws in this
                            // callback.
                            when (response.code()) {
                                in ServiceResult.success ->
                                    view?.showQrCode(response.body()!! as BaseQrCode)
                                in ServiceResult.error ->
                                    view?.showProgress(response.code())
                            }
                        }, { error ->
                            view?.showDownloadProgress()
                            view?.showError(error)
                        })
        )
    }

    /**
     * Uploads a file for an activity checklist and, on success, goes straight to the private
     * saveActivityChecklistFile in a single expression, with attachmentId 0 when the body is null.
     */
    fun uploadActivityChecklistFile(id: Int, refId: Int, fileName: String, keyPath: String) {

        view?.showError()
        checkViewAttached()

        // Only fileName is sent here; keyPath waits for the save request.
        addDisposable(dataManager.callActivityChecklistUpload(dataManager.csrfToken, id, refId, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success ->  saveActivityChecklistFile(id, refId, fileName, keyPath, (response.body() as BaseAttachment?)?.id ?: 0)
                        in ServiceResult.error -> {
                            // The upload step calls showDownloadProgress only on this branch and
                            // on failure; a success goes straight to the save.
                            view?.showDownloadProgress()
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Private, so it is reached only through uploadActivityChecklistFile's success branch. It
     * sends fileName, keyPath and attachmentId with a fresh csrfToken and calls setUploadSuccess
     * with null on success.
     */
    private fun saveActivityChecklistFile(id: Int, refId: Int, fileName: String, keyPath: String, attachmentId: Int) {
        view?.showError()
        checkViewAttached()

        // attachmentId is 0 when the upload response had no body, and it is sent as 0.
        addDisposable(dataManager.callActivityChecklistUploadSaveFile(dataManager.csrfToken, id, refId, fileName, keyPath, attachmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.setUploadSuccess(null)
                        in ServiceResult.error -> {
                            // A success calls only setUploadSuccess; this error branch calls
                            // showDownloadProgress first.
                            view?.showDownloadProgress()
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Deletes one activity upload by uploadId; a success status refreshes the view with that same
     * uploadId.
     */
    fun deleteActivityChecklistUpload(id: Int, refId: Int, uploadId: Int) {
        view?.showError()
        checkViewAttached()

        addDisposable(dataManager.callActivityChecklistUploadDelete(dataManager.csrfToken, id, refId, uploadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    // For example, uploadId 3 gives updateProgress(3).
                    when (response.code()) {
                        in ServiceResult.success -> view?.updateProgress(uploadId)
                        in ServiceResult.error -> view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Clears every upload of the activity checklist; a success status calls finishView after
     * showDownloadProgress.
     */
    fun clearActivityChecklistUploads(id: Int, refId: Int) {
        view?.showError()
        checkViewAttached()

        addDisposable(dataManager.callActivityChecklistUploadClearAll(dataManager.csrfToken, id, refId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    when (response.code()) {
                        in ServiceResult.success -> view?.finishView()
                        in ServiceResult.error -> view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                })
        )
    }

    /**
     * Submits the activity checklist note with the csrfToken; a success status calls showRetry.
     */
    fun submitActivityChecklist(id: Int, refId: Int, note: String) {
        view?.showError()
        checkViewAttached()

        addDisposable(dataManager.callActivityChecklistUploadSubmit(dataManager.csrfToken, id, refId, note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    // The body is not read on success; only the status code picks the branch.
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.showRetry()
                        in ServiceResult.error ->
                            view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                })
        )

    }

    /**
     * Course Section
     * */

    fun uploadCourseSectionChecklistFile(lpId: Int,
                                       courseId: Int,
                                       lessonId: Int,
                                       checkListId: Int,
                                       checkListAnswerId: Int,
                                       fileName: String,
                                       keyPath: String
    ) {

        // Starts the course section upload, which sends fileName with lpId, courseId, lessonId and
        // the checklist ids, and chains to the private saveCourseSectionChecklistFile on success.
        view?.showError()
        checkViewAttached()

        // There is no type parameter in this scope, so one DataManager call serves every request.
        addDisposable(dataManager.callCourseSectionActivityChecklistUpload(dataManager.csrfToken, lpId, courseId, lessonId, checkListId, checkListAnswerId, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // A null body leaves this null and the id below becomes 0; a body of
                            // another type throws on the cast.
                            val attachment = (response.body() as BaseAttachment?)
                            // keyPath is first sent here, in the save request, together with the
                            // attachment id.
                            saveCourseSectionChecklistFile(lpId, courseId, lessonId, checkListId, checkListAnswerId, fileName, keyPath, attachment?.id ?: 0)
                        }
                        in ServiceResult.error -> {
                            // Only error and failure of the upload step call showDownloadProgress.
                            view?.showDownloadProgress()
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }

    /**
     * Private, reached only from uploadCourseSectionChecklistFile. It records the file with
     * fileName, keyPath and attachmentId and calls setUploadSuccess with null on success.
     */
    private fun saveCourseSectionChecklistFile(lpId: Int,
                                      courseId: Int,
                                      lessonId: Int,
                                      checkListId: Int,
                                      checkListAnswerId: Int,
                                      fileName: String,
                                      keyPath: String,
                                      attachmentId: Int) {
        view?.showError()
        checkViewAttached()

        // The csrfToken is read again here, when the save starts, not reused from the upload call.
        addDisposable(dataManager.callCourseSectionActivityChecklistUploadSaveFile(dataManager.csrfToken, lpId, courseId, lessonId, checkListId, checkListAnswerId, fileName, keyPath, attachmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success ->
                            view?.setUploadSuccess(null)
                        in ServiceResult.error -> {
                            // A success calls only setUploadSuccess; error and failure call
                            // showDownloadProgress first.
                            view?.showDownloadProgress()
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                })
        )
    }

    /**
     * Deletes one course section upload; a success status refreshes the view with uploadId.
     */
    fun deleteCourseSectionChecklistUpload(lpId: Int,
                                          courseId: Int,
                                          lessonId: Int,
                                          checkListId: Int,
                                          checkListAnswerId: Int,
                                          uploadId: Int) {
        view?.showError()
        checkViewAttached()

        addDisposable(dataManager.callCourseSectionActivityChecklistUploadDelete(dataManager.csrfToken, lpId, courseId, lessonId, checkListId, checkListAnswerId, uploadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    // For example, uploadId 21 gives updateProgress(21) on a success status.
                    when (response.code()) {
                        in ServiceResult.success -> view?.updateProgress(uploadId)
                        in ServiceResult.error -> view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                })
        )
    }

    /**
     * Clears every upload of a course section answer; a success status calls finishView.
     */
    fun clearCourseSectionChecklistUploads(lpId: Int,
                                          courseId: Int,
                                          lessonId: Int,
                                          checkListId: Int,
                                          checkListAnswerId: Int
    ) {
        view?.showError()
        checkViewAttached()

        addDisposable(dataManager.callCourseSectionActivityChecklistUploadClearAll(dataManager.csrfToken, lpId, courseId, lessonId, checkListId, checkListAnswerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    when (response.code()) {
                        in ServiceResult.success -> view?.finishView()
                        in ServiceResult.error -> view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                })
        )
    }

    /**
     * Submits a course section answer with its note; a success status calls showRetry.
     */
    fun submitCourseSectionChecklist(lpId: Int,
                                    courseId: Int,
                                    lessonId: Int,
                                    checkListId: Int,
                                    checkListAnswerId: Int,
                                    note: String
    ) {
        view?.showError()
        checkViewAttached()

        addDisposable(dataManager.callCourseSectionActivityChecklistUploadSubmit(dataManager.csrfToken, lpId, courseId, lessonId, checkListId, checkListAnswerId, note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showDownloadProgress()
                    // Only the status code decides the branch; the response body is not read.
                    when (response.code()) {
                        in ServiceResult.success -> view?.showRetry()
                        in ServiceResult.error ->
                            view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.showDownloadProgress()
                    view?.showError(error)
                }))
    }


    /**
     * Fetches the course section QR code from the five ids, without a csrfToken.
     */
    fun loadCourseSectionChecklistQrCode(lpId: Int, courseId: Int, lessonId: Int, checklistId: Int, checklistAnswerId: Int) {
        view?.showError()
        checkViewAttached()

        addDisposable(
                dataManager.callCourseSectionActivityChecklistQrCode(lpId, courseId, lessonId, checklistId, checklistAnswerId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            view?.showDownloadProgress()
                            // A success status needs a non-null BaseQrCode body, or this callback
                            // throws.
                            when (response.code()) {
                                in ServiceResult.success ->
                                    view?.showQrCode(response.body()!! as BaseQrCode)
                                in ServiceResult.error ->
                                    view?.showProgress(response.code())
                            }
                        }, { error ->
                            view?.showDownloadProgress()
                            view?.showError(error)
                        })
        )
    }


    /**
     * Loads the course section checklist detail from the five ids; false for showLoading shows the
     * loading view and true skips it.
     */
    fun loadCourseSectionChecklistDetail(lpId: Int,
                                       courseId: Int,
                                       lessonId: Int,
                                       checklistId: Int,
                                       checklistAnswerId: Int,
                                       showLoading: Boolean
    ) {

        if (!showLoading)
            view?.showLoading()

        checkViewAttached()
        // A read with no csrfToken; the ids keep the order lpId, courseId, lessonId, checklistId,
        // checklistAnswerId.
        addDisposable(
                dataManager.callCourseSectionActivityChecklistDetail(lpId, courseId, lessonId, checklistId, checklistAnswerId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            view?.hideLoading()
                            view?.showDownloadProgress()
                            // A success status with a null or non-CheckList body throws here; an
                            // error status passes its code to showProgress.
                            when (response.code()) {
                                in ServiceResult.success ->
                                    view?.showCheckList(response.body()!! as CheckList)
                                in ServiceResult.error ->
                                    view?.showProgress(response.code())
                            }
                        }, { error ->
                            view?.hideLoading()
                            // Failure hides the loading view and calls showDownloadProgress before
                            // showError, matching the order of the response path.
                            view?.showDownloadProgress()
                            view?.showError(error)
                        })
        )
    }


}
