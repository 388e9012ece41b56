/*
 * Presenter for the learning path enrollment screen: it fetches the path, its sections and slots,
 * a profile setting, a certificate and its image, surveys, location filters and content-request
 * actions from DataManager, and passes each result to the view. Every network call runs on the io
 * scheduler, delivers on the main thread, and sorts the HTTP status into the ServiceResult success
 * or error range before calling the view. The main screen load is a chain: loadLearningPath stores
 * the path, loadSchedulePath flattens its sections and slots into one SchedulePath list with icons
 * and completion flags, and loadOmProfile hands everything to showPath. The lateinit fields are
 * shared state between these steps, so each step depends on an earlier one having succeeded. The
 * isSwipeRefresh flag picks either the full loader or the refresh indicator, and only the step
 * that ends the chain hides it on success.
 */
package com.talsazo.hrd.ui.main.content.main.learningpathschedule.enroll.content

import android.graphics.BitmapFactory
import android.net.Uri

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.response.success.account.UpdateLearningPathViewTypeRequest
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.remote.ServiceResult

import logging.Logger

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

/**
 * Each view call goes through the nullable view property, so a response that arrives after the
 * view is gone makes no view calls. Every network subscription is passed to addDisposable.
 */
class LearningPathSchedulePresenter(private val mDataManager: DataManager):BasePresenter<EnrollContentView>() {

    /**
     * Set only by a successful loadLearningPath. loadSchedulePath and loadOmProfile read it, so
     * calling either one before that success throws UninitializedPropertyAccessException.
     */
    private lateinit var mLearningPath: LearningPath
    /**
     * Certificate record from the last successful loadObsaren. It is passed back to the view
     * together with the decoded image.
     */
    private lateinit var mObsaren: Obsaren
    /**
     * Flat ordered list in which each section entry is followed by its slot entries.
     * loadSchedulePath clears and refills this same instance, and that instance is what showPath
     * receives.
     */
    private var mSchedulePaths:ArrayList<SchedulePath> = ArrayList()
    /**
     * Sections that have at least one slot. Each successful loadSchedulePath replaces this with a
     * new list.
     */
    private var mMaterials:ArrayList<Material> = ArrayList()
    /**
     * Result of the first location request in loadLocations (argument 1). The reference is
     * replaced by the response list, not refilled.
     */
    private var mLocationList: ArrayList<Location> = ArrayList()
    /**
     * Result of the second location request in loadLocations (argument 2), shown together with
     * mLocationList.
     */
    private var mSubLocationList:ArrayList<Location> = ArrayList()

    /**
     * Uses the refresh-style indicator: showEmpty before the call and hideRefreshing after it. On
     * success the view only gets onRequestSuccess.
     */
    fun cancelContent(mPathId:Int,scheduleMode:Int,contentCancelRequest: CancelContentRequest) {
        view?.showEmpty()
        checkViewAttached()

        // Mode 0 calls the plain endpoint. Any other value, not only 1, calls the schedule
        // endpoint, which is the only branch that also sends the CSRF token.
        val observable = if (scheduleMode ==0) {
            mDataManager.callLearningPathCancelContent(mPathId,contentCancelRequest)
        } else {
            mDataManager.callLearningPathScheduleCancelContent(mDataManager.csrfToken,mPathId,contentCancelRequest)
        }

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response->
                    view?.hideRefreshing()
                // There is no else branch, so a code in neither ServiceResult range leads to no
                // further view call. The same holds for every handler in this class.
                when (response.code()) {

                        //SUCCESS LIST
                        in ServiceResult.success -> {
                            view?.onRequestSuccess()
                        }

                        //ERROR LIST
                        in ServiceResult.error -> {
                            // On an error code, the raw HTTP status is passed to showProgress, as
                            // in every other handler here.
                            view?.showProgress(response.code())
                        }
                    }

                },{
                    view?.run {
                        hideRefreshing()
                        showError(it)
                    }
                }).also {
                    addDisposable(it)
                }
    }

    /**
     * Calls the same endpoint as loadLearningPath but only passes the body to showPathDetail. It
     * does not set mLearningPath, so it does not meet loadSchedulePath's precondition.
     */
    fun loadLearningPathDetail(pathId:Int, contentType: Int) {
        view?.showLoading()
        checkViewAttached()

        mDataManager.callLearningPathDetail(pathId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response->
                    view?.hideLoading()
                    when (response.code()) {

                        //SUCCESS LIST
                        in ServiceResult.success -> {
                            // A success code with an empty body makes the !! throw a
                            // NullPointerException. The same applies to every body()!! below.
                            view?.showPathDetail(response.body()!!)
                        }

                        //ERROR LIST
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }

                },{
                    view?.run {
                        hideLoading()
                        showError(it)
                    }
                }).also {
                    addDisposable(it)
                }
    }

    /**
     * Wraps the state id and message in a PublicRequestStepRequestRequest and posts it for
     * requestId. Success only notifies the view.
     */
    fun submitContentRequestStep(requestId:Int, requestStateId:Int, message:String) {
        view?.showLoading()
        checkViewAttached()

        mDataManager.callContentRequestStepAction(requestId, PublicRequestStepRequestRequest(requestStateId,message))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response->
                    view?.hideLoading()
                    when (response.code()) {

                        //SUCCESS LIST
                        in ServiceResult.success -> {
                            view?.onRequestSuccess()
                        }

                        //ERROR LIST
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }

                },{
                    view?.run {
                        hideLoading()
                        showError(it)
                    }
                }).also {
                    addDisposable(it)
                }
    }

    /**
     * First of two requests. It fetches the certificate record, then requests the image whose file
     * name is the last path segment of the record's thumbnail URL.
     */
    fun loadObsaren(pathId: Int) {
        view?.showLoading()
        checkViewAttached()

        mDataManager.callLearningPathEcertification(pathId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response->

                    view?.hideLoading()
                    when (response.code()) {

                        //SUCCESS LIST
                        in ServiceResult.success -> {
                            // mObsaren must be set before the image request.
                            // loadObsarenImage reads it when its response arrives, so calling
                            // that method first throws on the lateinit field.
                            mObsaren = response.body()!!
                            // A thumbnail is required here. For example, a URL whose path ends in
                            // /certs/abc.png gives the lastPathSegment abc.png, which becomes the
                            // image name.
                            val uri = Uri.parse(mObsaren.url_thumbnail!!)
                            val fileName = uri.lastPathSegment
                            // A URL without path segments yields null, so an empty name is
                            // requested.
                            loadObsarenImage(pathId, fileName?: "")
                        }

                        //ERROR LIST
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }

                },{
                    view?.run {
                        hideLoading()
                        showError(it)
                    }
                }).also {
                    addDisposable(it)
                }
    }

    /**
     * imageName is a file name, not a full URL. loadObsaren derives it from the thumbnail path.
     */
    fun loadObsarenImage(pathId: Int, imageName:String) {
        // When reached from loadObsaren, loading was just hidden and is shown again here, so
        // the spinner blinks between the two requests.
        view?.showLoading()
        checkViewAttached()

        mDataManager.callLearningPathObsarenImage(pathId, imageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response->

                    view?.hideLoading()
                    when (response.code()) {

                        //SUCCESS LIST
                        in ServiceResult.success -> {
                            // BitmapFactory.decodeStream returns null when the bytes are not a
                            // decodable image, so showCertificate can receive a null bitmap.
                            view?.showCertificate(mObsaren, BitmapFactory.decodeStream(response.body()!!.byteStream()))
                        }

                        //ERROR LIST
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }

                },{
                    view?.run {
                        hideLoading()
                        showError(it)
                    }
                }).also {
                    addDisposable(it)
                }
    }

    /**
     * Passes the survey list body to showSurvey unchanged.
     */
    fun loadSurveyList(pathId: Int) {
        view?.showLoading()
        checkViewAttached()

        mDataManager.callLearningPathSurveyList(pathId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response->
                    view?.hideLoading()
                    when (response.code()) {

                        //SUCCESS LIST
                        in ServiceResult.success -> {
                            view?.showSurvey(response.body()!!)
                        }

                        //ERROR LIST
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }

                },{
                    view?.run {
                        hideLoading()
                        showError(it)
                    }
                }).also {
                    addDisposable(it)
                }
    }

    /**
     * Second step of the screen load. It needs mLearningPath to be set, and on success it does not
     * hide the indicator itself; loadOmProfile does that.
     */
    fun loadSchedulePath(pathId: Int, isSwipeRefresh: Boolean) {
        // Full loader for a normal load, showEmpty for a swipe refresh. The matching hide call is
        // chosen from the same flag in every exit path.
        if (isSwipeRefresh.not()) {
            view?.showLoading()
        } else {
            view?.showEmpty()
        }

        checkViewAttached()

        mDataManager.callLearningPathSection(pathId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                when (response.code()) {
                    //SUCCESS LIST
                    in ServiceResult.success -> {

                        // Section entries are numbered 1, 2, 3 and so on through the sort field.
                        var mOrder = 0
                        // Cursor into the theme's section images.
                        var mPosIndex = 0
                        // Slot entries are numbered across all sections without restarting. For
                        // sections with 2 and 3 slots, indexSlot runs 1, 2 and then 3, 4, 5.
                        var mPosIndexSchedulePath = 0
                        // Cleared before rebuilding so that a refresh does not append a second
                        // copy of the list.
                        mSchedulePaths.clear()

                        // Requires the stored path to have a theme config. If it is null, the !!
                        // throws a NullPointerException.
                        val theme = mLearningPath.theme_config?.config!!
                        // Sections with no slots are dropped completely, so they get no entry, no
                        // sort number and no section image.
                        response.body()!!
                            .filter { it.slot_list.isNotEmpty() }
                            .forEach {

                                // section images are used in turn, starting over after the last one
                                val sectionIcon = if (theme.section_image_list.isNotEmpty()) {
                                    // For example, with three images the sections get images 0, 1,
                                    // 2, 0, 1 in that order.
                                    theme.section_image_list[mPosIndex].also {
                                        if (mPosIndex == theme.section_image_list.size - 1) {
                                            mPosIndex = 0
                                        } else {
                                            mPosIndex += 1
                                        }
                                    }
                                } else {
                                    ""
                                }

                                // The section entry is added before its slots, which is why
                                // position 0 of the list is always a section.
                                mSchedulePaths.add(
                                    SchedulePath(
                                        it.id,
                                        it.name,
                                        "section",
                                        sectionIcon,
                                        sort = ++mOrder,
                                        desc = it.desc?: "",
                                        datetime_start = it.datetime_start,
                                        datetime_end = it.datetime_end,
                                        day_left = it.day_left,
                                        duration_expire = it.duration_expire?.toInt()?: 0,
                                        datetime_expire = it.datetime_expire
                                    )
                                )

                                // Each slot's materialId is its parent section's id. Its expiry
                                // and start/end dates are copied from the section, not from the
                                // slot.
                                it.slot_list.forEach {slot->
                                    mSchedulePaths.add(SchedulePath(slot.id, slot.name?: "", "slot", content_type = slot.content?.content_type?.code?: "", slot = slot, materialId = it.id, indexSlot = ++mPosIndexSchedulePath,content_type_sub = slot.content?.content_type?.code_sub?: "", duration_expire = it.duration_expire?.toInt()?: 0, datetime_start = it.datetime_start, datetime_end = it.datetime_end))
                                    Logger.log("index is ${slot.name} $mPosIndexSchedulePath")
                                }
                            }

                        // slot positions whose progress status is 30, mapped to the slot id
                        val mListHashDone: MutableMap<Int, Int> = HashMap()
                        // Counts positions among slot entries only, starting at 0. Section entries
                        // are skipped by the filter on the next line.
                        var mPos = 0
                        val mapAll = mSchedulePaths.filter { it.type == "slot" }
                        mapAll.forEach {
                            Logger.log("slot is $mPos ${it.slot?.progress?.status} ${it.name}")
                            if (it.slot?.progress?.status == 30) {
                                mListHashDone[mPos] = it.id
                            }
                            mPos++
                        }

                        var mCompletedPathContentId = 0
                        // A key equals its sorted index only while the done positions form an
                        // unbroken run from 0. For done positions {0, 1, 3}, indexes 0 and 1 match
                        // and 2 does not, so the id kept belongs to the slot at position 1.
                        mListHashDone.keys.sorted().forEachIndexed { index, key ->
                            if (index == key) {
                                mCompletedPathContentId = mListHashDone[key]!!
                            }

                        }

                        // Finds where that slot sits in the full list, sections included. If
                        // several entries share the id, the last one wins.
                        var mPositionCompleted = 0
                        mSchedulePaths.forEachIndexed { pos, item ->
                            if (mCompletedPathContentId == item.id) {
                                mPositionCompleted = pos
                            }
                        }

                        // If no unbroken run exists the id stays 0, and unless some entry has id 0
                        // the position stays 0, so nothing is marked.
                        if (mPositionCompleted != 0) {
                            // The range is inclusive and covers sections too. For [S1, a, b, S2,
                            // c] with a and b done, b is at position 2, so S1, a and b are marked
                            // while S2 is not.
                            for (i in 0..mPositionCompleted) {
                                mSchedulePaths[i].isCompleted = true
                            }
                        }

                        // Same object as theme; it is read here for the element images.
                        val themeConfig = theme

                        // Cursor into the element images. It advances once per entry, sections
                        // included.
                        var mPosIndexElement = 0
                        mSchedulePaths.forEachIndexed { pos, item ->

                            // element images are used in turn, starting over after the last one
                            val iconElement = if (themeConfig.element_image_list.isNotEmpty()) {
                                themeConfig.element_image_list[mPosIndexElement].also {
                                    if (mPosIndexElement == themeConfig.element_image_list.size - 1) {
                                        mPosIndexElement = 0
                                    } else {
                                        mPosIndexElement += 1
                                    }
                                }
                            } else {
                                ""
                            }

                            // The icon picked at position pos is stored on entry pos-1. With
                            // images [A, B] and three entries, position 0 picks A and stores
                            // nothing, entry 0 gets B and entry 1 gets A. The last entry gets no
                            // icon in this loop.
                            if (pos > 0) mSchedulePaths[pos - 1].icon_element = iconElement

                        }

                        // Uses the same filter as the flattening above, so the order matches the
                        // section entries in mSchedulePaths.
                        mMaterials = ArrayList(response.body()!!.filter { it.slot_list.isNotEmpty() })

                        mSchedulePaths.forEach { Logger.log("schedule is ${it.name} ${it.isCompleted}") }

                        // Success continues the chain. The indicator stays visible until
                        // loadOmProfile finishes.
                        loadOmProfile(isSwipeRefresh)

                    }

                    //ERROR LIST
                    in ServiceResult.error -> {
                        // An error here ends the chain, so the indicator chosen at the start is
                        // hidden here.
                        if (isSwipeRefresh) {
                            view?.hideRefreshing()
                        } else {
                            view?.hideLoading()
                        }
                        view?.showProgress(response.code())
                    }
                }

            }, {

                if (isSwipeRefresh) {
                    view?.hideRefreshing()
                } else {
                    view?.hideLoading()
                }
                view?.showError(it)
            }).also {
                addDisposable(it)
            }
    }

    /**
     * Makes two location requests in sequence and shows them only after the second one succeeds.
     */
    fun loadLocations(pathId:Int, absPresent: Int,requestType:Int) {
        view?.showEmpty()
        checkViewAttached()

        // flatMap comes after observeOn, so this block runs on the main thread, and that is why it
        // can touch the view.
        mDataManager.callFilterRequestFormLocation(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response->

                    when (response.code()) {

                        //SUCCESS LIST
                        in ServiceResult.success -> {
                            // On success the field is replaced by the response list.
                            mLocationList.clear()
                            mLocationList = response.body()!!
                        }

                        //ERROR LIST
                        in ServiceResult.error -> {
                            // This branch still falls through to the return of the second request
                            // below.
                            view?.hideRefreshing()
                            view?.showProgress(response.code())
                            clearDisposables()
                        }

                    }

                    // Issued whatever the first response code was. After a first-request error,
                    // mLocationList keeps its earlier contents.
                    mDataManager.callFilterRequestFormLocation(2)
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response->

                    view?.hideRefreshing()
                    when (response.code()) {

                        //SUCCESS LIST
                        in ServiceResult.success -> {
                            mSubLocationList.clear()
                            mSubLocationList = response.body()!!

                            // pathId, absPresent and requestType are passed through unchanged from
                            // the caller, along with both lists.
                            view?.showLocations(pathId, absPresent, requestType ,mLocationList,mSubLocationList)
                        }

                        //ERROR LIST
                        in ServiceResult.error -> {
                            view?.hideRefreshing()
                            view?.showProgress(response.code())
                        }
                    }

                },{
                    view?.hideRefreshing()
                    view?.showError(it)
                }).also {
                    addDisposable(it)
                }
    }

    /**
     * Last step of the screen load. It reads mLearningPath, mMaterials and mSchedulePaths as left
     * by the earlier steps and hides whichever indicator the isSwipeRefresh flag selected.
     */
    fun loadOmProfile(isSwipeRefresh: Boolean) {
        checkViewAttached()

        mDataManager.callOmProfileDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response->


                    when (response.code()) {

                        //SUCCESS LIST
                        in ServiceResult.success -> {

                            val data = response.body()?.data

                            if (isSwipeRefresh) {
                                view?.hideRefreshing()
                            } else {
                                view?.hideLoading()
                            }

                            // When the body or its data is null, or learningPathView is null, the
                            // view type passed is 1.
                            view?.showPath(mLearningPath, mMaterials,mSchedulePaths, data?.learningPathView?: 1)
                        }

                        //ERROR LIST
                        in ServiceResult.error -> {
                            if (isSwipeRefresh) {
                                view?.hideRefreshing()
                            } else {
                                view?.hideLoading()
                            }
                            view?.showProgress(response.code())
                        }
                    }

                },{

                    if (isSwipeRefresh) {
                        view?.hideRefreshing()
                    } else {
                        view?.hideLoading()
                    }

                    view?.showError(it)
                }).also {
                    addDisposable(it)
                }
    }

    /**
     * The id is passed straight to callContentRequestDetail, and the body goes to the view's
     * submitRequest.
     */
    fun loadContentRequestDetail(pathId: Int) {
        view?.showLoading()
        checkViewAttached()

        mDataManager.callContentRequestDetail(pathId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response->
                    view?.hideLoading()
                    when (response.code()) {

                        //SUCCESS LIST
                        in ServiceResult.success -> {
                            view?.submitRequest(response.body()!!)
                        }

                        //ERROR LIST
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(response.code())
                        }
                    }

                },{
                    view?.run {
                        hideLoading()
                        showError(it)
                    }
                }).also {
                    addDisposable(it)
                }

    }

    /**
     * The CSRF token and user id are read from DataManager at call time. Success only notifies the
     * view and changes no state in this presenter.
     */
    fun updateLearningPathViewType(viewType:Int) {
        view?.showLoading()
        checkViewAttached()

        mDataManager.callUpdateLearningPathViewType(mDataManager.csrfToken,mDataManager.userId, UpdateLearningPathViewTypeRequest(viewType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response->
                    view?.hideLoading()
                    when (response.code()) {

                        //SUCCESS LIST
                        in ServiceResult.success -> {
                            view?.onRequestSuccess()
                        }

                        //ERROR LIST
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }

                },{
                    view?.run {
                        hideLoading()
                        showError(it)
                    }
                }).also {
                    addDisposable(it)
                }
    }

    fun setupProgressDialog() {
        view?.setupProgressDialog()
    }

    /**
     * Gives the view the same DataManager instance that this presenter uses.
     */
    fun attachDataToView() {
        view?.attachData(mDataManager)
    }

    /**
     * Only mode 1 shows the refresh-style indicator, but hideRefreshing runs for every mode.
     */
    fun loadContentRequestProgress(requestId:Int, requestStateId:Int,mode:Int) {
        if (mode == 1) {
            view?.showEmpty()
        }
        checkViewAttached()

        mDataManager.callContentRequestProgressStepAccount(requestId,requestStateId, mode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response->

                    view?.hideRefreshing()
                    when (response.code()) {

                        //SUCCESS LIST
                        in ServiceResult.success -> {
                            val data = response.body()!!
                            // requestStateId is passed back with the list so the view gets the
                            // state that was requested alongside the result.
                            view?.showList(data, requestStateId)
                        }

                        //ERROR LIST
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }

                },{
                    view?.run {
                        hideRefreshing()
                        showError(it)
                    }
                }).also {
                    addDisposable(it)
                }
    }

    /**
     * Cancels by request id and uses the refresh-style indicator, like cancelContent.
     */
    fun cancelContentRequest(requestId:Int) {
        view?.showEmpty()
        checkViewAttached()

        mDataManager.callContentRequestCancel(requestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response->
                    view?.hideRefreshing()
                    when (response.code()) {

                        //SUCCESS LIST
                        in ServiceResult.success -> {
                            view?.onRequestSuccess()
                        }

                        //ERROR LIST
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }

                },{
                    view?.run {
                        hideRefreshing()
                        showError(it)
                    }
                }).also {
                    addDisposable(it)
                }
    }

    /**
     * Entry point of the three-step screen load. isSwipeRefresh is passed down so the later steps
     * hide the same indicator that is shown here.
     */
    fun loadLearningPath(pathId:Int,isSwipeRefresh: Boolean) {
        if (isSwipeRefresh) {
            view?.showEmpty()
        } else {
            view?.showLoading()
        }
        checkViewAttached()

        mDataManager.callLearningPathDetail(pathId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response->
                    when (response.code()) {

                        //SUCCESS LIST
                        in ServiceResult.success -> {
                            // Must be stored before the next step starts, because loadSchedulePath
                            // and loadOmProfile both read this field.
                            mLearningPath = response.body()!!
                            loadSchedulePath(pathId, isSwipeRefresh)
                        }

                        //ERROR LIST
                        in ServiceResult.error -> {
                            if (isSwipeRefresh) {
                                view?.hideRefreshing()
                            } else {
                                view?.hideLoading()
                            }
                            view?.showProgress(response.code())
                        }
                    }

                },{

                    if (isSwipeRefresh) {
                        view?.hideRefreshing()
                    } else {
                        view?.hideLoading()
                    }

                    view?.showError(it)
                }).also {
                    addDisposable(it)
                }
    }
}
