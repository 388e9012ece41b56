/*
 * Loads class details, notification lists and learning-path slots through DataManager, subscribing
 * on the io scheduler and handling results on the Android main thread. Each handler sorts the HTTP
 * response by the code ranges in ServiceResult, sending successes to the view or to a callback and
 * error codes to showProgress. Thrown errors go to showError. Every subscription's Disposable is
 * passed to addDisposable. The learning-path loader flattens materials into schedulePaths, which
 * it shares across calls, and flags the leading run of completed slots.
 */
package com.talsazo.hrd.ui.main.menu.notification

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.NotificationReadRequest
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NotificationPresenter(private val mDataManager: DataManager) :
    BasePresenter<NotificationView>() {

    /**
     * Cleared and refilled on each successful learning-path load, and the same instance is handed
     * to callSuccess, so a list a caller kept from an earlier load changes on the next one.
     */
    private var schedulePaths = ArrayList<SchedulePath>()

    override fun attachView(mvpView: NotificationView) {
        super.attachView(mvpView)
    }

    fun loadClassDetail(id: Int, callSuccess: (Classes) -> Unit) {
        checkViewAttached()
        val disposable =
            mDataManager.callClassesDetail(id).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    view?.hideLoading()
                    // A code in neither range only hides loading: no callback and no view update.
                    when (response.code()) {
                        in ServiceResult.success -> {
                            callSuccess(response.body()!!)
                            return@subscribe
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                            return@subscribe
                        }
                    }
                }, { t -> view?.hideLoading(); view?.showError(t) })
        addDisposable(disposable)
    }

    fun markNotificationRead(id: Int) {
        view?.showLoading()
        checkViewAttached()
        // The id is not passed to the read call; it is used only for the list request that
        // follows.
        val disposable = mDataManager.callNotificationRead().subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                when (response.code()) {
                    in ServiceResult.error -> {
                        view?.showProgress(response.code())
                    }
                }
                // The list is requested whatever the read call returned, so an error code shows
                // progress and the list still loads.
                mDataManager.callNotificationList(id).subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                // The second observeOn is needed above because the inner list observable emits on
                // the io scheduler.
                when (response.code()) {
                    in ServiceResult.success -> {
                        view?.showList(response.body()!!)
                        return@subscribe
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(response.code())
                        return@subscribe
                    }
                }
            }, { t ->
                view?.hideLoading()
                view?.showError(t)
            })
        addDisposable(disposable)
    }

    fun markNotificationsRead(idList: ArrayList<Int>) {
        checkViewAttached()
        // No loading indicator is shown, and both code branches return without touching the view,
        // so only thrown errors reach it.
        val disposable = mDataManager.callNotificationReadList(NotificationReadRequest(idList))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        return@subscribe
                    }
                    in ServiceResult.error -> {
                        return@subscribe
                    }
                }
            }, { t ->
                view?.showError(t)
            })
        addDisposable(disposable)
    }

    fun loadLearningPathSection(id: Int, sectionType: Int, callSuccess: (ArrayList<SchedulePath>) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        // Zero selects the plain section endpoint; any other value selects the schedule endpoint.
        val apiSection = if (sectionType == 0) {
            mDataManager.callLearningPathSection(id)
        } else {
            mDataManager.callLearningPathScheduleSection(id)
        }
        val disposable = apiSection
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success -> {
                        schedulePaths.clear()
                        var slotCount = 0
                        // Materials with no slots are skipped, and slotCount runs across all
                        // materials from 1, so materials with 2 and 3 slots give indexSlot 1 to 5.
                        response.body()!!.filter { material -> material.slot_list.isNotEmpty() }
                            .forEachIndexed { parentIndex, material ->
                                material.slot_list.forEachIndexed { index, slot ->
                                    slotCount++
                                    schedulePaths.add(
                                        SchedulePath(
                                            slot.id,
                                            slot.name ?: "",
                                            "slot",
                                            content_type = slot.content?.content_type?.code
                                                ?: "",
                                            materialId = material.id,
                                            datetime_start = material.datetime_start,
                                            datetime_end = material.datetime_end,
                                            indexSlot = slotCount,
                                            slot = slot,
                                            content_type_sub = slot.content?.content_type?.code_sub ?: ""
                                        )
                                    )
                                    timber.log.Timber.d(
                                        "index is ${slot.name} $slotCount"
                                    )
                                }
                            }

                        val positionCompletedList = HashMap<Int, Int>()
                        // Every entry is added with type "slot", so these filtered indexes equal
                        // positions in schedulePaths, and only status 30 counts as completed.
                        schedulePaths.filter { it.type == "slot" }.forEachIndexed { index, schedule ->
                            timber.log.Timber.d("slot is $index ${schedule.slot?.progress?.status} ${schedule.name}")
                            if (schedule.slot?.progress?.status == 30) {
                                positionCompletedList[index] = schedule.id
                            }
                        }

                        // Id of the last slot in the unbroken run of completed slots from the start
                        val sortKey = positionCompletedList.keys.sorted()
                        var maxSlot = 0
                        // Keys are ascending, so index == i holds only while keys run 0, 1, 2
                        // without a gap. For completed positions {0, 1, 3}, keys 0 and 1 match,
                        // maxSlot becomes the id at position 1, and 3 is ignored.
                        sortKey.forEachIndexed{ index, i ->
                            if (index==i) {
                                maxSlot = positionCompletedList[i]!!
                            }
                        }
                        var sortIndex = -1
                        // Converts the id back to a position. maxSlot stays 0 when no run exists,
                        // and then sortIndex stays -1 unless an entry's id is 0.
                        schedulePaths.forEachIndexed { index, it ->
                            if (maxSlot==it.id) {
                                sortIndex = index
                            }
                        }
                        // A sortIndex of -1 marks nothing.
                        if (sortIndex!=-1) {
                            // Inclusive range: in the {0, 1, 3} example positions 0 and 1 are
                            // flagged and position 3 stays unflagged.
                            for (i in 0..sortIndex) {
                                schedulePaths[i].isCompleted = true
                            }
                        }
                        for (path in schedulePaths) {
                            timber.log.Timber.d("schedule is ${path.name} ${path.isCompleted}")
                        }
                        // The callback runs only for success codes; other codes just hide loading.
                        callSuccess(schedulePaths)
                        return@subscribe
                    }
                }
            }, { t ->
                view?.hideLoading()
                view?.showError(t)
            })
        addDisposable(disposable)
    }

    fun showEmptyState() {
        // Forwards to the view's showNotifications and does nothing when no view is attached.
        view?.showNotifications()
    }

    fun showRetry() {
        // Forwards to hideNotificationLoading on the view and does nothing without a view.
        view?.hideNotificationLoading()
    }

    fun showDataError() {
        // Hands this presenter's DataManager to the view, if one is attached.
        view?.setDataManager(mDataManager)
    }

}
