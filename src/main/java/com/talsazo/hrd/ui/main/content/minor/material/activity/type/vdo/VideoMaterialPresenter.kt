/*
 * Drives a video and audio material screen: it fetches course, learning path, onboard and class
 * content through DataManager on the io scheduler and hands the results to MaterialVdoAudioView on
 * the main thread. Course content starts from loadOmProfile or loadCourseSectionList, which store
 * the section list in materials before the BralaVel request; the learning path, onboard and class
 * flows request BralaVel first and the list afterwards. A BralaVel response is kept in mContent,
 * and the list handlers send it to the view only when its type code is video.video or audio.audio,
 * otherwise null. When a Content reports next.slot_id of -1, the BralaVel request is repeated up
 * to twice, four seconds apart. With advance set, the presenter steps one slot forward through
 * next.slot_id before finishing. The retryCount and slotAdvanced flags and mContent are fields
 * shared by every flow, not kept per request.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import retrofit2.Response

/**
 * Presenter for audio and video material content
 *
 */
class VideoMaterialPresenter(private val mDataManager: DataManager) : BasePresenter<MaterialVdoAudioView>() {

    /**
     * This holds the last course section list. onCourseBralaVelResponse searches it for the
     * selected slot, so a section list must load before an advancing slot detail.
     */
    private var materials = ArrayList<Material>()
    /**
     * Holds the Content from the most recent successful BralaVel response in any flow. The list
     * handlers read it when isFinished or needContent is true. Because it is lateinit, reading it
     * before any BralaVel response has arrived throws UninitializedPropertyAccessException.
     */
    private lateinit var mContent: Content
    /**
     * Counts retries of the current BralaVel request while next.slot_id stays -1. It goes 0, 1, 2
     * and is reset to 0 once a response is accepted, so one streak makes at most three requests:
     * the first plus two retries.
     */
    private var retryCount = 0
    /**
     * Set true just before the one-step advance request, so the response for the next slot is
     * taken as final instead of advancing again. It is reset to false when that final response is
     * handled.
     */
    private var slotAdvanced = false

    /**
     * Requests the slot list for slotId. With needContent, the success handler also pushes
     * mContent to the view, so needContent should only be true after a classes BralaVel response
     * has set mContent, as onClassesBralaVelResponse arranges.
     */
    fun loadClassesSlotList(slotId: Int, needContent: Boolean = false) {
        view?.showLoading()

        // The request is made only while a view is attached. Otherwise the method does nothing
        // beyond the null-safe showLoading call above; the other loaders follow the same pattern.
        if (isViewAttached()) {
            val disposable = mDataManager.callClassesSlotList(slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onClassesSlotListResponse(response.body(), response.code(), needContent)
                }, { error ->
                    onClassesSlotListError(error)
                })

            addDisposable(disposable)
        }
    }

    /**
     * On a success code it optionally sends mContent, then always passes the body, asserted
     * non-null, to setSlotList. Codes in the error range go to showProgress. A code in neither
     * range produces no view call after hideLoading.
     */
    private fun onClassesSlotListResponse(apiResponse: SlotList?,
                                          code: Int, needContent: Boolean) {
        view?.hideLoading()

        when (code) {
            in ServiceResult.success -> {
                // run gives the label breaking. return@breaking exits only this block, so
                // setSlotList below still runs after setContent(null) for a content type other
                // than video.video or audio.audio.
                run breaking@{
                    if (needContent) {
                        when {
                            // video.video and audio.audio both pass mContent unchanged. Any other
                            // code, including a null content_type or code, falls to the else
                            // branch and sends null.
                            mContent.content_type?.code == "video.video" -> {
                                view?.setContent(mContent)
                            }
                            mContent.content_type?.code == "audio.audio" -> {
                                view?.setContent(mContent)
                            }
                            else -> {
                                view?.setContent(null)
                                return@breaking
                            }
                        }
                    }
                }

                view?.setSlotList(apiResponse!!)
            }
            in ServiceResult.error -> {
                view?.showProgress(code)
            }
        }
    }

    /**
     * Retrofit reports HTTP error codes as responses, which the handler above covers. This path
     * gets failures raised by the observable itself, such as network errors, and clears the
     * loading indicator before showError.
     */
    private fun onClassesSlotListError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Chooses one of four course-detail requests, checked in order: onboard when both onboard ids
     * are non-zero; otherwise learning path when both learning path ids are non-zero; otherwise
     * the bare course detail.
     */
    fun loadCourseDetail(courseId: Int, onboardSectionId: Int, onboardSlotId: Int,
                         learningPathSectionId: Int, learningPathSlotId: Int, scheduleFlag: Int) {
        view?.showLoading()

        val apiCourse =
            if (onboardSectionId != 0 && onboardSlotId != 0) {
                mDataManager.callOnboardSectionCourseDetail(
                    onboardSectionId, onboardSlotId, courseId
                )
            } else if (learningPathSectionId != 0 && learningPathSlotId != 0) {
                // scheduleFlag 0 picks the plain section request and any other value the schedule
                // one. Example: onboardSectionId 3 with onboardSlotId 0, learning path ids 4 and
                // 9, and scheduleFlag 1 lead to callLearningPathScheduleSectionCourseDetail(4, 9,
                // courseId).
                when (scheduleFlag) {
                    0 -> {
                        mDataManager.callLearningPathSectionCourseDetail(
                            learningPathSectionId, learningPathSlotId, courseId
                        )
                    }
                    else -> {
                        mDataManager.callLearningPathScheduleSectionCourseDetail(
                            learningPathSectionId, learningPathSlotId, courseId
                        )
                    }
                }
            } else {
                mDataManager.callCourseDetail(courseId)
            }

        if (isViewAttached()) {
            val disposable = apiCourse
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onCourseDetailResponse(response)
                }, { error ->
                    onCourseDetailError(error)
                })

            addDisposable(disposable)
        }
    }

    /**
     * hideLoading runs for both known code ranges. On success the body is asserted non-null before
     * setCourse.
     */
    private fun onCourseDetailResponse(response: Response<Course>) {
        when (response.code()) {
            in ServiceResult.success -> {
                view?.hideLoading()
                view?.setCourse(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onCourseDetailError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Loads the course's section list into materials. With reload false it continues to
     * loadCourseBralaVel for slotId, with advance taken from loadSlot. With reload true it only
     * redraws the list and requests no slot content.
     */
    fun loadCourseSectionList(courseId: Int, slotId: Int, loadSlot: Boolean = false, reload: Boolean = false) {
        view?.showLoading()

        if (isViewAttached()) {
            val disposable = mDataManager
                .callCourseSectionList(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onCourseSectionListResponse(response, loadSlot, courseId, slotId, reload)
                }, { error ->
                    onCourseSectionListError(error)
                })

            addDisposable(disposable)
        }
    }

    private fun onCourseSectionListResponse(response: Response<ArrayList<Material>>,
                                            loadSlot: Boolean, courseId: Int, slotId: Int, reload: Boolean) {
        view?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                // Assigned before either branch, so both the reload display and the chained
                // BralaVel response see the new list.
                materials = response.body()!!

                if (reload) {
                    // Reload mode passes true as the second setSectionList argument; the BralaVel
                    // path below ends with false or with setSectionListFromFinish.
                    view?.setFullScreenState(1)
                    view?.setSectionList(materials, true)
                } else {
                    loadCourseBralaVel(courseId = courseId, slotId = slotId, advance = loadSlot)
                }
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onCourseSectionListError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Fetches Content for slotId. The response handler may call this method again, either for a
     * delayed retry or, when advance is true, for the next slot.
     */
    fun loadCourseBralaVel(courseId: Int, slotId: Int, advance: Boolean = false) {
        view?.showLoading()

        if (isViewAttached()) {
            val disposable = mDataManager
                .callCourseBralaVel(courseId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onCourseBralaVelResponse(response, advance, courseId, slotId)
                }, { error ->
                    onCourseBralaVelError(error)
                })

            addDisposable(disposable)
        }
    }

    /**
     * A success body replaces mContent first, so even a response that is about to be retried
     * overwrites the previous content. Error-range codes hide loading and go to showProgress.
     */
    private fun onCourseBralaVelResponse(response: Response<Content>, advance: Boolean, courseId: Int, slotId: Int) {
        when (response.code()) {
            in ServiceResult.success -> {
                mContent = response.body()!!
                if (advance) {
                    // The next slot is not known yet: retry up to twice, 4 seconds apart
                    if (mContent.next?.slot_id == -1) {
                        // With retryCount at 0 or 1 a retry is scheduled and the count rises. At 2
                        // this block is skipped and the -1 response is accepted by the code below.
                        if (retryCount < 2) {
                            retryCount++
                            Observable.timer(4, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext {
                                    loadCourseBralaVel(courseId = courseId, slotId = slotId, advance = true)
                                }.subscribe()
                            // Returning here leaves the loading indicator visible through the
                            // four-second wait; the retried call shows it again.
                            return
                        }
                    }

                    // Finishes when, after any retries, there is still no next slot, or when this
                    // response is for the slot reached by the one-step advance. Example: advancing
                    // from slot 5, whose next.slot_id is 6, sets slotAdvanced and requests slot 6.
                    // The slot 6 response takes this branch with slotId 6, so the view ends on
                    // slot 6 whatever slot 6's own next is.
                    if (mContent.next?.slot_id == -1 ||
                        slotAdvanced) {
                        retryCount = 0
                        slotAdvanced = false

                        // As in the slot list handler, return@breaking leaves only the run block,
                        // so the slot search and list update below still run after
                        // setContent(null).
                        run breaking@{
                            when {
                                mContent.content_type?.code == "video.video" -> {
                                    view?.setContent(mContent)
                                }
                                mContent.content_type?.code == "audio.audio" -> {
                                    view?.setContent(mContent)
                                }
                                else -> {
                                    view?.setContent(null)
                                    return@breaking
                                }
                            }
                        }

                        var selectedSlot: Slot? = null
                        var selectedMaterial: Material? = null

                        // Linear scan over every section and slot. The loops do not stop early, so
                        // if slotId appears in more than one place, the last match wins.
                        for (ix in materials.indices) {
                            for (iy in materials[ix].slot_list.indices) {
                                if (slotId == materials[ix].slot_list[iy].id) {

                                    selectedSlot = materials[ix].slot_list[iy]
                                    selectedMaterial = materials[ix]
                                }
                            }
                        }

                        view?.hideLoading()
                        // slotId must be present in materials from an earlier
                        // loadCourseSectionList; if it is not, the !! assertions throw.
                        view?.setSectionListFromFinish(materials,
                            selectedMaterial!!, selectedSlot!!)
                        return
                    }

                    // A next slot exists, so the retry count is cleared for the new request. The
                    // advance is also marked, so the next response finishes instead of stepping
                    // again.
                    retryCount = 0
                    slotAdvanced = true

                    this.loadCourseBralaVel(courseId = courseId, slotId = mContent.next?.slot_id!!, advance = true)
                } else {
                    // Without advance the same retry rule applies, and the content of the
                    // requested slot itself is shown.
                    if (mContent.next?.slot_id == -1) {
                        if (retryCount < 2) {
                            retryCount++
                            Observable.timer(4, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext {
                                    loadCourseBralaVel(courseId = courseId, slotId = slotId, advance = false)
                                }.subscribe()
                            return
                        }
                    }

                    retryCount = 0

                    run breaking@{
                        when {
                            mContent.content_type?.code == "video.video" -> {
                                view?.setContent(mContent)
                            }
                            mContent.content_type?.code == "audio.audio" -> {
                                view?.setContent(mContent)
                            }
                            else -> {
                                view?.setContent(null)
                                return@breaking
                            }
                        }
                    }

                    view?.hideLoading()
                    // The list comes from the stored materials rather than a fresh request.
                    view?.setSectionList(materials, false)
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onCourseBralaVelError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Posts a playback stamp for the course slot. callSuccess receives the parsed BaseProgress on
     * success, and refreshOnSuccess additionally asks the view to reload the slot.
     */
    fun postCourseSlotStamp(courseId: Int, slotId: Int, duration: Int, durationDiff: Int,
                            durationMax: Int, refreshOnSuccess: Boolean, callSuccess: (BaseProgress) -> Unit) {
        val map = HashMap<String, Any>()
        map["action"] = 10
        // A duration of 0 is sent as 1: duration 0 becomes 1, while 45 stays 45. The learning path
        // and onboard stamps send duration as given.
        map["duration"] = if (duration == 0) 1 else duration
        map["duration_diff"] = durationDiff
        map["duration_max"] = durationMax
        // current_page is set to 1 here. The learning path and onboard maps have no current_page
        // key.
        map["current_page"] = 1

        if (isViewAttached()) {
            val disposable = mDataManager
                .callCourseSlotStamp(courseId, slotId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onCourseSlotStampResponse(callSuccess, refreshOnSuccess, response)
                }, { error ->
                    view?.showError(error)
                })

            addDisposable(disposable)
        }
    }

    /**
     * Error-range codes are dropped, so callSuccess runs only for success codes, with the body
     * asserted non-null. callSuccess runs before reloadSlot.
     */
    private fun onCourseSlotStampResponse(callSuccess: (BaseProgress) -> Unit, refreshOnSuccess: Boolean,
                                          response: Response<BaseProgress>) {
        when (response.code()) {
            in ServiceResult.success -> {
                callSuccess(response.body()!!)
                if (refreshOnSuccess) {
                    view?.reloadSlot()
                }
            }
            in ServiceResult.error -> {
                // error responses are ignored
            }
        }
    }

    /**
     *  LearningPath
     */

    fun loadLearningPathBralaVel(courseId: Int, sectionId: Int, scheduleFlag: Int,
                                   learningPathId: Int, slotId: Int, advance: Boolean = false) {
        // Learning path counterpart of loadCourseBralaVel. It uses no stored materials; every
        // finishing step instead requests a fresh section list through
        // loadLearningPathSectionList.
        view?.showLoading()

        if (isViewAttached()) {
            // scheduleFlag 0 picks the section endpoint and any other value the schedule section
            // endpoint. The same flag rule is reused by the list and stamp calls.
            val callApi =
                when (scheduleFlag) {
                    0 -> {
                        mDataManager.callLearningPathSectionCourseBralaVel(
                            courseId, sectionId, learningPathId, slotId
                        )
                    }
                    else -> {
                        mDataManager.callLearningPathScheduleSectionCourseBralaVel(
                            courseId, sectionId, learningPathId, slotId
                        )
                    }
                }

            val disposable = callApi
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onLearningPathBralaVelResponse(response, advance,
                        courseId, sectionId, scheduleFlag, learningPathId, slotId)
                }, { error ->
                    onLearningPathBralaVelError(error)
                })

            addDisposable(disposable)
        }
    }

    /**
     * Follows the same retry and one-step advance rules as onCourseBralaVelResponse. The
     * difference is that finishing is handed to loadLearningPathSectionList with isFinished true,
     * and that list handler is what sends mContent to the view.
     */
    private fun onLearningPathBralaVelResponse(response: Response<Content>,
                                                 advance: Boolean, courseId: Int, sectionId: Int,
                                                 scheduleFlag: Int, learningPathId: Int, slotId: Int) {
        when (response.code()) {
            in ServiceResult.success -> {
                mContent = response.body()!!
                if (advance) {
                    if (mContent.next?.slot_id == -1) {
                        if (retryCount < 2) {
                            retryCount++
                            Observable.timer(4, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext {
                                    loadLearningPathBralaVel(
                                        courseId, sectionId, scheduleFlag, learningPathId, slotId, true
                                    )
                                }.subscribe()
                            return
                        }
                    }

                    if (mContent.next?.slot_id == -1 ||
                        slotAdvanced) {
                        retryCount = 0
                        slotAdvanced = false

                        // slotId is the id of the slot this response belongs to, so after an
                        // advance it is the next slot, not the one first requested.
                        loadLearningPathSectionList(
                            courseId, sectionId, scheduleFlag, learningPathId,
                            isFinished = true, findSlot = true, slotId = slotId
                        )

                        return
                    }

                    retryCount = 0
                    slotAdvanced = true

                    // scheduleFlag and the path ids are passed through unchanged, so the advance
                    // stays on the same endpoint.
                    this.loadLearningPathBralaVel(
                        courseId, sectionId, scheduleFlag, learningPathId,
                        mContent.next?.slot_id!!, advance = true
                    )
                } else {
                    // Without advance, once retries are done, the list is loaded with isFinished
                    // true and findSlot false. The view then gets mContent and a plain section
                    // list.
                    if (mContent.next?.slot_id == -1) {
                        if (retryCount < 2) {
                            retryCount++
                            Observable.timer(4, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext {
                                    loadLearningPathBralaVel(
                                        courseId, sectionId, scheduleFlag, learningPathId,
                                        slotId, advance = false
                                    )
                                }.subscribe()
                            return
                        }
                    }

                    retryCount = 0

                    // slotId 0 has no effect here because findSlot is false.
                    loadLearningPathSectionList(
                        courseId, sectionId, scheduleFlag, learningPathId,
                        isFinished = true, findSlot = false, slotId = 0
                    )
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onLearningPathBralaVelError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * With the defaults, isFinished false and findSlot false, the list is simply shown. isFinished
     * true requires mContent to have been set by a BralaVel response.
     */
    fun loadLearningPathSectionList(courseId: Int, sectionId: Int, scheduleFlag: Int,
                                    learningPathId: Int, isFinished: Boolean = false, findSlot: Boolean = false,
                                    slotId: Int = 0) {
        view?.showLoading()

        if (isViewAttached()) {
            val callApi =
                when (scheduleFlag) {
                    0 -> {
                        mDataManager
                            .callLearningPathSectionCourseSectionList(courseId, sectionId, learningPathId)
                    }
                    else -> {
                        mDataManager
                            .callLearningPathScheduleSectionCourseSectionList(courseId, sectionId, learningPathId)
                    }
                }

            val disposable = callApi
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onLearningPathSectionListResponse(response, isFinished, findSlot, slotId)
                }, { error ->
                    onLearningPathSectionListError(error)
                })

            addDisposable(disposable)
        }
    }

    /**
     * isFinished controls only whether mContent is sent. findSlot chooses between
     * setSectionListFromFinish, with the matched section and slot, and a plain setSectionList with
     * false. The body is passed to the view and not stored in materials.
     */
    private fun onLearningPathSectionListResponse(response: Response<ArrayList<Material>>,
                                                  isFinished: Boolean, findSlot: Boolean, slotId: Int) {
        view?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                // return@breaking leaves only this run block, so the list step below still runs
                // for unsupported content types.
                run breaking@{
                    if (isFinished) {
                        when {
                            mContent.content_type?.code == "video.video" -> {
                                view?.setContent(mContent)
                            }
                            mContent.content_type?.code == "audio.audio" -> {
                                view?.setContent(mContent)
                            }
                            else -> {
                                view?.setContent(null)
                                return@breaking
                            }
                        }
                    }
                }

                if (findSlot) {
                    val materialList = response.body()!!

                    var selectedSlot: Slot? = null
                    var selectedMaterial: Material? = null

                    // Full scan with no early exit. Example: if slotId 12 appears in section index
                    // 1 and again in index 3, section 3 and its slot are selected.
                    for (i in materialList.indices) {
                        for (j in materialList[i].slot_list.indices) {
                            if (slotId == materialList[i].slot_list[j].id) {
                                selectedSlot = materialList[i].slot_list[j]
                                selectedMaterial = materialList[i]
                            }
                        }
                    }

                    // slotId must occur in the returned list; if it does not, the !! assertions
                    // throw.
                    view?.setSectionListFromFinish(materialList, selectedMaterial!!, selectedSlot!!)
                } else {
                    view?.setSectionList(response.body()!!, false)
                }
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onLearningPathSectionListError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Sends action, duration, duration_diff and duration_max to the endpoint chosen by
     * scheduleFlag. There is no success callback, only the optional reloadSlot.
     */
    fun postLearningPathSlotStamp(courseId: Int, sectionId: Int, scheduleFlag: Int,
                                  learningPathId: Int, slotId: Int, duration: Int, durationDiff: Int,
                                  durationMax: Int, refreshOnSuccess: Boolean) {
        val map = HashMap<String, Any>()
        map["action"] = 10
        map["duration"] = duration
        map["duration_diff"] = durationDiff
        map["duration_max"] = durationMax

        if (isViewAttached()) {
            val callApi =
                when (scheduleFlag) {
                    0 -> {
                        mDataManager.callLearningPathSectionCourseSlotStamp(
                            courseId, sectionId, learningPathId, slotId, map
                        )
                    }
                    else -> {
                        mDataManager.callLearningPathScheduleSectionCourseSlotStamp(
                            courseId, sectionId, learningPathId, slotId, map
                        )
                    }
                }

            val disposable = callApi
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onLearningPathStampResponse(refreshOnSuccess, response)
                }, { error ->
                    onLearningPathStampError(error)
                })

            addDisposable(disposable)
        }
    }

    /**
     * Response<*> is used because only the code is read. Error-range codes, and codes outside both
     * ranges, cause no view call.
     */
    private fun onLearningPathStampResponse(refreshOnSuccess: Boolean, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                if (refreshOnSuccess) {
                    view?.reloadSlot()
                }
            }
            in ServiceResult.error -> {
                // error responses are ignored
            }
        }
    }

    /**
     * Failures raised by the observable still reach showError, even though HTTP error codes are
     * ignored above.
     */
    private fun onLearningPathStampError(t: Throwable) {
        view?.showError(t)
    }

    /**
     * With needContent, this relies on mContent from loadClassesBralaVel, as in
     * loadClassesSlotList.
     */
    fun loadLearningPathScheduleClassesSlotList(learningPathId: Int,
                                                learningPathSectionId: Int, slotId: Int, needContent: Boolean) {
        view?.showLoading()

        if (isViewAttached()) {
            val disposable = mDataManager.callLearningPathScheduleSectionClassesSlotList(
                learningPathId, learningPathSectionId, slotId
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onLearningPathScheduleClassesResponse(response.body(), response.code(), needContent)
                }, { error ->
                    onLearningPathScheduleClassesError(error)
                })

            addDisposable(disposable)
        }
    }

    /**
     * Same steps as onClassesSlotListResponse: mContent goes to the view only when needContent is
     * set, as-is for video.video or audio.audio and as null for any other type. setSlotList then
     * receives the body, asserted non-null.
     */
    private fun onLearningPathScheduleClassesResponse(apiResponse: SlotList?,
                                                      code: Int, needContent: Boolean) {
        view?.hideLoading()

        when (code) {
            in ServiceResult.success -> {
                run breaking@{
                    if (needContent) {
                        when {
                            mContent.content_type?.code == "video.video" -> {
                                view?.setContent(mContent)
                            }
                            mContent.content_type?.code == "audio.audio" -> {
                                view?.setContent(mContent)
                            }
                            else -> {
                                view?.setContent(null)
                                return@breaking
                            }
                        }
                    }
                }

                view?.setSlotList(apiResponse!!)
            }
            in ServiceResult.error -> {
                view?.showProgress(code)
            }
        }
    }

    private fun onLearningPathScheduleClassesError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     *  OnboardSection
     */

    fun loadOnboardBralaVel(onboardId: Int, sectionId: Int, courseId: Int, slotId: Int, advance: Boolean = false) {
        // Onboard counterpart of the course BralaVel request, with a single endpoint and no
        // schedule variant. Its handler applies the same retry and advance rules and finishes
        // through loadOnboardSectionList.
        view?.showLoading()

        if (isViewAttached()) {
            val disposable = mDataManager
                .callOnboardSectionCourseBralaVel(onboardId, sectionId, courseId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onOnboardBralaVelResponse(response, advance, onboardId, sectionId, courseId, slotId)
                }, { error ->
                    onOnboardBralaVelError(error)
                })

            addDisposable(disposable)
        }
    }

    /**
     * Trace with advance: slot 8 answers with next.slot_id 9, so slotAdvanced becomes true and
     * slot 9 is requested. Slot 9's answer, after any retries for -1, calls loadOnboardSectionList
     * with findSlot true and slotId 9.
     */
    private fun onOnboardBralaVelResponse(response: Response<Content>,
                                            advance: Boolean, onboardId: Int, sectionId: Int,
                                            courseId: Int, slotId: Int) {
        when (response.code()) {
            in ServiceResult.success -> {
                mContent = response.body()!!
                if (advance) {
                    if (mContent.next?.slot_id == -1) {
                        if (retryCount < 2) {
                            retryCount++
                            Observable.timer(4, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext {
                                    loadOnboardBralaVel(
                                        onboardId, sectionId, courseId, slotId, true
                                    )
                                }.subscribe()
                            return
                        }
                    }

                    if (mContent.next?.slot_id == -1 ||
                        slotAdvanced) {
                        retryCount = 0
                        slotAdvanced = false

                        loadOnboardSectionList(onboardId, sectionId, courseId,
                            isFinished = true, findSlot = true, slotId = slotId)

                        return
                    }

                    retryCount = 0
                    slotAdvanced = true

                    this.loadOnboardBralaVel(onboardId, sectionId, courseId,
                        mContent.next?.slot_id!!, advance = true)
                } else {
                    // Without advance, the retry rule applies and the flow then ends with a plain
                    // onboard section list plus mContent.
                    if (mContent.next?.slot_id == -1) {
                        if (retryCount < 2) {
                            retryCount++
                            Observable.timer(4, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext {
                                    loadOnboardBralaVel(
                                        onboardId, sectionId, courseId, slotId, false
                                    )
                                }.subscribe()
                            return
                        }
                    }

                    retryCount = 0

                    loadOnboardSectionList(onboardId, sectionId, courseId,
                        isFinished = true, findSlot = false, slotId = 0)
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onOnboardBralaVelError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Requests the onboard section list. isFinished and findSlot have the same meaning as in
     * loadLearningPathSectionList.
     */
    fun loadOnboardSectionList(onboardId: Int, sectionId: Int, courseId: Int,
                               isFinished: Boolean = false, findSlot: Boolean = false,
                               slotId: Int = 0) {
        view?.showLoading()

        if (isViewAttached()) {
            val disposable = mDataManager.callOnboardSectionCourseSectionList(
                onboardId, sectionId, courseId
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onOnboardSectionListResponse(response, isFinished, findSlot, slotId)
                }, { error ->
                    onOnboardSectionListError(error)
                })

            addDisposable(disposable)
        }
    }

    /**
     * Gives the same outcome as onLearningPathSectionListResponse, working on the onboard list.
     * The body goes to the view and materials is left unchanged.
     */
    private fun onOnboardSectionListResponse(response: Response<ArrayList<Material>>,
                                             isFinished: Boolean, findSlot: Boolean, slotId: Int) {
        view?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                run breaking@{
                    if (isFinished) {
                        when {
                            mContent.content_type?.code == "video.video" -> {
                                view?.setContent(mContent)
                            }
                            mContent.content_type?.code == "audio.audio" -> {
                                view?.setContent(mContent)
                            }
                            else -> {
                                view?.setContent(null)
                                return@breaking
                            }
                        }
                    }
                }

                if (findSlot) {
                    val materialList = response.body()!!

                    var selectedSlot: Slot? = null
                    var selectedMaterial: Material? = null

                    for (i in materialList.indices) {
                        for (j in materialList[i].slot_list.indices) {
                            if (slotId == materialList[i].slot_list[j].id) {
                                selectedSlot = materialList[i].slot_list[j]
                                selectedMaterial = materialList[i]
                            }
                        }
                    }

                    view?.setSectionListFromFinish(materialList, selectedMaterial!!, selectedSlot!!)
                } else {
                    view?.setSectionList(response.body()!!, false)
                }
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onOnboardSectionListError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * Builds the same four-key body as the learning path stamp, without the zero-duration
     * adjustment or current_page that the course stamp adds. It then posts the body to the onboard
     * slot endpoint.
     */
    fun postOnboardSlotStamp(onboardId: Int, sectionId: Int, courseId: Int, slotId: Int,
                             duration: Int, durationDiff: Int, durationMax: Int,
                             refreshOnSuccess: Boolean) {
        val map = HashMap<String, Any>()
        map["action"] = 10
        map["duration"] = duration
        map["duration_diff"] = durationDiff
        map["duration_max"] = durationMax

        if (isViewAttached()) {
            val disposable = mDataManager
                .callOnboardSectionCourseSlotStamp(onboardId, sectionId, courseId, slotId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onOnboardStampResponse(refreshOnSuccess, response)
                }, { error ->
                    onOnboardStampError(error)
                })

            addDisposable(disposable)
        }
    }

    private fun onOnboardStampResponse(refreshOnSuccess: Boolean, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                if (refreshOnSuccess) {
                    view?.reloadSlot()
                }
            }
            in ServiceResult.error -> {
                // error responses are ignored
            }
        }
    }

    private fun onOnboardStampError(t: Throwable) {
        view?.showError(t)
    }

    /**
     * ClassesSlot
     */

    fun loadClassesBralaVel(slotId: Int, sectionId: Int, isSchedule: Boolean,
                              learningPathId: Int, learningPathSectionId: Int) {
        // Loads class content. There is no advance mode, and finishing goes through a slot list
        // request instead of a section list.
        view?.showLoading()

        if (isViewAttached()) {
            // The schedule classes endpoint is used only when isSchedule is true and both learning
            // path ids are non-zero. Example: isSchedule true with learningPathSectionId 0 falls
            // back to callClassesBralaVel(slotId, sectionId).
            val callBralaVel =
                if (isSchedule &&
                        learningPathId != 0 &&
                        learningPathSectionId != 0) {
                    mDataManager.callLearningPathScheduleSectionClassesBralaVel(
                        learningPathId, learningPathSectionId, slotId, sectionId
                    )
                } else {
                    mDataManager.callClassesBralaVel(slotId, sectionId)
                }

            val disposable = callBralaVel
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onClassesBralaVelResponse(response, isSchedule, learningPathId, learningPathSectionId, slotId, sectionId)
                }, { error ->
                    onClassesBralaVelError(error)
                })

            addDisposable(disposable)
        }
    }

    /**
     * After up to two retries for next.slot_id -1, the same schedule condition as the request
     * picks the slot list call. Both branches pass needContent true, so the slot list handler
     * shows mContent.
     */
    private fun onClassesBralaVelResponse(response: Response<Content>, isSchedule: Boolean, learningPathId: Int,
                                            learningPathSectionId: Int, slotId: Int, sectionId: Int) {
        when (response.code()) {
            in ServiceResult.success -> {
                mContent = response.body()!!

                if (mContent.next?.slot_id == -1) {
                    if (retryCount < 2) {
                        retryCount++
                        Observable.timer(4, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                loadClassesBralaVel(slotId, sectionId, isSchedule, learningPathId, learningPathSectionId)
                            }.subscribe()
                        return
                    }
                }

                retryCount = 0

                if (isSchedule &&
                        learningPathId != 0 &&
                        learningPathSectionId != 0) {
                    loadLearningPathScheduleClassesSlotList(learningPathId, learningPathSectionId, slotId, needContent = true)
                } else {
                    loadClassesSlotList(slotId, needContent = true)
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onClassesBralaVelError(t: Throwable) {
        view?.hideLoading()
        view?.showError(t)
    }

    /**
     * The parameter shadows the field, so the stored mContent stays unchanged and the given
     * Content only goes to the view.
     */
    fun updateContent(mContent: Content) {
        view?.setContent(mContent)
    }

    /**
     * Entry point of the course flow. It fetches the profile, stores its email and phone number
     * through DataManager, then loads the section list and, through it, the slot content. Unlike
     * the other loaders, it shows no loading indicator and calls checkViewAttached instead of
     * testing isViewAttached.
     */
    fun loadOmProfile(courseId: Int, slotId: Int, loadSlot: Boolean = false) {
        checkViewAttached()

        val disposable = mDataManager.callOmProfileDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                onOmProfileResponse(courseId, slotId, loadSlot, response)
            }, { error ->
                onOmProfileError(error)
            })

        addDisposable(disposable)
    }

    private fun onOmProfileResponse(courseId: Int, slotId: Int, loadSlot: Boolean, response: Response<BaseResponse<OmProfile>>) {
        when (response.code()) {
            in ServiceResult.success -> {
                val profileResponse = response.body()!!
                // data may be null, in which case both saves receive null, and the section list is
                // still requested.
                mDataManager.saveEmailProfile(profileResponse.data?.email)
                mDataManager.savePhoneNumberProfile(profileResponse.data?.phonePhoneNumber)
                // reload keeps its default of false, so the section list response goes on to
                // loadCourseBralaVel with advance equal to loadSlot.
                loadCourseSectionList(courseId = courseId, slotId = slotId, loadSlot = loadSlot)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onOmProfileError(t: Throwable) {
        view?.showError(t)
    }

    /**
     * Hands the presenter's own DataManager instance to the view.
     */
    fun bindDataManager() {
        view?.setDataManager(mDataManager)
    }

}
